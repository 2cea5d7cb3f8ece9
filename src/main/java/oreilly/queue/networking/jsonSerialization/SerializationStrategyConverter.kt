/*
 * Adapts a kotlinx.serialization serialization strategy into a Retrofit request-body converter:
 * the given Serializer encodes each value, and the result is tagged with the fixed content type.
 */
package oreilly.queue.networking.jsonSerialization

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

class SerializationStrategyConverter<T> internal constructor(
    private val contentType: MediaType, saver: SerializationStrategy<T>, private val serializer: Serializer
) : Converter<T, RequestBody> {

    private val saver: SerializationStrategy<T> = saver

    override fun convert(value: T): RequestBody {
        return serializer.toRequestBody(contentType, saver, value)
    }
}
