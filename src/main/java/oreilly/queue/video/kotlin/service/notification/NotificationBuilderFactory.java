/*
 * Wraps the channel-taking Notification.Builder constructor, which needs API level 26 or later, in
 * a static call.
 */
package oreilly.queue.video.kotlin.service.notification;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationBuilderFactory {
    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
