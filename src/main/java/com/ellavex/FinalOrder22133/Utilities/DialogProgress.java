/*
 * Fixes the horizontal bar style at construction; the three setters pass straight to
 * ProgressDialog's setMessage, setProgress and setMax.
 */
package com.ellavex.FinalOrder22133.Utilities;

import android.app.ProgressDialog;
import android.content.Context;

/** A progress dialog with a text, a value and a maximum. */
public class DialogProgress extends ProgressDialog {

	public DialogProgress(Context context) {
		super(context);
		setProgressStyle(STYLE_HORIZONTAL);
	}

	public void setText(String text) {
		setMessage(text);
	}

	public void setProgValue(int value) {
		setProgress(value);
	}

	public void setProgMax(int max) {
		setMax(max);
	}
}
