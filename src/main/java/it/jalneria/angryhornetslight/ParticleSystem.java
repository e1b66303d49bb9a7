/*
 * Keeps a fixed array of Particles, optionally with extra slots, some randomly flagged as killers,
 * and advances them together. update turns a timestamp into a step, moves every particle by it,
 * then runs up to 10 passes that push overlapping pairs apart and clamp each particle to its
 * bounds, stopping early once a pass finds no overlap. Bounds, flags and positions are reached by
 * index, and an index outside the array throws ArrayIndexOutOfBoundsException.
 */
package it.jalneria.angryhornetslight;

import java.util.Random;

public class ParticleSystem {	
	private Particle[] mBalls;
	private static final float sBallDiameter = 0.004f;
	private static final float sBallDiameter2 = sBallDiameter * sBallDiameter;
	private float mLastT;
	private float mLastDeltaT;
	private int mParticles = 0;

	ParticleSystem(int num_particles) {
		mParticles = num_particles;
		mBalls = new Particle[mParticles];
		for (int i=0 ; i<mBalls.length ; i++) {
			mBalls[i] = new Particle();
		}
	}
	
	ParticleSystem(int num_particles, int nKiller) {
		mParticles = num_particles;
		// The array holds num_particles + nKiller slots.
		mBalls = new Particle[mParticles+nKiller];
		for (int i=0 ; i < mParticles+nKiller; i++) {
			mBalls[i] = new Particle();
		}
		this.setnKiller(nKiller);
	}
	
	/**
	 * Repeated picks of an already flagged slot are retried, so exactly nKiller distinct slots end
	 * up flagged; this ends because nKiller never exceeds the array length.
	 */
	private void setnKiller(int nKiller) {
		Random randKill = new Random();
		int index;
		for(int i = 1; i <= nKiller; i++) {
			// Picks come from every slot; a repeat pick redoes the step.
			index = randKill.nextInt((mParticles+nKiller));
			if(mBalls[index].isKiller == false)
				mBalls[index].isKiller = true;
			else
				i--;
		}
	}
	public void setFriction(float friction) {
		// Covers only the first mParticles slots, whatever their killer flag, and never the extra
		// nKiller slots.
		for(int i=0 ; i<mParticles ; i++) {
			mBalls[i].setFriction(friction);
		}
	}
	
	public void setFrictionKiller(float friction) {
		for(int i=0 ; i<mBalls.length ; i++) {
			if(mBalls[i].isKiller)
				mBalls[i].setFriction(friction);
		}
	}
	
	private void updatePositions(float sx, float sy, float timestamp) {
		if (mLastT != 0) {
			final float dT = timestamp - mLastT;
			if (mLastDeltaT != 0) {
				final float dTC = dT / mLastDeltaT;
				// Every particle uses the same dT and dTC for this step.
				final int count = mBalls.length;
				for (int i=0 ; i<count ; i++) {
					Particle ball = mBalls[i];
					ball.computePhysics(sx, sy, dT, dTC);
				}
			}
			mLastDeltaT = dT;
		}
		mLastT = timestamp;
	}

	public void update(float sx, float sy, float now) {
		// update the system's positions
		updatePositions(sx, sy, now);
	
		// We do a very simple collision detection
		boolean more = true;
		final int count = mBalls.length;
		for (int k=0 ; k<10 && more ; k++) {
			// handle collisions
			more = false;
			for (int i=0; i<count; i++) {
				Particle curr = mBalls[i];
				for (int j=i+1; j<count; j++) {
					Particle ball = mBalls[j];
					float dx = ball.mPosX - curr.mPosX;
					float dy = ball.mPosY - curr.mPosY;
					// Comparing squared distance with the squared diameter avoids a square root;
					// pairs whose centers are within 0.004 count as touching.
					float dd = dx*dx + dy*dy;
					// Check for collisions
					if (dd <= sBallDiameter2) {
						// add a little bit of entropy, after nothing is perfect in the universe.
						dx += ((float) Math.random() - 0.5f) * 0.0001f;
						dy += ((float) Math.random() - 0.5f) * 0.0001f;
						float d = (float) Math.sqrt(dx*dx + dy*dy);
						// Each particle moves half the overlap along the line between them; with d
						// = 0.003, c = 0.5*0.001/0.003 ≈ 0.167, so each moves 0.0005 and they end
						// 0.004 apart.
						float c = 0.5f * (sBallDiameter - d) / d;
						curr.mPosX -= dx * c ;
						curr.mPosY -= dy * c;
						ball.mPosX += dx * c;
						ball.mPosY += dy * c;
						// Only the second particle of the pair has its directions reversed.
						ball.toggleXDirection();
						ball.toggleYDirection();
						more = true;
					}
				}
				// Check for collisions with the wall
				curr.resolveCollisionWithBounds();
			}
		}
	}

	
	public int getParticleCount() {
		return mBalls.length;
	}

	public float getPosX(int i) {
		return mBalls[i].mPosX;
	}

	public float getPosY(int i) {
		return mBalls[i].mPosY;
	}
	
	public void setHorizontalBound(float horizontalBound) {	
		for (int i=0, count=mBalls.length ; i<count ; i++) {
			mBalls[i].mHorizontalBound = horizontalBound;
		}
	}
	
	public void setVerticalBound(float verticalBound) {	
		for (int i=0, count=mBalls.length ; i<count ; i++) {
			mBalls[i].mVerticalBound = verticalBound;
		}
	}
	
	public boolean isExplose(int i) {
		return mBalls[i].isExplose;
	}
	
	public void setExplose(int i){
		mBalls[i].isExplose = true;
	}
	
	public boolean isKiller(int i) {
		return mBalls[i].isKiller;
	}
	
	/**
	 * Clears both flags on every particle; killers are not chosen again.
	 */
	public void resetParticle() {
		for(int i=0; i < mBalls.length; i++) {
			mBalls[i].isExplose = false;
			mBalls[i].isKiller = false;
		}
			
	}
	
	public int isMoveToLeft(int i) {
		return mBalls[i].isMoveToLeft();
	}
	
	public int isMoveToUp(int i) {
		return mBalls[i].isMoveToUp();
	}

}
