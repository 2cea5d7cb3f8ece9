/*
 * Converts Contributors to and from JSON. The authors, curators, editors and illustrators keys
 * each hold an array of Author, and one shared Gson array adapter reads and writes all of them.
 * Reading turns each array into a mutable list. Writing skips any list that is null, so only the
 * roles that are present appear in the output.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import oreilly.queue.data.entities.chaptercollection.Author
import oreilly.queue.data.entities.learningpaths.Contributors
import oreilly.queue.data.sources.remote.networking.ServiceGenerator

class ContributorsTypeAdapter : PolymorphicTypeAdapter<Contributors>() {

    /**
     * All four roles share this one adapter, which is fetched from the shared Gson on first use.
     */
    private val authorsTypeAdapter: TypeAdapter<Array<Author>> by lazy { ServiceGenerator.getGson().getAdapter(Array<Author>::class.java) }

    override fun createNewInstance(): Contributors {
        return Contributors()
    }

    /**
     * Returns true after reading the array of a known role. An unknown name returns false, and its
     * value is left unread.
     */
    override fun processToken(value: Contributors, name: String, reader: JsonReader): Boolean {
        when (name) {
            "authors" -> value.authors = authorsTypeAdapter.read(reader).toMutableList()
            "curators" -> value.curators = authorsTypeAdapter.read(reader).toMutableList()
            "editors" -> value.editors = authorsTypeAdapter.read(reader).toMutableList()
            "illustrators" -> value.illustrators = authorsTypeAdapter.read(reader).toMutableList()
            else -> return false
        }
        return true
    }

    /**
     * For example, if authors holds one Author and the other three lists are null, the output has
     * only an authors key with a one-element array.
     */
    override fun writeTokens(out: JsonWriter, value: Contributors) {
        value.authors?.let {
            out.name("authors")
            authorsTypeAdapter.write(out, it.toTypedArray())
        }
        value.curators?.let {
            out.name("curators")
            authorsTypeAdapter.write(out, it.toTypedArray())
        }
        value.editors?.let {
            out.name("editors")
            authorsTypeAdapter.write(out, it.toTypedArray())
        }
        value.illustrators?.let {
            out.name("illustrators")
            authorsTypeAdapter.write(out, it.toTypedArray())
        }
    }
}
