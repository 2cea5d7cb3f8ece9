/*
 * Sends screen names, events and user-level properties to Firebase Analytics, and events to
 * Amplitude, through static helpers. Firebase events get their payload flattened into a Bundle of
 * strings, while Amplitude events are copied into a JSONObject and sent only when the app's
 * feature-flag manager supplies a client. captureUserProperties and clearUserProperties set and
 * reset the same user id and two properties, and decorateAttributesWithCommonProperties adds
 * device details to a caller's map.
 */
package oreilly.queue.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.media3.cast.R;

import com.amplitude.api.AmplitudeClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import oreilly.queue.QueueApplication;
import oreilly.queue.controller.ViewController;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsClient {
    public static void setScreenName(Activity activity, ViewController screen) {
        // The screen name is looked up by the controller's simple class name; an unmapped
        // controller gives null, which the overload below ignores.
        setScreenName(activity, FirebaseAnalyticsHelper.getScreenNamesMap().get(screen.getClass().getSimpleName()));
    }

    public static void setScreenName(Activity activity, String name) {
        if (name != null) {
            AppLogger.d(2495, "setScreenName: " + name);

            FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, name, null);
        }
    }

    public static void recordFirebaseEvent(AnalyticsEvent event, Context context) {
        // A null payload skips the event; an empty one is still logged, with an empty bundle.
        if (event.getPayload() == null) {
            AppLogger.d("2467", "Unable to record firebase event, payload is empty");
            return;
        }

        Bundle bundle = new Bundle();

        if (!event.getPayload().entrySet().isEmpty()) {
            for(Map.Entry<String, Object> entry : event.getPayload().entrySet()) {
                // Entries with a null key or value are dropped, and every value is stored as its
                // toString form, so 3 becomes "3".
                if(entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                bundle.putString(entry.getKey().toString(), entry.getValue().toString());
            }
        }

        AppLogger.d("firebase-analytics", "recording firebase event " + event.getEventName() + " with bundle " + bundle);
        FirebaseAnalytics.getInstance(context).logEvent(event.getEventName(), bundle);
    }

    public static void recordAmplitudeEvent(AnalyticsEvent event, Context context) {
        // Expects a non-null payload, as it is read here and below without a check.
        AppLogger.d("3276", "Attempting to record Amplitude event: \"" + event.getEventName() + "\" \nwith data: " + event.getPayload().toString());

        FeatureFlagManager flags = QueueApplication.Companion.from(context).getFeatureFlagManager();
        if (flags != null) {
            AmplitudeClient client = flags.getAmplitudeClient();

            if (client != null) {
                JSONObject eventProps = new JSONObject();
                for (String key : event.getPayload().keySet()) {
                    try {
                        // A value JSONObject rejects, such as a NaN double, is left out and the
                        // remaining keys are still sent.
                        eventProps.put(key, event.getPayload().get(key));
                    } catch (JSONException e) {
                        AppLogger.d("Invalid JSON");
                        e.printStackTrace();
                    }
                }
                client.logEvent(event.getEventName(), eventProps);
                AppLogger.i("3276 Amplitude event sent");
                return;
            }
        }
        AppLogger.i("3276 Amplitude event didn't send, feature is not enabled or client is not initialized");
    }

    public static void captureUserProperties(Context context, User user) {
        if (user == null) {
            return;
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // Each value is set only when present; nothing here clears a value set for an earlier
        // user, and learning_paid_account is only ever set to yes.
        if (user.getIdentifier() != null) {
            AppLogger.d(2652, "setGrootUserId: " + user.getIdentifier());
            mFirebaseAnalytics.setUserId(user.getIdentifier());
        }

        if (user.getPrimaryAccount() != null) {
            AppLogger.d(2652, "set organization_id: " + user.getPrimaryAccount());
            mFirebaseAnalytics.setUserProperty("organization_id", user.getPrimaryAccount());
        }

        if (user.hasActiveSubscription()) {
            AppLogger.d(2652, "set learning_paid_account: " + user.hasActiveSubscription());
            mFirebaseAnalytics.setUserProperty("learning_paid_account", "yes");
        }
    }

    public static void clearUserProperties(Context context) {
        AppLogger.d(2652, "clear user properties");
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Passing null clears the user id and both properties set in captureUserProperties.
        mFirebaseAnalytics.setUserId(null);
        mFirebaseAnalytics.setUserProperty("organization_id", null);
        mFirebaseAnalytics.setUserProperty("learning_paid_account", null);
    }

    public static void decorateAttributesWithCommonProperties(Map<String, Object> attributes, Context context) {
        if (attributes == null) {
            AppLogger.d("2086", "ATTRS NULL");
            return;
        }

        // Writes into the caller's map, overwriting any existing deviceType, orientation or
        // deviceGroup.
        attributes.put("deviceType", Build.MODEL);

        Context activity = QueueApplication.Companion.from(context).getCurrentActivity();

        Resources resources;
        try {
            // With no current activity, activity is null and the resulting NullPointerException
            // falls back to the given context's resources.
            resources = activity.getResources();
        } catch (NullPointerException error) {
            resources = context.getResources();
        }

        // Stored as the Configuration int constant, 1 for portrait and 2 for landscape.
        attributes.put("orientation", resources.getConfiguration().orientation);
        attributes.put("deviceGroup", resources.getBoolean(R.bool.is_tablet) ? "Tablet" : "Phone");
    }

    private static String getCategory(String eventName) {
        // Names not listed, including any misspelled one, fall into UserAction.
        switch(eventName) {
            case "DevicePairingGotUnknownError":
            case "ssoLoginRedirectFailed":
            case "downloadFailed":
                return "Error";

            case "logout":
            case "jwtRefreshStarted":
            case "jwtRefreshSuccessful":
            case "jwtRefreshFailed":
            case "jwtRefreshRaised":
            case "loginViewShown":
            case "loginViewDismissed":
            case "downloadCompleted":
                return "SystemAction";

            default:
                return "UserAction";
        }
    }
}
