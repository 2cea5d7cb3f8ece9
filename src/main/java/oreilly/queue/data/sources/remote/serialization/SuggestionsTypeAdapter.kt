package oreilly.queue.data.sources.remote.serialization

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import oreilly.queue.data.entities.search.suggestions.Suggestion
import oreilly.queue.data.entities.search.suggestions.SuggestionsResultSet
import oreilly.queue.data.sources.remote.networking.ServiceGenerator
import oreilly.queue.logging.AppLogger

/**
 * Handler for deserializing suggestion payloads from the server.
 */
class SuggestionsTypeAdapter : PolymorphicTypeAdapter<SuggestionsResultSet>() {

    override fun createNewInstance(): SuggestionsResultSet {
        return SuggestionsResultSet()
    }

    override fun postProcessing(result: SuggestionsResultSet) {
        result.populateHeaders()
    }

    @Throws(IOException::class)
    override fun processToken(
        value: SuggestionsResultSet,
        name: String,
        reader: JsonReader
    ): Boolean {
        when (name) {
            "responseHeader" -> {
                // This header isn't needed, and its better to not hold onto it if
                // it isn't being used, so put it in the garbage for collection.
                reader.skipValue()
                return true
            }
            "suggest" -> {
                // The suggest value is a two-element array: a search term string, then an object
                // holding numFound and a suggestions array.
                reader.beginArray() //    begin suggest field value
                val peek = reader.peek()
                // An empty suggest array is consumed and closed here so the reader stays balanced;
                // returning false leaves searchTerm and suggestions unset.
                if (peek === JsonToken.END_ARRAY) {
                    //suggest field value is empty
                    reader.endArray() //end suggest field value
                    return false
                }
                //app is expecting the suggest field's value to be an array.  that array consists of:
                //first a search term (string)
                val searchTerm = reader.nextString() //searchTerm
                oreilly.queue.logging.AppLogger.d("2702", "suggestion string: searchTerm")
                value.searchTerm = searchTerm
                //then a suggestion info object
                reader.beginObject() //    begin suggestion info
                //which contains
                val suggestions = ArrayList<Suggestion>()
                while (reader.hasNext()) {
                    val fieldName = reader.nextName()
                    // Values of names other than numFound and suggestions are skipped so the
                    // next nextName call starts at a name.
                    when (fieldName) {
                        "numFound" -> //number of results for the search term
                            value.numFound = reader.nextInt()
                        "suggestions" -> {
                            // Each Suggestion is read through the adapter registered on the shared
                            // Gson instance, so it follows the same rules as any other Suggestion
                            // parse.
                            val adapter = ServiceGenerator.getGson()
                                .getAdapter(Suggestion::class.java) as TypeAdapter<Suggestion>
                            reader.beginArray()
                            while (reader.hasNext()) {
                                val suggestion = adapter.read(reader)
                                oreilly.queue.logging.AppLogger.d("2702", suggestion.toString())
                                // A null result from the adapter fails here instead of putting a
                                // null entry in the list.
                                suggestions.add(suggestion!!)
                            }
                            reader.endArray()
                        }
                        else -> reader.skipValue()
                    }
                }
                // Assigned after the whole object is read; if no suggestions field is present this
                // is still an empty list, never null.
                value.suggestions = suggestions
                reader.endObject() //    end suggestion info
                // Both closes are needed so the enclosing adapter resumes at the next field of the
                // outer object.
                reader.endArray() //end suggest field value
                return true
            }
        }
        return false
    }

    @Throws(IOException::class)
    override fun writeTokens(writer: JsonWriter, value: SuggestionsResultSet) {
        // The header is written with fixed zero values only to reproduce the server's layout;
        // reading skips it, so nothing here round-trips.
        writer.name("responseHeader")
        writer.beginObject()
        writer.name("status").value(0)
        writer.name("QTime").value(0)
        writer.endObject()
        // Mirrors the shape read in processToken: array, search term, then object, so written
        // output can be read back by this adapter.
        writer.name("suggest")
        writer.beginArray()
        writer.value(value.searchTerm)
        writer.beginObject()
        writer.name("numFound").value(value.numFound?.toLong())
        writer.name("suggestions")
        writer.beginArray()
        val adapter = ServiceGenerator.getGson().getAdapter(Suggestion::class.java) as TypeAdapter<Suggestion>
        for (s in value.suggestions) {
            adapter.write(writer, s)
        }
        writer.endArray()
        writer.endObject()
        writer.endArray()
    }
}
