/*
 * Lays ObjectSpeedHarmonicU killers on fixed lanes and advances them each frame. The first half,
 * rounded down, get rows whose Y is written and passed in along with the X tilt; the rest get
 * columns whose X is written and passed in with the Y tilt. The stored bounds drive the spacing
 * and must be set before update.
 */
package it.jalneria.angryhornetslight;

public class HarmonicKillerSystemU implements KillerSystem {
	static final int NUM_KILLERS = 3;
	private float mHorizontalBound = 0;
	private float mVerticalBound = 0;
	private float stepV = 0;
	private float stepH = 0;
	private int mLevel = 0;
	private ObjectSpeedHarmonicU mKillers[];

	HarmonicKillerSystemU() {
		mKillers = new ObjectSpeedHarmonicU[NUM_KILLERS];
		for (int i = 0; i < mKillers.length; i++) {
			mKillers[i] = new ObjectSpeedHarmonicU ();
		}
	}

	/**
	 * The number of killers comes from nKiller and the lane layout from level.
	 */
	HarmonicKillerSystemU(int nKiller, int level) {
		mLevel = level;
		mKillers = new ObjectSpeedHarmonicU[nKiller];
		for (int i = 0; i < nKiller; i++) {
			mKillers[i] = new ObjectSpeedHarmonicU ();
		}
	}

	public void setFriction(float friction) {
		for (int i = 0; i < mKillers.length; i++) {
			mKillers[i].setFriction(friction);
		}
	}

	public void update(float sx, float sy, float now) {

		// With 4 killers this gives 2 rows and 2 columns; with 3, it gives 1 row and 2 columns.
		int nV = Math.round(mKillers.length / 2);
		int nH = mKillers.length - nV;
		float posX = -mHorizontalBound;
		float posY = -mVerticalBound;
		// Through level 3, each lane is centred in an equal strip: a horizontal bound of 1 and two
		// columns give stepH 1 and X positions of -0.5 and 0.5.
		if (mLevel <= 3) {
			stepH = mHorizontalBound * 2 / (nH);
			stepV = mVerticalBound * 2 / (nV);
			for (int i = 0; i < mKillers.length; i++) {
				if (i < nV) {
					mKillers[i].mPosY = posY + stepV / 2;
					mKillers[i].updatePositionsV(sx, 0, 0, posY + stepV / 2, now);
					posY += stepV;
				} else {
					mKillers[i].mPosX = posX + stepH / 2;
					mKillers[i].updatePositionsH( 0, sy, posX + stepH / 2, 0, now);
					posX += stepH;
				}
			}
		} else {
			// Past level 3, the lanes run from edge to edge: a vertical bound of 1 and two rows
			// give stepV 2 and Y positions of -1 and 1.
			stepH = mHorizontalBound * 2 / (nH - 1);
			stepV = mVerticalBound * 2 / (nV - 1);
			for (int i = 0; i < mKillers.length; i++) {
				if (i < nV) {
					mKillers[i].mPosY = posY;
					mKillers[i].updatePositionsV(sx, 0, 0, posY, now);
					posY += stepV;
				} else {
					mKillers[i].mPosX = posX;
					mKillers[i].updatePositionsH( 0, sy, posX, 0, now);
					posX += stepH;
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
			mKillers[i].mHorizontalBound = bound;
		}
		mHorizontalBound = bound;
	}

	public void setVerticalBound(float bound) {
		for (int i = 0; i < mKillers.length; i++) {
			mKillers[i].mVerticalBound = bound;
		}
		mVerticalBound = bound;
	}

	/**
	 * Writes both bounds into each killer and keeps them here for the lane spacing; left at 0, all
	 * lanes meet at the centre.
	 */
	public void setBound(float hBound, float vBound) {
		for (int i = 0; i < mKillers.length; i++) {
			mKillers[i].mVerticalBound = vBound;
			mKillers[i].mHorizontalBound = hBound;
		}
		mVerticalBound = vBound;
		mHorizontalBound = hBound;
	}

	/**
	 * Direction comes from the killer at index i.
	 */
	public int isMoveToLeft(int i) {
		return mKillers[i].isMoveToLeft();
	}

	public int isMoveToUp(int i) {
		return mKillers[i].isMoveToUp();
	}
}
