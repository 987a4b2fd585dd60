/*
 * Shows a ListView built in code, loads the module list on a background task and fills the list
 * when the task ends. The task appends each module's field map to Modules in the service's order.
 * onPostExecute, on the UI thread, copies the names into a simple adapter, so list position n is
 * Modules.get(n), which the click listener relies on.
 */
package com.ellavex.FinalOrder22133;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ellavex.FinalOrder22133.Activities.RSSActivity2;
import com.ellavex.FinalOrder22133.Activities.SocialLinksActivity;
import com.ellavex.FinalOrder22133.Utilities.Preferences;
import com.ellavex.FinalOrder22133.Utilities.WebService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's start: lists the modules of the AppID kept by Preferences. Tapping one opens its
 * screen by the module's type.
 */
public class LauncherActivity extends ActivityWMenu {

	private ArrayList<HashMap<String, String>> Modules = new ArrayList<HashMap<String, String>>();
	private ListView listview;
	private WebService WS;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listview = new ListView(this);
		setContentView(listview);

		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HashMap<String, String> module = Modules.get(position);
				// Only the RSS type opens RSSActivity2; any other type, known or not, opens
				// SocialLinksActivity.
				Intent intent = new Intent(LauncherActivity.this,
						module.get("ModuleType").equals(WebService.ModuleName.RSS.name())
								? RSSActivity2.class : SocialLinksActivity.class);
				intent.putExtra("AppModuleID", module.get("AppModuleID"));
				intent.putExtra("ModuleName", module.get("ModuleName"));
				startActivity(intent);
			}
		});

		// Made after super.onCreate, which sets the appContext that the WebService and Preferences
		// constructors read.
		WS = new WebService();
		new RunWebServiceTask().execute(new Preferences().getAppID());
	}

	private class RunWebServiceTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... AppID) {
			// On a failed request the map and the sorting are both empty, so the list ends up with
			// no rows.
			HashMap<String, HashMap<String, String>> map = WS.getAppModules(AppID[0]);
			// Read straight after getAppModules on the same WebService, since its next call
			// replaces the sorting.
			for (String key : WS.getMapSorting())
				Modules.add(map.get(key));
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			ArrayList<String> names = new ArrayList<String>();
			for (HashMap<String, String> module : Modules)
				names.add(module.get("ModuleName"));
			listview.setAdapter(new ArrayAdapter<String>(LauncherActivity.this,
					android.R.layout.simple_list_item_1, names));
		}
	}
}
