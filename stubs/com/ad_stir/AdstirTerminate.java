/*
 * Stand-in for the AdStir ad SDK, which no registry serves. The screens call it to end their ad
 * view; with no ads shown there is nothing to end.
 */
package com.ad_stir;

import android.app.Activity;

public class AdstirTerminate {

	public AdstirTerminate(Activity activity) {
	}

	public static void init(Activity activity) {
	}
}
