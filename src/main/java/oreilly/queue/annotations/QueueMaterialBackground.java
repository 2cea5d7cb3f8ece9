/*
 * Builds a view background from a solid base color and two layers, all set up in the constructor
 * and then handed to the parent view. Each layer gets an angle, a start and end color and an
 * offset. The first layer is added before the second.
 */
package oreilly.queue.annotations;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import oreilly.queue.widget.MaterialBackgroundView;

public class QueueMaterialBackground extends MaterialBackgroundView {
    private static final int DEFAULT_BACKGROUND = -12566464;
    private Layer mFirstLayer;
    private Layer mSecondLayer;

    public QueueMaterialBackground(Context context) {
        // Chains with null attributes so all setup runs in the three-argument constructor.
        this(context, null);
    }

    public QueueMaterialBackground(Context context, AttributeSet attributeSet) {
        // Chains with a style attribute of 0 into the constructor that does the setup.
        this(context, attributeSet, 0);
    }

    public QueueMaterialBackground(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mFirstLayer = new Layer();
        this.mSecondLayer = new Layer();
        this.mFirstLayer.setAngle(-20.0d);
        this.mFirstLayer.setColorStart(-13948117);
        this.mFirstLayer.setColorEnd(-11645362);
        this.mSecondLayer.setAngle(25.0d);
        this.mSecondLayer.setColorStart(-13948117);
        this.mSecondLayer.setColorEnd(4473924);
        setBackgroundColor(DEFAULT_BACKGROUND);
        // Display metrics from this context's resources convert the offsets from dp to pixels.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The unit is TypedValue.COMPLEX_UNIT_DIP, so offsets scale with density. For example, 245dp
        // becomes 490px at density 2.0.
        this.mFirstLayer.setOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 245.0f, displayMetrics));
        // The second layer's offset is larger, 325dp against 245dp, which at density 2.0 gives
        // 650px against 490px.
        this.mSecondLayer.setOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 325.0f, displayMetrics));
        addLayer(this.mFirstLayer);
        addLayer(this.mSecondLayer);
    }
}
