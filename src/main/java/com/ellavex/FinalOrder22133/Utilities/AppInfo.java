/*
 * Strings start empty and the icon null, so unfilled fields show blank text and no icon.
 */
package com.ellavex.FinalOrder22133.Utilities;

import android.graphics.drawable.Drawable;

/** One app of a user's account. */
public class AppInfo {
	public String AppID = "";
	public String Name = "";
	public String AppIcon = "";
	public Drawable AppIconDrawable = null;
	public String Status = "";
}
