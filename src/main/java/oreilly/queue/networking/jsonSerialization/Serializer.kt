/*
 * Connects kotlinx.serialization formats to OkHttp bodies for the converters, which hold a
 * Serializer and call fromResponseBody or toRequestBody once per body. The sealed class has two
 * variants. FromString works through a text format and FromBytes through a binary one, so the same
 * converters serve either kind of format.
 */
package oreilly.queue.networking.jsonSerialization

import kotlinx.serialization.BinaryFormat
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialFormat
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import java.lang.reflect.Type

sealed class Serializer {

    protected abstract val format: SerialFormat

    /**
     * Looks up a serializer for a Java reflection Type in the format's serializers module, and
     * throws if that type has no registered or generated serializer.
     */
    @ExperimentalSerializationApi
    fun serializer(type: Type): KSerializer<Any> =
        format.serializersModule.serializer(type)

    abstract fun <T> fromResponseBody(loader: DeserializationStrategy<T>, body: ResponseBody): T
    abstract fun <T> toRequestBody(
        contentType: MediaType, saver: SerializationStrategy<T>, value: T
    ): RequestBody


    internal class FromString(
        override val format: StringFormat
    ) : Serializer() {


        override fun <T> fromResponseBody(loader: DeserializationStrategy<T>, body: ResponseBody): T {
            // string() reads the whole body into memory and closes it, so the body cannot be read
            // a second time.
            val text = body.string()
            return format.decodeFromString(loader, text)
        }

        override fun <T> toRequestBody(
            contentType: MediaType, saver: SerializationStrategy<T>, value: T
        ): RequestBody {
            val text = format.encodeToString(saver, value)
            return RequestBody.create(contentType, text)
        }
    }

    internal class FromBytes(
        override val format: BinaryFormat
    ) : Serializer() {

        override fun <T> fromResponseBody(loader: DeserializationStrategy<T>, body: ResponseBody): T {
            // bytes() likewise buffers the full body and closes it before decoding.
            val bytes = body.bytes()
            return format.decodeFromByteArray(loader, bytes)
        }

        override fun <T> toRequestBody(
            contentType: MediaType, saver: SerializationStrategy<T>, value: T
        ): RequestBody {
            val bytes = format.encodeToByteArray(saver, value)
            return RequestBody.create(contentType, bytes)
        }
    }
}
