/*
 * Shows an RSS feed for one app module as a list and opens a tapped item's link in
 * WebViewActivity. onCreate reads the module id and name from the intent, hides the root layout,
 * shows a progress dialog and starts RunWebServiceTask. The task fetches the module's entries in
 * the background, walks them in the order that getMapSorting gives, and sorts each entry by its
 * "type" field into channel title and link, feed image, or RSSItem list entries. onPostExecute
 * then builds the list adapter, applies the theme, dismisses the dialog and reveals the layout.
 */
package com.ellavex.FinalOrder22133.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ellavex.FinalOrder22133.ActivityWMenu;
import com.ellavex.FinalOrder22133.Adapters.RSSListViewAdapter;
import com.ellavex.FinalOrder22133.R;
import com.ellavex.FinalOrder22133.Utilities.Ads;
import com.ellavex.FinalOrder22133.Utilities.DialogProgress;
import com.ellavex.FinalOrder22133.Utilities.RSSItem;
import com.ellavex.FinalOrder22133.Utilities.Theme;
import com.ellavex.FinalOrder22133.Utilities.WebService;

import java.util.ArrayList;
import java.util.HashMap;

public class RSSActivity2 extends ActivityWMenu implements OnClickListener{
	
	/**
	 * Entries from the web service, keyed by the strings listed in mapSorting; each inner map
	 * holds one entry's fields such as "type", "title" and "link".
	 */
	private HashMap<String, HashMap<String, String>> mMap = new HashMap<String, HashMap<String, String>>();
	private HashMap<String, String> mMapEntry = new HashMap<String, String>();
	
    /**
     * Keys of mMap in the order they are processed, read from WS right after getModuleInfo.
     */
    private ArrayList<String> mapSorting = new ArrayList<String>();
		
	private WebService WS;
	
	private Ads myAd;
	
	/**
	 * Item entries in mapSorting order; this same list is handed to the adapter, so list positions
	 * index straight into it.
	 */
	private ArrayList<RSSItem> RSSItems = new ArrayList<RSSItem>();
	
	/**
	 * Set from channel and image entries during the loop; a later channel or image entry
	 * overwrites an earlier one.
	 */
	private String RSSTitle = "";
	private String RSSLink = "";
	private String RSSDescription = "";
	private String RSSImageLink = "";
	private Drawable RSSImageDrawable = null;
	
	private String AppModuleID = "";
	private String ModuleName = "";
	
	private ListView listview;
	private Context context;
	private Theme theme;
	
	private LinearLayout lytRoot;
	private DialogProgress progress;
	
	private ImageView imgHome;
	private ImageView imgShare;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_view);

        lytRoot = findViewById(R.id.lytRoot);  
        // Stays hidden until onPostExecute has themed and filled the screen.
        lytRoot.setVisibility(View.INVISIBLE);

        myAd = new Ads(lytRoot);
        
        listview = findViewById(R.id.lstRSS);
        
        context = this;
        
        
        listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, 
										int position, long id) 
			{
				// Position matches RSSItems because the adapter was built from this same list.
				RSSItem item = RSSItems.get(position);
				launchWebViewActivity_Intent(item);
			}
		});
				   
        
        
        
        // The extras are expected to be present: AppModuleID selects the module to fetch and forms
        // the share link, and ModuleName becomes the page title.
        Bundle b = getIntent().getExtras();
        AppModuleID = b.getString("AppModuleID");
        ModuleName = b.getString("ModuleName");
        
        
        lytRoot = findViewById(R.id.lytRoot);
        lytRoot.setVisibility(View.INVISIBLE);
        
        
        imgHome = findViewById(R.id.imgHome);
        imgHome.setOnClickListener(this);
        
        imgShare = findViewById(R.id.imgShare);
        imgShare.setOnClickListener(this);
        
        
        
        
        // The dialog stays up through the whole download and is dismissed in onPostExecute.
        progress = new DialogProgress(this);
        progress.show();
        
        
        WS = new WebService();
        
        new RunWebServiceTask().execute();
        
	}
	
	
    /**
     * The web view title is the feed's channel title, not the module name, so it is empty if no
     * channel entry was found.
     */
    private void launchWebViewActivity_Intent(RSSItem item){
        String loadURL = item.Link;
		
		Bundle b = new Bundle();
		
		Intent intent = new Intent(this, WebViewActivity.class);	
		
		b.putString("loadURL",loadURL);
		b.putString("ModuleName",RSSTitle);


		intent.putExtras(b);
		startActivity(intent);
    }
    
 	public void onClick(View v) {
	
		switch (v.getId())
		{
			case R.id.imgHome:
	            finish();
          		break;

			
			case R.id.imgShare:
		    	// The shared link is the theme's share URL followed by "/" + AppModuleID + "/";
		    	// with AppModuleID "42" it ends in "/42/".
		    	shareModule("EllaVex RSS", "", theme.getShareURL() + "/" + AppModuleID + "/");
				
				break;
		}
	}
 	
		
	/**
	 * Does all network work off the UI thread, then builds the list on the UI thread once
	 * doInBackground has returned.
	 */
	private class RunWebServiceTask extends AsyncTask<Void, Void, Boolean> {
		
        /**
         * Written on the background thread before each publishProgress and read by
         * onProgressUpdate on the UI thread.
         */
        String progressText;
        int progressValue = 0;
        
		@Override
		protected Boolean doInBackground(Void... params) {

			
			// The Theme is only configured here; its colours are used, and it is applied, in
			// onPostExecute.
			theme = new Theme(RSSActivity2.this.findViewById(R.id.lytRoot));
			theme.setPageTitle(ModuleName);
			theme.setShowShare(true);
			
			
			mMap = WS.getModuleInfo(WebService.ModuleName.RSS,AppModuleID);
			
			mMapEntry = mMap.get("0");

		    mapSorting = WS.getMapSorting();
		
		    // The dialog's maximum is the entry count, so with 10 entries it runs from 0 to 10.
		    int totalItems = mMap.size();
		    progressText = "Downloading image thumbnails...";
		    progress.setProgValue(0);
		    progress.setProgMax(totalItems);
		    
	        HashMap<String, String> val;
            for (int Index=0 ; Index < mapSorting.size() ; Index++){
            	val = mMap.get(mapSorting.get(Index));
            	
            	
            	// For Index 2 of 10 entries the text reads "[3 of 10]" and the bar value is 3, so
            	// the count is 1-based.
            	progressText = "Downloading item \n [" + (Index + 1) + " of " + totalItems + "]";
            	progressValue = Index + 1;
            	publishProgress();
            	
            	// Entries whose type is not channel, image or item are counted in the progress but
            	// otherwise ignored.
            	if (val.get("type").equals("channel")){
            		RSSTitle = val.get("title");
            		RSSLink = val.get("link");
            		RSSDescription = val.get("description");
            	}

            	else if (val.get("type").equals("image")){
            		RSSImageLink = val.get("url");
            		RSSImageDrawable = WS.getImage(val.get("url"));
            	}

            	else if (val.get("type").equals("item")){
            		RSSItem item = new RSSItem();
            		
            		item.Description = val.get("description");
            		item.Title = val.get("title");
            		item.Link = val.get("link");
            		item.PubDate = val.get("pubdate");
            		item.PubTime = val.get("pubtime");         			
            		item.ImageLink = val.get("image");
            		
            		// A thumbnail is downloaded only when the item has a non-empty image link;
            		// otherwise ImageDrawable keeps RSSItem's default.
            		if (!item.ImageLink.equals(""))

        				item.ImageDrawable = WS.getImage(item.ImageLink);

            		RSSItems.add(item);
            		
            	}
            }
		
			return true;
		}



		
		@Override
        protected void onProgressUpdate(Void... values) {
			progress.setText(progressText);
			progress.setProgValue(progressValue);
            super.onProgressUpdate(values);
        }		
	   
		
		@Override
        protected void onPostExecute(Boolean result) {
			
        	// The adapter receives the channel title and image link along with the items, drawn
        	// from whichever channel and image entries were processed last.
        	RSSListViewAdapter lvA = new RSSListViewAdapter(context, RSSItems, RSSTitle, RSSImageLink);
	        
        	lvA.setPanelColor(theme.getContentPanelColor());
        	lvA.setTextColor(theme.getTextColor());
        	lvA.setTitleColor(theme.getTitleTextColor());
			
        	listview.setAdapter(lvA);
	        

			   
		    progress.dismiss();
	            
		    
		    // The theme is applied before the layout is shown, so the screen first appears already
		    // styled.
		    theme.applyTheme();
		    lytRoot.setVisibility(View.VISIBLE);
			
			// A feed with only channel or image entries leaves RSSItems empty and triggers this
			// message.
			if (RSSItems.size() < 1){
	   			Toast.makeText(getApplicationContext(), "No items found in RSS Feed", Toast.LENGTH_LONG).show();
			}
		    
		    
			
            super.onPostExecute(result);
        }				
	}

	
}
