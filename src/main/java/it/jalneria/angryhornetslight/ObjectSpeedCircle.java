/*
 * Moves a point along paths timed by the uptime clock. updatePositionsH and updatePositionsV turn
 * successive timestamps into a step length and ratio. updatePositionsH then calls computePhysicsH,
 * which places the point on a circle-like path around x offset ox with an eight-second period.
 * updatePositionsV calls computePhysicsV, which runs Verlet on x and scales y by a four-second
 * sine around oy. Both share the same timing fields, and each step ends by clamping the point to a
 * box centred on the origin.
 */
package it.jalneria.angryhornetslight;

import android.os.SystemClock;

public class ObjectSpeedCircle {

	public static final int DIRECTION_RIGHT = -1;
	public static final int DIRECTION_UP = -1;
	long currentTime;
	/**
	 * Scales the amplitude of the sine and cosine terms; only its absolute value is used, so its
	 * sign has no effect.
	 */
	float mSmorz=1.0f;
	float angleS=0.0f;
	float angleC=0.0f;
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

	ObjectSpeedCircle() {
		// compute friction coefficient
		mOneMinusFriction = 1.0f - sFriction;
	}

	// Computes physics for tilt sensors
	public void computePhysicsH(float sx, float sy,float ox,float oy, float dT, float dTC) {
		  // circular motion with a period of 8 seconds
		  final long time = SystemClock.uptimeMillis() % 8000L;
		  // animationUnit runs from 0 to just under 1 over each period; at 2000 ms into the period
		  // it is 0.25, so sin is 1 and cos is 0, giving angleS 360 and angleC 0.
		  final double  animationUnit = time / 8000.0;
		  float unitAngleS = Math.abs(mSmorz) * (float) Math.sin(2.0 * animationUnit * Math.PI);
		  angleS=360.0f*unitAngleS;
		  float unitAngleC = Math.abs(mSmorz) * (float) Math.cos(2.0 * animationUnit * Math.PI);
		  angleC=360.0f*unitAngleC;
		  
		float dTdT = dT * dT;
		final float x;
		final float y;
			  // The bracketed factor ignores the current position and uses only friction, step
			  // ratio and the stored x acceleration: with friction 0.3, dTC 1 and zero
			  // acceleration it is 0.014, so at angleS 360 x is 0.0252 plus ox. y is that factor
			  // times angleC over 200, with no offset added.
			  x=(mOneMinusFriction * dTC * 2/100 + (mAccelX * dTdT * xDirection))*(angleS)/(200)+ox;
			  y=(mOneMinusFriction * dTC * 2/100 + (mAccelX * dTdT * xDirection))*(angleC)/(200);
		mLastPosX = mPosX;
		mLastPosY = mPosY;
		mPosX = x;
		mPosY = y;
		// sx is stored unscaled and takes effect on the next step, while mAccelY receives the new
		// y position rather than sy.
		mAccelX = sx;
		mAccelY = y;
		resolveCollisionWithBounds();

	}
	
	// Computes physics for tilt sensors
	public void computePhysicsV(float sx, float sy,float ox,float oy, float dT, float dTC) {
		  // oscillation with a period of 4 seconds
		  final long time = SystemClock.uptimeMillis() % 4000L;
		  final double  animationUnit = time / 4000.0;
		  float unitAngleS = Math.abs(mSmorz) * (float) Math.sin(2.0 * animationUnit * Math.PI);
		  // Here the sine spans only -60 to 60, so the y scale angleS/200 runs from -0.3 to 0.3;
		  // at 0 and 2000 ms into the period y is set exactly to oy.
		  angleS=60.0f*unitAngleS;
		  float unitAngleC = Math.abs(mSmorz) * (float) Math.cos(2.0 * animationUnit * Math.PI);
		  angleC=360.0f*unitAngleC;
		  
		float dTdT = dT * dT;
		
			float x;
			float y;
			
			  x=mPosX + mOneMinusFriction * dTC  * (mPosX - mLastPosX) + mAccelX * dTdT * xDirection;
			  // The scaled y becomes mPosY and enters the next step's mPosY - mLastPosY, so the
			  // sine scale acts on an already scaled value each frame.
			  y=(mPosY + mOneMinusFriction * dTC  * (mPosY - mLastPosY) + mAccelY * dTdT * yDirection)*(angleS)/(200)+oy;

		mLastPosX = mPosX;
		mLastPosY = mPosY;
		mPosX = x;
		mPosY = y;
		mAccelX = sx;
		mAccelY = sy;
		resolveCollisionWithBounds();

	}

	/**
	 * updatePositionsV and updatePositionsH share mLastT and mLastDeltaT, so alternating them on
	 * one instance makes each dT span back to the previous call of either kind.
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

	/**
	 * With acceleration 0.01 and a step of 1 s the added term is 0.005, signed by xDirection, on
	 * top of the carried-over displacement; y is not advanced.
	 */
	public void updateVerletPositions(float fixedDeltaTimeSeconds) {
		// xDirection turns the acceleration term only.
		final float newPositionX = (float) (mPosX + (mPosX - mLastPosX) + 0.5 * acceleration * fixedDeltaTimeSeconds * fixedDeltaTimeSeconds
				* xDirection);

		mLastPosX = mPosX;
		mPosX = newPositionX;
		resolveCollisionWithBounds();
	}

	// check if the element has hit some site object
	public void resolveCollisionWithBounds() {
		// A coordinate past ±bound is clamped back to the edge and that axis's direction sign
		// flips.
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
		// sFriction keeps its old value; only the coefficient used in the step formulas changes.
		mOneMinusFriction = 1.0f - friction;
	}

}
