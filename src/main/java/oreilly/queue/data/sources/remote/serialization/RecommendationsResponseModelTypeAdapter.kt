/*
 * Maps RecommendationsResponseModel to and from JSON through one key, recommendations, which holds
 * an array of ContentElement. That array is handled by the shared Gson's array adapter, fetched
 * lazily. Reading wraps the array as a list, and writing turns the results list back into an
 * array.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.recommendations.RecommendationsResponseModel
import oreilly.queue.data.sources.remote.networking.ServiceGenerator

class RecommendationsResponseModelTypeAdapter : PolymorphicTypeAdapter<RecommendationsResponseModel>() {
    /**
     * The adapter is looked up once per instance, on the first read or write, so
     * ServiceGenerator's Gson is not needed while this adapter is being built.
     */
    private val contentElementArrayTypeAdapter by lazy { ServiceGenerator.getGson().getAdapter(Array<ContentElement>::class.java) }

    override fun createNewInstance(): RecommendationsResponseModel {
        return RecommendationsResponseModel()
    }

    override fun processToken(value: RecommendationsResponseModel, name: String, reader: JsonReader): Boolean {
        if (name == "recommendations") {
            // asList gives a list view backed by the array that was just read, without copying the
            // elements.
            val results = contentElementArrayTypeAdapter.read(reader).asList()
            value.results = results
        }
        else {
            return false
        }
        return true
    }

    override fun writeTokens(out: JsonWriter, value: RecommendationsResponseModel) {
        out.name("recommendations")
        contentElementArrayTypeAdapter.write(out, value.results.toTypedArray())
    }
}
