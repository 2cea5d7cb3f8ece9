package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationWithRelated
import com.salesforce.android.smi.core.internal.data.mapper.mapToConversation

/**
 * Mapper that delegates to the shared conversation mapper.
 */
internal class ConversationMapper {
    /**
     * @param related Database conversation bundle
     */
    suspend operator fun invoke(related: DatabaseConversationWithRelated) = mapToConversation(related)
}
