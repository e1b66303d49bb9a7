/*
 * Keeps a fixed set of 15 particles moving under a tilt vector. Each update first advances every
 * particle through its own physics, then repeatedly pushes apart any pair closer than one diameter
 * and checks each particle against the bounds. The setters push the bounds into every particle,
 * and positions are read back by index.
 */
package it.jalneria.angryhornetslight;

class BaloonSystem {
    static final int NUM_PARTICLES = 15; 
    public float mHorizontalBound;
    public float mVerticalBound;
    private ObjectSpeed mBalls[] = new ObjectSpeed[NUM_PARTICLES];
    /**
     * Diameter in the same units as the bounds; its square is kept so that the overlap test needs
     * no square root.
     */
    private static final float sBallDiameter = 0.004f;
    private static final float sBallDiameter2 = sBallDiameter * sBallDiameter;
    private long mLastT;
    private float mLastDeltaT;

    BaloonSystem() {
        for (int i = 0; i < mBalls.length; i++) {
            mBalls[i] = new ObjectSpeed();
        }
    }

    /**
     * Timestamps are in nanoseconds, so a 20,000,000 ns gap gives a dT of 0.02 s. The first call
     * only stores the time and the second only stores dT, so particles first move on the third
     * call, once dTC (this step's length divided by the previous one) exists.
     */
    private void updatePositions(float sx, float sy, long timestamp) {
        if (mLastT != 0) {
            final float dT = (timestamp - mLastT) * (1.0f / 1000000000.0f);
            if (mLastDeltaT != 0) {
                final float dTC = dT / mLastDeltaT;
                final int count = mBalls.length;
                for (int i = 0; i < count; i++) {
                    ObjectSpeed ball = mBalls[i];
                    ball.computePhysics(sx, sy, dT, dTC);
                }
            }
            mLastDeltaT = dT;
        }
        mLastT = timestamp;
    }

    public void update(float sx, float sy, long now) {

        // update the system's positions
        updatePositions(sx, sy, now);

        // We do no more than a limited number of iterations
        final int NUM_MAX_ITERATIONS = 10;

        // Iterate to ensure no balls overlap
        boolean more = true;
        final float vlimit = sBallDiameter2;
        final int count = mBalls.length;

        // At most 10 passes are made; a pass with no overlaps ends the loop early, and after 10
        // passes some overlaps may remain.
        for (int k = 0; k < NUM_MAX_ITERATIONS && more; k++) {
            more = false;
            for (int i = 0; i < count; i++) {
                ObjectSpeed curr = mBalls[i];
                for (int j = i + 1; j < count; j++) {
                    ObjectSpeed ball = mBalls[j];
                    float dx = ball.mPosX - curr.mPosX;
                    float dy = ball.mPosY - curr.mPosY;
                    float dd = dx * dx + dy * dy;
                    // Check for overlapping
                    if (dd <= vlimit) {
                        // Random jitter of up to 0.00005 on each axis keeps d above zero when two
                        // particles share a position, so the division below is defined.
                        dx += ((float) Math.random() - 0.5f) * 0.0001f;
                        dy += ((float) Math.random() - 0.5f) * 0.0001f;
                        dd = dx * dx + dy * dy;
                        // Resolve the collision
                        final float d = (float) Math.sqrt(dd);
                        // Each particle moves by half the overlap along the line between them: at
                        // d 0.002, c is 0.5, so each shifts 0.001 and they end up 0.004 apart.
                        final float c = (0.5f * (sBallDiameter - d)) / d;
                        curr.mPosX -= dx * c;
                        curr.mPosY -= dy * c;
                        ball.mPosX += dx * c;
                        ball.mPosY += dy * c;
                        more = true;
                    }
                }
                // resolve collisions with the bounds
                curr.resolveCollisionWithBounds();
            }
        }
    }

    public int getObjectSpeedCount() {
        return mBalls.length;
    }

    public float getPosX(int i) {
        return mBalls[i].mPosX;
    }

    public float getPosY(int i) {
        return mBalls[i].mPosY;
    }

    /**
     * Only the particles receive the bound; this class's own public mHorizontalBound and
     * mVerticalBound fields are left as they are.
     */
    public void setHorizontalBound(float horizontalBound) {
        final int count = mBalls.length;
        for (int j = 0; j < count; j++) {
            mBalls[j].mHorizontalBound =  horizontalBound;
        }
    }

    public void setVerticalBound(float verticalBound) {
        final int count = mBalls.length;
        for (int j = 0; j < count; j++) {
            mBalls[j].mVerticalBound =  verticalBound;
        }

    }

}
