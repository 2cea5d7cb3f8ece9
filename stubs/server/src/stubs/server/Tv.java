/*
 * Stand-in for the platform's TV service (part of stubs.server.PlatformServer): the rows of the TV
 * home screen (api/tv/v1/discover), each made from the titles of catalog.json as tv.json describes
 * it (the formats a row holds, its order and length).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Tv {

    private static final String[] ELEMENT_FIELDS = {"ourn", "format", "title", "authors", "description", "issued"};

    private final List<JsonObject> titles = new ArrayList<>();
    private final JsonArray rows;

    Tv(JsonObject catalog, JsonObject file) {
        catalog.getAsJsonArray("titles").forEach(t -> titles.add(t.getAsJsonObject()));
        rows = file.getAsJsonArray("rows");
    }

    /** The home screen's rows: titled result sets of content elements. */
    JsonArray discover() {
        JsonArray answer = new JsonArray();
        for (JsonElement r : rows) {
            JsonObject row = r.getAsJsonObject();
            List<String> formats = new ArrayList<>();
            row.getAsJsonArray("formats").forEach(f -> formats.add(f.getAsString()));
            String sort = row.get("sort").getAsString();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject title : titles) {
                if (formats.contains(title.get("format").getAsString())) found.add(title);
            }
            found.sort(Comparator.comparing((JsonObject t) -> t.has(sort) ? t.get(sort).getAsString() : "").reversed());
            JsonArray results = new JsonArray();
            found.stream().limit(row.get("limit").getAsLong()).forEach(title -> results.add(element(title)));
            JsonObject set = new JsonObject();
            set.addProperty("title", row.get("title").getAsString());
            set.addProperty("count", results.size());
            set.add("next", null);
            set.add("previous", null);
            set.add("results", results);
            answer.add(set);
        }
        return answer;
    }

    private static JsonObject element(JsonObject title) {
        JsonObject element = new JsonObject();
        for (String field : ELEMENT_FIELDS) {
            if (title.has(field)) element.add(field, title.get(field));
        }
        String ourn = title.get("ourn").getAsString();
        element.addProperty("identifier", ourn.substring(ourn.lastIndexOf(':') + 1));
        return element;
    }
}
