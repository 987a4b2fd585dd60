/*
 * Binds each RSSItem to a list_row view, reusing a recycled row when the list passes one. Every
 * field is set again on each call, so nothing from a row's earlier item remains. Colours come from
 * the setters and stay 0, fully transparent, until set.
 */
package com.ellavex.FinalOrder22133.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavex.FinalOrder22133.R;
import com.ellavex.FinalOrder22133.Utilities.RSSItem;

import java.util.ArrayList;

/** One row per feed item, in list order: image, title, date and time, description. */
public class RSSListViewAdapter extends ArrayAdapter<RSSItem> {

	private int PanelColor;
	private int TextColor;
	private int TitleColor;

	public RSSListViewAdapter(Context context, ArrayList<RSSItem> items, String title, String imageLink) {
		super(context, R.layout.list_row, items);
	}

	public void setPanelColor(int color) {
		PanelColor = color;
	}

	public void setTextColor(int color) {
		TextColor = color;
	}

	public void setTitleColor(int color) {
		TitleColor = color;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_row, parent, false);
		RSSItem item = getItem(position);
		row.setBackgroundColor(PanelColor);
		((ImageView) row.findViewById(R.id.imgIcon)).setImageDrawable(item.ImageDrawable);
		TextView title = row.findViewById(R.id.txtTitle);
		title.setText(item.Title);
		title.setTextColor(TitleColor);
		TextView date = row.findViewById(R.id.txtDate);
		// Joined with one space, so an empty PubTime leaves a trailing space.
		date.setText(item.PubDate + " " + item.PubTime);
		date.setTextColor(TextColor);
		TextView description = row.findViewById(R.id.txtDescription);
		description.setText(item.Description);
		description.setTextColor(TextColor);
		return row;
	}
}
