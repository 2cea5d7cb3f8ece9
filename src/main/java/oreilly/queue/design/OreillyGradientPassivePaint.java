/*
 * Gradient paint variant whose getShader returns a new OreillyGradientPassive sized to the given
 * width and height, so each call yields a fresh shader.
 */
package oreilly.queue.design;

import android.graphics.Shader;

public class OreillyGradientPassivePaint extends OreillyGradientPaint {

//-----------------------------------------------------------------------------------------------
// OreillyGradientPaint Methods
//-----------------------------------------------------------------------------------------------

    @Override
    public Shader getShader(float width, float height) {
        return new OreillyGradientPassive(width, height);
    }
}
