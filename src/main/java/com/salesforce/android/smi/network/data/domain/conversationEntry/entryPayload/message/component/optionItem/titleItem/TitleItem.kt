/*
 * Both kinds hold just a title; because they are data classes, DefaultTitleItem("a") never equals
 * TitleLinkItem("a").
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem

/** The title of an option or link. */
sealed interface TitleItem {
    val title: String

    data class DefaultTitleItem(override val title: String) : TitleItem

    data class TitleLinkItem(override val title: String) : TitleItem
}
