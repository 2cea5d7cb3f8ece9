/*
 * Parses one entry of a batch search response into a BatchSearchResultSet. It takes the numeric
 * status_code and hands the body object to the SearchResultSet adapter from ServiceGenerator's
 * Gson. Writing produces the same two names in the same layout. The status code stored here is the
 * value isSuccessfulResponse compares with 200.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import oreilly.queue.data.sources.remote.content.SearchResultSet
import oreilly.queue.data.sources.remote.networking.ServiceGenerator
import oreilly.queue.data.sources.remote.search.BatchSearchResultSet

/**
 * A custom parser for a batch search request.
 */
class BatchSearchResultSetTypeAdapter : PolymorphicTypeAdapter<BatchSearchResultSet>() {

    override fun createNewInstance(): BatchSearchResultSet = BatchSearchResultSet()

    override fun processToken(value: BatchSearchResultSet,
                              name: String,
                              reader: JsonReader): Boolean {
        return when (name) {
            "status_code" -> {
                // nextInt throws on a value that is not an integer, such as 200.5.
                value.statusCode = reader.nextInt()
                true
            }
            "body" -> {
                value.searchResultSet = searchResultSetTypeAdapter.read(reader)
                true
            }
            else -> {
                // Unrecognized names are left unread and reported back as not handled.
                false
            }
        }
    }

    override fun writeTokens(out: JsonWriter, value: BatchSearchResultSet) {
        out.name("status_code").value(value.statusCode)
        out.name("body")
        searchResultSetTypeAdapter.write(out, value.searchResultSet)
    }

    /**
     * Looked up lazily, so ServiceGenerator's Gson is first requested when a batch entry is read
     * or written.
     */
    private val searchResultSetTypeAdapter: TypeAdapter<SearchResultSet> by lazy {
        ServiceGenerator
                .getGson()
                .getAdapter(SearchResultSet::class.java) }
}
