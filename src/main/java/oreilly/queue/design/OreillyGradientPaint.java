/*
 * Subclasses supply the shader, and update sizes the fill rectangle and installs a freshly built
 * shader. Update must run before draw, because the rectangle starts empty and draws nothing.
 */
package oreilly.queue.design;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Paint that fills a view's whole area with an O'Reilly gradient sized to the view.
 */
public abstract class OreillyGradientPaint extends Paint {

    private final RectF mBounds = new RectF();

    public OreillyGradientPaint() {
        super(ANTI_ALIAS_FLAG);
    }

    /**
     * The gradient for an area of this size.
     */
    public abstract Shader getShader(float width, float height);

    /**
     * Call this again on every size change, because each shader is built for fixed dimensions.
     */
    public void update(float width, float height) {
        mBounds.set(0, 0, width, height);
        setShader(getShader(width, height));
    }

    public void draw(Canvas canvas) {
        canvas.drawRect(mBounds, this);
    }
}
