/*
 * Places ObjectSpeed killers on fixed lanes and moves them from the tilt each frame. The first
 * half, rounded down, stay on rows whose Y is reset every frame and get only the X tilt; the rest
 * stay on columns whose X is reset and get only the Y tilt. Lane spacing comes from the stored
 * bounds, so those must be set before update.
 */
package it.jalneria.angryhornetslight;

public class GridKillerSystem implements KillerSystem {
    static final int NUM_KILLERS = 3;
    private float mHorizontalBound=0;
    private float mVerticalBound=0;
    private float stepV=0;
    private float stepH=0;
    private int mLevel=0;
    private ObjectSpeed mKillers[];

    GridKillerSystem() {
    	mKillers = new ObjectSpeed[NUM_KILLERS];
        for (int i = 0; i < mKillers.length; i++) {
            mKillers[i] = new ObjectSpeed ();
        }
    }

    /**
     * level picks the lane layout used in update, and nKiller is the number of killers.
     */
    GridKillerSystem(int nKiller, int level) {
        mLevel=level;
    	mKillers = new ObjectSpeed[nKiller];
        for (int i = 0; i < nKiller; i++) {
            mKillers[i] = new ObjectSpeed ();
        }
       
    }

    public void setFriction(float friction) {
        for (int i = 0; i < mKillers.length; i++) {
            mKillers[i].setFriction(friction);}
    }

    public void update(float sx, float sy, float now) {
    
    	// 3 killers give one row and two columns; 4 give two of each.
    	int nV=Math.round(mKillers.length/2);
    	int nH=mKillers.length-nV;
    	float posX=-mHorizontalBound;
    	float posY=-mVerticalBound;
    	// Up to level 3, each lane is centred in an equal strip: a horizontal bound of 1 and nH 2
    	// give stepH 1 and columns at X -0.5 and 0.5.
    	if (mLevel<=3) {
    	stepH=mHorizontalBound*2/(nH);
    	stepV=mVerticalBound*2/(nV);
    	for (int i = 0; i < mKillers.length; i++) {
    		if (i<nV) {
    			// The row's Y is set before the physics step, which then receives no vertical
    			// tilt.
    			mKillers[i].mPosY=posY+stepV/2;    			
    			mKillers[i].updatePositions(sx, 0,now);
    			posY+=stepV;
    			}
    		else   
    			{    			
    				mKillers[i].mPosX=posX+stepH/2;    		    	
    				mKillers[i].updatePositions( 0,sy,now);  
    				posX+=stepH;
    			}
    	}
    	}
    	else {
    		// Above level 3, the lanes include both edges: a vertical bound of 1 and nV 2 give
    		// stepV 2 and rows at Y -1 and 1.
    		stepH=mHorizontalBound*2/(nH-1);
        	stepV=mVerticalBound*2/(nV-1);
        	for (int i = 0; i < mKillers.length; i++) {
        		if (i<nV) {
        			mKillers[i].mPosY=posY;    			
        			mKillers[i].updatePositions(sx, 0,now);
        			posY+=stepV;
        			}
        		else   
        			{
        				mKillers[i].mPosX=posX;    		    	
        				mKillers[i].updatePositions( 0,sy, now);  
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
     * Sets both bounds on each killer and stores them for the lane spacing; at the default of 0,
     * every lane sits at the centre.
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
	 * Direction queries are delegated to the killer at index i.
	 */
	public int isMoveToLeft(int i) {	
		return mKillers[i].isMoveToLeft();
	}

	public int isMoveToUp(int i) {
		return mKillers[i].isMoveToUp();
	}
}
