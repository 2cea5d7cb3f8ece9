/*
 * Pairs a stored message row with its optional attachment, option choices, rich link and web view,
 * so they can be handled as one value.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseAttachment
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseRichLink
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView

/**
 * Only base is required; every other component is nullable, and choices holds a list rather than a
 * single row.
 */
data class DatabaseMessageWithRelated(
    val base: DatabaseMessage,

    val attachment: DatabaseAttachment?,

    val choices: List<DatabaseOptionItem>?,

    val richLink: DatabaseRichLink?,

    val webView: DatabaseWebView?
)
