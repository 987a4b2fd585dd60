/*
 * Reads the AppID once at construction. setAppID changes only this object's copy until
 * savePreferences commits it synchronously, and other Preferences objects see the new value only
 * if made after that. Construction needs ActivityWMenu.appContext set.
 */
package com.ellavex.FinalOrder22133.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellavex.FinalOrder22133.ActivityWMenu;
import com.ellavex.FinalOrder22133.R;

/**
 * The chosen AppID, kept in SharedPreferences. With none kept, the app's own AppID setting.
 */
public class Preferences {

	private SharedPreferences mPrefs;
	private String AppID;

	public Preferences() {
		Context context = ActivityWMenu.appContext;
		mPrefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		AppID = mPrefs.getString("AppID", context.getString(R.string.app_id));
	}

	public String getAppID() {
		return AppID;
	}

	public void setAppID(String appID) {
		AppID = appID;
	}

	public void savePreferences() {
		mPrefs.edit().putString("AppID", AppID).commit();
	}
}
