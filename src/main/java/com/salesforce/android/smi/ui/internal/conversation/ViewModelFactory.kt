/*
 * Creates view models by reflection, passing the stored core client and optional conversation id
 * to the requested class.
 */
package com.salesforce.android.smi.ui.internal.conversation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.salesforce.android.smi.core.CoreClient
import java.util.UUID

internal open class ViewModelFactory(
    val coreClient: CoreClient,
    val conversationId: UUID? = null
) : ViewModelProvider.Factory {

    companion object {
        fun getViewModelFactory(
            coreClient: CoreClient,
            conversationId: UUID? = null
        ) = ViewModelFactory(coreClient, conversationId)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return modelClass.getConstructor(
            CoreClient::class.java,
            UUID::class.java
        ).newInstance(
            coreClient,
            conversationId
        )
    }
}
