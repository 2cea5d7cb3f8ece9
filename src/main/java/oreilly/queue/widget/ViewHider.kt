/*
 * Collapses views and restores them later. Each view gets a LayoutValues record in a map: hide
 * fills the record before zeroing the view's size and margins and setting GONE, and show writes
 * the record back. Because of this, show only changes a view that this same instance hid.
 */
package oreilly.queue.widget

import android.view.View
import android.view.ViewGroup

class ViewHider {
    /**
     * Keyed by view and holding strong references, so entries stay until the ViewHider is dropped.
     * The hidden flag marks whether a record holds the view's real values.
     */
    private val mViewLayoutValuesMap: MutableMap<View, LayoutValues>

    init {
        mViewLayoutValuesMap = hashMapOf()
    }

    fun hide(view: View) {
        var values = mViewLayoutValuesMap[view]
        if (values == null) {
            values = LayoutValues()
            mViewLayoutValuesMap[view] = values
        }
        // A repeated hide is skipped, because copying again would save the already-zeroed size and
        // margins over the originals.
        if (values.hidden) {
            return
        }
        // Visibility is saved before GONE is set, so a view that was INVISIBLE comes back
        // INVISIBLE.
        values.copy(view)
        view.visibility = View.GONE
        view.requestLayout()
        values.hidden = true
    }

    fun show(view: View) {
        val values = mViewLayoutValuesMap[view]
        // A view that was never hidden, or is already shown, is left as it is.
        if (values == null || !values.hidden) {
            return
        }
        values.reset(view)
        view.requestLayout()
        values.hidden = false
    }

    fun show(vararg views: View) {
        for (view in views) {
            show(view)
        }
    }

    fun hide(vararg views: View) {
        for (view in views) {
            hide(view)
        }
    }

    private class LayoutValues {
        var visibility = View.VISIBLE
        var width = 0
        var height = 0
        var leftMargin = 0
        var topMargin = 0
        var rightMargin = 0
        var bottomMargin = 0
        var hidden = false

        fun copy(view: View) {
            visibility = view.visibility
            val layoutParams = view.layoutParams
            width = layoutParams.width
            height = layoutParams.height
            layoutParams.width = 0
            layoutParams.height = 0
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                leftMargin = layoutParams.leftMargin
                topMargin = layoutParams.topMargin
                rightMargin = layoutParams.rightMargin
                bottomMargin = layoutParams.bottomMargin
                layoutParams.leftMargin = 0
                layoutParams.topMargin = 0
                layoutParams.rightMargin = 0
                layoutParams.bottomMargin = 0
            }
        }

        fun reset(view: View) {
            view.visibility = visibility
            val layoutParams = view.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.leftMargin = leftMargin
                layoutParams.topMargin = topMargin
                layoutParams.rightMargin = rightMargin
                layoutParams.bottomMargin = bottomMargin
            }
        }
    }
}
