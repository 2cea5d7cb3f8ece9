/*
 * Reads and writes an OrderContentRequestBody whose only key, content, is an array of string
 * arrays handled by the shared Gson's array adapter.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.sources.remote.networking.ServiceGenerator
import oreilly.queue.data.sources.remote.playlists.OrderContentRequestBody

class OrderContentRequestBodyTypeAdapter : PolymorphicTypeAdapter<OrderContentRequestBody>() {

    override fun createNewInstance(): OrderContentRequestBody {
        return OrderContentRequestBody()
    }

    private val arrayOfArraysOfStringsTypeAdapter by lazy {
        ServiceGenerator.getGson().getAdapter(Array<Array<String>>::class.java)
    }

    override fun processToken(value: OrderContentRequestBody, name: String, reader: JsonReader): Boolean {
        when (name) {
            "content" -> {
                // The decoded outer array becomes a mutable list with one entry per inner array,
                // so [["a","b"],["c"]] gives two entries of sizes 2 and 1.
                value.content = arrayOfArraysOfStringsTypeAdapter.read(reader).toMutableList()
            }
            else -> return false
        }

        return true
    }

    override fun writeTokens(out: JsonWriter, value: OrderContentRequestBody) {
        out.name("content")
        // The list is turned back into an array so that the same adapter can write it.
        arrayOfArraysOfStringsTypeAdapter.write(out, value.content.toTypedArray())
    }
}
