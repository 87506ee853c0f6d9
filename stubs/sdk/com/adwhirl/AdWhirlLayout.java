package com.adwhirl;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for AdWhirl's ad layout, which can't be had here: an empty view that fetches and shows
 * no ads.
 */
public class AdWhirlLayout extends RelativeLayout {
	public AdWhirlLayout(Activity context, String keyAdWhirl) {
		super(context);
	}
}
