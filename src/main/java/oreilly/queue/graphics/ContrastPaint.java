package oreilly.queue.graphics;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * A paint that applies a contrast adjustment to what it draws through a color matrix filter.
 */
public class ContrastPaint extends Paint {
    private float mContrast = 1F;
    private ColorMatrix mContrastMatrix = new ColorMatrix();

    /**
     * Scales each RGB channel around mid-grey, leaving alpha unchanged.
     */
    private float[] getContrastArray() {
        // The offset keeps 127.5 fixed; contrast 2 gives a shift of -127.5, so 200 maps to 272.5
        // before clamping.
        float contrastShift = (-0.5f * mContrast + 0.5f) * 255f;
        float[] array = new float[] {
            mContrast, 0, 0, 0, contrastShift,
            0, mContrast, 0, 0, contrastShift,
            0, 0, mContrast, 0, contrastShift,
            0, 0, 0, 1, 0
        };
        return array;
    }

    public float getContrast() {
        return mContrast;
    }

    public boolean hasContrast() {
        // Exact float comparison, so only a value of exactly 1 counts as no contrast.
        return mContrast != 1F;
    }

    /**
     * Sets the contrast. A contrast of 1 denotes no change, 1.5 means 50% higher, and .5 means 50% of the
     * original contrast. The default is 1 when this is instantiated.
     *
     * @param contrast
     *            The contrast ratio to apply to the color filters. 1 denotes normal, 1.5 denotes +50%,
     *            .5 denotes -50%, etc.
     */
    public void setContrast(float contrast) {
        mContrast = contrast;

        updateColorFilters();
    }

    public void updateColorFilters() {
        mContrastMatrix.reset();

        // A zero contrast leaves the previous filter in place, since no new filter is set.
        if (mContrast != 0F) {
            mContrastMatrix.set(getContrastArray());
            setColorFilter(new ColorMatrixColorFilter(mContrastMatrix));
        }
    }
}
