/*
 * Builds the settings screen, fills each control from the preferences with the same defaults the
 * game uses, and sends every button to onClick, which saves through step or the checkbox state.
 */
package it.jalneria.angryhornetslight;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import it.jalneria.utility.CustomizeDialog;

/**
 * Tilt sensitivity and game speed, each 1 to 10, and sound on or off. Every change is saved at
 * once in "HornetPref", which the game reads when a level starts.
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	private SharedPreferences preferences;
	private ProgressBar sensitivityBar;
	private ProgressBar speedBar;
	private CheckBox soundBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		preferences = getSharedPreferences("HornetPref", Context.MODE_PRIVATE);

		sensitivityBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		sensitivityBar.setProgress(preferences.getInt("sensitivity", 5));
		speedBar = (ProgressBar) findViewById(R.id.progress2);
		speedBar.setProgress(preferences.getInt("speed", 5));
		soundBox = (CheckBox) findViewById(R.id.sound);
		soundBox.setChecked(preferences.getBoolean("sound", true));

		int[] buttons = { R.id.decrease, R.id.increase, R.id.decreaseSpeed, R.id.increaseSpeed,
				R.id.sound, R.id.informationButton, R.id.back };
		for (int id : buttons)
			findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.decrease:
			step(sensitivityBar, "sensitivity", -1);
			break;
		case R.id.increase:
			step(sensitivityBar, "sensitivity", 1);
			break;
		case R.id.decreaseSpeed:
			step(speedBar, "speed", -1);
			break;
		case R.id.increaseSpeed:
			step(speedBar, "speed", 1);
			break;
		case R.id.sound:
			// The checkbox has already flipped when its click arrives, so isChecked is the new
			// value.
			preferences.edit().putBoolean("sound", soundBox.isChecked()).commit();
			break;
		case R.id.informationButton:
			new CustomizeDialog(this).show();
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	/**
	 * Moves a value by delta and saves it; past 1 or 10 nothing changes.
	 */
	private void step(ProgressBar bar, String key, int delta) {
		// At 10, +1 gives 11, which is refused, so neither the bar nor the preference changes.
		int value = bar.getProgress() + delta;
		if (value < 1 || value > 10)
			return;
		bar.setProgress(value);
		// commit writes before returning, so a level opened next reads the new value.
		preferences.edit().putInt(key, value).commit();
	}
}
