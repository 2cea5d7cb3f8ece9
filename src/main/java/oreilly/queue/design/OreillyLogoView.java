/*
 * Draws the logo path sized and positioned from the view's own dimensions. Each layout recomputes
 * the path through reconstructPaths, which scales the logo to a multiple of the view width and
 * offsets it using the view's width and height. It then invalidates so that onDraw paints the
 * updated path.
 */
package oreilly.queue.design;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import oreilly.queue.logging.AppLogger;

public class OreillyLogoView extends View {

//-----------------------------------------------------------------------------------------------
// Constants
//-----------------------------------------------------------------------------------------------

    private static final float LOGO_LEFT_MULTIPLIER = 0.95f;
    private static final float LOGO_BOTTOM_MULTIPLIER = 0.55f;
    /**
     * These multipliers are used in reconstructPaths: the width multiplier turns the view width
     * into the logo size, and the left and bottom multipliers turn that size into the horizontal
     * and vertical offsets.
     */
    private static final float LOGO_WIDTH_MULTIPLIER = 1.38f;

//-----------------------------------------------------------------------------------------------
// Member Data
//-----------------------------------------------------------------------------------------------

    private OreillyLogoPath mLogo = new OreillyLogoPath();

//-----------------------------------------------------------------------------------------------
// Constructors
//-----------------------------------------------------------------------------------------------

    public OreillyLogoView(Context context) {
        this(context, null);
    }

    public OreillyLogoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OreillyLogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        invalidate();
    }

//-----------------------------------------------------------------------------------------------
// Private Methods
//-----------------------------------------------------------------------------------------------

    private void reconstructPaths() {
        // Example: a view 200 wide gives (int)276.0 = 276; x = -(276*0.95 - 200) = -62.2 and, for
        // a height of 100, y = 100 - 276*0.55 = -51.8.
        int desiredWidth = (int)((float)getWidth()*LOGO_WIDTH_MULTIPLIER);
        mLogo.setWidth(desiredWidth);

        // The height is taken equal to the width, so both offsets are computed from the same size.
        float desiredHeight = desiredWidth;
        float x = -(desiredHeight*LOGO_LEFT_MULTIPLIER-getWidth());
        float y = getHeight()-desiredHeight*LOGO_BOTTOM_MULTIPLIER;

        AppLogger.d("2025", "x="+ x +", y="+ y);
        mLogo.offset(x, y);
    }

//-----------------------------------------------------------------------------------------------
// View Lifecycle
//-----------------------------------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        mLogo.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        reconstructPaths();

        invalidate();
    }
}
