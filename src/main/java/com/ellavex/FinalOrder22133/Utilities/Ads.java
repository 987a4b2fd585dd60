/*
 * Keeps the LinearLayout it is constructed with and has no methods.
 */
package com.ellavex.FinalOrder22133.Utilities;

import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not part of this project: it is given the screen's root
 * layout, as the real one is, and shows no ads.
 */
public class Ads {

	private LinearLayout mLayout;

	public Ads(LinearLayout layout) {
		mLayout = layout;
	}
}
