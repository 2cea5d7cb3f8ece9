/*
 * A single-method callback that the item layouts invoke when a choice row is tapped.
 */
package com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder

internal fun interface ChoicesItemClickHandler {
    fun onClick()
}
