/*
 * Header list fragment whose grid margins and background color come from its arguments bundle.
 * newInstance writes five ints under string keys, onCreate reads them into fields, and
 * onViewCreated applies them to the vertical grid's layout params and the root view. The keys must
 * match in both places, and a missing key reads as 0.
 */
package oreilly.queue.tv.main

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.leanback.app.HeadersSupportFragment

class MainHeadersSupportFragment : HeadersSupportFragment() {
    /**
     * Pixel values; all stay 0 when no arguments are set.
     */
    private var marginLeftPixels: Int = 0
    private var marginTopPixels: Int = 0
    private var marginRightPixels: Int = 0
    private var marginBottomPixels: Int = 0
    @ColorInt private var backgroundColor: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments every margin stays 0 and the color int 0 is fully transparent.
        arguments?.also {
            marginLeftPixels = it.getInt("marginLeft")
            marginTopPixels = it.getInt("marginTop")
            marginRightPixels = it.getInt("marginRight")
            marginBottomPixels = it.getInt("marginBottom")
            backgroundColor = it.getInt("backgroundColor")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        verticalGridView?.also {
            // The cast requires the grid's parent to be a RelativeLayout; any other layout params
            // type throws.
            val params = it.layoutParams as RelativeLayout.LayoutParams
            params.apply {
                setMargins(marginLeftPixels,
                    marginTopPixels,
                    marginRightPixels,
                    marginBottomPixels
                ) // (left,top,right,bottom)
            }
            // Assigning the params back makes the grid request a layout with the new margins.
            it.layoutParams = params
            // The background is set only when the grid exists.
            view.setBackgroundColor(backgroundColor)
        }
    }

    companion object {
        /**
         * Values go into arguments rather than a constructor because the framework restores the
         * arguments bundle when it recreates the fragment.
         */
        @JvmStatic fun newInstance(
            marginLeftPixels: Int,
            marginTopPixels: Int,
            marginRightPixels: Int,
            marginBottomPixels: Int,
            @ColorInt backgroundColor: Int
        ): MainHeadersSupportFragment {
            val fragment = MainHeadersSupportFragment()
            val args = Bundle()
            args.apply {
                putInt("marginLeft", marginLeftPixels)
                putInt("marginTop", marginTopPixels)
                putInt("marginRight", marginRightPixels)
                putInt("marginBottom", marginBottomPixels)
                putInt("backgroundColor", backgroundColor)
            }

            fragment.arguments = args

            return fragment
        }
    }
}
