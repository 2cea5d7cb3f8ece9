/*
 * Bridges hardware media events into the app. Static helpers register a caller's receiver for
 * headset plug broadcasts through the context and for media button presses through a local
 * broadcast manager. This receiver is registered with AudioManager as the media button target and
 * turns each media button key-down into a local broadcast. Each register helper has an unregister
 * counterpart that takes the same context and receiver.
 */
package oreilly.queue.media;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Registers for headset plug and media button events and forwards media button presses
 * as local broadcasts.
 */
public class MediaHardwareInteractionReceiver extends BroadcastReceiver {
    /**
     * Prefixed with the canonical class name to keep it distinct from other action strings; it is
     * sent only through LocalBroadcastManager.
     */
    public static final String INTENT_MEDIA_BUTTON_DOWN
        = MediaHardwareInteractionReceiver.class.getCanonicalName() + ":INTENT_MEDIA_BUTTON_DOWN";

    public static void registerHeadsetPlugEvents(Context context, BroadcastReceiver receiver) {
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public static void registerMediaButtonDownReceiver(Context context, BroadcastReceiver receiver) {
        ComponentName componentName = new ComponentName(context, MediaHardwareInteractionReceiver.class);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Names this receiver class, not the caller's receiver, as the media button target;
        // presses reach onReceive here and are re-sent locally to the caller's receiver.
        audioManager.registerMediaButtonEventReceiver(componentName);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.registerReceiver(receiver, new IntentFilter(INTENT_MEDIA_BUTTON_DOWN));
    }

    public static void unregisterHeadsetPlugEvents(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    public static void unregisterMediaButtonDownReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        if (intent.getAction() == null) {
            return;
        }

        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

            if (event == null) {
                return;
            }

            // Only key-down is forwarded, so one press-and-release yields a single local
            // broadcast; every extra of the original intent, including the key event, is copied.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                final Intent localIntent = new Intent(INTENT_MEDIA_BUTTON_DOWN);
                localIntent.putExtras(intent);
                LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
            }
        }
    }
}
