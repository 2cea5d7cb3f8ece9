/*
 * Stand-in for ExoPlayer 2's Cast extension player (extension-cast, which Maven Central doesn't
 * serve). Without the extension no Cast session can be reached: this player never reports one
 * available, offers no commands and so ignores what it is asked to play.
 */
package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;

import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.gms.cast.framework.CastContext;

public final class CastPlayer extends SimpleBasePlayer {

    private SessionAvailabilityListener sessionAvailabilityListener;

    public CastPlayer(CastContext castContext, MediaItemConverter mediaItemConverter) {
        super(Looper.getMainLooper());
    }

    public boolean isCastSessionAvailable() {
        return false;
    }

    /**
     * The listener is kept but never told, as no session ever becomes available.
     */
    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    @Override
    protected State getState() {
        return new State.Builder().build();
    }
}
