/*
 * Linear gradient shader running from the origin to (width, height), rotated 45 degrees through
 * its local matrix.
 */
package oreilly.queue.design;

import android.graphics.LinearGradient;
import android.graphics.Matrix;

public class OreillyGradientPassive extends LinearGradient {

//-----------------------------------------------------------------------------------------------
// Constants
//-----------------------------------------------------------------------------------------------

    private static final int START_COLOR = 0xFF16DFDA;
    private static final int END_COLOR = 0xFF0045FF;
    /**
     * END_COLOR appears twice so that, with POSITIONS, the blend runs from START_COLOR to
     * END_COLOR over the first half and holds END_COLOR solid over the second half.
     */
    private static final int[] COLORS = {START_COLOR, END_COLOR, END_COLOR};
    private static final float[] POSITIONS = {0f, 0.5f, 1f};

//-----------------------------------------------------------------------------------------------
// Constructors
//-----------------------------------------------------------------------------------------------

    public OreillyGradientPassive(float width, float height) {
        super(0, 0, width, height, COLORS, POSITIONS, TileMode.CLAMP);

        Matrix mat = new Matrix();
        // setRotate turns about the origin, which is also the gradient's start point.
        mat.setRotate(45.f);
        setLocalMatrix(mat);
    }
}
