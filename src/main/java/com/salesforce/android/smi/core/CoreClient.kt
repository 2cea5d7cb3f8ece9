package com.salesforce.android.smi.core

import android.content.Context

import androidx.paging.PagingData

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.NetworkConnectivityStatus
import com.salesforce.android.smi.core.data.domain.businessHours.BusinessHoursInfo
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.RemoteConfiguration
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.core.internal.InternalCoreClient
import com.salesforce.android.smi.core.internal.InternalCoreClientFactory
import com.salesforce.android.smi.network.api.auth.UserVerificationProvider
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Interacts with something that manages the overall client connection and should be used once.
 *
 * Constructing a [CoreClient] requires a [Configuration] and a [Context].
 * Because the [Context] can be activity scoped, the [CoreClient] can also be activity scoped.
 * However, some may prefer to use an `ApplicationContext` to *scope* the [CoreClient] more broadly.
 *
 * For most developers, once the [CoreClient] is configured with [CoreClientFactory.create]
 * and started with [start] you can use with [conversationClient] to start a new conversation
 * or [conversations] to retrieve old ones.
 *
 * It also can be [destroyed][destroy] which stops all network and database communications with the
 * SMI Service API and removes it from ram. Upon reconstructing the [CoreClient] you can continue
 * old conversations with [conversationClient].
 */
interface CoreClient {

    /**
     * The [Configuration] for this [CoreClient].
     */
    val configuration: Configuration

    /**
     * A flow of [CoreEvent]s from core SDK containing relevant events to enable the developer
     * to access important API and technical information.
     */
    val events: SharedFlow<CoreEvent>

    /**
     * A state flow used to get the current [NetworkConnectivityStatus].
     * @return a [NetworkConnectivityStatus]
     */
    @Deprecated("No longer supported. Use networkConnectivityStatusFlow instead.")
    val networkConnectivityState: StateFlow<NetworkConnectivityStatus>

    /**
     * This will return [NetworkConnectivityStatus] on SMI start or when the network connectivity status changes.
     * @return a [NetworkConnectivityStatus]
     */
    val networkConnectivityStatusFlow: Flow<NetworkConnectivityStatus>

    /**
     * Retrieves the remote configuration.
     */
    suspend fun retrieveRemoteConfiguration(): Result<RemoteConfiguration?>

    /**
     * Retrieves business hours and status associated with this [CoreClient].
     */
    suspend fun retrieveBusinessHours(): Result<BusinessHoursInfo?>

    /**
     * Starts the [CoreClient] and initialized in a new coroutine in dispatcher scope.
     */
    fun start(scope: CoroutineScope)

    /**
     * Stops communication with the SMI server and corresponding database.
     */
    fun stop()

    /**
     * Completely destroys the [CoreClient] and removes it from the backend.
     */
    fun destroy()

    /**
     * Creates a new [ConversationClient] for entering a new or continuing an existing conversation
     * if the parameter [conversationId] is present. It is the responsibility of the caller to
     * manage its lifecycle (start/stop) and retain its lifetime.
     *
     * @param conversationId Ties an optional 'id' value to the [ConversationClient].
     * If no value is provided, we default to a randomly generated [UUID].
     */
    fun conversationClient(conversationId: UUID = UUID.randomUUID()): ConversationClient

    /**
     * Retrieves a list of conversations in page order of their index with the most recent first.
     *
     * Conversations without at least one [ConversationEntry] will not be returned.
     * Conversation are persisted in local storage, meaning they will be available
     * when the device comes online.
     *
     * - Returns [Result.Success] if conversations were retrieved successfully. The received list is
     * empty if no conversations are found.
     * - Returns [Result.Failure] if we *cannot* retrieve conversations OR *cannot* retrieve
     * [ConversationIndex] information of where it sits within its container.
     *
     * @see conversations
     * @see conversationsPaged
     *
     * @param limit - The maximum amount of conversations returned.
     * @param olderThanConversation - If present; controls where in a list of conversations to
     * start receiving the data from.
     */
    fun conversations(
        limit: Int,
        olderThanConversation: Conversation? = null,
    ): Flow<Result<List<Conversation>>>

    /**
     * Retrieves a list of conversations in page order of their index with the most recent first.
     *
     * Conversations without at least one [ConversationEntry] will not be returned.
     * Conversation are persisted in local storage, meaning they will be available
     * when the device comes online.
     *
     * - Returns [Result.Success] if conversations were retrieved successfully. The received list is
     * empty if no conversations are found.
     * - Returns [Result.Failure] if we *cannot* retrieve conversations OR *cannot* retrieve
     * [ConversationIndex] information of where it sits within its container.
     *
     * @see conversations
     * @see conversationsPaged
     *
     * @param limit - The maximum amount of conversations returned.
     * @param sortedByActivityDescending - If present; controls how the set of conversations is sorted.
     */
    fun conversations(
        limit: Int,
        sortedByActivityDescending: Boolean = true,
    ): Flow<Result<List<Conversation>>>

    /**
     * Retrieves [Conversation]s in pages from local storage.
     *
     * @see conversationsPaged
     */
    fun conversationsPaged(pageSize: Int): Flow<Result<PagingData<Conversation>>>

    /**
     * Retrieves [Conversation]s in pages from local storage.
     *
     * Uses a paging approach to return [PagingData] that has a list of [Conversation]s in chunks.
     *
     * [Conversation]s are ordered with the most recent first.
     *
     * - Returns [Result.Success] if [PagingData] was retrieved successfully. Use a [PagingDataAdapter] to render the data.
     * - Returns [Result.Failure] if a [PagingData] could not be retrieved.
     *
     * @see conversations
     * @see conversationClient
     * @see PagingSource
     * @see PagingDataAdapter
     */
    fun conversationsPaged(
        pageSize: Int,
        sortedByActivityDescending: Boolean = true,
    ): Flow<Result<PagingData<Conversation>>>

    /**
     * Marks conversation entry as read.
     */
    suspend fun markAsRead(conversationEntry: ConversationEntry): Result<ConversationEntry>

    /**
     * Registers a new [PreChatValuesProvider] for hidden pre-chat values.
     */
    fun registerHiddenPreChatValuesProvider(provider: PreChatValuesProvider)

    /**
     * Registers a new [UserVerificationProvider] for user verification.
     */
    fun registerUserVerificationProvider(provider: UserVerificationProvider)

    /**
     * Registers a new [TemplatedUrlValuesProvider] for templated urls.
     */
    fun registerTemplatedUrlValuesProvider(provider: TemplatedUrlValuesProvider)

    /**
     * Deregisters the device from receiving push notifications.
     */
    suspend fun deregisterDevice(): Result<Unit>

    /**
     * Revokes the device token to disable all push notifications for this device.
     *
     * @param deregisterDevice if true also de-registers the device too.
     */
    suspend fun revokeToken(deregisterDevice: Boolean): Result<Unit>

    /**
     * @deprecated No longer supported. Use [ConversationClient.retryEntry] instead
     *
     * Retry sending a conversation entry that failed to send.
     */
    @Deprecated(
        "No longer supported. " +
            "Use retry method on the Conversation Client instead.",
    )
    /**
     * This overload has no parameters for pre-chat or hidden pre-chat fields, while
     * ConversationClient.retryEntry accepts both lists, with each defaulting to empty. A retry
     * made through this method therefore cannot supply pre-chat values. Because it is declared on
     * CoreClient rather than on a conversation, the entry passed in is the only thing that
     * identifies which conversation is retried.
     */
    suspend fun retryEntry(conversationEntry: ConversationEntry): Result<ConversationEntry>

    /**
     * A factory used for constructing and releasing a [CoreClient].
     */
    companion object : Core by InternalCoreClient.Companion {

        /**
         * Internal use only
         */
        val factory: CoreClientFactory = InternalCoreClientFactory
    }
}
