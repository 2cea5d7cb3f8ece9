/*
 * Extends PreChatField with a choiceListId and a mutable, nullable ChoiceList slot for that
 * field's options.
 */
package com.salesforce.android.smi.network.data.domain.prechat.choicelist

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

interface ChoiceListField : PreChatField {
    val choiceListId: String
    var choiceList: ChoiceList?
}
