/*
 * Gives list items two labelled accessibility actions, so screen readers announce "open" for a tap
 * and "item options" for a long press. It also offers a check for whether a touch-exploration
 * screen reader is running. The framework calls onInitializeAccessibilityNodeInfo each time it
 * builds the node for a host view that uses this delegate. Callers use the companion check to
 * decide whether the accessible behaviour applies.
 */
package oreilly.queue.accessibility

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.quadalor.queue.R
import oreilly.queue.QueueApplication

@StabilityInferred(parameters = 0)
class OverflowActionsAccessibilityDelegate : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        // Runs first so the default node state is filled in before the two custom actions are
        // added on top of it.
        super.onInitializeAccessibilityNodeInfo(host, info)

        val ctx = host.context

        //Add Open action
        val openLabel = ctx.getString(R.string.accessibility_description_open_item)
        val openAction = AccessibilityNodeInfoCompat.AccessibilityActionCompat(
            AccessibilityNodeInfoCompat.ACTION_CLICK,
            openLabel
        )
        info.addAction(openAction)

        //Add Show Overflow Options for this item
        val optionsLabel = ctx.getString(R.string.accessibility_description_perform_item_options)
        val overflowAction = AccessibilityNodeInfoCompat.AccessibilityActionCompat(
            AccessibilityNodeInfoCompat.ACTION_LONG_CLICK,
            optionsLabel
        )
        info.addAction(overflowAction)
    }

    companion object {
        /**
         * Returns true only when accessibility is on and touch exploration is also on. A service
         * that turns accessibility on without touch exploration gives false. It uses the
         * application context from the app singleton, so it can be called without a View.
         */
        fun isTalkBackAccessibilityEnabled(): Boolean {
            val app = QueueApplication.getInstance()
            val am: AccessibilityManager = app.applicationContext
                .getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

            return am.isEnabled && am.isTouchExplorationEnabled
        }
    }
}
