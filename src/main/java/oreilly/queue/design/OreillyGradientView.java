/*
 * FrameLayout base that paints a gradient behind its contents, taking the paint object from the
 * subclass through getOreillyGradientPaint. After each layout the view passes its new size to the
 * paint's update and requests a redraw; onDraw then lets the paint draw onto the canvas.
 */
package oreilly.queue.design;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class OreillyGradientView extends FrameLayout {

//-----------------------------------------------------------------------------------------------
// Constructors
//-----------------------------------------------------------------------------------------------

    public OreillyGradientView(Context context) {
        this(context, null);
    }

    public OreillyGradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OreillyGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A zero color is fully transparent, so only the gradient shows behind the children.
        setBackgroundColor(0);
    }

//-----------------------------------------------------------------------------------------------
// View Lifecycle
//-----------------------------------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so anything the layout itself draws lands on top of the
        // gradient.
        getOreillyGradientPaint().draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The subclass must return the same paint object on every call, or the size set here is
        // not the one used in onDraw.
        getOreillyGradientPaint().update(getWidth(), getHeight());
        invalidate();
    }

//----------------------------------------------------------------------------------------------
// Gradient Methods
//----------------------------------------------------------------------------------------------

    public abstract OreillyGradientPaint getOreillyGradientPaint();
}
