/*
 * Builds a stroked circle that exactly fills a width-by-width square at the origin, which callers
 * then shift and draw with one shared paint. setWidth resets the path, so any offset must come
 * after it.
 */
package oreilly.queue.design;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The logo mark as a path: a thick ring as wide as the given width, drawn where it is offset to.
 */
public class OreillyLogoPath {

    private static final float STROKE_RATIO = 0.12f;
    private static final int COLOR = 0x33FFFFFF;

    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OreillyLogoPath() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(COLOR);
    }

    public void setWidth(int width) {
        // The radius is pulled in by half the stroke so the ring's outer edge touches the square:
        // width 100 gives stroke 12, radius 44 and an outer edge at 50.
        float stroke = width * STROKE_RATIO;
        mPaint.setStrokeWidth(stroke);
        mPath.reset();
        mPath.addCircle(width / 2f, width / 2f, (width - stroke) / 2f, Path.Direction.CW);
    }

    public void offset(float x, float y) {
        // Offsets add up across calls until the next setWidth.
        mPath.offset(x, y);
    }

    public void draw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }
}
