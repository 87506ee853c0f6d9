package de.dorrodex.android.videolist;

import android.app.Activity;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;

/**
 * The app's ad view: holds one AdWhirl layout for the given AdWhirl key.
 */
public class AdWhirlLayoutWrapper extends LinearLayout {
	/**
	 * The AdWhirl layout for keyAdWhirl is this view's first and only child.
	 */
	public AdWhirlLayoutWrapper(Activity activity, String keyAdWhirl) {
		super(activity);
		addView(new AdWhirlLayout(activity, keyAdWhirl));
	}
}
