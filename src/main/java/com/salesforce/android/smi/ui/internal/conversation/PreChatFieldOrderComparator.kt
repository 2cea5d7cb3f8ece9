/*
 * Orders pre-chat fields by ascending order value, so order 1 sorts before order 3.
 */
package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

class PreChatFieldOrderComparator : Comparator<PreChatField> {
    override fun compare(one: PreChatField, two: PreChatField): Int {
        return compareValues(one.order, two.order)
    }
}
