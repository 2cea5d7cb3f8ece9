// Stand-in for the Amplitude SDK (not served here): the members the app calls; events go to the
// log only.
package com.amplitude.api;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AmplitudeClient {
    /**
     * Ignores both arguments; Amplitude's client keeps the key.
     */
    public AmplitudeClient initialize(Context context, String apiKey) {
        return this;
    }

    public void logEvent(String eventType, JSONObject eventProperties) {
        Log.d("Amplitude", "event " + eventType + " " + eventProperties);
    }
}
