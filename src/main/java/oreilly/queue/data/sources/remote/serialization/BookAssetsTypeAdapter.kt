/*
 * Converts BookAssets to and from JSON. The base_url key is a plain string, and chapter_assets is
 * an array handled by Gson's own Asset array adapter. Reading fills the fields as their keys
 * arrive, and writing always emits both keys.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import oreilly.queue.data.entities.chaptercollection.Asset
import oreilly.queue.data.entities.chaptercollection.BookAssets
import oreilly.queue.data.sources.remote.networking.ServiceGenerator

class BookAssetsTypeAdapter : PolymorphicTypeAdapter<BookAssets>() {

    /**
     * This adapter is looked up from the shared Gson the first time it is used, not when this
     * adapter is built.
     */
    private val assetsTypeAdapter: TypeAdapter<Array<Asset>> by lazy { ServiceGenerator.getGson().getAdapter(Array<Asset>::class.java) }

    override fun createNewInstance(): BookAssets {
        return BookAssets()
    }

    override fun processToken(value: BookAssets, name: String, reader: JsonReader): Boolean {
        when (name) {
            "base_url" -> value.baseUrl = reader.nextString()
            "chapter_assets" -> value.chapterAssets = assetsTypeAdapter.read(reader).toMutableList()
            else -> return false
        }
        return true
    }

    override fun writeTokens(out: JsonWriter, value: BookAssets) {
        out.name("base_url")
                .value(value.baseUrl)
        out.name("chapter_assets")
        // A null chapterAssets list becomes a null array, which is passed to the array adapter.
        assetsTypeAdapter.write(out, value.chapterAssets?.toTypedArray())
    }
}
