/*
 * Binds each Video in the list to a row layout, fetching the video's metadata on a background
 * thread the first time a row needs it and keeping the result on the Video itself. getView resets
 * the row to its loading state and tags it with the video id. It then fills the row at once, or
 * after the fetch posts back to the UI thread. populateView chooses between the error and content
 * states, formats the fields and attaches the handlers for rating, playing and saving favourites.
 * Every asynchronous result compares the row's tag with its own video id before touching the row,
 * because rows are recycled while work is still pending.
 */
package de.dorrodex.android.videolist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import de.dorrodex.android.videolist.asynctasks.SubmitRatingAsyncTask;
import de.dorrodex.android.videolist.asynctasks.SubmitViewThread;

import java.util.List;

public class VideoListAdapter extends ArrayAdapter<Video> {
	private static final int AD_INTERVAL = 7;
	private final boolean INTERVAL_ADS = false;
	private LayoutInflater mLayoutInflater;
	private AdWhirlLayoutWrapper mAd;
	private Handler mHandler;
	/**
	 * The context must be an Activity, since it is cast here and again whenever results are posted
	 * back to the UI thread; any other Context fails with a ClassCastException.
	 */
	public VideoListAdapter(Context context, List<Video> objects) {
		super(context, android.R.layout.simple_list_item_1, objects);
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		// A Handler created with no arguments is bound to the looper of the constructing thread,
		// and this one is passed to ThumbnailCache with every thumbnail request.
		mHandler = new Handler();
		mAd = new AdWhirlLayoutWrapper((Activity) context, context.getString(R.string.adwhirlid));
	}
	
	@Override
	public int getCount() {
		return super.getCount();
	}
	
	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}
	
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	
	@Override
	public Video getItem(int position) {
		return super.getItem(position);
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if(getItemViewType(position) == 1337) {
			Log.d(getContext().getPackageName(), "Returing ad");
			v = mAd;
		} else {
			Log.d(getContext().getPackageName(), "Returning real view");
		
			final Video video = getItem(position);
			
			final View view;
			// A recycled row is reused as it is; its tag and panel visibility are reset just below
			// before any new content is drawn.
			if(convertView != null) {
				view = convertView;
			} else {
				view = mLayoutInflater.inflate(R.layout.entry, parent, false);
			}
			v = view;
			
			
			// The tag is the video id that every asynchronous callback compares against, so a late
			// result for a video whose row has since been reused for another one is dropped
			// instead of drawn over it.
			view.setTag(video.youtubeId);
			
			// Every row starts in the loading state, and populateView or the fetch callback later
			// switches it to content or error.
			view.findViewById(R.id.loading).setVisibility(View.VISIBLE);
			view.findViewById(R.id.content).setVisibility(View.GONE);
			view.findViewById(R.id.error).setVisibility(View.GONE);
			
			// Metadata fetched earlier stays on the Video, so scrolling back to a row fills it at
			// once without a new request.
			if(video.youtubeData != null) {
				populateView(view, video);
			} else {
				// The network fetch runs off the UI thread. Its result, null on failure, is stored
				// on the Video before posting back, so a failure leaves the field null; the posted
				// populateView then shows the error panel, and the next getView for this video
				// fetches again.
				new Thread(new Runnable() {
					@Override
					public void run() {
						video.youtubeData = YoutubeAPIHelper.getYoutubeData(video.youtubeId);
						((Activity) getContext()).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The view may have been recycled for another video in the meantime
								if(view.getTag().equals(video.youtubeId)) {
									view.findViewById(R.id.loading).setVisibility(View.GONE);
									view.findViewById(R.id.content).setVisibility(View.VISIBLE);
									view.findViewById(R.id.error).setVisibility(View.GONE);
									populateView(view, video);
								} else {
									Log.w(getContext().getPackageName(), "Invalid tag, view seems to have changed");
								}
							}
						});
					}
				}).start();
			}
		}
		return v;
	}
	
	private void populateView(View v, final Video video) {
		// A null here means the fetch failed, so only the error panel is shown.
		if(video.youtubeData == null) {
			v.findViewById(R.id.error).setVisibility(View.VISIBLE);
			v.findViewById(R.id.loading).setVisibility(View.GONE);
			v.findViewById(R.id.content).setVisibility(View.GONE);
		} else {
			v.findViewById(R.id.error).setVisibility(View.GONE);
			v.findViewById(R.id.loading).setVisibility(View.GONE);
			v.findViewById(R.id.content).setVisibility(View.VISIBLE);
			final ImageView imageView = (ImageView) v.findViewById(R.id.ImageView_Entry_Preview);
			final TextView lengthTextView = (TextView) v.findViewById(R.id.TextView_Entry_Length);
			final ImageView notFound = (ImageView) v.findViewById(R.id.ImageView_Entry_NotFound);
			final TextView date = (TextView) v.findViewById(R.id.TextView_Entry_Date);
			final TextView title = (TextView) v.findViewById(R.id.TextView_Entry_Title);
			final TextView viewCount = (TextView) v.findViewById(R.id.TextView_Entry_ViewCount);
			final RatingBar ratingBar = (RatingBar) v.findViewById(R.id.RatingBar_Entry);
			final ImageView rateButton = (ImageView) v.findViewById(R.id.ImageView_Entry_Rate);
			
			// Duration is in seconds and shown as minutes:seconds, e.g. 125 becomes "02:05";
			// minutes are not capped, so 3700 gives "61:40". Without a duration no length is shown.
			if(video.youtubeData.duration != null) {
				lengthTextView.setText(String.format("%02d:%02d", (video.youtubeData.duration / 60), (video.youtubeData.duration % 60)));
				lengthTextView.setVisibility(View.VISIBLE);
			} else {
				lengthTextView.setVisibility(View.GONE);
			}
			
			title.setText(video.youtubeData.title);
			if(video.submittedBy != null) {
				title.setText(
						title.getText().toString() + "\n"
						+ getContext().getString(R.string.format_submittedby, video.submittedBy));
				
			}
			
			viewCount.setText(String.format(getContext().getString(R.string.format_views), video.viewCount));
			
			ratingBar.setRating(video.rating.floatValue());
			
			rateButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tap builds a fresh dialog from rating_dialog, and the OK and Cancel
					// handlers close over this dialog instance.
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					View dialogView = mLayoutInflater.inflate(R.layout.rating_dialog, null);
					builder.setView(dialogView);
					final AlertDialog dialog = builder.create();
					Button ok = (Button) dialogView.findViewById(R.id.Button_Rate_OK);
					Button cancel = (Button) dialogView.findViewById(R.id.Button_Rate_Cancel);
					final RatingBar ratingBarSubmit = (RatingBar) dialogView.findViewById(R.id.RatingBar_Rate);
					cancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(dialog.isShowing()) dialog.dismiss();
						}
					});
					ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// A rating of zero means no star was picked, so the hint toast is
							// shown and the dialog stays open. Any other value is truncated to int
							// for submission, so 3.5 would be sent as 3.
							if(ratingBarSubmit.getRating() == 0) {
								Toast.makeText(getContext(), R.string.ratinghint, Toast.LENGTH_LONG).show();
							} else {
								if(dialog.isShowing()) dialog.dismiss();
								new SubmitRatingAsyncTask(getContext(), video, (int) ratingBarSubmit.getRating()).execute();
							}
						}
					});
					dialog.show();
				}
			});
			
			final ImageView favButton = (ImageView) v.findViewById(R.id.ImageView_Entry_Favs);
			
			// The timestamp is shown in the device's medium date format followed by its time
			// format, so both follow the user's locale settings.
			date.setText(DateFormat.getMediumDateFormat(getContext()).format(video.timestamp) + " " + DateFormat.getTimeFormat(getContext()).format(video.timestamp));
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + video.youtubeId));
					// A view is recorded and the player launched only when some installed activity
					// can handle the watch URL; otherwise a toast is shown and no view is
					// submitted.
					if(getContext().getPackageManager().queryIntentActivities(intent, 0).size()>0) {
						new SubmitViewThread(getContext(), video).start();
						getContext().startActivity(intent);
					} else {
						Toast.makeText(getContext(), R.string.noyoutubeactivity, Toast.LENGTH_LONG).show();
					}
				}
			});
			
			favButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The database work runs on its own thread, and both toasts are posted back
					// through runOnUiThread so they are shown from the UI thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							SQLiteDatabase db = null;
							try{
								// A new helper is opened on every tap, and the finally block
								// closes the database whether the insert succeeds or throws.
								db = new MySQLiteOpenHelper(getContext()).getWritableDatabase();
								MySQLiteOpenHelper.addVideoToFavourites(db, video);
								((Activity) getContext()).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(getContext(), R.string.favadded, Toast.LENGTH_LONG).show();
									}
								});
							}catch(Exception ex) {
								Log.e(getContext().getPackageName(), "Error loading thumbnail", ex);
								((Activity) getContext()).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(getContext(), R.string.favadderror, Toast.LENGTH_LONG).show();
									}
								});
							} finally {
								if(db != null) db.close();
							}
						}
					}).start();
				}
			});
			
			final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.ProgressBar_Entry_Preview);
			// The thumbnail request is handed the adapter's Handler. Both callbacks check the row
			// tag first, so a thumbnail that arrives after the row was reused for another video is
			// ignored.
			ThumbnailCache.getThumbnail(mHandler, video, new ThumbnailCache.ThumbnailCacheCallback() {
				@Override
				public void onSuccess(Bitmap bitmap) {
					if(v.getTag().equals(video.youtubeId)) {
						imageView.setImageBitmap(bitmap);
						progressBar.setVisibility(View.GONE);
						imageView.setVisibility(View.VISIBLE);
					} else {
						Log.w(getContext().getPackageName(), "View tag doesnt match");
					}
				}
				
				@Override
				public void onError() {
					// With no thumbnail, the duration overlay and the preview are hidden and the
					// not-found image takes their place.
					if(v.getTag().equals(video.youtubeId)) {
						lengthTextView.setVisibility(View.GONE);
						progressBar.setVisibility(View.GONE);
						imageView.setVisibility(View.GONE);
						notFound.setVisibility(View.VISIBLE);
					} else {
						Log.w(getContext().getPackageName(), "View tag doesnt match");
					}
				}
			});
		}
	}
}
