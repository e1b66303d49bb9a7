/*
 * Places a set of ObjectSpeedCircle killers on fixed lanes across the play area and moves them
 * each frame from the tilt values. The first half of the killers, rounded down, get rows at a
 * fixed Y and only the X tilt; the rest get columns at a fixed X and only the Y tilt. The bounds
 * have to be set before update, because the lane spacing is derived from them.
 */
package it.jalneria.angryhornetslight;

public class CircleKillerSystem implements KillerSystem {
    static final int NUM_KILLERS = 3;
    private float mHorizontalBound=0;
    private float mVerticalBound=0;
    private float stepV=0;
    private float stepH=0;
    private int mLevel=0;
    private ObjectSpeedCircle mKillers[];

    CircleKillerSystem() {
    	mKillers = new ObjectSpeedCircle[NUM_KILLERS];
        for (int i = 0; i < mKillers.length; i++) {
            mKillers[i] = new ObjectSpeedCircle ();
        }
    }

    /**
     * level selects the lane layout used in update, and nKiller sets the number of killers.
     */
    CircleKillerSystem(int nKiller, int level) {
        mLevel=level;
    	mKillers = new ObjectSpeedCircle[nKiller];
        for (int i = 0; i < nKiller; i++) {
            mKillers[i] = new ObjectSpeedCircle ();            
        }
       
    }

    public void setFriction(float friction) {
        for (int i = 0; i < mKillers.length; i++) {
            mKillers[i].setFriction(friction);}
    }

    public void update(float sx, float sy, float now) {
    
    	// Integer division already rounds down, so 3 killers give nV 1 and nH 2, and 5 give nV 2
    	// and nH 3.
    	int nV=Math.round(mKillers.length/2);
    	int nH=mKillers.length-nV;
    	float posX=-mHorizontalBound;
    	float posY=-mVerticalBound;
    	// Up to level 3, each lane is centred in an equal strip: with a vertical bound of 1 and nV
    	// 1, stepV is 2 and the single row sits at Y 0.
    	if (mLevel<=3) {
    	stepH=mHorizontalBound*2/(nH);
    	stepV=mVerticalBound*2/(nV);
    	for (int i = 0; i < mKillers.length; i++) {
    		if (i<nV) {
    			// The lane coordinate is written here and also passed into the update, keeping the
    			// killer on its row.
    			mKillers[i].mPosY=posY+stepV/2;    			
    			mKillers[i].updatePositionsV(sx, 0, 0,posY+stepV/2,now);
    			posY+=stepV;
    			}
    		else   
    			{    			
    				mKillers[i].mPosX=posX+stepH/2;    		    	
    				mKillers[i].updatePositionsH( 0,sy, posX+stepH/2, 0,now);  
    				posX+=stepH;
    			}
    	}
    	}
    	else {
    		// Higher levels also place lanes on the edges: with a horizontal bound of 1 and nH 3,
    		// stepH is 1 and the columns sit at X -1, 0 and 1.
    		stepH=mHorizontalBound*2/(nH-1);
        	stepV=mVerticalBound*2/(nV-1);
        	for (int i = 0; i < mKillers.length; i++) {
        		if (i<nV) {
        			mKillers[i].mPosY=posY;    			
        			mKillers[i].updatePositionsV(sx, 0, 0,posY,now);
        			posY+=stepV;
        			}
        		else   
        			{
        				mKillers[i].mPosX=posX;    		    	
        				mKillers[i].updatePositionsH( 0,sy, posX, 0,now);  
        				posX+=stepH;
        			}
        	}
    		
    	}
    	
    	
    }

    public int getCount() {
        return mKillers.length;
    }

    public float getPosX(int i) {
        return mKillers[i].mPosX;
    }

    public float getPosY(int i) {
        return mKillers[i].mPosY;
    }  

    public void setHorizontalBound(float bound) {
        for (int i = 0; i < mKillers.length; i++) {
            mKillers[i].mHorizontalBound =  bound;
        }
        mHorizontalBound=bound;
    }

    public void setVerticalBound(float bound) {
        for (int i = 0; i < mKillers.length; i++) {
            mKillers[i].mVerticalBound =  bound;
        }
        mVerticalBound=bound;
    }
    /**
     * Sets both bounds on every killer and keeps them here for the lane spacing; at the default of
     * 0, every lane collapses to the centre.
     */
    public void setBound(float hBound, float vBound) {
        for (int i = 0; i < mKillers.length; i++) {
            mKillers[i].mVerticalBound =  vBound;
            mKillers[i].mHorizontalBound =  hBound;
        }
        mVerticalBound=vBound;
        mHorizontalBound=hBound;
    }

	/**
	 * Direction queries are answered by the killer at index i.
	 */
	public int isMoveToLeft(int i) {	
		return mKillers[i].isMoveToLeft();
	}

	public int isMoveToUp(int i) {
		return mKillers[i].isMoveToUp();
	}
}
