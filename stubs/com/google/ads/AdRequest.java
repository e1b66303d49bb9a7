/*
 * Stand-in for the ad service's AdRequest: not the service; a request carries nothing here.
 */
package com.google.ads;

public class AdRequest {
}
