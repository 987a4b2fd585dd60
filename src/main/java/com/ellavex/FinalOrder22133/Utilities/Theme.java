/*
 * The constructor reads the share URL and four colours from resources once. setPageTitle and
 * setShowShare only store values, and nothing reaches the screen until applyTheme writes all of
 * them. The getters let other code reuse the same colours.
 */
package com.ellavex.FinalOrder22133.Utilities;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.ellavex.FinalOrder22133.R;

/**
 * A screen's page title, share button and colours, from the app's settings. It may be made off the
 * UI thread: only applyTheme(), on the UI thread, touches the views under the root.
 */
public class Theme {

	private View mRoot;
	private String PageTitle = "";
	/**
	 * False unless set, so applyTheme hides the share icon with GONE, which also frees its space.
	 */
	private boolean ShowShare = false;
	private String ShareURL;
	private int ContentPanelColor;
	private int TitlePanelColor;
	private int TextColor;
	private int TitleTextColor;

	/**
	 * The root must hold the views txtPageTitle, lytHeader and imgShare for applyTheme to work.
	 */
	public Theme(View root) {
		mRoot = root;
		Resources res = root.getResources();
		ShareURL = res.getString(R.string.share_url);
		ContentPanelColor = res.getColor(R.color.content_panel);
		TitlePanelColor = res.getColor(R.color.title_panel);
		TextColor = res.getColor(R.color.text);
		TitleTextColor = res.getColor(R.color.title_text);
	}

	public void setPageTitle(String title) {
		PageTitle = title;
	}

	public void setShowShare(boolean show) {
		ShowShare = show;
	}

	public String getShareURL() {
		return ShareURL;
	}

	public int getContentPanelColor() {
		return ContentPanelColor;
	}

	public int getTitlePanelColor() {
		return TitlePanelColor;
	}

	public int getTextColor() {
		return TextColor;
	}

	public int getTitleTextColor() {
		return TitleTextColor;
	}

	public void applyTheme() {
		TextView title = mRoot.findViewById(R.id.txtPageTitle);
		title.setText(PageTitle);
		title.setTextColor(TitleTextColor);
		mRoot.findViewById(R.id.lytHeader).setBackgroundColor(TitlePanelColor);
		mRoot.findViewById(R.id.imgShare).setVisibility(ShowShare ? View.VISIBLE : View.GONE);
		mRoot.setBackgroundColor(ContentPanelColor);
	}
}
