/*
 * Copies pre-chat fields between the domain PreChatField and its database record, field by field.
 * Writing tags each record with the owning conversation's UUID, which the domain type does not
 * carry. Reading drops that id and produces an InternalPreChatField.
 */
package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.domain.preChat.InternalPreChatField
import com.salesforce.android.smi.core.internal.data.local.dto.DatabasePreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import java.util.UUID

@JvmName("mapDatabasePreChatFieldToPreChatFieldList")
internal fun mapDatabasePreChatFieldToPreChatFieldList(input: List<DatabasePreChatField>): List<PreChatField> =
    mapList(input) { mapToPreChatField(it) }

internal fun mapToDatabasePreChatField(input: PreChatField, conversationId: UUID): DatabasePreChatField =
    DatabasePreChatField(
        conversationId = conversationId,
        name = input.name,
        order = input.order,
        labels = input.labels,
        type = input.type,
        required = input.required,
        maxLength = input.maxLength,
        userInput = input.userInput,
        errorType = input.errorType,
        isHidden = input.isHidden,
    )

/**
 * The same conversation id is stamped on every field in the list; an empty list gives an empty
 * result.
 */
internal fun mapToDatabasePreChatFieldList(input: List<PreChatField>, conversationId: UUID): List<DatabasePreChatField> =
    mapList(input) { mapToDatabasePreChatField(it, conversationId) }

/**
 * Any PreChatField read back is an InternalPreChatField, whatever concrete type was saved.
 */
internal fun mapToPreChatField(input: DatabasePreChatField): PreChatField =
    InternalPreChatField(
        name = input.name,
        order = input.order,
        labels = input.labels,
        type = input.type,
        required = input.required,
        maxLength = input.maxLength,
        userInput = input.userInput,
        errorType = input.errorType,
        isHidden = input.isHidden
    )
