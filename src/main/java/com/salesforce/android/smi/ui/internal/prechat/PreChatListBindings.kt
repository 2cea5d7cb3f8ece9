/*
 * Submits a non-null items list to the RecyclerView's PreChatAdapter; a null list is ignored, and
 * any other adapter type fails the cast.
 */
package com.salesforce.android.smi.ui.internal.prechat

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

@BindingAdapter("items")
internal fun setItems(listView: RecyclerView, items: List<PreChatField>?) {
    items?.let {
        (listView.adapter as PreChatAdapter).submitList(items)
    }
}
