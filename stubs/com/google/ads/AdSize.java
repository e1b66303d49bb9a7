/*
 * Stand-in for the ad service's AdSize: not the service, only the banner size that the menu asks
 * for, so that the app builds and runs without it.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
