package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.sources.remote.content.RestResultSet
import oreilly.queue.data.sources.remote.networking.ServiceGenerator

/**
 * An abstract type adapter class for Gson to convert between JSON and any instance that implements [RestResultSet].
 *
 * Specifically the view model and the associated JSON is as follows:
 *
 * count = total (also read from count and totalResultCount)
 * next = next
 * previous = previous
 * page = page
 * totalPages = total_pages
 * results = results
 */
abstract class ResultSetTypeAdapter<T : RestResultSet<E>, E> : PolymorphicTypeAdapter<T>() {

    override fun processToken(value: T, name: String, reader: JsonReader): Boolean {
        when (name) {
            "count", "total", "totalResultCount" -> value.count = reader.nextInt()
            "next" -> value.next = reader.nextString()
            "previous" -> value.previous = reader.nextString()
            "page" -> value.page = reader.nextInt()
            "total_pages" -> value.totalPages = reader.nextInt()
            "results" -> value.results = ServiceGenerator.getGson().getAdapter(getResultsArrayClassType()).read(reader).toList()
            else -> return false
        }
        return true
    }

    override fun writeTokens(out: JsonWriter, value: T) {
        out.name("total").value(value.count)
        out.name("next").value(value.next)
        out.name("previous").value(value.previous)
        out.name("page").value(value.page)
        out.name("total_pages").value(value.totalPages)
        out.name("results")
        // Uses the subclass's array class so Gson can serialize the element type, which generic
        // erasure hides from a List<E>.
        ServiceGenerator.getGson()
            .getAdapter(getResultsArrayClassType())
            .write(out, resultsListToArray(value.results))
    }

    // Subclasses supply the results array class and the conversion from the results list to that array.
    abstract fun resultsListToArray(results : List<E>) : Array<E>

    abstract fun getResultsArrayClassType() : Class<Array<E>>
}
