/*
 * Moves one object by a timestamp-driven position step in which one axis follows a sine swing
 * around a given center and the other follows a time-corrected Verlet step. updatePositionsH or
 * updatePositionsV turns each timestamp into a step length and a step ratio, then calls
 * computePhysicsH or computePhysicsV. Those set the new position from the last two positions and
 * the acceleration stored on the previous call, then clamp it to the bounding box. Crossing a
 * bound flips that axis's direction sign, which multiplies the acceleration term on later steps.
 * The first two timestamps only prime mLastT and mLastDeltaT, so the position first changes on the
 * third call.
 */
package it.jalneria.angryhornetslight;

import android.os.SystemClock;

public class ObjectSpeedHarmonicU {
	float mSmorz = 1.0f;
	float angle = 0.0f;
	
	private float mLastT;
	private float mLastDeltaT;
	private float mAccelX;
	private float mAccelY;
	
	public float mPosX;
	public float mPosY;
	private float mLastPosX;
	private float mLastPosY;
	// the bounding box
	public float mHorizontalBound;
	public float mVerticalBound;
	public float sDiameter;
	float acceleration;
	float fixedDeltaTimeSeconds; 
	int fixedDeltaTime;  
	int leftOverDeltaTime;
	
	public float sFriction = 0.3f;
	private float mOneMinusFriction;
	public static final int DIRECTION_RIGHT = -1;
	public int xDirection = DIRECTION_RIGHT;
	public static final int DIRECTION_UP = -1;
	public int yDirection = DIRECTION_UP;
	public boolean isExplose = false;
	public boolean isKiller = false;
	
	//time animation angle
	long previousTime;
	long currentTime;
		
	ObjectSpeedHarmonicU() {
		acceleration = 0.01f;
		sDiameter = 0.004f;
		mPosX = 0;
		mPosY = 0;
		mOneMinusFriction = 1.0f - sFriction;
	
	}
	
	public void computePhysicsH(float sx, float sy, float ox, float oy, float dT, float dTC) {
		// Force of gravity applied to our virtual object
		
		// Oscillating angle with a period of 4 seconds
		long timeInMillis = (SystemClock.uptimeMillis()) % 4000L;
		// Uptime modulo 4000 ms is mapped to [0,1), and its sine times |mSmorz| times 360 gives
		// angle; with mSmorz 1, 1000 ms into the period gives sin(π/2) = 1 and angle 360.
		double unit = timeInMillis / 4000.0;
		float smorzamento = Math.abs(mSmorz);
		float angolo = (float) Math.sin(2*Math.PI*unit);
		angle = 360 * (smorzamento * angolo);
		
		final float m = 1000.0f; // mass of our virtual object
		// The 1000 mass and the 0.001 factor cancel, so ax is simply -sx; it is stored and only
		// used on the next step.
		final float gx = -sx * m;
		final float gy = -sy * m;
		// F = mA.
		// we could simplify the math by "omitting" all the "m"s
		final float ax = gx * 0.001f;
		final float ay = gy * 0.001f;
		final float dTdT = dT * dT;
		// horizontal position oscillates around ox
		final float x = (mOneMinusFriction * dTC * 2.0f / 100.0f + mAccelX * dTdT * xDirection) * angle / 1000.0f + ox;
		// Y advances by its last displacement, scaled by the step ratio and (1 - friction), plus
		// the previous acceleration times dT² signed by yDirection.
		final float y = mPosY + mOneMinusFriction * dTC * (mPosY - mLastPosY) + mAccelY * dTdT * yDirection;
		// The old position must be saved before it is overwritten, because the next step's
		// velocity term is mPos minus mLastPos.
		mLastPosX = mPosX;
		mLastPosY = mPosY;
		mPosX = x;
		mPosY = y;
		mAccelX = ax;
		mAccelY = ay;
		resolveCollisionWithBounds();
	}

	public void computePhysicsV(float sx, float sy, float ox, float oy, float dT, float dTC) {		
		// Oscillating angle with a period of 4 seconds
		long timeInMillis = (SystemClock.uptimeMillis()) % 4000L;
		double unit = timeInMillis / 4000.0;
		float smorzamento = Math.abs(mSmorz);
		float angolo = (float) Math.sin(2*Math.PI*unit);
		angle = 360 * (smorzamento * angolo);
		
		final float m = 1000.0f; // mass of our virtual object
		final float gx = -sx * m;
		final float gy = -sy * m;
		// F = mA.
		// we could simplify the math by "omitting" all the "m"s
		final float ax = gx * 0.001f;
		final float ay = gy * 0.001f;
		final float dTdT = dT * dT;
		final float x = mPosX + mOneMinusFriction * dTC * (mPosX - mLastPosX) + mAccelX * dTdT * xDirection;
		// vertical position oscillates around oy
		final float y = (mOneMinusFriction * dTC * 2.0f / 100.0f + mAccelY * dTdT * yDirection) * angle / 1000.0f + oy;
		mLastPosX = mPosX;
		mLastPosY = mPosY;
		mPosX = x;
		mPosY = y;
		mAccelX = ax;
		mAccelY = ay;
		resolveCollisionWithBounds();
	}

	public void updatePositionsV(float sx, float sy, float ox, float oy, float timestamp) {
		// A stored time of 0 means no earlier timestamp, so a real timestamp of exactly 0 is also
		// treated as unset; dTC is 1 when steps are equally long.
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

	public void updatePositionsH(float sx, float sy, float ox, float oy, float timestamp) {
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
	 * Uses a fixed step and the constant acceleration field 0.01 instead of the sensor input, and
	 * moves X only.
	 */
	public void updateVerletPositions(
		float fixedDeltaTimeSeconds) 
	{
	  // xDirection turns the acceleration term only.
	  float newPosX = (float) (mPosX + (mPosX - mLastPosX) 
			  + 0.5 * acceleration * fixedDeltaTimeSeconds * fixedDeltaTimeSeconds * xDirection);
	  mLastPosX = mPosX;
	  mPosX = newPosX;
	  
	  resolveCollisionWithBounds();
	}

	public void resolveCollisionWithBounds() {
		final float xmax = mHorizontalBound;
		final float ymax = mVerticalBound;
		final float x = mPosX;
		final float y = mPosY;
		
		// The limit is the bound widened by sDiameter; with xmax 1, x 1.01 becomes 1.004 and
		// xDirection flips, while mLastPosX is left as it was.
		if (x > xmax + sDiameter) {
			mPosX = xmax + sDiameter;
			toggleXDirection();
		} else if (x < -xmax - sDiameter) {
			mPosX = -xmax - sDiameter;
			toggleXDirection();
		}
		
		if (y > ymax + sDiameter) {
			mPosY = ymax + sDiameter;
			toggleYDirection();
		} else if (y < -ymax - sDiameter) {
			mPosY = -ymax - sDiameter;
			toggleYDirection();
		}
	}
	
	public void toggleXDirection() {
		xDirection *= -1;
	}
	
	public void toggleYDirection() {
		yDirection *= -1;
	}
	
	/**
	 * Only mOneMinusFriction changes; the public sFriction field keeps its old value.
	 */
	public void setFriction(float friction) {
		this.mOneMinusFriction = 1.0f - friction;
	}
	
	/**
	 * Returns 1 if X grew on the last step, -1 if it shrank, 0 if it did not change.
	 */
	public int isMoveToLeft() {
		if(mLastPosX < mPosX) {
			return 1;
		} else if (mLastPosX > mPosX) {
			return -1;
		}
		return 0;
		
	}

	public int isMoveToUp() {
		if(mLastPosY < mPosY) {
			return 1;
		} else if (mLastPosY > mPosY) {
			return -1;
		}
		return 0;
		
	}
}
