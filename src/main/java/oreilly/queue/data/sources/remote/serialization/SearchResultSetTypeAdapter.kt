/*
 * Extends ResultSetTypeAdapter for SearchResultSet with ContentElement results, adding facets and
 * a meta object. processToken lets the base handle the count, paging and results keys first. Only
 * when the base declines a key are facets parsed through the shared Gson's SearchFacets adapter,
 * or meta scanned for query_identifier. writeTokens writes the base fields, then facets, then a
 * meta object holding just that identifier.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.search.SearchFacets
import oreilly.queue.data.sources.remote.content.SearchResultSet
import oreilly.queue.data.sources.remote.networking.ServiceGenerator

class SearchResultSetTypeAdapter : ResultSetTypeAdapter<SearchResultSet, ContentElement>() {

    /**
     * Supplies the array class that the base uses to look up its results adapter.
     */
    override fun getResultsArrayClassType(): Class<Array<ContentElement>> =
        Array<ContentElement>::class.java


    override fun createNewInstance(): SearchResultSet {
        return SearchResultSet()
    }

    override fun resultsListToArray(results : List<ContentElement>): Array<ContentElement> {
        return results.toTypedArray()
    }

    override fun processToken(value: SearchResultSet, name: String, reader: JsonReader): Boolean {
        // First make sure we couldn't do it from the parent
        if (super.processToken(value, name, reader)) return true

        if (name == "facets") {
            value.facets = ServiceGenerator.getGson().getAdapter(SearchFacets::class.java).read(reader)
        } else if (name == "meta") {
            // processMeta reads the whole meta object, from beginObject to endObject, so on return
            // the reader sits past it.
            processMeta(reader, value)
            return true
        } else {
            return false
        }
        return true
    }

    private fun processMeta(reader: JsonReader, value: SearchResultSet) {
        reader.beginObject()

        while (reader.hasNext()) {
            val name = reader.nextName()
            // A null value is skipped before the name is checked, so a null query_identifier
            // leaves searchQueryIdentifier unchanged.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue()
                continue
            }
            if ("query_identifier" == name) {
                value.searchQueryIdentifier = reader.nextString()
            } else {
                // Every other meta key is skipped whole, including nested objects or arrays.
                reader.skipValue()
            }
        }
        reader.endObject()
    }

    override fun writeTokens(out: JsonWriter, value: SearchResultSet) {
        super.writeTokens(out, value)
        out.name("facets")
        ServiceGenerator.getGson()
            .getAdapter(SearchFacets::class.java)
            .write(out, value.facets)
        out.name("meta")
        // Only query_identifier is written into meta, so any other meta keys skipped on read are
        // not written back.
        out.beginObject()
        out.name("query_identifier").value(value.searchQueryIdentifier)
        out.endObject()
    }
}
