/*
 * Gradient paint variant whose getShader builds a new OreillyGradientDynamic shader sized to the
 * given width and height on every call.
 */
package oreilly.queue.design;

import android.graphics.Shader;

public class OreillyGradientDynamicPaint extends OreillyGradientPaint {

//-----------------------------------------------------------------------------------------------
// OreillyGradientPaint Methods
//-----------------------------------------------------------------------------------------------

    @Override
    public Shader getShader(float width, float height) {
        return new OreillyGradientDynamic(width, height);
    }
}
