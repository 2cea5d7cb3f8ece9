/*
 * Wraps an inflated button and progress bar in one frame and swaps their visibility through
 * isLoading. Text, clicks and the enabled state are forwarded to the inner button.
 */
package oreilly.queue.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.quadalor.queue.databinding.WidgetLoadingButtonBinding

/**
 * A button that turns into a progress bar while its action runs.
 */
class LoadingButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = WidgetLoadingButtonBinding.inflate(LayoutInflater.from(context), this)

    var text: CharSequence?
        get() = binding.loadingButtonActionButton.text
        set(value) {
            binding.loadingButtonActionButton.text = value
        }

    var isLoading: Boolean = false
        set(value) {
            field = value
            // INVISIBLE rather than GONE keeps the button's space, so the frame keeps its size
            // while the progress bar shows in its place.
            binding.loadingButtonActionButton.visibility = if (value) View.INVISIBLE else View.VISIBLE
            binding.loadingButtonProgressBar.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Clicks land on the inner button, so the listener is registered there rather than on this
     * frame.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.loadingButtonActionButton.setOnClickListener(listener)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.loadingButtonActionButton.isEnabled = enabled
    }
}
