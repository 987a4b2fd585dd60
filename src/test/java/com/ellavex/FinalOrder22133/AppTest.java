/*
 * Robolectric tests that start StubServer on the service_url port and drive each screen against
 * its data folder. A screen is opened with string extras. The test then waits, idling the main
 * looper, until the screen's list has an adapter, since lists are filled after background loading.
 * Assertions then read rows, the Intents that taps start, toasts and stored preferences.
 */
package com.ellavex.FinalOrder22133;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavex.FinalOrder22133.Activities.RSSActivity2;
import com.ellavex.FinalOrder22133.Activities.SocialLinksActivity;
import com.ellavex.FinalOrder22133.Activities.UserAppsActivity;
import com.ellavex.FinalOrder22133.Activities.WebViewActivity;
import com.ellavex.FinalOrder22133.Utilities.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Before
	public void startService() throws Exception {
		// The port comes from service_url, so the server listens where WebService connects.
		String port = "" + Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.service_url)).getPort();
		try {
			// StubServer sits in the default package and cannot be imported, so it is found by
			// name. Before runs for each test, so from the second test on the port is taken and
			// main throws. Reflection wraps that in InvocationTargetException, and the catch keeps
			// the first server serving.
			Class.forName("StubServer").getMethod("main", String[].class).invoke(null, (Object) new String[] {"stubs/data", port});
		} catch (java.lang.reflect.InvocationTargetException alreadyListening) {
		}
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 50 ms, about 10 s; each round idles the main looper so that posted
		// work such as onPostExecute runs.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition never came true.
		assertTrue(done.getAsBoolean());
	}

	private static <T extends Activity> T open(Class<T> screen, String... extras) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// Extras come as key, value pairs: "AppModuleID", "11" puts AppModuleID=11.
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		AbsListView list = list(activity);
		// Every screen opened here must show a list, or the wait fails.
		waitFor(() -> list.getAdapter() != null);
		return activity;
	}

	private static AbsListView list(Activity activity) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The content view is either the list itself or a group whose second child is the list.
		return view instanceof AbsListView ? (AbsListView) view : (AbsListView) ((ViewGroup) view).getChildAt(1);
	}

	private static String text(AbsListView list, int position) {
		// A null convertView makes the adapter inflate a fresh row.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtTitle)).getText().toString();
	}

	private static Intent tap(Activity activity, int position) {
		shadowOf(list(activity)).performItemClick(position);
		// Returns the Intent the click started, or null if none.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launcherListsTheKeptAppsModulesAndOpensThem() throws Exception {
		Activity launcher = open(LauncherActivity.class);
		// The kept AppID has two modules in the data.
		assertEquals(2, list(launcher).getCount());
		Intent rss = tap(launcher, 0);
		assertEquals(RSSActivity2.class.getName(), rss.getComponent().getClassName());
		assertEquals("11", rss.getStringExtra("AppModuleID"));
		assertEquals("News", rss.getStringExtra("ModuleName"));
		// A module that is not RSS opens SocialLinksActivity.
		assertEquals(SocialLinksActivity.class.getName(), tap(launcher, 1).getComponent().getClassName());
	}

	@Test
	public void rssListsItemsInFeedOrderAndOpensOne() throws Exception {
		Activity rss = open(RSSActivity2.class, "AppModuleID", "11", "ModuleName", "News");
		AbsListView list = list(rss);
		assertEquals("Bridge reopens", text(list, 0));
		assertEquals("Market on Sunday", text(list, 1));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Tue, 15 Dec 2026 09:30:00 GMT", ((TextView) row.findViewById(R.id.txtDate)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.imgIcon)).getDrawable());
		// The second item has no image, so its icon is empty.
		assertNull(((ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.imgIcon)).getDrawable());

		Intent web = tap(rss, 1);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://news.example.com/market", web.getStringExtra("loadURL"));
		// The web screen is titled with the feed's name, not the module name "News" that this
		// screen got.
		assertEquals("City News", web.getStringExtra("ModuleName"));
	}

	@Test
	public void emptyFeedShowsToast() throws Exception {
		open(RSSActivity2.class, "AppModuleID", "21", "ModuleName", "Events");
		// Module 21's feed has no items.
		assertEquals("No items found in RSS Feed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheModulesUrl() throws Exception {
		Activity rss = open(RSSActivity2.class, "AppModuleID", "11", "ModuleName", "News");
		rss.findViewById(R.id.imgShare).performClick();
		// The chooser carries the send Intent in its EXTRA_INTENT extra.
		Intent share = shadowOf(rss).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Exactly the URL, with no leading text or space before it.
		assertEquals(rss.getString(R.string.share_url) + "/11/", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void homeClosesTheScreen() throws Exception {
		Activity social = open(SocialLinksActivity.class, "AppModuleID", "12", "ModuleName", "Follow Us");
		social.findViewById(R.id.imgHome).performClick();
		// isFinishing is true once finish() has been called.
		assertTrue(social.isFinishing());
	}

	@Test
	public void socialLinksLeaveOutEmptyLinks() throws Exception {
		Activity social = open(SocialLinksActivity.class, "AppModuleID", "12", "ModuleName", "Follow Us");
		// Empty links give no row, so two rows remain.
		assertEquals(2, list(social).getCount());
		Intent web = tap(social, 1);
		assertEquals("http://tube.example.com/citynews", web.getStringExtra("loadURL"));
		assertEquals("Tube", web.getStringExtra("ModuleName"));
	}

	@Test
	public void pickingAnAppOpensTheLauncherOnIt() throws Exception {
		Activity apps = open(UserAppsActivity.class, "Username", "demo", "Password", "secret");
		assertEquals("City News", text(list(apps), 0));
		assertEquals("City Events", text(list(apps), 1));
		Intent launcher = tap(apps, 1);
		// The tap saved AppID 2, which a fresh Preferences reads back.
		assertEquals("2", new Preferences().getAppID());
		Activity modules = open(LauncherActivity.class);
		assertEquals(launcher.getComponent(), modules.getComponentName());
		assertEquals(1, list(modules).getCount());
		// The launcher's adapter holds module names as plain strings.
		assertEquals("Events", list(modules).getAdapter().getItem(0));
	}

	@Test
	public void wrongPasswordFindsNoApps() throws Exception {
		Activity apps = open(UserAppsActivity.class, "Username", "demo", "Password", "wrong");
		// No user matches, so the server answers with an empty array.
		assertEquals(0, list(apps).getCount());
		assertEquals("No Apps Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webViewShowsThePage() throws Exception {
		// Built directly rather than through open, since this screen has no list to wait for.
		Activity web = Robolectric.buildActivity(WebViewActivity.class, new Intent()
				.putExtra("loadURL", "http://news.example.com/market").putExtra("ModuleName", "City News")).setup().get();
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		// Robolectric records the loaded URL without fetching it.
		assertEquals("http://news.example.com/market", shadowOf(view).getLastLoadedUrl());
		assertEquals("City News", web.getTitle());
	}
}
