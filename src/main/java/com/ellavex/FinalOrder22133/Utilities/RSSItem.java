/*
 * Read by RSSListViewAdapter, which joins PubDate and PubTime with a space and shows a null
 * ImageDrawable as no image.
 */
package com.ellavex.FinalOrder22133.Utilities;

import android.graphics.drawable.Drawable;

/** One item of an RSS feed. */
public class RSSItem {
	public String Title = "";
	public String Link = "";
	public String Description = "";
	public String PubDate = "";
	public String PubTime = "";
	public String ImageLink = "";
	public Drawable ImageDrawable = null;
}
