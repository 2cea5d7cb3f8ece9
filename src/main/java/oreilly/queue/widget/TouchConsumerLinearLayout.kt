/*
 * A LinearLayout that marks every touch reaching its own onTouchEvent as handled, so no view
 * behind it receives them.
 */
package oreilly.queue.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class TouchConsumerLinearLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }
}
