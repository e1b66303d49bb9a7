package it.jalneria.angryhornetslight;

/**
 * What the game needs of a level's killers, whichever way they move.
 */
public interface KillerSystem {
	void setBound(float hBound, float vBound);

	void update(float sx, float sy, float now);

	int getCount();

	float getPosX(int i);

	float getPosY(int i);

	int isMoveToLeft(int i);
}
