/*
 * Inflates its error layout into itself; the title and message setters write straight into the
 * bound text views.
 */
package oreilly.queue.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.quadalor.queue.databinding.IncludedListErrorViewBinding

/**
 * Title and message shown in place of a list that failed to load or can't load offline.
 */
class ListErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = IncludedListErrorViewBinding.inflate(LayoutInflater.from(context), this)

    @StringRes
    var errorTitle: Int = 0
        set(titleResId) {
            field = titleResId
            binding.textviewListErrorTitle.setText(titleResId)
        }

    var errorMessage: String? = null
        set(message) {
            field = message
            binding.textviewListErrorDescription.text = message
        }

    /**
     * Changes only the displayed text, not the errorMessage property, so reading errorMessage
     * after this call returns the last String assigned, which may differ from what is on screen.
     */
    fun setErrorMessage(@StringRes messageResId: Int) {
        binding.textviewListErrorDescription.setText(messageResId)
    }
}
