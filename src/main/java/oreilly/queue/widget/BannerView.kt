/*
 * Shows a dismissible banner strip made of a label, a dismiss button and an action button, all
 * inflated from a layout. Its colors, label text and dismiss icon come from styled attributes.
 * show makes it visible and, when transitions are enabled, slides it down from above while fading
 * it in. dismiss hides it and then notifies the registered OnDismissListener. Both buttons call
 * dismiss with its callback on, so a listener set through setOnDismissListener hears about a tap
 * on either one.
 */
package oreilly.queue.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.quadalor.queue.R
import com.quadalor.queue.databinding.WidgetBannerBinding
import oreilly.queue.data.entities.utils.Strings

class BannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: WidgetBannerBinding
    private val mLabelTextView: TextView
    val dismissButton: ImageButton
    private val mActionButton: MaterialButton

    private var mOnDismissListener: OnDismissListener? = null
    val actionLinearLayout: LinearLayout

    /**
     * Getter for a flag that determines if transitions are enabled.
     *
     * @return true if transitions are enabled; false otherwise.
     */
    /**
     * Setter for a flag that determines if transitions should be enabled.  When false, no
     * in/out animations are shown.
     *
     * @param transitionsEnabled true to enable transitions; false otherwise
     */
    var isTransitionsEnabled: Boolean = true

    /**
     * Declared as a fun interface so Kotlin callers can pass a lambda. dismiss calls it right
     * after hiding the banner unless useCallback is false.
     */
    fun interface OnDismissListener {
        fun onDismiss()
    }

    fun setOnDismissListener(onDismissListener: OnDismissListener) {
        mOnDismissListener = onDismissListener
    }

    /**
     * Only VISIBLE counts as showing, so INVISIBLE and GONE both read false. It turns true as soon
     * as show starts, before any animation ends.
     */
    val isShowing: Boolean
        get() = visibility == VISIBLE

    fun setLabelText(labelText: String?) {
        mLabelTextView.text = labelText
    }

    fun show() {
        visibility = VISIBLE
        if (isTransitionsEnabled) {
            // The banner starts transparent and raised by its own height. A 48 px banner, for
            // example, begins at translationY -48 and animates to 0. Before the first layout,
            // height is 0 and only the fade plays.
            alpha = 0f
            translationY = -height.toFloat()
            animate().translationY(0f).alpha(1f).setListener(object : AnimatorListenerAdapter() {
                // This pins the final values, since onAnimationEnd also runs when the animation is
                // cancelled partway.
                override fun onAnimationEnd(animation: Animator) {
                    alpha = 1f
                    translationY = 0f
                }
            }).start()
        }
    }

    @JvmOverloads
    fun dismiss(useCallback: Boolean = true) {
        if (isTransitionsEnabled) {
            visibility = GONE
            alpha = 1f
            translationY = 0f
            animate().translationY(-height.toFloat()).alpha(0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    alpha = 0f
                    translationY = (-height).toFloat()
                    visibility = GONE
                }
            }).start()
        } else {
            visibility = GONE
        }
        // The listener fires as soon as hiding starts, not when the animation finishes.
        if (mOnDismissListener != null && useCallback) {
            mOnDismissListener!!.onDismiss()
        }
    }

    init {
        binding = WidgetBannerBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.widget_banner, this, true
            )
        )
        mLabelTextView = binding.textviewBannerLabel
        dismissButton = binding.buttonBannerDismiss
        mActionButton = binding.bannerViewItemLayout.buttonBannerAction
        actionLinearLayout = binding.bannerViewItemLayout.bannerViewLayout
        isTransitionsEnabled = true
        // Indices are positional in the BannerView styleable: 0 is the background color, 1 the
        // dismiss drawable, 2 the label text and 3 the label color. The colors fall back to the
        // colorIndicator and colorOnIndicator resources.
        val attrs = context.obtainStyledAttributes(
            attrs, R.styleable.BannerView, 0, 0
        )
        val labelText = attrs.getString(2)
        val dismissImageDrawable = attrs.getDrawable(1)
        val backgroundColor =
            attrs.getColor(0, ContextCompat.getColor(context, R.color.colorIndicator))
        val labelTextColor = attrs.getColor(3, ContextCompat.getColor(context, R.color.colorOnIndicator))
        // The array is recycled only after every value has been read, because a recycled
        // TypedArray must not be used again.
        attrs.recycle()
        binding.relativelayoutBanner.setBackgroundColor(backgroundColor)
        mLabelTextView.setTextColor(labelTextColor)
        // Only a label that passes Strings.validate replaces the inflated layout's text. Likewise,
        // a null drawable keeps the layout's own dismiss icon.
        if (Strings.validate(labelText)) {
            mLabelTextView.text = labelText
        }
        if (dismissImageDrawable != null) {
            dismissButton.setImageDrawable(dismissImageDrawable)
        }
        dismissButton.setOnClickListener { dismiss() }
        // A tap on the action button dismisses exactly like the dismiss button, listener callback
        // included.
        mActionButton.setOnClickListener { dismiss() }
    }
}
