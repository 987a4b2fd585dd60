/*
 * Binds each AppInfo to the shared list_row layout, reusing a recycled row when given one. No
 * colours are set here, so the row keeps the layout's own.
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
import com.ellavex.FinalOrder22133.Utilities.AppInfo;

import java.util.ArrayList;

/** One row per app, in list order: icon, name and status. */
public class UserAppsListViewAdapter extends ArrayAdapter<AppInfo> {

	public UserAppsListViewAdapter(Context context, ArrayList<AppInfo> apps) {
		super(context, R.layout.list_row, apps);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_row, parent, false);
		AppInfo app = getItem(position);
		((ImageView) row.findViewById(R.id.imgIcon)).setImageDrawable(app.AppIconDrawable);
		((TextView) row.findViewById(R.id.txtTitle)).setText(app.Name);
		((TextView) row.findViewById(R.id.txtDate)).setText(app.Status);
		return row;
	}
}
