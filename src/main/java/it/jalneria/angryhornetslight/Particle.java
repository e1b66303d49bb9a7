/*
 * Holds one ball for ParticleSystem: its current and previous positions, bounds, friction and
 * flags. computePhysics advances it by a time-corrected Verlet step whose acceleration term is
 * signed by the per-axis direction. ParticleSystem calls computePhysics for each step, then calls
 * resolveCollisionWithBounds during each separation pass.
 */
package it.jalneria.angryhornetslight;

public class Particle {
	private float mLastPosX;
	private float mLastPosY;
	private float mAccelX;
	private float mAccelY;
	public float mPosX;
	public float mPosY;
	public float mHorizontalBound;
	public float mVerticalBound;	
	public float sFriction;
	private float mOneMinusFriction;
	public static final int DIRECTION_RIGHT = 1;
	public int xDirection = DIRECTION_RIGHT;
	public static final int DIRECTION_UP = 1;
	public int yDirection = DIRECTION_UP;
	public boolean isExplose;
	public boolean isKiller;
		
	Particle() {
		sFriction = 0.3f;
		isExplose = false;
		isKiller = false;
		mOneMinusFriction = 1.0f - sFriction;
	}
	public void computePhysics(float sx, float sy, float dT, float dTC) {
		// Force of gravity applied to our virtual object
		final float dTdT = dT * dT;
		// The sensor value is stored without negation and applied one step late, multiplied by the
		// direction sign, so each bounce reverses how the tilt acts on that axis.
		final float x = mPosX + mOneMinusFriction * dTC * (mPosX - mLastPosX) + xDirection * mAccelX * dTdT;
		final float y = mPosY + mOneMinusFriction * dTC * (mPosY - mLastPosY) + yDirection * mAccelY * dTdT;
		mLastPosX = mPosX;
		mLastPosY = mPosY;
		mPosX = x;
		mPosY = y;
		mAccelX = sx;
		mAccelY = sy;
	}
	
	public void resolveCollisionWithBounds() {
		final float xmax = mHorizontalBound;
		final float ymax = mVerticalBound;
		final float x = mPosX;
		final float y = mPosY;
		
		// Crossing a bound clamps the position exactly to it and reverses that axis; a particle
		// left on the bound is not reversed again by the next separation pass.
		if (x > xmax) {
			mPosX = xmax;
			toggleXDirection();
		} else if (x < -xmax) {
			mPosX = -xmax;
			toggleXDirection();
		}
		
		if (y > ymax) {
			toggleYDirection();
			mPosY = ymax;
		} else if (y < -ymax) {
			mPosY = -ymax;
			toggleYDirection();
		}
	}
	/**
	 * Only mOneMinusFriction changes; sFriction keeps its old value.
	 */
	public void setFriction(float friction) {
		this.mOneMinusFriction = 1.0f - friction;
	}
	
	public void toggleXDirection() {
			xDirection *= -1;
	}
	
	public void toggleYDirection() {
		yDirection *= -1;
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
