package com.salesforce.android.smi.ui.internal.conversation.model

/**
 * A tagging interface to identify
 * UI items that is a message
 */
internal sealed interface UIMessageItem : UIItem {
    val isFooterVisible: Boolean
    /**
     * A var, so implementations hold state that changes after the item is built.
     */
    var isGrouped: Boolean
}
