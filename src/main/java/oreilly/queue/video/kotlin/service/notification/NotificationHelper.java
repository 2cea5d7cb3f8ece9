/*
 * Exposes a static prepare method whose body does nothing.
 */
package oreilly.queue.video.kotlin.service.notification;

public abstract class NotificationHelper {
    public static void prepare() {
    }
}
