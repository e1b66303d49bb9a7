package it.jalneria.angryhornetslight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the game's moving parts rest on. */
@RunWith(RobolectricTestRunner.class)
public class PhysicsTest {

	private static KillerSystem[] systems(int killers, int level) {
		return new KillerSystem[] { new GridKillerSystem(killers, level), new CircleKillerSystem(killers, level),
				new HarmonicKillerSystem(killers, level), new HarmonicKillerSystemU(killers, level) };
	}

	/** Killers 0 and 1 pinned on rows, 2 and 3 on columns, after the first update. */
	private static void assertLayout(int level, float near, float far) {
		for (KillerSystem killers : systems(4, level)) {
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
		assertLayout(3, 0.5f, -0.5f);
		assertLayout(4, 1f, -1f);
	}

	@Test
	public void theHornetStaysWithinItsBounds() {
		GravityObject hornet = new GravityObject();
		hornet.mHorizontalBound = 0.01f;
		hornet.mVerticalBound = 0.02f;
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
		balloon.mPosX = 1f;
		balloon.mPosY = -1.5f;
		balloon.resolveCollisionWithBounds();
		assertEquals(-1f, balloon.mPosY, 0f);
		assertEquals(-Particle.DIRECTION_RIGHT, balloon.xDirection);
		assertEquals(-Particle.DIRECTION_UP, balloon.yDirection);

		ObjectSpeed killer = new ObjectSpeed();
		killer.mHorizontalBound = 1f;
		killer.mVerticalBound = 1f;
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
	public void overlappingBalloonsArePushedApart() {
		ParticleSystem balloons = new ParticleSystem(3);
		balloons.setHorizontalBound(1f);
		balloons.setVerticalBound(1f);
		balloons.update(0f, 0f, 1f);
		for (int i = 0; i < 3; i++)
			for (int j = i + 1; j < 3; j++) {
				float dx = balloons.getPosX(i) - balloons.getPosX(j);
				float dy = balloons.getPosY(i) - balloons.getPosY(j);
				assertTrue(Math.sqrt(dx * dx + dy * dy) > 0.0039);
			}
	}
}
