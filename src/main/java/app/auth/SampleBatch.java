/*
 * Holds one batch of x and y sample arrays with a timestamp, duration, count and pressed flag, all
 * set in the constructor. The arrays are kept and returned by reference, not copied, and count has
 * no getter.
 */
package app.auth;

class SampleBatch {
    private final long timestamp;
    private final int count;
    private final long duration;
    private float[] xs;

    private float[] ys;

    private final boolean pressed;

    public long getTimestamp() {
        return timestamp;
    }
    public long getDuration() {
        return duration;
    }
    public float[] getXs() {
        return xs;
    }

    public float[] getYs() {
        return ys;
    }

    public boolean isPressed() {
        return pressed;
    }

    SampleBatch(float[] xs, float[] ys, long timestamp, int count, boolean pressed, long duration) {
        this.xs = xs;
        this.ys = ys;
        this.timestamp = timestamp;
        this.count = count;
        this.pressed = pressed;
        this.duration = duration;
    }
}
