/*
 * Adapts a kotlinx.serialization deserialization strategy into a Retrofit response-body converter,
 * and hands each body to the given Serializer to decode.
 */
package oreilly.queue.networking.jsonSerialization

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

class DeserializationStrategyConverter<T> internal constructor(
    loader: DeserializationStrategy<T>, private val serializer: Serializer
) : Converter<ResponseBody, T> {

    private val loader = loader

    override fun convert(value: ResponseBody): T {
        return serializer.fromResponseBody(loader, value)
    }
}
