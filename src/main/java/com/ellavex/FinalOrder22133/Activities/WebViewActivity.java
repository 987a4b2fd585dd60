/*
 * Builds a WebView as the whole content view, then loads the extra's URL into it.
 */
package com.ellavex.FinalOrder22133.Activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellavex.FinalOrder22133.ActivityWMenu;

/**
 * Shows the page at the loadURL extra, titled with the ModuleName extra.
 */
public class WebViewActivity extends ActivityWMenu {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		setTitle(b.getString("ModuleName"));

		WebView webView = new WebView(this);
		// With a WebViewClient set, links followed on the page load in this WebView instead of
		// going to another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(b.getString("loadURL"));
	}
}
