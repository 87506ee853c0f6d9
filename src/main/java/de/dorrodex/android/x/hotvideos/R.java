package de.dorrodex.android.x.hotvideos;

public final class R {
    public static final class array {
        public static final int service_interval_names=0x7f050000;
        public static final int service_interval_values=0x7f050001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int tab_text=0x7f070000;
    }
    public static final class drawable {
        public static final int btn_check_off=0x7f020000;
        public static final int btn_close_normal=0x7f020001;
        public static final int btn_star_big_off=0x7f020002;
        public static final int calendar_normal=0x7f020003;
        public static final int calendar_selected=0x7f020004;
        public static final int ic_menu_block=0x7f020005;
        public static final int ic_menu_star=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int remove=0x7f020008;
        public static final int save_normal=0x7f020009;
        public static final int save_selected=0x7f02000a;
        public static final int star=0x7f02000b;
        public static final int star_normal=0x7f02000c;
        public static final int star_selected=0x7f02000d;
        public static final int tab_calendar=0x7f02000e;
        public static final int tab_save=0x7f02000f;
        public static final int tab_star=0x7f020010;
        public static final int tab_view=0x7f020011;
        public static final int thumbup=0x7f020012;
        public static final int view_normal=0x7f020013;
        public static final int view_selected=0x7f020014;
    }
    public static final class id {
        public static final int Button_Rate_Cancel=0x7f090018;
        public static final int Button_Rate_OK=0x7f090017;
        public static final int ImageView_Entry_Favs=0x7f09000b;
        public static final int ImageView_Entry_NotFound=0x7f090007;
        public static final int ImageView_Entry_Preview=0x7f090005;
        public static final int ImageView_Entry_Rate=0x7f09000a;
        public static final int ImageView_Fav_Favs=0x7f090012;
        public static final int LinearLayout_Ad=0x7f090015;
        public static final int LinearLayout_Entry_Buttons=0x7f090009;
        public static final int LinearLayout_Entry_Thumbnail=0x7f090004;
        public static final int LinearLayout_Submit_Ad=0x7f09001e;
        public static final int LinearLayout_Webpage_Ad=0x7f090020;
        public static final int ProgressBar_Entry_Preview=0x7f090006;
        public static final int RatingBar_Entry=0x7f09000c;
        public static final int RatingBar_Rate=0x7f090016;
        public static final int TextView_Entry_Date=0x7f09000e;
        public static final int TextView_Entry_Length=0x7f090008;
        public static final int TextView_Entry_Title=0x7f09000f;
        public static final int TextView_Entry_ViewCount=0x7f09000d;
        public static final int TextView_Fav_Date=0x7f090013;
        public static final int TextView_Fav_Title=0x7f090014;
        public static final int WebView_Submit=0x7f09001f;
        public static final int WebView_Webpage=0x7f090021;
        public static final int author=0x7f09001c;
        public static final int comment=0x7f09001b;
        public static final int content=0x7f090003;
        public static final int error=0x7f090001;
        public static final int error_image=0x7f090002;
        public static final int image=0x7f090010;
        public static final int loading=0x7f090000;
        public static final int menu_main_preferences=0x7f090022;
        public static final int menu_main_submitvideo=0x7f090023;
        public static final int submit=0x7f09001d;
        public static final int thumbnail=0x7f090011;
        public static final int title=0x7f09001a;
        public static final int videoid=0x7f090019;
    }
    public static final class layout {
        public static final int entry=0x7f030000;
        public static final int fav_entry=0x7f030001;
        public static final int favourites=0x7f030002;
        public static final int main=0x7f030003;
        public static final int rating_dialog=0x7f030004;
        public static final int submission=0x7f030005;
        public static final int submit=0x7f030006;
        public static final int tab=0x7f030007;
        public static final int webpage=0x7f030008;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int adwhirlid=0x7f060007;
        public static final int analytics_toast=0x7f060005;
        public static final int app_name=0x7f060000;
        public static final int appid=0x7f06001c;
        public static final int cancel=0x7f06001a;
        public static final int error_video=0x7f060037;
        public static final int errorloadingvideos=0x7f06000b;
        public static final int favadded=0x7f060016;
        public static final int favadderror=0x7f06002e;
        public static final int favourites=0x7f060011;
        public static final int flurryid=0x7f060006;
        public static final int format_submittedby=0x7f060036;
        public static final int format_submitvideo=0x7f060014;
        public static final int format_views=0x7f06000f;
        public static final int hour1=0x7f060025;
        public static final int hour12=0x7f060028;
        public static final int hour24=0x7f060029;
        public static final int hour3=0x7f060026;
        public static final int hour6=0x7f060027;
        public static final int label_author=0x7f060031;
        public static final int label_comment=0x7f060030;
        public static final int label_title=0x7f060032;
        public static final int label_videoid=0x7f06002f;
        public static final int latest=0x7f060008;
        public static final int loading=0x7f060001;
        public static final int mostviewed=0x7f06000a;
        public static final int noitems=0x7f060035;
        public static final int notification=0x7f060024;
        public static final int noyoutubeactivity=0x7f060010;
        public static final int ok=0x7f060019;
        public static final int pleasewait=0x7f060033;
        public static final int pref_analytics_off=0x7f060003;
        public static final int pref_analytics_on=0x7f060002;
        public static final int pref_analytics_title=0x7f060004;
        public static final int pref_service_disabled=0x7f06002c;
        public static final int pref_service_enabled=0x7f06002b;
        public static final int pref_service_interval_title=0x7f06002d;
        public static final int pref_service_title=0x7f06002a;
        public static final int preferences=0x7f060012;
        public static final int ratinghint=0x7f06001b;
        public static final int ratingsubmiterror=0x7f06000d;
        public static final int ratingsubmitted=0x7f06000c;
        public static final int submittip=0x7f060018;
        public static final int submittip_app=0x7f060017;
        public static final int submitvideo=0x7f060013;
        public static final int submitvideoerror=0x7f060015;
        public static final int top=0x7f060009;
        public static final int url_latest=0x7f06001d;
        public static final int url_latest_id=0x7f060020;
        public static final int url_mostviewed=0x7f06001f;
        public static final int url_submit_rating=0x7f060023;
        public static final int url_submit_video=0x7f060021;
        public static final int url_submit_view=0x7f060022;
        public static final int url_top=0x7f06001e;
        public static final int video_submitted=0x7f060034;
        public static final int viewsubmiterror=0x7f06000e;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
