/*
 * Serializes PlaylistRequestBody as an object whose content key holds a JSON array of strings. It
 * reuses the string-array adapter from the shared Gson that ServiceGenerator provides. The array
 * read from content is copied into a mutable list, and on write that list is turned back into an
 * array.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.sources.remote.networking.ServiceGenerator
import oreilly.queue.data.sources.remote.playlists.PlaylistRequestBody

class PlaylistRequestBodyTypeAdapter : PolymorphicTypeAdapter<PlaylistRequestBody>() {
    /**
     * Lazy so that ServiceGenerator.getGson() is not looked up until first use, which avoids needing it
     * while this adapter is being built.
     */
    private val stringArrayTypeAdapter by lazy { ServiceGenerator.getGson().getAdapter(Array<String>::class.java) }

    override fun createNewInstance(): PlaylistRequestBody {
        return PlaylistRequestBody()
    }

    override fun processToken(value: PlaylistRequestBody, name: String, reader: JsonReader): Boolean {
        when (name) {
            "content" -> {
                // One call reads the whole array value, leaving the reader just past its closing
                // bracket.
                val contentArray: Array<String> = stringArrayTypeAdapter.read(reader)
                value.contentUrls = contentArray.toMutableList()
            }
            else -> return false
        }
        return true
    }

    override fun writeTokens(out: JsonWriter, value: PlaylistRequestBody) {
        out.name("content")
        // The content name is written first, because the array adapter writes only the value.
        stringArrayTypeAdapter.write(out, value.contentUrls.toTypedArray())
    }
}
