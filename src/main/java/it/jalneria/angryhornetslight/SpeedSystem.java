/*
 * Runs a small 2D particle simulation over one array of ObjectSpeed balls, some flagged as
 * killers. update first advances every ball from the sx, sy input and the elapsed time, with
 * killers lined up along the bounds and driven by a fixed force, then pushes overlapping pairs
 * apart for up to ten passes. mLastT and mLastDeltaT carry timing between calls, so update expects
 * increasing nanosecond timestamps.
 */
package it.jalneria.angryhornetslight;

public class SpeedSystem 
{
	private static final float sBallDiameter = 0.004f;
	private static final float sBallDiameter2 = sBallDiameter * sBallDiameter;
		
	private ObjectSpeed[] mBalls;
	private long mLastT;
	private float mLastDeltaT;	
	private int mParticles=0;
	private int mNumberKiller=0;
	
	SpeedSystem(int num_particles) 
	{
		mParticles= num_particles;
		mBalls = new ObjectSpeed[mParticles];
		for (int i = 0; i < mBalls.length; i++) 
	    {
			 mBalls[i]= new ObjectSpeed();
		}		
	}
	
	SpeedSystem(int num_particles,int nKiller) 
	{
		mNumberKiller=nKiller;	
		mParticles= num_particles;
		mBalls = new ObjectSpeed[mParticles+nKiller];
		for (int i = 0; i < mParticles+nKiller; i++) 
	    {
			 mBalls[i]= new ObjectSpeed();
		}	
		setnKiller(nKiller);		
		
	}
	
	private void setnKiller(int nKiller)
	{
		// Flags slots 1 through nKiller, so slot 0 stays an ordinary ball.
		for (int i = 1; i <= nKiller; i++)
		{
			mBalls[i].isKiller=true;
		}
				
	}

	public void setFriction(float friction) 
	{
		for (int i = 0; i < mParticles; i++) 
	    {
			mBalls[i].setFriction(friction);
		}
	}
	
	public void setFrictionKiller(float friction) 
	{
		for (int i = 0; i < mBalls.length; i++) 
	    {
			if (mBalls[i].isKiller)
				mBalls[i].setFriction(friction);
		}
	}

	private void updatePositions(float sx, float sy, long timestamp) 
	{
	    // Splits killers between the two edges: with 5 killers, 5/2 = 2 go on the vertical edge
	    // with step mVerticalBound/2, and the remaining 3 go on the horizontal edge with step
	    // mHorizontalBound/3.
	    int halfKiller= Math.round(mNumberKiller/2);
	    float stepV=mBalls[0].mVerticalBound/halfKiller;
	    halfKiller=mNumberKiller-halfKiller;
		float stepH=mBalls[0].mHorizontalBound/halfKiller;
		float posV=stepV, posH=stepH;
		 
		// The first call only stores the timestamp and the second only stores dT, so balls start
		// moving on the third call.
		if (mLastT != 0) 
	    {
			// Converts the nanosecond gap to seconds; dTC is this step's length relative to the
			// previous one.
			final float dT = (timestamp - mLastT) * (1.0f / 1000000000.0f);
			if (mLastDeltaT != 0) 
			{
				final float dTC = dT / mLastDeltaT;
				final int count = mBalls.length;
				for (int i = 0; i < count; i++) 
				{
					ObjectSpeed ball = mBalls[i];
					if (ball.isKiller==false)					
						ball.computePhysics(sx, sy, dT, dTC);
					else
					{					
						if (halfKiller>0)
						{
							mBalls[i].mPosX=posH;							
							// With a step of 0.01, successive killers sit at 0.01, 0.02, 0.03.
							posH+=stepH;
							ball.computePhysics(50, 0, 0.004555f, 1.0f);
							halfKiller--;
						}
						else
						{
							mBalls[i].mPosY=posV;
							posV+=stepV;
							ball.computePhysics(0, 50, 0.004555f, 1.0f);							
						}							
							
					}
					
				}
			}
			mLastDeltaT = dT;
		}
		mLastT = timestamp;
	}	

	public void update(float sx, float sy, long now) 
	{
		// update the system's positions
		updatePositions(sx, sy, now);
		// We do a very simple collision detection
		boolean more = true;
		final int count = mBalls.length;
		
		// Pairs are separated again and again until a pass finds no overlap, capped at ten passes
		// so a crowded frame cannot stall.
		for (int k = 0; k < 10 && more; k++) 	
		{
			more = false;
			for (int i = 0; i < count; i++) 
			{
			    ObjectSpeed curr = mBalls[i];	
			    // Only ordinary balls act as curr, but a killer is still checked as the later ball
			    // of a pair, so it can be pushed and have its direction toggled.
			    if (!curr.isKiller)				
				{
				    for (int j = i + 1; j < count; j++) 
				    {
					    ObjectSpeed ball = mBalls[j];
					    float dx = ball.mPosX - curr.mPosX;
					    float dy = ball.mPosY - curr.mPosY;
					    float dd = dx * dx + dy * dy;
					    // Check for collisions
					    if (dd <= sBallDiameter2) 
					    {
						    /*
						     * add a little bit of entropy, after nothing is perfect in the universe.
						     */
						    dx += ((float) Math.random() - 0.5f) * 0.0001f;
						    dy += ((float) Math.random() - 0.5f) * 0.0001f;
						    dd = dx * dx + dy * dy;
						    // simulate the spring
						    final float c = 0.5f * (sBallDiameter - (float)Math.sqrt(dd)) / (float)Math.sqrt(dd);				   
						    curr.mPosX -= dx * c;
						    curr.mPosY -= dy * c;
						    ball.mPosX += dx * c;
						    ball.mPosY += dy * c;			    			
						    ball.toggleXDirection();
						    ball.toggleYDirection();
						    more = true;
					    }
				    }
			    }
			  curr.resolveCollisionWithBounds();
			}
		}
	}

	public int getParticleCount() 
	{
		return mBalls.length;
	}

	public float getPosX(int i) 
	{
		return mBalls[i].mPosX;
	}

	public float getPosY(int i) 
	{
		return mBalls[i].mPosY;
	}
	
	public void setHorizontalBound(int i,float bound)
	{
		mBalls[i].mHorizontalBound=bound;
	}
	
	public void setVerticalBound(int i,float bound)
	{
		mBalls[i].mVerticalBound=bound;
	}
	
	public boolean isExplose(int i)
	{
		return mBalls[i].isExplose;
	}
	
	public void setExplose(int i)
	{
		mBalls[i].isExplose=true;
	}
	
	public boolean isKiller(int i)
	{
		return mBalls[i].isKiller;
	}
	
	public void resetParticle()
	{
		for (int i = 0; i < mBalls.length; i++) 
		{
			mBalls[i].isExplose=false;
			mBalls[i].isKiller=false;
		}
	}
}
