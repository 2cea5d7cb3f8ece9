/*
 * Pairs an Android MotionEvent with a pointer id and a pointer count.
 */
package app.auth;

import android.view.MotionEvent;

class TouchEvent {
    private final MotionEvent event;
    private final int pointerId;

    private final int pointerCount;

    public MotionEvent getEvent() {
        return event;
    }

    public int getPointerId() {
        return pointerId;
    }

    public int getPointerCount() {
        return pointerCount;
    }

    /**
     * Argument order differs from field order: i is stored as the pointer count and j as the
     * pointer id.
     */
    TouchEvent(MotionEvent event, int i, int j) {
        this.event = event;
        this.pointerId = j;
        this.pointerCount = i;
    }
}
