/*
 * Stand-in for ExoPlayer 2's Cast extension (extension-cast, which Maven Central doesn't serve):
 * told when a Cast session becomes available or goes away.
 */
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {

    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
