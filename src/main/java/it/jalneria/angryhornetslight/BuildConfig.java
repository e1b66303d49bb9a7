package it.jalneria.angryhornetslight;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
