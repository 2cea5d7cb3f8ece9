/*
 * Sends the messaging service's REST requests over one OkHttp client, whose interceptors add
 * logging, retries, authorization and conversation creation. Every request goes through call,
 * which turns the response or a thrown exception into a Result. Request bodies are written with
 * Moshi from plain maps, and responses are read back into maps. Conversation and entry lists are
 * built from those maps, and entries keep only static text messages. An empty list is reported as
 * Result.Empty rather than Success.
 */
package com.salesforce.android.smi.network.internal.api.rest

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.internal.api.AbstractHttpService
import com.salesforce.android.smi.network.internal.api.authorization.AuthorizationInterceptor
import com.salesforce.android.smi.network.internal.api.authorization.AuthorizationService
import com.salesforce.android.smi.network.internal.api.rest.interceptors.CreateConversationInterceptor
import com.salesforce.android.smi.network.internal.api.rest.interceptors.RetryInterceptor
import com.salesforce.android.smi.network.internal.dto.response.ConversationEntrySerializedPayloadResponse
import com.squareup.moshi.Types
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The messaging service's REST calls: conversations, their entries and the device's push token. */
internal class RestService private constructor(
    private val serviceApi: URL,
    private val developerName: String,
    authorizationService: AuthorizationService,
) : AbstractHttpService() {
    /**
     * OkHttp runs application interceptors in the order they are added. Each request that
     * RetryInterceptor passes on therefore goes through authorization and conversation creation
     * after it. CreateConversationInterceptor receives this service before the adapters below are
     * initialized.
     */
    private val client = getOkHttpClientBuilder()
        .addInterceptor(getLoggingInterceptor())
        .addInterceptor(RetryInterceptor.create())
        .addInterceptor(AuthorizationInterceptor(authorizationService))
        .addInterceptor(CreateConversationInterceptor.create(this))
        .build()
    /**
     * Moshi's untyped reading turns every JSON number into a Double. This is why timestamps are
     * read as Number and converted with toLong.
     */
    private val mapAdapter = getMoshi().adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
    )
    private val entryAdapter = getMoshi().adapter(ConversationEntrySerializedPayloadResponse::class.java)

    /**
     * java.net.URL resolves the path against the base URL's path. A base path ending in /api has
     * that segment replaced, while one ending in /api/ keeps it and appends to it.
     */
    private fun url(path: String) = URL(serviceApi, path).toString().toHttpUrl()

    /**
     * execute blocks, so it runs on the IO dispatcher. use closes the response even if reading the
     * body throws.
     */
    private suspend fun call(request: Request): Result<String> = withContext(Dispatchers.IO) {
        try {
            client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                when {
                    // A 204, or a successful response whose body is empty or blank, becomes Empty.
                    // A 200 with "{}" becomes Success("{}"). A 404 becomes an Error carrying
                    // HttpException(404, body).
                    response.code == 204 || (response.isSuccessful && body.isBlank()) -> Result.Empty
                    response.isSuccessful -> Result.Success(body)
                    else -> Result.Error(HttpException(response.code, body))
                }
            }
        } catch (exception: Exception) {
            // Network and other thrown exceptions are returned as Error rather than propagated.
            Result.Error(exception)
        }
    }

    /**
     * The map is serialized to JSON and sent with the same media type as AuthorizationService.
     */
    private fun post(path: String, json: Map<String, Any?>) =
        Request.Builder().url(url(path)).post(mapAdapter.toJson(json).toRequestBody(JSON)).build()

    /** Creates the conversation; [routingAttributes] are the pre-chat values it starts with. */
    suspend fun createConversation(conversationId: UUID, routingAttributes: Map<String, String> = emptyMap()): Result<Conversation> =
        when (val result = call(post("$CONVERSATION/$conversationId", mapOf("esDeveloperName" to developerName, "routingAttributes" to routingAttributes)))) {
            is Result.Error -> result
            else -> Result.Success(CoreConversation(conversationId, developerName, createdAt = System.currentTimeMillis()))
        }

    /**
     * A single conversation is parsed like the list, so the result is a list of at most the
     * conversations in the response.
     */
    suspend fun getConversation(conversationId: UUID): Result<List<Conversation>> =
        parseConversations(call(Request.Builder().url(url("$CONVERSATION/$conversationId")).build()))

    /**
     * endTimestamp is added only when non-null. A limit of 20 with no endTimestamp sends just
     * limit=20.
     */
    suspend fun getConversation(limit: Int, endTimestamp: Long? = null): Result<List<Conversation>> {
        val url = url(CONVERSATION).newBuilder().addQueryParameter("limit", "$limit")
            .apply { endTimestamp?.let { addQueryParameter("endTimestamp", "$it") } }.build()
        return parseConversations(call(Request.Builder().url(url).build()))
    }

    /**
     * A missing or non-string conversationId makes the cast or UUID.fromString throw, and nothing
     * here catches it. A missing startTimestamp leaves createdAt null. No conversations gives
     * Result.Empty.
     */
    @Suppress("UNCHECKED_CAST")
    private fun parseConversations(result: Result<String>): Result<List<Conversation>> = when (result) {
        is Result.Success -> ((mapAdapter.fromJson(result.data)?.get("conversations") as? List<Map<String, Any?>>).orEmpty())
            .map { CoreConversation(UUID.fromString(it["conversationId"] as String), developerName, createdAt = (it["startTimestamp"] as? Number)?.toLong()) }
            .let { if (it.isEmpty()) Result.Empty else Result.Success(it) }
        is Result.Error -> result
        Result.Empty -> Result.Empty
    }

    /**
     * Entries that do not map to a text message are dropped, and if none remain the result is
     * Empty.
     */
    suspend fun getConversationEntries(conversationId: UUID, limit: Int, endTimestamp: Long? = null): Result<List<ConversationEntry>> {
        val url = url("$CONVERSATION/$conversationId/entries").newBuilder().addQueryParameter("limit", "$limit")
            .apply { endTimestamp?.let { addQueryParameter("endTimestamp", "$it") } }.build()
        @Suppress("UNCHECKED_CAST")
        return when (val result = call(Request.Builder().url(url).build())) {
            is Result.Success -> (mapAdapter.fromJson(result.data)?.get("conversationEntries") as? List<Any?>).orEmpty()
                .mapNotNull { entryAdapter.fromJsonValue(it)?.toConversationEntry(conversationId) }
                .let { if (it.isEmpty()) Result.Empty else Result.Success(it) }
            is Result.Error -> result
            Result.Empty -> Result.Empty
        }
    }

    /** Sends a text message entry; the answer's timestamp marks it sent. */
    suspend fun sendMessage(entry: CoreConversationEntry, text: String): Result<ConversationEntry> {
        // The message id is the entry's own identifier, so the request refers to the local entry.
        val json = mapOf("message" to mapOf("id" to entry.identifier, "messageType" to "StaticContentMessage",
            "staticContent" to mapOf("formatType" to "Text", "text" to text)), "esDeveloperName" to developerName)
        // Empty and Success both count as sent. The response body is not read, and the local entry
        // is returned with status Sent.
        return when (val result = call(post("$CONVERSATION/${entry.conversationId}/message", json))) {
            is Result.Error -> result
            else -> Result.Success(entry.copy(status = ConversationEntryStatus.Sent))
        }
    }

    suspend fun registerDevice(): Result<Unit> = Result.Success(Unit)

    suspend fun deregisterDevice(): Result<Unit> = Result.Success(Unit)

    /**
     * Returns null for a non-Message type, for a payload without an abstractMessage map, or when
     * staticContent has no text. For example, an image message with no staticContent text is
     * skipped.
     */
    @Suppress("UNCHECKED_CAST")
    private fun ConversationEntrySerializedPayloadResponse.toConversationEntry(conversationId: UUID): ConversationEntry? {
        if (entryType != ConversationEntryType.Message) return null
        // The payload is a JSON string of its own, so it is parsed again with the map adapter.
        val message = (mapAdapter.fromJson(payload)?.get("abstractMessage") as? Map<String, Any?>) ?: return null
        val text = ((message["staticContent"] as? Map<String, Any?>)?.get("text") as? String) ?: return null
        // Falls back to the entry's identifier when the message has no string id.
        val id = message["id"] as? String ?: identifier
        return CoreConversationEntry(
            senderDisplayName = senderDisplayName,
            conversationId = conversationId,
            sender = sender,
            payload = EntryPayload.MessagePayload(id, Message.StaticContentMessage(id = id, content = StaticContentFormat.TextFormat(text))),
            entryType = entryType,
            identifier = identifier,
            transcriptedTimestamp = timestamp,
            timestamp = clientTimestamp,
            status = ConversationEntryStatus.Sent,
        )
    }

    /**
     * Keeps the status code readable for callers, while the message also carries the body.
     */
    class HttpException(val code: Int, body: String) : Exception("HTTP $code: $body")

    companion object {
        /**
         * The path has no leading slash, so URL resolution appends it to the base path instead of
         * replacing the whole path.
         */
        const val CONVERSATION = "iamessage/v1/conversation"
        private val JSON = AuthorizationService.JSON

        fun create(serviceApi: URL, developerName: String, authorizationService: AuthorizationService) =
            RestService(serviceApi, developerName, authorizationService)
    }
}
