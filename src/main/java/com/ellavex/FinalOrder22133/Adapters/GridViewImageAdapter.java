/*
 * Sorts the given cells by key into the adapter's list once. getView then fills an inflated or
 * recycled cell with the item's icon and text and with the layout and colours stored by the
 * setters. Those values are read at every getView, so they must be set before the grid first
 * draws. Colours never set stay 0, which Android draws as fully transparent.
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
import com.ellavex.FinalOrder22133.Utilities.GridViewIconInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/** One cell per key 0..n-1 of the map, in key order, inflated from the grid cell layout. */
public class GridViewImageAdapter extends ArrayAdapter<GridViewIconInfo> {

	private int GridCellLayout;
	private int PanelColor;
	private int TextColor;
	private int TitleColor;

	public GridViewImageAdapter(Context context, HashMap<Integer, GridViewIconInfo> cells) {
		// TreeMap orders the Integer keys, so keys 2, 0, 1 put the key-0 cell at position 0. The
		// values are copied into a new list, so later changes to the map do not reach the adapter.
		super(context, 0, new ArrayList<GridViewIconInfo>(new TreeMap<Integer, GridViewIconInfo>(cells).values()));
	}

	public void setGridCellLayout(int layout) {
		GridCellLayout = layout;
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
	public View getView(int position, View cell, ViewGroup parent) {
		if (cell == null)
			cell = LayoutInflater.from(getContext()).inflate(GridCellLayout, parent, false);
		GridViewIconInfo icon = getItem(position);
		cell.setBackgroundColor(PanelColor);
		((ImageView) cell.findViewById(R.id.imgIcon)).setImageDrawable(icon.IconImage);
		TextView text = cell.findViewById(R.id.txtTitle);
		text.setText(icon.IconText);
		text.setTextColor(TextColor);
		return cell;
	}
}
