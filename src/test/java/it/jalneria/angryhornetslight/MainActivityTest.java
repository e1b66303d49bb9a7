/*
 * Checks the start menu, reached through the launcher intent: its sizes on an 800 by 480 dp
 * landscape screen, the screen each button opens, the share chooser, the page the more screen
 * loads, and the low-memory message.
 */
package it.jalneria.angryhornetslight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import it.jalneria.utility.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the manifest's launcher activity, as a phone does. */
	static MainActivity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolving the launcher intent proves the manifest makes MainActivity the entry point.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		assertEquals(MainActivity.class.getName(), info.activityInfo.name);
		return Robolectric.buildActivity(MainActivity.class, main).setup().get();
	}

	private static void assertSize(View view, int width, int height) {
		assertEquals(width, view.getWidth());
		assertEquals(height, view.getHeight());
		// The bottom edge must fit inside the parent, so nothing is pushed off screen.
		assertTrue(view.getBottom() <= ((View) view.getParent()).getHeight());
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// The intent the click started, or null if none.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land-mdpi")
	public void launcherOpensTheMenuSizedForTheScreen() {
		MainActivity activity = launch();
		assertSize(activity.findViewById(R.id.playButton), 120, 40);
		assertSize(activity.findViewById(R.id.optionButton), 120, 40);
		assertSize(activity.findViewById(R.id.share), 40, 40);
		assertSize(activity.findViewById(R.id.more), 40, 40);
		LinearLayout banner = (LinearLayout) activity.findViewById(R.id.bannerLayout);
		// The banner's first child must be the ad view, 50 px tall.
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertEquals(50, banner.getChildAt(0).getHeight());
	}

	@Test
	public void buttonsStartTheirScreens() {
		MainActivity activity = launch();
		assertEquals(AngryHornetsActivity.class.getName(), click(activity, R.id.playButton).getComponent().getClassName());
		assertEquals(SettingActivity.class.getName(), click(activity, R.id.optionButton).getComponent().getClassName());
		assertEquals(MoreActivity.class.getName(), click(activity, R.id.more).getComponent().getClassName());
	}

	@Test
	public void shareOffersAnEmailWithTheLink() {
		Intent chooser = click(launch(), R.id.share);
		// Share goes through a chooser wrapping an ACTION_SEND with a subject, and text that ends
		// with the listing's id query.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("Angry Hornets ", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=it.jalneria.angryhornetslight"));
	}

	@Test
	public void moreLoadsTheMoreGamesPage() {
		Intent more = click(launch(), R.id.more);
		MoreActivity activity = Robolectric.buildActivity(MoreActivity.class, more).setup().get();
		// The more screen must load its page into the web view as it is created.
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		assertEquals("http://www.gamestudio.example/MoreGames/more.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void lowMemoryWarns() {
		launch().onLowMemory();
		assertEquals("Sorry,insufficient memory for this game", ShadowToast.getTextOfLatestToast());
	}
}
