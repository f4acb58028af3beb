/*
 * Stand-in for the AdStir ad SDK, which no registry serves. It is an empty view of no size with
 * the one constructor the screens call; it fetches and shows no ads.
 */
package com.ad_stir;

import android.app.Activity;
import android.view.View;

public class AdstirView extends View {

	public AdstirView(Activity activity, String mediaId, int spot) {
		super(activity);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
