/*
 * Paints one tilted gradient rectangle per added Layer, in the order the layers were added, so
 * later layers cover earlier ones where they overlap. Layers are plain holders filled from
 * outside; onDraw reads their fields directly.
 */
package oreilly.queue.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Background of slanted layers stacked like sheets of paper: each layer covers the view below a
 * line through its offset from the top, tilted by its angle, filled with its gradient.
 */
public class MaterialBackgroundView extends View {

    /**
     * One sheet: its tilt in degrees, its distance from the top in pixels and its gradient.
     */
    public static class Layer {
        private double mAngle;
        private int mOffset;
        private int mColorStart;
        private int mColorEnd;

        public void setAngle(double angle) {
            mAngle = angle;
        }

        public void setOffset(int offset) {
            mOffset = offset;
        }

        public void setColorStart(int colorStart) {
            mColorStart = colorStart;
        }

        public void setColorEnd(int colorEnd) {
            mColorEnd = colorEnd;
        }
    }

    private final List<Layer> mLayers = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialBackgroundView(Context context) {
        this(context, null);
    }

    public MaterialBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addLayer(Layer layer) {
        mLayers.add(layer);
        // Only adding a layer triggers a redraw; changes made through a Layer's setters after it
        // is added show only when the view is redrawn for some other reason.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Drawn oversized so the tilted sheet still reaches every edge of the view.
        int extent = width + height;
        for (Layer layer : mLayers) {
            // The shader is applied in the canvas frame in force at draw time, so it rotates with
            // the sheet. It runs from the offset line down to the view's bottom, and past that
            // CLAMP holds the end colour.
            mPaint.setShader(new LinearGradient(0, layer.mOffset, 0, height,
                    layer.mColorStart, layer.mColorEnd, Shader.TileMode.CLAMP));
            // Save and restore stop each layer's rotation from adding onto the next layer's.
            canvas.save();
            canvas.rotate((float) layer.mAngle, width / 2f, layer.mOffset);
            // Example: a 400 by 300 view gives extent 700, so before rotation the rectangle spans
            // x from -700 to 1100 and y from the offset to 1000.
            canvas.drawRect(-extent, layer.mOffset, width + extent, height + extent, mPaint);
            canvas.restore();
        }
    }
}
