/*
 * Binding adapter that turns a RecyclerView into a horizontal strip of input images once the
 * layout supplies both viewModel and inputItems. Each call sets horizontal orientation when the
 * layout manager is linear, builds an adapter, submits the list and installs it.
 */
package com.salesforce.android.smi.ui.internal.conversation.input

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import java.io.File

internal object InputItemBindingAdapters {

    @JvmStatic
    @BindingAdapter("viewModel", "inputItems", requireAll = true)
    fun RecyclerView.setInputImages(
        viewModel: ConversationViewModel,
        inputItems: List<File>,
    ) {
        (layoutManager as? LinearLayoutManager)?.orientation = RecyclerView.HORIZONTAL
        // A fresh adapter is made on every rebinding, so earlier diff state is dropped and rows
        // bind from this same list.
        val adapter: ListAdapter<File, RecyclerView.ViewHolder> = InputItemListAdapter(viewModel, inputItems)
        adapter.submitList(inputItems)
        this.adapter = adapter
    }
}
