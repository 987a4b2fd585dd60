/*
 * Read by GridViewImageAdapter; unfilled cells show no image and empty text.
 */
package com.ellavex.FinalOrder22133.Utilities;

import android.graphics.drawable.Drawable;

/** One cell of an icon grid. */
public class GridViewIconInfo {
	public Drawable IconImage = null;
	public String IconText = "";
}
