/*
 * A linear shader from the top-left corner to (width, height), with its three colors spread evenly
 * because the positions are null; CLAMP holds the end colors beyond either corner.
 */
package oreilly.queue.design;

import android.graphics.LinearGradient;

/**
 * The lively form of the brand gradient: it runs corner to corner through all three colors.
 */
public class OreillyGradientDynamic extends LinearGradient {

    private static final int[] COLORS = {0xFF16DFDA, 0xFF0045FF, 0xFF8A2BE2};

    public OreillyGradientDynamic(float width, float height) {
        super(0, 0, width, height, COLORS, null, TileMode.CLAMP);
    }
}
