/*
 * Tests the moving parts alone, without a screen: killer layout by level for the four killer
 * systems, clamping and bouncing at bounds, the fixed Verlet step, the vertical swing, friction
 * and reset, and the separation of balloons. Each test sets bounds by hand and calls update or the
 * position methods with chosen tilts and times.
 */
package it.jalneria.angryhornetslight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the game's moving parts rest on. */
@RunWith(RobolectricTestRunner.class)
public class PhysicsTest {

	private static KillerSystem[] systems(int killers, int level) {
		// One system of each motion kind, so each layout rule is checked on all four.
		return new KillerSystem[] { new GridKillerSystem(killers, level), new CircleKillerSystem(killers, level),
				new HarmonicKillerSystem(killers, level), new HarmonicKillerSystemU(killers, level) };
	}

	/** Killers 0 and 1 pinned on rows, 2 and 3 on columns, after the first update. */
	private static void assertLayout(int level, float near, float far) {
		for (KillerSystem killers : systems(4, level)) {
			// With bounds 1 and 2, a fraction f of the bound puts a row killer at y = −2f and a
			// column killer at x = −f.
			killers.setBound(1f, 2f);
			killers.update(0f, 0f, 1f);
			assertEquals(-2f * near, killers.getPosY(0), 1e-6f);
			assertEquals(-2f * far, killers.getPosY(1), 1e-6f);
			assertEquals(-near, killers.getPosX(2), 1e-6f);
			assertEquals(-far, killers.getPosX(3), 1e-6f);
		}
	}

	@Test
	public void killersSitInCentredSlotsUpToLevelThreeThenOnTheBounds() {
		// Up to level 3 the killers sit at half the bound on either side (rows at y −1 and 1);
		// from level 4 they sit on the bounds (y −2 and 2).
		assertLayout(3, 0.5f, -0.5f);
		assertLayout(4, 1f, -1f);
	}

	@Test
	public void theHornetStaysWithinItsBounds() {
		GravityObject hornet = new GravityObject();
		hornet.mHorizontalBound = 0.01f;
		hornet.mVerticalBound = 0.02f;
		// Tilt (−9, 9) for 39 steps of 20 ms, given in nanoseconds, drives the hornet into the
		// right and bottom walls. It must stop exactly on them, with isMoveToLeft 0.
		for (long t = 1; t < 40; t++)
			hornet.updatePositions(-9f, 9f, t * 20000000L);
		assertEquals(0.01f, hornet.mPosX, 0f);
		assertEquals(-0.02f, hornet.mPosY, 0f);
		assertEquals(0, hornet.isMoveToLeft());
	}

	@Test
	public void aBounceClampsAndTurnsTheDirection() {
		Particle balloon = new Particle();
		balloon.mHorizontalBound = 1f;
		balloon.mVerticalBound = 1f;
		// Half a unit outside both bounds; the clamp puts it back on the bound and turns both
		// directions.
		balloon.mPosX = 1.5f;
		balloon.mPosY = -1.5f;
		balloon.resolveCollisionWithBounds();
		// the next separation pass finds it on the bound and leaves the bounce as it is
		balloon.resolveCollisionWithBounds();
		assertEquals(-1f, balloon.mPosY, 0f);
		assertEquals(-Particle.DIRECTION_RIGHT, balloon.xDirection);
		assertEquals(-Particle.DIRECTION_UP, balloon.yDirection);

		ObjectSpeed killer = new ObjectSpeed();
		killer.mHorizontalBound = 1f;
		killer.mVerticalBound = 1f;
		// Four steps with x tilt 1 make isMoveToLeft 1. Placed past the right bound, the killer is
		// clamped to 1 and only its x direction turns.
		for (int t = 1; t <= 4; t++)
			killer.updatePositions(1f, 0f, t);
		assertEquals(1, killer.isMoveToLeft());
		killer.mPosX = 2f;
		killer.resolveCollisionWithBounds();
		assertEquals(1f, killer.mPosX, 0f);
		assertEquals(-ObjectSpeed.DIRECTION_RIGHT, killer.xDirection);
		assertEquals(ObjectSpeed.DIRECTION_UP, killer.yDirection);
	}

	@Test
	public void aKillerPastALowerBoundStaysAtThatBound() {
		ObjectSpeedHarmonicU swinging = new ObjectSpeedHarmonicU();
		ObjectSpeedNoBound free = new ObjectSpeedNoBound();
		swinging.mHorizontalBound = free.mHorizontalBound = 1f;
		swinging.mVerticalBound = free.mVerticalBound = 1f;
		swinging.mPosX = swinging.mPosY = free.mPosX = free.mPosY = -2f;
		// These two end 0.004 past the lower bound, at −1.004, on both axes;
		// resolveCollisionWithNoBoundsV does the same for x.
		swinging.resolveCollisionWithBounds();
		free.resolveCollisionWithBounds();
		for (float position : new float[] { swinging.mPosX, swinging.mPosY, free.mPosX, free.mPosY })
			assertEquals(-1.004f, position, 1e-6f);
		free.mPosX = -2f;
		free.resolveCollisionWithNoBoundsV();
		assertEquals(-1.004f, free.mPosX, 1e-6f);
	}

	@Test
	public void aFixedStepCarriesTheVelocityOnWithoutMirroring() {
		ObjectSpeed grid = new ObjectSpeed();
		ObjectSpeedCircle circle = new ObjectSpeedCircle();
		ObjectSpeedHarmonic harmonic = new ObjectSpeedHarmonic();
		ObjectSpeedHarmonicU harmonicU = new ObjectSpeedHarmonicU();
		grid.mHorizontalBound = circle.mHorizontalBound = harmonic.mHorizontalBound = harmonicU.mHorizontalBound = 1f;
		grid.mPosX = circle.mPosX = harmonic.mPosX = harmonicU.mPosX = 0.1f;
		// All four motion kinds must give one result from the same start.
		grid.updateVerletPositions(1f);
		circle.updateVerletPositions(1f);
		harmonic.updateVerletPositions(1f);
		harmonicU.updateVerletPositions(1f);
		// 0.1 + 0.1 moved last step, less half of 0.01 turned by the direction -1
		for (float x : new float[] { grid.mPosX, circle.mPosX, harmonic.mPosX, harmonicU.mPosX })
			assertEquals(0.195f, x, 1e-6f);
	}

	@Test
	public void aVerticalSwingIgnoresSidewaysTilt() {
		ObjectSpeedHarmonicU still = new ObjectSpeedHarmonicU();
		ObjectSpeedHarmonicU tilted = new ObjectSpeedHarmonicU();
		still.mHorizontalBound = still.mVerticalBound = tilted.mHorizontalBound = tilted.mVerticalBound = 10f;
		// Only the first argument, the sideways tilt, differs; y must still move, and identically
		// in both.
		for (int t = 1; t <= 4; t++) {
			still.updatePositionsV(0f, 0f, 0f, 0f, t);
			tilted.updatePositionsV(9f, 0f, 0f, 0f, t);
		}
		assertTrue(still.mPosY != 0f);
		assertEquals(still.mPosY, tilted.mPosY, 0f);
	}

	/** Tilts to the right once a second; from the fifth second the carried velocity counts. */
	private static float pushed(ParticleSystem system) {
		system.setHorizontalBound(10f);
		system.setVerticalBound(10f);
		for (int t = 1; t <= 5; t++)
			system.update(1f, 0f, t);
		return system.getPosX(0);
	}

	@Test
	public void frictionAndResetReachEveryBalloonAndKiller() {
		// Default friction gives 2.7 after five pushes and friction 1 gives 2.0. The same must
		// hold for killers in a ParticleSystem and in a GridKillerSystem.
		assertEquals(2.7f, pushed(new ParticleSystem(1)), 1e-6f);
		ParticleSystem balloons = new ParticleSystem(1);
		balloons.setFriction(1f);
		assertEquals(2f, pushed(balloons), 1e-6f);

		// No balloons and one killer; reset must clear both its popped and killer flags.
		ParticleSystem killers = new ParticleSystem(0, 1);
		assertTrue(killers.isKiller(0));
		killers.setFrictionKiller(1f);
		assertEquals(2f, pushed(killers), 1e-6f);
		killers.setExplose(0);
		killers.resetParticle();
		assertFalse(killers.isExplose(0) || killers.isKiller(0));

		GridKillerSystem grid = new GridKillerSystem(2, 1);
		grid.setBound(10f, 10f);
		grid.setFriction(1f);
		for (int t = 1; t <= 5; t++)
			grid.update(1f, 0f, t);
		assertEquals(2f, grid.getPosX(0), 1e-6f);
	}

	@Test
	public void overlappingBalloonsArePushedApart() {
		ParticleSystem balloons = new ParticleSystem(3);
		balloons.setHorizontalBound(1f);
		balloons.setVerticalBound(1f);
		balloons.update(0f, 0f, 1f);
		for (int i = 0; i < 3; i++)
			for (int j = i + 1; j < 3; j++) {
				float dx = balloons.getPosX(i) - balloons.getPosX(j);
				float dy = balloons.getPosY(i) - balloons.getPosY(j);
				// 0.0039 is just under the 0.004 touch distance, leaving room for rounding.
				assertTrue(Math.sqrt(dx * dx + dy * dy) > 0.0039);
			}
	}
}
