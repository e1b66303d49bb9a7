/*
 * Drives the game through its real screens under Robolectric: the menu opens the level grid, and a
 * grid cell opens a GameView. A frame is made by moving the fake clock 20 ms and drawing into an
 * offscreen bitmap, which runs onDraw and so one game step. Tests set positions, unlocks and sound
 * through the view's package-visible fields and the settings file, and read SoundManager's static
 * pool by reflection to see what played.
 */
package it.jalneria.angryhornetslight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

import it.jalneria.utility.SoundManager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private static SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("HornetPref", Context.MODE_PRIVATE);
	}

	/** Opens the level grid from the menu's Play button. */
	private static ActivityController<AngryHornetsActivity> grid() {
		MainActivity menu = MainActivityTest.launch();
		menu.findViewById(R.id.playButton).performClick();
		// Builds the grid from the intent the Play click started, as the menu would.
		return Robolectric.buildActivity(AngryHornetsActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
	}

	/**
	 * The activity's top view: a GameView once a level is open, otherwise the grid layout.
	 */
	private static Object content(AngryHornetsActivity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Picks a cell of the grid; returns the game view, or null if the grid stays. */
	private static GameView pick(AngryHornetsActivity activity, int position) {
		GridView grid = (GridView) activity.findViewById(R.id.gridlevels);
		grid.performItemClick(null, position, position);
		// The click posts work to the main thread, so the looper is idled before checking what is
		// shown.
		shadowOf(Looper.getMainLooper()).idle();
		return content(activity) instanceof GameView ? (GameView) content(activity) : null;
	}

	/** Opens a level, unlocking it first if it is not yet. */
	private static GameView play(int level) {
		// Cells count from 0, hence level − 1; the stored level is only raised.
		if (preferences().getInt("level", 1) < level)
			preferences().edit().putInt("level", level).commit();
		return pick(grid().get(), level - 1);
	}

	private static void frame(GameView view) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(20));
		// Drawing runs onDraw, which advances the game by the 20 ms the clock moved.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private static int exploded(GameView view) {
		int n = 0;
		for (int i = 0; i < view.mBalloons.getParticleCount(); i++)
			if (view.mBalloons.isExplose(i))
				n++;
		return n;
	}

	private static SoundPool soundPool() throws Exception {
		Field pool = SoundManager.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		// get(null) reads a static field; it is null once the sounds are released.
		return (SoundPool) pool.get(null);
	}

	private static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** Opens level 1, tilts the phone to the right and lets six frames pass. */
	private static ActivityController<AngryHornetsActivity> tiltRight() {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor is added before the grid opens, so the level has an accelerometer to listen
		// to.
		shadowOf(sensors()).addSensor(accelerometer);
		ActivityController<AngryHornetsActivity> controller = grid();
		GameView view = pick(controller.get(), 0);
		shadowOf(sensors()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { -5f, 0f, 8f }).build());
		for (int i = 0; i < 6; i++)
			frame(view);
		return controller;
	}

	/** Puts the hornet at (x, y), where it stays: it moves only from its third frame on. */
	private static void bringHornetTo(GameView view, float x, float y) {
		view.mHornet.mPosX = x;
		view.mHornet.mPosY = y;
		frame(view);
	}

	/** Brings the hornet onto the last balloon left, all others popped already. */
	private static GameView win(int level) {
		GameView view = play(level);
		// One frame runs update on every system before any position is read.
		frame(view);
		int last = view.mBalloons.getParticleCount() - 1;
		for (int i = 0; i < last; i++)
			view.mBalloons.setExplose(i);
		bringHornetTo(view, view.mBalloons.getPosX(last), view.mBalloons.getPosY(last));
		return view;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void gridOpensOnlyUnlockedLevelsWithTheirScenery() {
		AngryHornetsActivity activity = grid().get();
		// Six level cells; with only level 1 unlocked, cell 1 (level 2) leaves the grid showing.
		assertEquals(6, ((GridView) activity.findViewById(R.id.gridlevels)).getAdapter().getCount());
		assertNull(pick(activity, 1));

		preferences().edit().putInt("level", 2).commit();
		activity = grid().get();
		// With level 2 unlocked, level 3 stays locked while level 2 opens.
		assertNull(pick(activity, 2));
		GameView view = pick(activity, 1);
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// Native graphics mode makes drawn pixels readable; the corner must match level 2's
		// background.
		view.draw(new Canvas(screen));
		Bitmap scenery = BitmapFactory.decodeResource(activity.getResources(), R.drawable.sfondo2);
		assertEquals(scenery.getPixel(0, 0), screen.getPixel(0, 0));
	}

	@Test
	public void tiltSteersTheHornetWhileTheActivityRuns() {
		ActivityController<AngryHornetsActivity> controller = tiltRight();
		GameView view = (GameView) content(controller.get());
		assertTrue(view.mHornet.mPosX > -view.mHornet.mHorizontalBound);

		// Pausing must unregister the view and freeze the hornet; after resuming, the tilt kept
		// from the last event moves it on.
		controller.pause();
		assertFalse(shadowOf(sensors()).hasListener(view));
		float paused = view.mHornet.mPosX;
		frame(view);
		assertEquals(paused, view.mHornet.mPosX, 0f);
		controller.resume();
		assertTrue(shadowOf(sensors()).hasListener(view));
		frame(view);
		assertTrue(view.mHornet.mPosX > paused);
	}

	@Test
	public void sensitivityAndSpeedFromTheSettingsScaleTheGame() {
		GameView normal = (GameView) content(tiltRight().get());
		float hornet = normal.mHornet.mPosX;
		float killer = Math.abs(normal.mKillers.getPosX(0));
		// Sensitivity 1 and speed 10 become factors 0.2 and 2.0 against 1.0 by default, so in six
		// frames the hornet travels less and the first killer farther.
		preferences().edit().putInt("sensitivity", 1).putInt("speed", 10).commit();
		GameView changed = (GameView) content(tiltRight().get());
		assertTrue(changed.mHornet.mPosX < hornet);
		assertTrue(Math.abs(changed.mKillers.getPosX(0)) > killer);
	}

	@Test
	public void theHornetPopsTheBalloonsItTouches() throws Exception {
		GameView view = play(5);
		frame(view);
		bringHornetTo(view, view.mBalloons.getPosX(0), view.mBalloons.getPosY(0));
		// Neighbouring balloons within reach may pop too; the state must still be PLAYING.
		assertTrue(exploded(view) > 0);
		assertEquals(GameView.PLAYING, view.mState);
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.scoppiopal));
	}

	@Test
	public void poppingTheLastBalloonWinsAndOpensTheNextLevel() throws Exception {
		GameView view = win(5);
		assertEquals(GameView.WON, view.mState);
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.applauso));
		// Winning level 5 unlocks 6; winning level 4 later must not lower it.
		assertEquals(6, preferences().getInt("level", 1));

		preferences().edit().putInt("level", 6).commit();
		assertEquals(GameView.WON, win(4).mState);
		assertEquals(6, preferences().getInt("level", 1));
	}

	@Test
	public void aKillerTouchLoses() throws Exception {
		GameView view = play(5);
		frame(view);
		bringHornetTo(view, view.mKillers.getPosX(0), view.mKillers.getPosY(0));
		assertEquals(GameView.LOST, view.mState);
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.errore1));
		// Once the level is lost, advance is skipped, so another frame leaves the hornet in place.
		float x = view.mHornet.mPosX;
		frame(view);
		assertEquals(x, view.mHornet.mPosX, 0f);
	}

	@Test
	public void soundOffLeavesNoSoundManager() {
		preferences().edit().putBoolean("sound", false).commit();
		GameView view = win(5);
		// With sound off no manager is made and play does nothing, yet the win still counts.
		assertNull(view.mSoundManager);
		assertEquals(GameView.WON, view.mState);
	}

	@Test
	public void backOrALeftEdgeTouchReleasesTheSoundsAndLeaves() throws Exception {
		preferences().edit().putInt("level", 1).commit();
		AngryHornetsActivity activity = grid().get();
		assertNotNull(pick(activity, 0));
		assertNotNull(soundPool());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertNull(soundPool());

		activity = grid().get();
		pick(activity, 0);
		// A touch at x 100 keeps the level; one at x 20 leaves it and releases the pool.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		assertFalse(activity.isFinishing());
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 100, 0));
		assertTrue(activity.isFinishing());
		assertNull(soundPool());
	}
}
