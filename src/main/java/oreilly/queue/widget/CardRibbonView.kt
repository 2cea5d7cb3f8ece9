/*
 * Builds a corner ribbon for a card: a title strip above a triangle view, both inflated through a
 * binding and styled from CardRibbonView attributes. The gravity attribute, START by default,
 * places the triangle and is also passed to the triangle itself. END additionally centres the
 * title and removes its padding. The triangle is a square whose side is derived from the
 * baseline_3x dimension.
 */
package oreilly.queue.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.quadalor.queue.R
import com.quadalor.queue.databinding.WidgetCardRibbonViewBinding
import oreilly.queue.binding.spatula.Spatula

/**
 * Displays a ribbon on the top corner of the card with the supplied text.
 */
class CardRibbonView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: WidgetCardRibbonViewBinding
    private val mTitleTextView: TextView
    private val mRibbonTriangleView: RibbonTriangleView

    init {
        binding = WidgetCardRibbonViewBinding.inflate(LayoutInflater.from(context), this)
        mTitleTextView = binding.textviewTitle
        mRibbonTriangleView = binding.ribbonTriangleView
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        Spatula.bind(this)
        val attrs = context.theme.obtainStyledAttributes(attrs,
                R.styleable.CardRibbonView, 0, 0)
        try {
            val title = attrs.getString(0)
            // Indices are positional in the CardRibbonView styleable: 0 is the title, 1 the title
            // color, 2 the triangle color and 3 the gravity.
            val gravity = attrs.getInt(3, Gravity.START)

            // Colors
            val titleTextColor = attrs.getColor(1,
                    resources.getColor(R.color.vsg_red, null))
            val triangleColor = attrs.getColor(2,
                    resources.getColor(R.color.vsg_carmine, null))

            // The dimension in pixels is divided by density, which yields its dp number, and that
            // number is then used as a pixel size. For example, a 24dp value on a density-3 screen
            // gives 72 / 3 = 24, so the triangle is 24 px square.
            val cornerSize = (
                    resources.getDimension(R.dimen.baseline_3x)
                            / resources.displayMetrics.density).toInt()
            // The color read at index 1 is applied as the title's background, not as its text
            // color.
            mTitleTextView.setBackgroundColor(titleTextColor)
            mTitleTextView.text = title

            // When end gravity is selected, center the text without padding
            if (gravity == Gravity.END) {
                mTitleTextView.gravity = Gravity.CENTER
                mTitleTextView.setPadding(0, 0, 0, 0)
            }
            val triangleParams = LayoutParams(cornerSize, cornerSize)
            triangleParams.gravity = gravity
            mRibbonTriangleView.layoutParams = triangleParams
            // The same gravity both positions the triangle through its layout params and is handed
            // to the view through setGravity.
            mRibbonTriangleView.setGravity(gravity)
            mRibbonTriangleView.setPaintColor(triangleColor)
        } finally {
            attrs.recycle()
        }
    }
}
