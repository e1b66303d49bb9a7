/*
 * Runs one level as a view that redraws itself. initGame reads the level's balloon and killer
 * counts, killer motion and art from the levels XML, sizes everything from the screen density, and
 * reads the settings. startSimulation then listens to the accelerometer and starts the draw loop.
 * While running and playing, each onDraw calls advance, which moves the hornet, balloons and
 * killers with the latest tilt, checks touches, draws, and asks for the next frame. initGame must
 * run before the first draw, and the sensor manager, accelerometer and display fields must be set
 * before startSimulation.
 */
package it.jalneria.angryhornetslight;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;

import it.jalneria.utility.SoundManager;
import it.jalneria.utility.UtilityNames;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One level: the hornet, steered by tilting, pops the balloons and keeps away from the killers.
 * Positions are in metres around the centre of the screen, y upwards.
 */
public class GameView extends View implements SensorEventListener {
	/**
	 * Diameter in metres of every sprite: it sizes the bitmaps, keeps centres inside the bounds,
	 * and is the centre distance at which touches reports contact.
	 */
	private static final float sDiameter = 0.004f;
	/**
	 * Only PLAYING lets onDraw advance the game; WON and LOST end the draw loop.
	 */
	static final int PLAYING = 0;
	static final int WON = 1;
	static final int LOST = 2;

	/**
	 * These three are not assigned in this class; they must be set before startSimulation and
	 * before the first sensor event.
	 */
	SensorManager mSensorManager;
	Sensor mAccelerometer;
	Display mDisplay;
	/**
	 * Null when sound is off in the settings; play checks for this.
	 */
	SoundManager mSoundManager;

	GravityObject mHornet;
	ParticleSystem mBalloons;
	KillerSystem mKillers;
	int mState;
	private int mLevel;
	/**
	 * Latest tilt in screen axes, set by onSensorChanged; advance uses whatever arrived last.
	 */
	private float mSensorX;
	private float mSensorY;
	/**
	 * Settings value 1 to 10 divided by 5, giving 0.2 to 2.0, and 1.0 at the default 5.
	 */
	private float mSensitivity;
	private float mSpeed;
	// nanoseconds the level has run, pauses left out
	private long mSimTime;
	/**
	 * startSimulation resets this, so time spent stopped is never added to mSimTime.
	 */
	private long mLastFrame;
	private boolean mRunning;
	/**
	 * Pixel position of the top-left corner of a sprite centred at metre 0.
	 */
	private float mXOrigin;
	private float mYOrigin;
	private float mMetersToPixelsX;
	private float mMetersToPixelsY;
	private Bitmap mBackground, mBalloon, mKillerL, mKillerR, mHornetL, mHornetR, mHornetD;
	private final Paint mPaint = new Paint();

	public GameView(Context context) {
		super(context);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(48);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Lays out level number level (from 1) of res/xml/levels.xml on a screen of the given metrics.
	 */
	public void initGame(int level, DisplayMetrics metrics) {
		XmlResourceParser parser = getResources().getXml(R.xml.levels);
		try {
			// The n < level test comes first, so once the wanted level tag is counted, next is not
			// called again and the parser stays on that tag for the attribute reads below.
			for (int n = 0; n < level && parser.next() != XmlPullParser.END_DOCUMENT;)
				if (parser.getEventType() == XmlPullParser.START_TAG && "level".equals(parser.getName()))
					n++;
		} catch (XmlPullParserException e) {
			// A parse error is only printed, and setup goes on from wherever the parser stopped.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Missing attributes fall back to one balloon, one killer and scenery 1.
		int balloons = parser.getAttributeIntValue(null, "balloons", 1);
		int killers = parser.getAttributeIntValue(null, "killers", 1);
		String motion = parser.getAttributeValue(null, "motion");
		UtilityNames.BitMapGame art = new UtilityNames.BitMapGame(parser.getAttributeIntValue(null, "scenary", 1));
		parser.close();

		int w = metrics.widthPixels;
		int h = metrics.heightPixels;
		// xdpi is pixels per inch and an inch is 0.0254 m, so 160 dpi gives about 6299 pixels per
		// metre.
		mMetersToPixelsX = metrics.xdpi / 0.0254f;
		mMetersToPixelsY = metrics.ydpi / 0.0254f;
		// Sprite size in pixels, rounded: 0.004 m at 6299 px/m is 25.2, and adding 0.5 before
		// truncating gives 25.
		int d = (int) (sDiameter * mMetersToPixelsX + 0.5f);
		mXOrigin = (w - d) * 0.5f;
		mYOrigin = (h - d) * 0.5f;
		// How far from the centre a sprite centre may go: at 800 px and 6299 px/m, (0.127 −
		// 0.004)/2 is about 0.0615 m.
		float hBound = (w / mMetersToPixelsX - sDiameter) * 0.5f;
		float vBound = (h / mMetersToPixelsY - sDiameter) * 0.5f;
		mBackground = load(art.background, w, h);
		mBalloon = load(art.balloon, d, d);
		mKillerL = load(art.killerl, d, d);
		mKillerR = load(art.killerr, d, d);
		mHornetL = load(R.drawable.hornetl, d, d);
		mHornetR = load(R.drawable.hornetr, d, d);
		mHornetD = load(R.drawable.hornetd, d, d);

		mHornet = new GravityObject();
		mHornet.mHorizontalBound = hBound;
		mHornet.mVerticalBound = vBound;
		// Starts in the top-left corner, since y grows upwards.
		mHornet.mPosX = -hBound;
		mHornet.mPosY = vBound;
		mBalloons = new ParticleSystem(balloons);
		mBalloons.setHorizontalBound(hBound);
		mBalloons.setVerticalBound(vBound);
		// Any other motion name, or none (null), gives grid killers.
		if ("circle".equals(motion))
			mKillers = new CircleKillerSystem(killers, level);
		else if ("harmonic".equals(motion))
			mKillers = new HarmonicKillerSystem(killers, level);
		else if ("harmonicU".equals(motion))
			mKillers = new HarmonicKillerSystemU(killers, level);
		else
			mKillers = new GridKillerSystem(killers, level);
		mKillers.setBound(hBound, vBound);

		SharedPreferences preferences = getContext().getSharedPreferences("HornetPref", Context.MODE_PRIVATE);
		mSensitivity = preferences.getInt("sensitivity", 5) / 5f;
		mSpeed = preferences.getInt("speed", 5) / 5f;
		if (preferences.getBoolean("sound", true)) {
			// Sound 5 is added here for the win; indices 1 and 3, which advance plays, are not
			// added in this class.
			mSoundManager = new SoundManager(getContext());
			mSoundManager.loadSounds();
			mSoundManager.addSound(5, R.raw.applauso);
		}
		mLevel = level;
		// Resetting state and simulated time lets a second initGame on this view start afresh.
		mState = PLAYING;
		mSimTime = 0;
	}

	private Bitmap load(int id, int width, int height) {
		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), id), width, height, true);
	}

	public void startSimulation() {
		mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
		// invalidate starts the frame loop that onDraw keeps going.
		mLastFrame = SystemClock.elapsedRealtimeNanos();
		mRunning = true;
		invalidate();
	}

	public void stopSimulation() {
		// With mRunning false, onDraw neither advances nor requests another frame, so the picture
		// freezes.
		mSensorManager.unregisterListener(this);
		mRunning = false;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Accelerometer axes are fixed to the device, so they are turned into screen axes by the
		// rotation; in ROTATION_90, for example, screen x is the negated sensor y.
		switch (mDisplay.getRotation()) {
		case Surface.ROTATION_0:
			mSensorX = event.values[0];
			mSensorY = event.values[1];
			break;
		case Surface.ROTATION_90:
			mSensorX = -event.values[1];
			mSensorY = event.values[0];
			break;
		case Surface.ROTATION_180:
			mSensorX = -event.values[0];
			mSensorY = -event.values[1];
			break;
		case Surface.ROTATION_270:
			mSensorX = event.values[1];
			mSensorY = -event.values[0];
			break;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Moves everything one frame on, then pops the balloons and meets the killers that the hornet
	 * touches.
	 */
	private void advance() {
		long t = SystemClock.elapsedRealtimeNanos();
		mSimTime += t - mLastFrame;
		mLastFrame = t;
		// The hornet takes the tilt scaled by sensitivity, plus time in nanoseconds. Balloons and
		// killers take the raw tilt and seconds scaled by speed, so 3 s at speed setting 10 gives
		// now = 6.
		mHornet.updatePositions(mSensorX * mSensitivity, mSensorY * mSensitivity, mSimTime);
		float now = mSimTime / 1000000000f * mSpeed;
		mBalloons.update(mSensorX, mSensorY, now);
		mKillers.update(mSensorX, mSensorY, now);

		// Killers are checked first and a touch returns at once, so in a losing frame no balloon
		// pops and the level cannot also be won.
		for (int i = 0; i < mKillers.getCount(); i++) {
			if (touches(mKillers.getPosX(i), mKillers.getPosY(i))) {
				mState = LOST;
				play(3);
				return;
			}
		}
		// Touched balloons pop and are not counted, so a level with no balloons is won on its
		// first frame.
		int left = 0;
		for (int i = 0; i < mBalloons.getParticleCount(); i++) {
			if (mBalloons.isExplose(i))
				continue;
			if (touches(mBalloons.getPosX(i), mBalloons.getPosY(i))) {
				mBalloons.setExplose(i);
				play(1);
			} else
				left++;
		}
		if (left == 0) {
			mState = WON;
			play(5);
			SharedPreferences preferences = getContext().getSharedPreferences("HornetPref", Context.MODE_PRIVATE);
			// The stored level is the highest one unlocked and is only raised: winning level 4
			// with 6 stored leaves 6.
			if (preferences.getInt("level", 1) < mLevel + 1)
				preferences.edit().putInt("level", mLevel + 1).commit();
		}
	}

	private boolean touches(float x, float y) {
		float dx = x - mHornet.mPosX;
		float dy = y - mHornet.mPosY;
		// Squared distances avoid a root: dx 0.003 and dy 0.002 give 0.000013, which is under
		// 0.000016, so they touch.
		return dx * dx + dy * dy <= sDiameter * sDiameter;
	}

	private void play(int index) {
		if (mSoundManager != null)
			mSoundManager.playSound(index, 1.0f, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mRunning && mState == PLAYING)
			advance();
		canvas.drawBitmap(mBackground, 0, 0, null);
		for (int i = 0; i < mBalloons.getParticleCount(); i++)
			if (!mBalloons.isExplose(i))
				drawAt(canvas, mBalloon, mBalloons.getPosX(i), mBalloons.getPosY(i));
		// A positive isMoveToLeft picks the R bitmap, otherwise L; the hornet follows the same
		// rule.
		for (int i = 0; i < mKillers.getCount(); i++)
			drawAt(canvas, mKillers.isMoveToLeft(i) > 0 ? mKillerR : mKillerL, mKillers.getPosX(i), mKillers.getPosY(i));
		Bitmap hornet = mHornet.isMoveToLeft() > 0 ? mHornetR : mHornetL;
		drawAt(canvas, mState == LOST ? mHornetD : hornet, mHornet.mPosX, mHornet.mPosY);
		// An ended game draws its result and requests no more frames; otherwise invalidate
		// schedules the next onDraw.
		if (mState != PLAYING)
			canvas.drawText(mState == WON ? "Won" : "Lost", getWidth() / 2, getHeight() / 2, mPaint);
		else if (mRunning)
			invalidate();
	}

	private void drawAt(Canvas canvas, Bitmap bitmap, float x, float y) {
		// Screen y grows downwards, so metres upwards are subtracted: with mXOrigin 387.5 and 6299
		// px/m, x = 0.01 m is drawn at 450.5.
		canvas.drawBitmap(bitmap, mXOrigin + x * mMetersToPixelsX, mYOrigin - y * mMetersToPixelsY, null);
	}
}
