/*
 * Opens the settings the way a user does, from the menu's Options button. It checks that presses
 * move the bars and checkbox, reach the preferences at once, and return on a new opening. It also
 * checks that values stay within 1 to 10, and that the information dialog shows the version and
 * closes on OK.
 */
package it.jalneria.angryhornetslight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/** Opens the settings from the menu's Options button. */
	private static SettingActivity open() {
		MainActivity menu = MainActivityTest.launch();
		menu.findViewById(R.id.optionButton).performClick();
		// The intent the Options click started, used to build the screen as the menu would.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	private static int progress(SettingActivity activity, int id) {
		return ((ProgressBar) activity.findViewById(id)).getProgress();
	}

	private static void press(SettingActivity activity, int id, int times) {
		for (int i = 0; i < times; i++)
			activity.findViewById(id).performClick();
	}

	@Test
	public void changesAreSavedAndShownAgain() {
		SettingActivity activity = open();
		// From the default 5, two increases give sensitivity 7, one decrease takes speed from 5 to
		// 4, and the click turns sound off.
		assertEquals(5, progress(activity, R.id.progress_horizontal));
		press(activity, R.id.increase, 2);
		press(activity, R.id.decreaseSpeed, 1);
		((CheckBox) activity.findViewById(R.id.sound)).performClick();
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());

		SharedPreferences preferences = activity.getSharedPreferences("HornetPref", Context.MODE_PRIVATE);
		assertEquals(7, preferences.getInt("sensitivity", 0));
		assertEquals(4, preferences.getInt("speed", 0));
		assertFalse(preferences.getBoolean("sound", true));
		// A fresh screen must read the saved values back into its controls.
		SettingActivity again = open();
		assertEquals(7, progress(again, R.id.progress_horizontal));
		assertEquals(4, progress(again, R.id.progress2));
		assertFalse(((CheckBox) again.findViewById(R.id.sound)).isChecked());
	}

	@Test
	public void valuesStayWithinOneToTen() {
		SettingActivity activity = open();
		// From 5, five increases reach 10 and the last three are refused; eight decreases stop at
		// 1 in the same way, and the preferences hold the clamped values.
		press(activity, R.id.increaseSpeed, 8);
		press(activity, R.id.decrease, 8);
		assertEquals(10, progress(activity, R.id.progress2));
		assertEquals(1, progress(activity, R.id.progress_horizontal));
		SharedPreferences preferences = activity.getSharedPreferences("HornetPref", Context.MODE_PRIVATE);
		assertEquals(10, preferences.getInt("speed", 0));
		assertEquals(1, preferences.getInt("sensitivity", 0));
	}

	@Test
	public void informationShowsTheVersionAndOkCloses() throws Exception {
		SettingActivity activity = open();
		activity.findViewById(R.id.informationButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		// The package's version name must be 1.0, the version the dialog title ends with.
		assertEquals("1.0", version);
		assertEquals("Hangry Hornets v1.0", ((TextView) dialog.findViewById(R.id.TextView01)).getText().toString());
		// OK must dismiss the dialog.
		dialog.findViewById(R.id.OkButton).performClick();
		assertFalse(dialog.isShowing());
	}
}
