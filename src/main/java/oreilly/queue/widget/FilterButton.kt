/*
 * Shows a label text and a value text in one inflated layout, each optionally set from XML
 * attributes when the view is built and replaceable later through its setter.
 */
package oreilly.queue.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.quadalor.queue.R
import com.quadalor.queue.databinding.WidgetFilterButtonBinding

import oreilly.queue.data.entities.utils.Strings

class FilterButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    /**
     * Inflating with this as parent places the layout's views under this RelativeLayout, so both
     * text views exist when init runs.
     */
    private val binding: WidgetFilterButtonBinding = WidgetFilterButtonBinding.inflate(LayoutInflater.from(context), this)
    private val mLabelTextView: TextView
    private val mValueTextView: TextView

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.FilterButton, 0,0)
        // Index 0: label text, index 1: value text
        val labelText = attributes.getString(0)
        val valueText = attributes.getString(1)
        // Recycled as soon as both strings are copied out, since nothing else reads the
        // attributes.
        attributes.recycle()
        mLabelTextView = binding.buttonLabel
        // Null or empty attribute text keeps the layout's own text; the setters below, by
        // contrast, write null straight through.
        if (!Strings.isNullOrEmpty(labelText)) {
            mLabelTextView.text = labelText
        }
        mValueTextView = binding.buttonValue
        if (!Strings.isNullOrEmpty(valueText)) {
            mValueTextView.text = valueText
        }
    }

    fun setLabelText(labelText: String?) {
        mLabelTextView.text = labelText
    }

    fun setValueText(valueText: String?) {
        mValueTextView.text = valueText
    }
}
