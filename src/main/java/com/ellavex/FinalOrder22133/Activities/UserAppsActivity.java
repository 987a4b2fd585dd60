/*
 * Lists the apps belonging to a user and switches the app to the one tapped. onCreate takes the
 * username and password from the intent, shows a progress dialog and starts RunWebServiceTask,
 * which fetches the user's apps in getMapSorting order, downloads each icon and collects AppInfo
 * records. onPostExecute shows them in a list and warns when none were found. Tapping a row saves
 * that app's id in Preferences, clears the web service cache and starts LauncherActivity.
 */
package com.ellavex.FinalOrder22133.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.ellavex.FinalOrder22133.ActivityWMenu;
import com.ellavex.FinalOrder22133.Adapters.UserAppsListViewAdapter;
import com.ellavex.FinalOrder22133.LauncherActivity;
import com.ellavex.FinalOrder22133.R;
import com.ellavex.FinalOrder22133.Utilities.AppInfo;
import com.ellavex.FinalOrder22133.Utilities.DialogProgress;
import com.ellavex.FinalOrder22133.Utilities.Preferences;
import com.ellavex.FinalOrder22133.Utilities.WebService;

import java.util.ArrayList;
import java.util.HashMap;

public class UserAppsActivity extends ActivityWMenu implements  OnClickListener {

        
	private HashMap<String, HashMap<String, String>> mMap = new HashMap<String, HashMap<String, String>>();
	private HashMap<String, String> mMapEntry = new HashMap<String, String>();
	
    
	private WebService WS;
	private Preferences mPref;
	
    /**
     * Filled in mapSorting order and passed to the adapter, so list positions index straight into
     * it.
     */
    private ArrayList<AppInfo> Apps = new ArrayList<AppInfo>(); 
	private ListView listview;
	private Context context;
	
	private DialogProgress progress;
	private String Username = "";
	private String Password = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.user_apps_view);

        
        listview = findViewById(R.id.lstUserApps);
        
        context = this;
        
        
        listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, 
										int position, long id) 
			{
				// The id is saved before LauncherActivity is started, and the cache is cleared in
				// between.
				mPref = new Preferences();
				mPref.setAppID(Apps.get(position).AppID);
				mPref.savePreferences();
				
				WS.clearCache();
				Intent intent = new Intent(context, LauncherActivity.class);	
				startActivity(intent);
			}
		});
				   
        
        // Both extras are expected to be present; they are passed unchanged to getUserApps.
        Bundle b = getIntent().getExtras();
        
        Username = b.getString("Username");
        Password = b.getString("Password");

        progress = new DialogProgress(this);
        progress.show();
        
        
        WS = new WebService();
        
        new RunWebServiceTask().execute();
        
	}
	

	/**
	 * Finishes the activity when the clicked view's id is imgHome; any other id is ignored.
	 */
	public void onClick(View v) {
	
		switch (v.getId())
		{
			case R.id.imgHome:
	            finish();
          		break;

		}
	}
	
	
	
	private class RunWebServiceTask extends AsyncTask<Void, Void, Boolean> {
		
		@Override
		protected Boolean doInBackground(Void... params) {

			
			// The mapSorting read next supplies the keys of this map in display order.
			mMap = WS.getUserApps(Username, Password);
			
		    ArrayList<String> mapSorting = WS.getMapSorting();
		
	        HashMap<String, String> val;
            for (int Index=0 ; Index < mapSorting.size() ; Index++){
            	val = mMap.get(mapSorting.get(Index));
            	

            	AppInfo item = new AppInfo();
            	
            	item.AppID = val.get("AppID");
            	item.Name = val.get("Name");
            	item.AppIcon = val.get("AppIcon");

            	// An icon is fetched for every app, with no check for an empty icon path.
            	item.AppIconDrawable = WS.getImage(val.get("AppIcon"));

            	item.Status = val.get("Status");

            	Apps.add(item);
            		
            }
		
			return true;
		}



		@Override
        protected void onPostExecute(Boolean result) {
			
        	UserAppsListViewAdapter lvA = new UserAppsListViewAdapter(context, Apps);
	        
        	listview.setAdapter(lvA);
	        

			   
		    progress.dismiss();
	            

			
			// Runs when the service returned no entries, after the empty list is already shown.
			if (Apps.size() < 1){
	   			Toast.makeText(getApplicationContext(), "No Apps Found", Toast.LENGTH_LONG).show();
			}
		    
		    
			
            super.onPostExecute(result);
        }				
	}

	
}
