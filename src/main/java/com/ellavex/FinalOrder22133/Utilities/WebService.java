/*
 * Each call resolves a relative path against service_url. It reuses the body in the static mCache
 * when that exact path was fetched before; otherwise it downloads the body and caches it. It then
 * parses the body as a JSON array of objects into string maps. mCache is shared by all instances
 * and threads. mapSorting belongs to one instance and is replaced by each call, so read
 * getMapSorting right after the call it belongs to.
 */
package com.ellavex.FinalOrder22133.Utilities;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.ellavex.FinalOrder22133.ActivityWMenu;
import com.ellavex.FinalOrder22133.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

/**
 * The app's server, at the address of the service_url setting. Each call returns the entries
 * "0", "1", ... of flat string fields; a failed request gives an empty map. Responses are kept
 * until clearCache().
 */
public class WebService {

	public enum ModuleName { RSS, SOCIAL_LINKS }

	private static Map<String, String> mCache = Collections.synchronizedMap(new HashMap<String, String>());

	private String mServiceURL;
	private ArrayList<String> mapSorting = new ArrayList<String>();

	public WebService() {
		mServiceURL = ActivityWMenu.appContext.getString(R.string.service_url);
	}

	public HashMap<String, HashMap<String, String>> getModuleInfo(ModuleName module, String AppModuleID) {
		// The enum prints its name, so RSS and id 11 give "module/RSS/11".
		return call("module/" + module + "/" + AppModuleID);
	}

	public HashMap<String, HashMap<String, String>> getAppModules(String AppID) {
		return call("modules/" + AppID);
	}

	public HashMap<String, HashMap<String, String>> getUserApps(String Username, String Password) {
		// Uri.encode escapes "&" and "=", so "a&b" becomes "a%26b" and cannot split the query.
		return call("userapps?Username=" + Uri.encode(Username) + "&Password=" + Uri.encode(Password));
	}

	/** The entry keys of the last call, in the service's order. */
	public ArrayList<String> getMapSorting() {
		return mapSorting;
	}

	/** The image at url; a relative path is resolved against the service address. */
	public Drawable getImage(String url) {
		// An absolute url replaces the base, while a relative one such as "images/a.png" is
		// resolved against it; any failure returns null.
		try (InputStream in = new URL(new URL(mServiceURL), url).openStream()) {
			return Drawable.createFromStream(in, url);
		} catch (Exception e) {
			return null;
		}
	}

	public void clearCache() {
		mCache.clear();
	}

	private HashMap<String, HashMap<String, String>> call(String path) {
		HashMap<String, HashMap<String, String>> map = new HashMap<String, HashMap<String, String>>();
		mapSorting = new ArrayList<String>();
		try {
			String body = mCache.get(path);
			if (body == null) {
				try (Scanner s = new Scanner(new URL(new URL(mServiceURL), path).openStream(), "UTF-8")) {
					// "\\A" matches only at the start, so next() returns the whole stream; an
					// empty body becomes "", which fails to parse below.
					body = s.useDelimiter("\\A").hasNext() ? s.next() : "";
				}
				mCache.put(path, body);
			}
			JSONArray entries = new JSONArray(body);
			for (int i = 0; i < entries.length(); i++) {
				JSONObject o = entries.getJSONObject(i);
				HashMap<String, String> entry = new HashMap<String, String>();
				for (Iterator<String> keys = o.keys(); keys.hasNext();) {
					String key = keys.next();
					entry.put(key, o.getString(key));
				}
				map.put(String.valueOf(i), entry);
				mapSorting.add(String.valueOf(i));
			}
		} catch (Exception e) {
			// Any failure, including a bad element midway, drops the partial entries, so callers
			// get all entries or none.
			map.clear();
			mapSorting.clear();
		}
		return map;
	}
}
