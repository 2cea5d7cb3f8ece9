/*
 * Stand-in for the platform's content services (part of stubs.server.PlatformServer):
 * recommendations, popular courses and topics, answered from the titles and topics of
 * catalog.json (search is stubs.server.Search).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.server.PlatformServer.Reply;
import stubs.server.PlatformServer.Request;

final class Catalog {

    private static final List<String> RECOMMENDED_FORMATS = List.of("book", "video", "audiobook");

    private final List<JsonObject> titles = new ArrayList<>();
    private final List<JsonObject> topics = new ArrayList<>();

    Catalog(JsonObject file) {
        file.getAsJsonArray("titles").forEach(t -> titles.add(t.getAsJsonObject()));
        file.getAsJsonArray("topics").forEach(t -> topics.add(t.getAsJsonObject()));
    }

    /**
     * Titles on the topics the user follows, those sharing most of their topics first (the share
     * is the score); the rest of the books, videos and audiobooks after them, by popularity.
     */
    JsonObject recommendations(Accounts.Account account, Request request) {
        List<String> followed = account.topics();
        List<JsonObject> recommended = new ArrayList<>();
        for (JsonObject title : titles) {
            if (!RECOMMENDED_FORMATS.contains(text(title, "format"))) continue;
            JsonArray on = title.has("topics") ? title.getAsJsonArray("topics") : new JsonArray();
            long shared = followed.stream().filter(id -> on.contains(new com.google.gson.JsonPrimitive(id))).count();
            JsonObject item = new JsonObject();
            String ourn = text(title, "ourn");
            String id = ourn.substring(ourn.lastIndexOf(':') + 1);
            String format = text(title, "format");
            item.addProperty("ourn", ourn);
            item.addProperty("identifier", id);
            item.addProperty("content_format", format);
            item.addProperty("title", text(title, "title"));
            item.addProperty("description", text(title, "description"));
            item.add("authors", named(title.get("authors")));
            item.add("publishers", named(title.get("publishers")));
            item.addProperty("issued", text(title, "issued"));
            item.addProperty("api_url", "/api/v1/" + format + "/" + id + "/");
            item.addProperty("uri", ("book".equals(format) ? "/library/view/-/" : "/" + format + "s/-/") + id + "/");
            item.addProperty("cover_uri", title.has("cover_url") ? text(title, "cover_url") : "/covers/" + ourn + "/");
            item.addProperty("score", on.size() == 0 ? 0 : (double) shared / on.size() + number(title, "popularity") / 1e6);
            item.addProperty("recommender_system", shared > 0 ? "topics" : "popularity");
            recommended.add(item);
        }
        recommended.sort(Comparator.comparingDouble((JsonObject i) -> i.get("score").getAsDouble()).reversed());
        int limit = request.param("limit") == null ? 100 : Integer.parseInt(request.param("limit"));
        JsonArray list = new JsonArray();
        recommended.stream().limit(limit).forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("recommendations", list);
        return answer;
    }

    /** The titles marked as courses, most popular first, in the course shape. */
    JsonArray courses() {
        List<JsonObject> marked = new ArrayList<>();
        titles.stream().filter(t -> t.has("course") && t.get("course").getAsBoolean()).forEach(marked::add);
        marked.sort(Comparator.comparingDouble((JsonObject t) -> number(t, "popularity")).reversed());
        JsonArray courses = new JsonArray();
        for (JsonObject title : marked) {
            JsonObject course = new JsonObject();
            course.addProperty("title", text(title, "title"));
            course.addProperty("ourn", text(title, "ourn"));
            course.addProperty("marketingType", title.has("marketing_type") ? text(title, "marketing_type") : "course");
            course.addProperty("platformContentType", text(title, "format"));
            course.add("authorNames", array(title.get("authors")));
            course.addProperty("duration", (int) number(title, "duration_seconds"));
            course.add("publishers", array(title.get("publishers")));
            course.addProperty("publicationDate", text(title, "issued").replaceFirst("T.*", "")); // a plain date, as the app parses it
            course.addProperty("coverUrl", title.has("cover_url") ? text(title, "cover_url") : "");
            JsonArray on = new JsonArray();
            for (JsonObject topic : topics(ids(title.get("topics")))) {
                JsonObject t = new JsonObject();
                t.add("identifier", topic.get("id"));
                t.add("name", topic.get("name"));
                on.add(t);
            }
            course.add("topics", on);
            courses.add(course);
        }
        return courses;
    }

    /** Every topic, keyed by its id. */
    JsonObject allTopics() {
        JsonObject all = new JsonObject();
        topics.forEach(t -> all.add(t.get("id").getAsString(), t));
        return all;
    }

    Reply topic(Request request) {
        String id = request.match.group(1);
        for (JsonObject topic : topics) {
            if (topic.get("id").getAsString().equals(id) || id.equals(text(topic, "slug"))) return Reply.json(200, topic);
        }
        return Reply.error(404, "detail", "Not found.");
    }

    List<JsonObject> topics(List<String> ids) {
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject topic : topics) {
            if (ids.contains(topic.get("id").getAsString())) chosen.add(topic);
        }
        return chosen;
    }

    /** A page of topics; each carries its id under both names the app's two readers use. */
    JsonObject resultSet(List<JsonObject> list) {
        JsonArray results = new JsonArray();
        for (JsonObject topic : list) {
            JsonObject copy = topic.deepCopy();
            copy.add("uuid", topic.get("id"));
            results.add(copy);
        }
        JsonObject set = new JsonObject();
        set.addProperty("count", list.size());
        set.add("next", null);
        set.add("previous", null);
        set.add("results", results);
        return set;
    }

    private static List<String> ids(JsonElement element) {
        List<String> values = new ArrayList<>();
        if (element == null || element.isJsonNull()) return values;
        if (element.isJsonArray()) element.getAsJsonArray().forEach(e -> values.add(e.getAsString()));
        else values.add(element.getAsString());
        return values;
    }

    private static JsonArray array(JsonElement element) {
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static JsonArray named(JsonElement names) {
        JsonArray list = new JsonArray();
        for (String name : ids(names)) {
            JsonObject named = new JsonObject();
            named.addProperty("name", name);
            list.add(named);
        }
        return list;
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static double number(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }
}
