/*
 * Moves one object by a timestamp-driven, time-corrected Verlet step whose acceleration is the
 * negated sensor input from the previous call. updatePositions leads to computePhysics, which
 * clamps both axes to the box widened by sDiameter. updatePositionsV leads to computePhysicsV,
 * which clamps X only and shifts the stored previous Y by a sine-based amount, so the vertical
 * motion gets a periodic push. The first two timestamps only prime the timing fields.
 */
package it.jalneria.angryhornetslight;

import android.os.SystemClock;

public class ObjectSpeedNoBound {
	float mSmorz = 1.0f;
	float angle = 0.0f;
	
	private float mLastT;
	private float mLastDeltaT;
	private float mAccelX;
	private float mAccelY;
	
	public float mPosX;
	public float mPosY;
	public float mLastPosX;
	public float mLastPosY;
	// the bounding box
	public float mHorizontalBound;
	public float mVerticalBound;
	public float sDiameter;
	float acceleration;
	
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
		
	ObjectSpeedNoBound() {
		acceleration = 0.01f;
		sDiameter = 0.004f;
		mPosX = 0;
		mPosY = 0;
		mOneMinusFriction = 1.0f - sFriction;
	
	}
	public void computePhysics(float sx, float sy, float dT, float dTC) {
		final float dTdT = dT * dT;
		// No direction sign is applied here; the acceleration term uses the value stored on the
		// previous call.
		final float x = mPosX + mOneMinusFriction * dTC * (mPosX - mLastPosX) + mAccelX * dTdT;
		final float y = mPosY + mOneMinusFriction * dTC * (mPosY - mLastPosY) + mAccelY * dTdT;
		mLastPosX = mPosX;
		mLastPosY = mPosY;
		mPosX = x;
		mPosY = y;
		mAccelX = -sx;
		mAccelY = -sy;
		resolveCollisionWithBounds();
	}
	public void updatePositions(float sx, float sy, float timestamp) {
		if (mLastT != 0) {
			final float dT = timestamp - mLastT;
			if (mLastDeltaT != 0) {
				final float dTC = dT / mLastDeltaT;
				computePhysics(sx, sy, dT, dTC);
			}
			mLastDeltaT = dT;
		}
		mLastT = timestamp;
	}
	public void updatePositionsV(float sx, float sy, float timestamp) {
		if (mLastT != 0) {
			final float dT = timestamp - mLastT;
			if (mLastDeltaT != 0) {
				final float dTC = dT / mLastDeltaT;
				computePhysicsV(sx, sy, dT, dTC);
			}
			mLastDeltaT = dT;
		}
		mLastT = timestamp;
	}
	
	public void computePhysicsV(float sx, float sy, float dT, float dTC) {		
		// Oscillating angle with a period of 4 seconds
		long timeInMillis = (SystemClock.uptimeMillis()) % 4000L;
		double unit = timeInMillis / 4000.0;
		float smorzamento = Math.abs(mSmorz);
		float angolo = (float) Math.sin(2*Math.PI*unit);
		// With mSmorz 1 the angle swings between -120 and 120 over each 4000 ms of uptime.
		angle = 120 * (smorzamento * angolo);
		final float dTdT = dT * dT;
		final float x = mPosX + mOneMinusFriction * dTC * (mPosX - mLastPosX) + mAccelX * dTdT;
		final float y = mPosY + mOneMinusFriction * dTC * (mPosY - mLastPosY) + mAccelY * dTdT;
		mLastPosX = mPosX;
		// Raising the saved previous Y by angle/1000000, at most 0.00012, cuts that much from the
		// next step's Y displacement before it is scaled by (1 - friction) and dTC.
		mLastPosY = mPosY + angle/1000000.0f;
		mPosX = x;
		mPosY = y;
		mAccelX = -sx;
		mAccelY = -sy;
		// Y is left unclamped on this path, so the object can leave the vertical bound.
		resolveCollisionWithNoBoundsV();
	}
	
	public void updateVerletPositions(
	float fixedDeltaTimeSeconds) 
	{
	  // X only, with a fixed step and the constant acceleration field 0.01.
	  float newPosX = (float) (mPosX + (mPosX - mLastPosX) 
			  + 0.5 * acceleration * fixedDeltaTimeSeconds * fixedDeltaTimeSeconds);
	  mLastPosX = mPosX;
	  mPosX = newPosX;
	  
	  resolveCollisionWithBounds();
	}

	public void resolveCollisionWithBounds() {
		final float xmax = mHorizontalBound;
		final float ymax = mVerticalBound;
		final float x = mPosX;
		final float y = mPosY;
		
		// Positions are clamped to the bound plus sDiameter, and no direction is flipped.
		if (x > xmax + sDiameter) {
			mPosX = xmax + sDiameter;
		} else if (x < -xmax - sDiameter) {
			mPosX = -xmax - sDiameter;
		}
		
		if (y > ymax + sDiameter) {
			mPosY = ymax + sDiameter;
		} else if (y < -ymax - sDiameter) {
			mPosY = -ymax - sDiameter;
		}
	}
	
	// only the horizontal bound is enforced
	public void resolveCollisionWithNoBoundsV() {
		final float xmax = mHorizontalBound;
		final float x = mPosX;
		
		if (x > xmax + sDiameter) {
			mPosX = xmax + sDiameter;
		} else if (x < -xmax - sDiameter) {
			mPosX = -xmax - sDiameter;
		}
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

	public void toggleXDirection() {
		xDirection *= -1;
	}

	public void toggleYDirection() {
		yDirection *= -1;
	}
	
	public void setFriction(float friction) {
		this.mOneMinusFriction = 1.0f - friction;
	}
}
