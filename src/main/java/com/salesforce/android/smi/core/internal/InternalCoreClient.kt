/*
 * Builds and caches one client per developer name and wires it to the shared Room database, an
 * authorization service, a REST service and a remote-configuration service. Conversations are read
 * from the database stores, either as flows or as paged data. Work on a single conversation goes
 * to a new InternalConversationClient built on this client. Results passed to reportConnectivity
 * set one shared state flow, which both connectivity properties expose. The companion answers
 * storage-wide calls (clearing, deleting from or destroying the database, and saving a device
 * token) without needing a client instance.
 */
package com.salesforce.android.smi.core.internal

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.NetworkConnectivityStatus
import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.Core
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.CoreClientFactory
import com.salesforce.android.smi.core.LogCategory
import com.salesforce.android.smi.core.PreChatValuesProvider
import com.salesforce.android.smi.core.TemplatedUrlValuesProvider
import com.salesforce.android.smi.core.data.domain.businessHours.BusinessHoursInfo
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.RemoteConfiguration
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.core.internal.data.install.Device
import com.salesforce.android.smi.core.internal.data.install.InstallBuild
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.dao.domain.AuthorizationServiceDao
import com.salesforce.android.smi.core.internal.data.local.dao.domain.ConversationEntryRepositoryDao
import com.salesforce.android.smi.core.internal.data.local.dao.domain.ConversationRepositoryDao
import com.salesforce.android.smi.core.internal.data.local.dao.domain.DefaultNotificationTokenDomainDao
import com.salesforce.android.smi.core.internal.data.mapper.mapToBusinessHoursInfo
import com.salesforce.android.smi.core.internal.data.mapper.mapToConversation
import com.salesforce.android.smi.core.internal.data.mapper.mapToRemoteConfiguration
import com.salesforce.android.smi.core.internal.events.CoreEventFlow
import com.salesforce.android.smi.network.api.auth.UserVerificationProvider
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.internal.api.authorization.AuthorizationService
import com.salesforce.android.smi.network.internal.api.config.RemoteConfigService
import com.salesforce.android.smi.network.internal.api.rest.RestService
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** The [CoreClient] of one deployment: the local database, the REST service and the event flow. */
internal class InternalCoreClient private constructor(
    context: Context,
    override val configuration: Configuration,
) : CoreClient {
    /**
     * Both come from the application context, so the client never holds a shorter-lived Context
     * such as an Activity.
     */
    private val device = Device.getInstance(context.applicationContext)
    private val database = CoreDatabase.getInstance(context.applicationContext)
    internal val conversationStore = ConversationRepositoryDao.create(configuration, database)
    /**
     * The entry store is built on the conversation store, so this initializer must stay below the
     * one before it.
     */
    internal val entryStore = ConversationEntryRepositoryDao.create(database, conversationStore)
    private val eventFlow = CoreEventFlow()
    /**
     * The service gets its own DAO on the same database. It must be created before restService,
     * which takes it as an argument.
     */
    private val authorizationService = AuthorizationService(
        configuration.serviceAPI, configuration.organizationId, configuration.developerName,
        device, InstallBuild.capabilitiesVersion, AuthorizationServiceDao.create(database),
    )
    internal val restService = RestService.create(configuration.serviceAPI, configuration.developerName, authorizationService)
    private val remoteConfigService = RemoteConfigService.create(configuration.serviceAPI)
    /**
     * Starts as Available, so collectors see Available until the first result is reported.
     */
    private val connectivity = MutableStateFlow(NetworkConnectivityStatus.Available)
    /**
     * The SupervisorJob means a failing child coroutine does not cancel the scope or its other
     * children.
     */
    internal val pagingScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * All three providers are null until registered, and registering again replaces the previous
     * one.
     */
    internal var preChatValuesProvider: PreChatValuesProvider? = null
    internal var templatedUrlValuesProvider: TemplatedUrlValuesProvider? = null
    private var userVerificationProvider: UserVerificationProvider? = null

    override val events: SharedFlow<CoreEvent> get() = eventFlow.flow

    /**
     * Exposes the same MutableStateFlow as networkConnectivityStatusFlow, so both always report
     * the same value.
     */
    @Deprecated("No longer supported. Use networkConnectivityStatusFlow instead.")
    override val networkConnectivityState: StateFlow<NetworkConnectivityStatus> get() = connectivity
    override val networkConnectivityStatusFlow: Flow<NetworkConnectivityStatus> get() = connectivity

    internal fun sendEvent(event: CoreEvent) = eventFlow.sendEvent(event)

    internal fun reportConnectivity(result: Result<*>) {
        // Only an error caused by an IOException, or a subclass such as a socket timeout, marks
        // the network unavailable. An HttpException error, a Success or an Empty all set
        // Available.
        connectivity.value = if ((result as? Result.Error)?.exception is java.io.IOException) {
            NetworkConnectivityStatus.Unavailable
        } else {
            NetworkConnectivityStatus.Available
        }
    }

    /**
     * A null body becomes Success(null). A thrown exception becomes an Error that also updates the
     * connectivity flow.
     */
    override suspend fun retrieveRemoteConfiguration(): Result<RemoteConfiguration?> = try {
        Result.Success(
            remoteConfigService.api.getRemoteConfiguration(configuration.developerName, configuration.organizationId)
                ?.let { mapToRemoteConfiguration(it) },
        )
    } catch (exception: Exception) {
        Result.Error(exception).also { reportConnectivity(it) }
    }

    /**
     * Failures here are wrapped the same way but do not touch the connectivity flow.
     */
    override suspend fun retrieveBusinessHours(): Result<BusinessHoursInfo?> = try {
        Result.Success(
            remoteConfigService.api.getBusinessHours(configuration.organizationId, configuration.developerName)
                ?.let { mapToBusinessHoursInfo(it) },
        )
    } catch (exception: Exception) {
        Result.Error(exception)
    }

    override fun start(scope: CoroutineScope) {
        logger.log(Level.INFO, "Started client for ${configuration.developerName}")
    }

    override fun stop() {
        logger.log(Level.INFO, "Stopped client for ${configuration.developerName}")
    }

    /**
     * Removing the cache entry makes the next create build a fresh client. The database contents
     * are left in place.
     */
    override fun destroy() {
        stop()
        cache.remove(configuration.developerName)
    }

    /**
     * A new conversation client is built on every call; none is cached here.
     */
    override fun conversationClient(conversationId: UUID): ConversationClient =
        InternalConversationClient(this, conversationId)

    /**
     * The paging cursor is the given conversation's createdAt, or null when no conversation is
     * given.
     */
    override fun conversations(limit: Int, olderThanConversation: Conversation?): Flow<Result<List<Conversation>>> =
        conversationStore.readAsFlow(limit, olderThanConversation?.createdAt).map { Result.Success(it) }

    override fun conversations(limit: Int, sortedByActivityDescending: Boolean): Flow<Result<List<Conversation>>> =
        conversationStore.readAsFlow(limit, sortedByActivityDescending).map { Result.Success(it) }

    /**
     * Defaults to sorting by most recent activity.
     */
    override fun conversationsPaged(pageSize: Int): Flow<Result<PagingData<Conversation>>> =
        conversationsPaged(pageSize, true)

    /**
     * Pager calls the factory lambda for each new PagingSource, so it must build a fresh source
     * every time. Each page's database rows are mapped to Conversation, and the flow only ever
     * emits Success.
     */
    override fun conversationsPaged(pageSize: Int, sortedByActivityDescending: Boolean): Flow<Result<PagingData<Conversation>>> =
        Pager(PagingConfig(pageSize)) { conversationStore.readPagedList(sortedByActivityDescending) }.flow
            .map { page -> Result.Success(page.map { mapToConversation(it) }) }

    /**
     * Delegates to a fresh conversation client for the entry's own conversation.
     */
    override suspend fun markAsRead(conversationEntry: ConversationEntry): Result<ConversationEntry> =
        conversationClient(conversationEntry.conversationId).markAsRead(conversationEntry)

    override fun registerHiddenPreChatValuesProvider(provider: PreChatValuesProvider) {
        preChatValuesProvider = provider
    }

    override fun registerUserVerificationProvider(provider: UserVerificationProvider) {
        userVerificationProvider = provider
    }

    override fun registerTemplatedUrlValuesProvider(provider: TemplatedUrlValuesProvider) {
        templatedUrlValuesProvider = provider
    }

    override suspend fun deregisterDevice(): Result<Unit> = restService.deregisterDevice()

    /**
     * With false, returns Success without any network call.
     */
    override suspend fun revokeToken(deregisterDevice: Boolean): Result<Unit> =
        if (deregisterDevice) deregisterDevice() else Result.Success(Unit)

    @Deprecated("No longer supported. Use retry method on the Conversation Client instead.")
    override suspend fun retryEntry(conversationEntry: ConversationEntry): Result<ConversationEntry> =
        conversationClient(conversationEntry.conversationId).retryEntry(conversationEntry)

    /**
     * Implementing Core on the companion lets storage calls run without a client instance.
     */
    companion object : Core {
        private val logger = Logger.getLogger(InternalCoreClient::class.java.name)
        // Keyed by developer name, so there is at most one cached client per name.
        private val cache = mutableMapOf<String, InternalCoreClient>()

        // With the same name and an equal configuration, the cached client is returned. With the
        // same name but a different configuration, a new client is built and replaces the cache
        // entry. @Synchronized keeps two concurrent creates from both building a client.
        @Synchronized
        internal fun create(context: Context, configuration: Configuration): CoreClient =
            cache[configuration.developerName]?.takeIf { it.configuration == configuration }
                ?: InternalCoreClient(context, configuration).also { cache[configuration.developerName] = it }

        override suspend fun clearStorage(context: Context): Result<Unit> = try {
            CoreDatabase.getInstance(context.applicationContext).clear()
            Result.Success(Unit)
        } catch (exception: Exception) {
            Result.Error(exception)
        }

        // There is no Result wrapping here, so any exception from the DAO reaches the caller.
        override suspend fun delete(context: Context, conversationId: UUID): Int =
            CoreDatabase.getInstance(context.applicationContext).conversationDao().delete(conversationId)

        // Returns Success(true) whenever destroy completes without throwing.
        override suspend fun destroyStorage(context: Context): Result<Boolean> = try {
            CoreDatabase.destroy(context)
            Result.Success(true)
        } catch (exception: Exception) {
            Result.Error(exception)
        }

        // The developer name is dropped, and the call is the same as the two-argument overload.
        @Deprecated("developerName is no longer needed for registering notifications.")
        override suspend fun provideDeviceToken(context: Context, token: String, developerName: String): Result<String> =
            provideDeviceToken(context, token)

        // A null from saveUnregistered becomes Result.Empty; otherwise the returned string is
        // wrapped in Success.
        override suspend fun provideDeviceToken(context: Context, token: String): Result<String> =
            DefaultNotificationTokenDomainDao.getInstance(context.applicationContext).saveUnregistered(token)
                ?.let { Result.Success(it) } ?: Result.Empty

        // java.util.logging loggers inherit by dotted name, so loggers under this package that
        // have no level of their own follow this one.
        override fun setLogLevel(level: Level, logCategory: LogCategory) {
            Logger.getLogger(logCategory.packageName).level = level
        }
    }
}

/** Creates and destroys [InternalCoreClient]s. */
internal object InternalCoreClientFactory : CoreClientFactory {
    override fun create(context: Context, configuration: Configuration): CoreClient =
        InternalCoreClient.create(context, configuration)

    /**
     * runBlocking blocks the calling thread until destroyStorage finishes, and its Result is not
     * passed back.
     */
    override fun destroy(context: Context) {
        kotlinx.coroutines.runBlocking { InternalCoreClient.destroyStorage(context) }
    }

    override val sdkVersion: String get() = InstallBuild.clientVersion
}
