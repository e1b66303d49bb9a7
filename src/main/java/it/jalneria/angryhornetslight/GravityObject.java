/*
 * Moves one point under a tilt vector using Verlet integration with friction, and keeps it inside
 * a box of plus or minus the bounds. Callers pass sensor values and nanosecond timestamps to
 * updatePositions, which derives the time steps and calls computePhysics. The direction helpers
 * compare the current position with the previous one.
 */
package it.jalneria.angryhornetslight;

public class GravityObject {
	 public float mPosX;
     public float mPosY;
     public float mVerticalBound;
     public float mHorizontalBound;
     private float mLastPosX;
     private float mLastPosY;
     private float mAccelX;
     private float mAccelY;
     
     private long mLastT;
     private float mLastDeltaT;
	 /**
	  * Public and re-read at each physics step, so a new value takes effect from the next update.
	  */
	 public float sFriction = 0.1f;
	 private float mOneMinusFriction = 1.0f - sFriction;			
		
	GravityObject() {
		
    }
	  /**
	   * The first call only stores the time and the second only the step length; movement starts
	   * on the third call.
	   */
	  public void updatePositions(float sx, float sy, long timestamp) {
	        if (mLastT != 0) {
	            final float dT = (timestamp - mLastT) * (1.0f / 1000000000.0f);
	            if (mLastDeltaT != 0) {
	                final float dTC = dT / mLastDeltaT;
	                computePhysics(sx, sy, dT, dTC);
	            }
	            mLastDeltaT = dT;
	        }
	        mLastT = timestamp;
	    }   
	  public void computePhysics(float sx, float sy, float dT, float dTC) {
		final float mass = 1000.0f;
		// Mass and inverse mass cancel out, so the acceleration is the negated tilt: sx 2 gives ax
		// -2.
		final float gx = -sx * mass;
		final float gy = -sy * mass;
		final float inverseMass = 0.001f;
		final float ax = gx * inverseMass;
		final float ay = gy * inverseMass;
		mOneMinusFriction = 1.0f - sFriction;
		final float dTdT = dT * dT;
		// the acceleration from the previous step is applied here
		float x = mPosX + mOneMinusFriction * ((mPosX - mLastPosX) * dTC
				+ mAccelX * dTdT);
		float y = mPosY + mOneMinusFriction * ((mPosY - mLastPosY) * dTC
				+ mAccelY * dTdT);
		mLastPosX = mPosX;
		mLastPosY = mPosY;
		mPosX = x;
		mPosY = y;
		mAccelX = ax;
		mAccelY = ay;
		resolveCollisionWithBounds();
	}
	private void resolveCollisionWithBounds() {
		final float xmax = mHorizontalBound;
		final float ymax = mVerticalBound;
		final float x = mPosX;
		final float y = mPosY;
		if (x > xmax) {
		    mPosX = xmax;
		} else if (x < -xmax) {
		    mPosX = -xmax;
		}
		if (y > ymax) {
		    	mPosY = ymax;
		} else if (y < -ymax) {
			mPosY = -ymax;
		}
	}
	/**
	 * Returns 1 when mPosX grew over the last step, -1 when it shrank, and 0 otherwise.
	 */
	public int isMoveToLeft() {
		int res=0;
		if (mLastPosX< mPosX) res= 1;
		if (mLastPosX> mPosX) res= -1;
		return res;
	}
	public int isMoveToUp() {
		int res=0;
		if (mLastPosY< mPosY) res= 1;
		if (mLastPosY> mPosY) res= -1;
		return res;
	}
}
