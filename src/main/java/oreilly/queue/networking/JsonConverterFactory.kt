/*
 * Picks the converter per type: if kotlinx serialization can find a serializer for the type, it
 * reads and writes the JSON; otherwise the given fallback factory is asked. The same choice is
 * made for response bodies and request bodies.
 */
package oreilly.queue.networking

import java.lang.reflect.Type
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializerOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Converts the @Serializable DTOs with kotlinx serialization and hands every other type to the
 * given (Gson) factory, whose type adapters serve the older entities.
 */
class JsonConverterFactory(private val fallback: Converter.Factory) : Converter.Factory() {

    /**
     * ignoreUnknownKeys skips server fields that a DTO does not declare; coerceInputValues turns a
     * null, or an unknown enum value, into the property's default.
     */
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }

    /**
     * Types without a serializer, and any exception during lookup, yield null, which sends the
     * type to the fallback.
     */
    private fun serializer(type: Type): KSerializer<Any>? =
        try { json.serializersModule.serializerOrNull(type) } catch (e: Exception) { null }

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val serializer = serializer(type)
            ?: return fallback.responseBodyConverter(type, annotations, retrofit)
        // use closes the response body once its text is decoded, even when decoding throws.
        return Converter<ResponseBody, Any> { body -> body.use { json.decodeFromString(serializer, it.string()) } }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        val serializer = serializer(type)
            ?: return fallback.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        // Every encoded body is sent as JSON with the UTF-8 charset.
        return Converter<Any, RequestBody> { value ->
            json.encodeToString(serializer, value).toRequestBody("application/json; charset=UTF-8".toMediaType())
        }
    }
}
