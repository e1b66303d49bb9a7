/*
 * Moves a point by time-corrected Verlet integration driven by tilt readings and keeps it inside a
 * box centred on the origin. updatePositions turns successive timestamps into a step length and a
 * step ratio and calls computePhysics, which advances both axes and then clamps them.
 * updateVerletPositions is a fixed-step variant that advances only x. Position, previous position,
 * acceleration and timing all live in fields, so one instance follows one object and its calls
 * must come in time order.
 */
package it.jalneria.angryhornetslight;

public class ObjectSpeed {

	public static final int DIRECTION_RIGHT = -1;
    public static final int DIRECTION_UP = -1;
    long currentTime;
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
    /**
     * Set from sFriction once in the constructor, so later writes to sFriction have no effect;
     * only setFriction changes it.
     */
    private float mOneMinusFriction;
    public float mHorizontalBound;
    public float mVerticalBound;
    //Adds support for handling tilt sensor data
    private float mAccelX;
    private float mAccelY;
    
    //finestr elements for the calculation of the time between
    //accelerometer samples
    private float mLastT;      
    private float mLastDeltaT;
    
    //needed for verlet integration
    
    
    int fixedDeltaTime;
    float fixedDeltaTimeSeconds;
    int leftOverDeltaTime;
    long previousTime;
    
    ObjectSpeed(){
      //compute friction coefficient
      mOneMinusFriction = 1.0f - sFriction; 
	}

   //Computes physics for tilt sensors
	public void computePhysics(float sx,float sy, float dT, float dTC) {
        // Multiplying by 1000 and then by G = 0.001 cancels out, so ax is simply -sx; for sx = 2
        // it is -2.
        float ax = -sx * 1000.0f;
        float ay = -sy * 1000.0f;
        
        float G = 0.001f;
        ax*=G;
        ay*=G;
        float dTdT = dT * dT;
        // The acceleration here is the one stored on the previous call, so a new ax or ay acts
        // only from the next step. dTC rescales the last displacement when step lengths differ;
        // with equal steps it is 1 and this is plain Verlet.
        final float x = mPosX + mOneMinusFriction * dTC * (mPosX - mLastPosX) + (mAccelX * dTdT*xDirection);
        final float y = mPosY + mOneMinusFriction * dTC * (mPosY - mLastPosY) + (mAccelY *dTdT*yDirection);
        
        mLastPosX = mPosX;
        mLastPosY = mPosY;
        mPosX = x;
        mPosY = y;
        mAccelX = ax;
        mAccelY = ay;
        resolveCollisionWithBounds();
	
	}
	

	
	public void updatePositions(float sx, float sy, float timestamp) {
		
       // The first call only records the timestamp and the second only records dT, so motion
       // starts on the third call; a timestamp of 0 leaves mLastT at 0 and is treated as a first
       // call again.
       if(mLastT != 0) {
            final float dT = timestamp - mLastT;
            if(mLastDeltaT != 0) {
                final float dTC = dT / mLastDeltaT;
                computePhysics(sx,sy, dT, dTC);
            }
            mLastDeltaT = dT;
        }
        mLastT = timestamp;
	}


		
    public void updateVerletPositions(float fixedDeltaTimeSeconds){
       // xDirection turns the acceleration term, as in computePhysics. Only x is advanced.
       final float newPositionX = (float)(mPosX + (mPosX - mLastPosX) + 0.5  * acceleration * fixedDeltaTimeSeconds * fixedDeltaTimeSeconds*xDirection);
       
       mLastPosX = mPosX;
       mPosX = newPositionX;
       resolveCollisionWithBounds();
    }

	//check if the element has hit some site object
	public void resolveCollisionWithBounds() {
		// The box spans -bound to +bound on each axis; a coordinate past an edge is put back on it
		// and that axis's direction sign flips, so bound 100 and x 104 give x 100 with xDirection
		// negated.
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
		}else if (y < -ymax) {
			mPosY = -ymax;
			toggleYDirection();
		}
	}
	
	//DIRECTION
	
	public int isMoveToLeft(){
		if(mLastPosX<mPosX)return 1;
		else if(mLastPosX>mPosX)return -1;
		else return 0;
	}
	public int isMoveToUp(){
		if(mLastPosY<mPosY)return 1;
		else if(mLastPosY>mPosY)return -1;
		else return 0;
	}

	public void toggleXDirection() { xDirection*=-1; }
	public void toggleYDirection() { yDirection*=-1; }

    //Sets the friction coefficient.
    public void setFriction(float friction) {
        // sFriction itself is left as it was.
        mOneMinusFriction = 1.0f - friction;
    }


}
