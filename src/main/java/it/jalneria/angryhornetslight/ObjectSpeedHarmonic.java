/*
 * Moves a point by time-corrected Verlet integration from tilt readings, with one axis multiplied
 * by a four-second sine of the uptime clock and shifted by an offset. computePhysicsH scales x and
 * adds ox, and computePhysicsV scales y and adds oy, while the other axis follows plain Verlet.
 * updatePositionsH and updatePositionsV supply the step length and step ratio from successive
 * timestamps and share the timing fields. Every step ends by clamping the point to a box centred
 * on the origin.
 */
package it.jalneria.angryhornetslight;

import android.os.SystemClock;

public class ObjectSpeedHarmonic {

	public static final int DIRECTION_RIGHT = -1;
	public static final int DIRECTION_UP = -1;
	long currentTime;
	float mSmorz=1.0f;
	/**
	 * Holds 60 times |mSmorz| times the current sine, so with mSmorz 1 it ranges from -60 to 60.
	 */
	float angle=0.0f;
	float acceleration = 0.01f;
	public float sFriction = 0.3f;
	public int xDirection = DIRECTION_RIGHT;
	public int yDirection = DIRECTION_UP;
	public boolean isExplose=false;
	public boolean isKiller=false;

	public float mPosX = 0.0f;
	public float mPosY = 0.0f;
	private float mLastPosX;
	private float mLastPosY;
	private float mOneMinusFriction;
	public float mHorizontalBound;
	public float mVerticalBound;
	// Adds support for handling tilt sensor data
	private float mAccelX;
	private float mAccelY;

	// finestr elements for the calculation of the time between
	// accelerometer samples
	private float mLastT;
	private float mLastDeltaT;

	// needed for verlet integration

	int fixedDeltaTime;
	float fixedDeltaTimeSeconds;
	int leftOverDeltaTime;
	long previousTime;

	ObjectSpeedHarmonic() {
		// compute friction coefficient
		mOneMinusFriction = 1.0f - sFriction;
	}

	// Computes physics for tilt sensors
	public void computePhysicsH(float sx, float sy,float ox,float oy, float dT, float dTC) {
		 // compute harmonic
		  final long time = SystemClock.uptimeMillis() % 4000L;
		  final double  animationUnit = time / 4000.0;
		  // At 1000 ms into the period animationUnit is 0.25, sin is 1 and angle is 60, so x is
		  // multiplied by 0.3; at 3000 ms the factor is -0.3, mirroring x about ox.
		  float unitAngle = Math.abs(mSmorz) * (float) Math.sin(2.0 * animationUnit * Math.PI);
		  angle=60.0f*unitAngle;
		 
		 // Scaling by 1000 and then by G cancels, so ax equals -sx; it is stored after the step
		 // and acts only on the next one.
		 float ax = -sx * 1000.0f;
		 float ay = -sy * 1000.0f;
		 float G = 0.001f;
		 
		 ax *= G;
		 ay *= G;

		float dTdT = dT * dT;
		final float x;
		final float y;
			  // The multiplied x becomes mPosX and enters the next step's displacement, so the
			  // sine factor compounds from step to step rather than being applied to a separate
			  // unscaled position.
			  x=(mPosX + mOneMinusFriction * dTC * (mPosX - mLastPosX) + mAccelX * dTdT * xDirection)*(angle)/(200)+ox;
			  y=mPosY + mOneMinusFriction * dTC * (mPosY - mLastPosY) + mAccelY * dTdT * yDirection;
		mLastPosX = mPosX;
		mLastPosY = mPosY;
		mPosX = x;
		mPosY = y;
		mAccelX = ax;
		mAccelY = ay;
		resolveCollisionWithBounds();

	}
	
	// Computes physics for tilt sensors
	public void computePhysicsV(float sx, float sy,float ox,float oy, float dT, float dTC) {
		// compute harmonic
		  final long time = SystemClock.uptimeMillis() % 4000L;
		  final double  animationUnit = time / 4000.0;
		  float unitAngle = Math.abs(mSmorz) * (float) Math.sin(2.0 * animationUnit * Math.PI);
		 angle=60.0f*unitAngle;
		  
		 float ax = -sx * 1000.0f;
		float ay = -sy * 1000.0f;
		
		float G = 0.001f;
		ax *= G;
		ay *= G;

		float dTdT = dT * dT;
		final float x;
		final float y;
		  x=mPosX + mOneMinusFriction * dTC * (mPosX - mLastPosX) + mAccelX * dTdT * xDirection;
		  // Same scheme on y around oy; the angle is 0 at 0 and 2000 ms into the period, which
		  // puts y exactly at oy.
		  y=(mPosY + mOneMinusFriction * dTC  * (mPosY - mLastPosY) + mAccelY * dTdT * yDirection)*(angle)/(200)+oy;

		mLastPosX = mPosX;
		mLastPosY = mPosY;
		mPosX = x;
		mPosY = y;
		mAccelX = ax;
		mAccelY = ay;
		resolveCollisionWithBounds();

	}

	/**
	 * The first call only stores the timestamp and the second only stores dT, so physics starts on
	 * the third call; a timestamp of 0 is treated as a first call again.
	 */
	public void updatePositionsV(float sx, float sy,float ox,float oy, float timestamp) {

		if (mLastT != 0) {
			final float dT = timestamp - mLastT;
			if (mLastDeltaT != 0) {
				final float dTC = dT / mLastDeltaT;
				computePhysicsV(sx, sy, ox, oy, dT, dTC);
			}
			mLastDeltaT = dT;
		}
		mLastT = timestamp;
	}
	public void updatePositionsH(float sx, float sy,float ox,float oy, float timestamp) {

		if (mLastT != 0) {
			final float dT = timestamp - mLastT;
			if (mLastDeltaT != 0) {
				final float dTC = dT / mLastDeltaT;
				computePhysicsH(sx, sy, ox, oy, dT, dTC);
			}
			mLastDeltaT = dT;
		}
		mLastT = timestamp;
	}

	public void updateVerletPositions(float fixedDeltaTimeSeconds) {
		// With acceleration 0.01 and a 1 s step the added term is 0.005, signed by xDirection;
		// only x moves.
		final float newPositionX = (float) (mPosX + (mPosX - mLastPosX) + 0.5 * acceleration * fixedDeltaTimeSeconds * fixedDeltaTimeSeconds
				* xDirection);

		mLastPosX = mPosX;
		mPosX = newPositionX;
		resolveCollisionWithBounds();
	}

	// check if the element has hit some site object
	public void resolveCollisionWithBounds() {
		// Each axis is clamped to ±bound, and hitting an edge flips that axis's direction sign.
		final float xmax = mHorizontalBound;
		final float ymax = mVerticalBound;
		final float x = mPosX;
		final float y = mPosY;
		if (x > xmax) {
			mPosX = xmax;
			toggleXDirection();
		} else if (x < -xmax) {
			mPosX = -xmax;
			toggleXDirection();
		}
		if (y > ymax) {
			mPosY = ymax;
			toggleYDirection();
		} else if (y < -ymax) {
			mPosY = -ymax;
			toggleYDirection();
		}
	}

	// DIRECTION

	public int isMoveToLeft() {
		if (mLastPosX < mPosX)
			return 1;
		else if (mLastPosX > mPosX)
			return -1;
		else
			return 0;
	}

	public int isMoveToUp() {
		if (mLastPosY < mPosY)
			return 1;
		else if (mLastPosY > mPosY)
			return -1;
		else
			return 0;
	}

	public void toggleXDirection() {
		xDirection *= -1;
	}

	public void toggleYDirection() {
		yDirection *= -1;
	}

	// Sets the friction coefficient.
	public void setFriction(float friction) {
		// sFriction is not updated, so it no longer matches the coefficient in use.
		mOneMinusFriction = 1.0f - friction;
	}

}
