package com.salesforce.android.smi.core

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

/**
 * A suspend hook, so it may do asynchronous work before returning the pre-chat fields.
 */
interface PreChatValuesProvider {
    /**
     * Use this method to pre-fill pre-chat fields.
     *
     * @param input list of all potential pre-chat fields
     * @return the list after you processed it
     */
    suspend fun setValues(input: List<PreChatField>): List<PreChatField>
}
