/*
 * Tells the pre-chat list's diff which rows match and which of them need redrawing.
 */
package com.salesforce.android.smi.ui.internal.prechat

import androidx.recyclerview.widget.DiffUtil
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

/** Fields are the same row when their names match, and unchanged while their value is equal. */
internal object PreChatAdapterComparator : DiffUtil.ItemCallback<PreChatField>() {
    /**
     * Names serve as identity, so two fields with the same name would count as one row.
     */
    override fun areItemsTheSame(oldItem: PreChatField, newItem: PreChatField): Boolean =
        oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: PreChatField, newItem: PreChatField): Boolean =
        oldItem == newItem
}
