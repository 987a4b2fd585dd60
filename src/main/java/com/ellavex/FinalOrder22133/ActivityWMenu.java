/*
 * Stores the application context in the static appContext each time a screen is created; the
 * Preferences and WebService constructors read it, so a screen must be created before either of
 * them is made.
 */
package com.ellavex.FinalOrder22133;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base Activity of the app's screens. Keeps the application context for the helpers that are
 * made with no arguments (Preferences, WebService) and shares a module.
 */
public class ActivityWMenu extends Activity {

	public static Context appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		appContext = getApplicationContext();
		super.onCreate(savedInstanceState);
	}

	/** Sends a share with the given subject and the text followed by the module's URL. */
	public void shareModule(String subject, String text, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// trim drops the joining space when one side is empty: text "" and url "u" give "u".
		intent.putExtra(Intent.EXTRA_TEXT, (text + " " + url).trim());
		startActivity(Intent.createChooser(intent, subject));
	}
}
