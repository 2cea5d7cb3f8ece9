/*
 * Converts one search facet to and from a JSON object with the keys value, count, level and
 * parent, using Gson's streaming reader and writer.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.search.SearchFacet;
import oreilly.queue.data.entities.utils.Strings;

public class SearchFacetTypeAdapter extends TypeAdapter<SearchFacet> {

    @Override
    public void write(JsonWriter out, SearchFacet value) throws IOException {
        out.beginObject();

        out.name("value").value(value.getValue());
        out.name("count").value(value.getCount());
        out.name("level").value(value.getLevel());
        // parent is written only when Strings.validate accepts it, so a facet without a usable
        // parent comes out as an object with just three keys.
        if (Strings.validate(value.getParentValue())) {
            out.name("parent").value(value.getParentValue());
        }
        out.endObject();
    }

    @Override
    public SearchFacet read(JsonReader in) throws IOException {
        SearchFacet data = new SearchFacet();
        in.beginObject();
        while (in.hasNext()) {
            String item = in.nextName();
            // A null value under any key is consumed and ignored, leaving that field at whatever a
            // new SearchFacet starts with.
            if (in.peek() != JsonToken.NULL) {
                switch (item) {
                    case "value":
                        data.setValue(in.nextString());
                        break;
                    case "count":
                        data.setCount(in.nextInt());
                        break;
                    case "level":
                        data.setLevel(in.nextInt());
                        break;
                    case "parent":
                        data.setParentValue(in.nextString());
                        break;
                    default:
                        // Unknown keys are skipped whole, including any nested object or array, so
                        // extra fields do not stop parsing.
                        in.skipValue();
                }
            } else {
                in.skipValue();
            }
        }
        in.endObject();
        return data;

    }
}
