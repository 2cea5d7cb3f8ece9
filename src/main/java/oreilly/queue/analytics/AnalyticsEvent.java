/*
 * Pairs an event name with a mutable payload map and sends it to one analytics backend chosen by
 * name. The Builder assembles the name and payload; recordEvent(context, tool) adds an offline
 * flag to the payload and then hands the event to AnalyticsClient's Firebase or Amplitude path.
 */
package oreilly.queue.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.logging.AppLogger;

public class AnalyticsEvent {
    public static final String EVENT_OFFLINE_TOAST_SHOWN = "offline_toast_shown";

    private String mEventName;
    private Map<String, Object> mPayload;


    public AnalyticsEvent(String eventName, Map<String, Object> payload) {
        // Keeps the caller's map itself, so later changes through it, including the offline flag,
        // are shared.
        mPayload = payload;
        mEventName = eventName;
    }

    public void recordEvent(Context context){
    }

    public void recordEvent(Context context, String analyticsTool) {
        if(context != null && Strings.validate(analyticsTool)) {
            // Decorating before the switch puts the offline key in whatever is sent; a tool other
            // than firebase or amplitude is still decorated but sends nothing.
            decorateEventWithCommonProperties(context);

            switch (analyticsTool) {
                case "firebase":
                    AnalyticsClient.recordFirebaseEvent(this, context);
                    break;
                case "amplitude":
                    AnalyticsClient.recordAmplitudeEvent(this, context);
                    break;
            }
        }
        else {
            AppLogger.d("2470", "Failed to send analytics. Context or eventType is invalid");
        }
    }

    public void recordFirebaseEvent(Context context) {
        recordEvent(context, "firebase");
    }

    public void recordAmplitudeEvent(Context context){
        recordEvent(context, "amplitude");
    }

    private void decorateEventWithCommonProperties(Context context) {
        if (this.getPayload() != null) {
            // true when currentlyOnline reports false; recording the same event twice just
            // overwrites this key.
            this.getPayload().put("offline", !oreilly.queue.utils.ExtensionsKt.currentlyOnline(context));
        }
    }

    public String getEventName() {
        return mEventName;
    }

    public Map<String, Object> getPayload() {
        return mPayload;
    }

    public void setPayload(Map<String, Object> payload) {
        mPayload = payload;
    }

    public void setEventName(String eventName) {
        mEventName = eventName;
    }

    public static class Builder {
        private String mEventName;
        private Map<String, Object> mPayload;

        public Builder() {
            mPayload = new HashMap<>();
        }

        public Builder addEventName(String eventName) {
            mEventName = eventName;
            return this;
        }

        public Builder addPayload(HashMap<String, Object> payload) {
            // Replaces the whole map, so attributes added earlier are lost; call this before
            // addAttribute.
            mPayload = payload;
            return this;
        }

        public Builder addAttribute(String attributeKey, Object attributeValue) {
            mPayload.put(attributeKey, attributeValue);
            return this;
        }

        public Builder addContentElementAttributes(ContentElement content) {
            // Content attributes overwrite any earlier entries with the same keys.
            mPayload.putAll(AnalyticsHelper.createContentElementAttributes(content));
            return this;
        }

        public AnalyticsEvent build() {
            // The event gets the builder's own map, so further builder calls after build change
            // that event's payload.
            return new AnalyticsEvent(mEventName, mPayload);
        }
    }
}
