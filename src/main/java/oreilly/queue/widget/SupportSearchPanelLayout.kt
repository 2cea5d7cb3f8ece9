/*
 * A vertical panel holding a result-count label and a menu button, both inflated from a view
 * binding. Callers set the count to update the label and can show or hide either view on its own.
 */
package oreilly.queue.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import com.quadalor.queue.R
import com.quadalor.queue.databinding.WidgetSupportTextLayoutBinding

class SupportSearchPanelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: WidgetSupportTextLayoutBinding
    /**
     * The count setter reads this plural resource, so change it before assigning count; the label
     * is only rebuilt when count is assigned.
     */
    var countLabelResourceId = R.plurals.search_view_results_count

    /**
     * A negative value, such as the default -1, clears the label. Otherwise the count is both the
     * plural quantity and the format argument, so 3 picks the plural form and inserts 3.
     */
    var count: Int = -1
        set(value) {
            field = value
            val label = if (value < 0) ""
            else context.resources.getQuantityString(countLabelResourceId, value, value)
            binding.textViewCount.setText(label)
        }

    init {
        binding = WidgetSupportTextLayoutBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.OrmTextInputLayout, 0, 0)
        a.recycle()
    }

    val menuView: AppCompatImageButton
        get() = binding.menuImageButton

    fun hideCountView() {
        binding.textViewCount.setVisibility(View.GONE)
    }

    fun hideMenuView() {
        binding.menuImageButton.setVisibility(View.GONE)
    }

    fun showCountView() {
        binding.textViewCount.setVisibility(View.VISIBLE)
    }

    fun showMenuView() {
        binding.menuImageButton.setVisibility(View.VISIBLE)
    }
}
