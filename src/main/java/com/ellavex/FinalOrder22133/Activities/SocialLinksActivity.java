/*
 * Shows a module's social links as an icon grid and opens a tapped link in WebViewActivity.
 * onCreate reads the module id and name, hides the root layout, shows a progress dialog and starts
 * RunWebServiceTask. The task fetches the link entries in getMapSorting order, skips those with an
 * empty link, and for each of the rest downloads its icon and stores matching icon and link
 * records under the same grid index. onPostExecute builds the grid adapter from the icons, applies
 * the theme and reveals the layout; the click handler looks up the link record by that index.
 */
package com.ellavex.FinalOrder22133.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellavex.FinalOrder22133.ActivityWMenu;
import com.ellavex.FinalOrder22133.Adapters.GridViewImageAdapter;
import com.ellavex.FinalOrder22133.R;
import com.ellavex.FinalOrder22133.Utilities.Ads;
import com.ellavex.FinalOrder22133.Utilities.DialogProgress;
import com.ellavex.FinalOrder22133.Utilities.GridViewIconInfo;
import com.ellavex.FinalOrder22133.Utilities.Theme;
import com.ellavex.FinalOrder22133.Utilities.WebService;

import java.util.ArrayList;
import java.util.HashMap;

public class SocialLinksActivity extends ActivityWMenu implements OnClickListener  {

	private HashMap<String, HashMap<String, String>> mMap = new HashMap<String, HashMap<String, String>>();
	
	/**
	 * Both maps are keyed by grid position and filled together, so a tapped cell's position finds
	 * the link behind its icon.
	 */
	private HashMap<Integer, SocialInfo> mMapSocialInfo = new HashMap<Integer, SocialInfo>();
	private HashMap<Integer, GridViewIconInfo> mMapGridCells = new HashMap<Integer, GridViewIconInfo>();
	private WebService WS;
	
	private Context context;
	private GridView gridview;
	private Ads myAd;
	
	private LinearLayout lytRoot;
	private DialogProgress progress;
	private Theme theme;
	
	private ImageView imgHome;
	private ImageView imgShare;
	
	private String AppModuleID = "";
	private String ModuleName = "";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.social_view);
        
        gridview = findViewById(R.id.socialgridview);
        
        context = this;

        gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, 
										int position, long id) 
			{
				// Position maps to the link record because GridIndex numbering matches the
				// adapter's cell numbering.
				SocialInfo social = mMapSocialInfo.get(position);
				launchSocialActivity_webView(social);
			}
		});
				   
       
        Bundle b = getIntent().getExtras();
        AppModuleID = b.getString("AppModuleID");
        ModuleName = b.getString("ModuleName");
        

        lytRoot = findViewById(R.id.lytRoot);
        lytRoot.setVisibility(View.INVISIBLE);

        myAd = new Ads(lytRoot);

        

        imgHome = findViewById(R.id.imgHome);
        imgHome.setOnClickListener(this);
        
        imgShare = findViewById(R.id.imgShare);
        imgShare.setOnClickListener(this);
        
        
        progress = new DialogProgress(this);
        progress.show();
        
        
        WS = new WebService();
        new RunWebServiceTask().execute();
        
       
	}
    
    /**
     * Hands the link to whatever app handles ACTION_VIEW for that URI, instead of the in-app web
     * view.
     */
    protected void launchSocialActivity_Intent(SocialInfo social){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(social.Link));
        startActivity(intent);
    }
 
    /**
     * Opens the link inside WebViewActivity, using the network's name as the page title.
     */
    protected void launchSocialActivity_webView(SocialInfo social){
        String loadURL = social.Link;
		
		Bundle b = new Bundle();
		
		Intent intent = new Intent(this, WebViewActivity.class);	
		
		b.putString("loadURL",loadURL);
		b.putString("ModuleName",social.SocialName);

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
		    	// The shared link is the theme's share URL followed by "/" + AppModuleID + "/".
		    	shareModule("EllaVex Social Links", "", theme.getShareURL() + "/" + AppModuleID + "/");
				
				break;
		}
	}
	

	private class RunWebServiceTask extends AsyncTask<Void, Void, Boolean> {
		
        @Override
        protected Boolean doInBackground(Void... params) {
        	
   
			// Only configured here; onPostExecute reads its colours and applies it.
			theme = new Theme(SocialLinksActivity.this.findViewById(R.id.lytRoot));
			theme.setPageTitle(ModuleName);
			theme.setShowShare(true);

			mMap = WS.getModuleInfo(WebService.ModuleName.SOCIAL_LINKS,AppModuleID);

            ArrayList<String> mapSorting = WS.getMapSorting();
            
            // Counts only kept entries, so grid positions have no gaps: for entries with links
            // "a", "" and "b", "a" gets index 0 and "b" gets index 1.
            int GridIndex = 0;
            
            for (int Index=0 ; Index < mapSorting.size() ; Index++){
            	HashMap<String, String> val = mMap.get(mapSorting.get(Index));
            	
            	SocialInfo social = new SocialInfo();
            	
            	// Entries with an empty Link get no grid cell and no link record.
            	if (!val.get("Link").equals("")){
                	social.Link = val.get("Link");
                	social.ImagePath = val.get("ImagePath");
                	social.SocialName = val.get("SocialName");
                	
                	GridViewIconInfo icon = new GridViewIconInfo();
                	// Each icon is downloaded on this background thread before the grid is built.
                	icon.IconImage = WS.getImage(val.get("ImagePath"));
                	icon.IconText = val.get("SocialName");
                	
                	mMapGridCells.put(GridIndex, icon);
                	mMapSocialInfo.put(GridIndex, social);
             		GridIndex++;
            	}

            }
		
            
			return true;
        }
		
		@Override
        protected void onPostExecute(Boolean result) {
		   
		    progress.dismiss();
		    
			GridViewImageAdapter gvIA = new GridViewImageAdapter(context, mMapGridCells);
	        gvIA.setGridCellLayout(R.layout.grid_view_cells);
	        // The cell panel uses the theme's title panel colour.
	        gvIA.setPanelColor(theme.getTitlePanelColor());
	        gvIA.setTextColor(theme.getTextColor());
	        gvIA.setTitleColor(theme.getTitleTextColor());
	        gridview.setAdapter(gvIA);
		    
		    
		    theme.applyTheme();
		    lytRoot.setVisibility(View.VISIBLE);
            super.onPostExecute(result);
        }				
	}	
	
	

	/**
	 * Fields start as empty strings and are set only for entries that have a link.
	 */
	private class SocialInfo{
		public String Link = "";
		public String ImagePath = "";
		public String SocialName = "";
	}
	
   
}
