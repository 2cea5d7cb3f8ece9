/*
 * Adapts a list of choice values for a dropdown, inflating the given layout for each row and
 * filling its title text with the choice label.
 */
package com.salesforce.android.smi.ui.internal.prechat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.ui.R

internal class ChoiceListAdapter(context: Context, @LayoutRes private val layoutResource: Int, private val choiceList: List<ChoiceListValue>) :
    ArrayAdapter<ChoiceListValue>(context, layoutResource, choiceList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Recycled rows are reused as they are and only the title text is reset, so the layout
        // must contain a choice_list_option_title TextView.
        val view =
            convertView ?: LayoutInflater.from(context).inflate(layoutResource, parent, false)
        view.findViewById<TextView>(R.id.choice_list_option_title).text = choiceList[position].label
        return view
    }
}
