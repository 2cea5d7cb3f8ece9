/*
 * Stand-in for the platform's content services (part of stubs.server.PlatformServer): search,
 * recommendations, popular courses and topics, answered from the titles and topics of
 * catalog.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.server.PlatformServer.Reply;
import stubs.server.PlatformServer.Request;

final class Catalog {

    /** The fields of a title that a search result carries. */
    private static final String[] SEARCH_FIELDS = {"ourn", "issued", "format", "authors", "language", "title",
            "average_rating", "cover_url", "marketing_type", "duration_seconds", "video_classification",
            "sharing_status", "collection_type", "number_of_followers"};
    /** Search filters: query parameter and the title field it is matched against. */
    private static final Map<String, String> FILTERS = Map.of("formats", "format", "publishers", "publishers",
            "topics", "topics", "collection_type", "collection_type", "collection_sharing", "sharing_status",
            "languages", "language", "video_classifications", "video_classification");
    private static final List<String> RECOMMENDED_FORMATS = List.of("book", "video", "audiobook");

    private final List<JsonObject> titles = new ArrayList<>();
    private final List<JsonObject> topics = new ArrayList<>();

    Catalog(JsonObject file) {
        file.getAsJsonArray("titles").forEach(t -> titles.add(t.getAsJsonObject()));
        file.getAsJsonArray("topics").forEach(t -> topics.add(t.getAsJsonObject()));
    }

    JsonObject search(Request request) {
        String query = request.param("query") == null ? "" : request.param("query").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject title : titles) {
            if (matches(title, query) && FILTERS.entrySet().stream().allMatch(f ->
                    passes(title.get(f.getValue()), request.query.get(f.getKey())))) {
                found.add(title);
            }
        }
        String sort = request.param("sort");
        if ("date_added".equals(sort)) {
            found.sort(Comparator.comparing((JsonObject t) -> text(t, t.has("date_added") ? "date_added" : "issued")).reversed());
        } else if ("popularity".equals(sort)) {
            found.sort(Comparator.comparingDouble((JsonObject t) -> number(t, "popularity")).reversed());
        } else if ("publication_date".equals(sort)) {
            found.sort(Comparator.comparing((JsonObject t) -> text(t, "issued")).reversed());
        }
        int limit = request.param("limit") == null ? 10 : Integer.parseInt(request.param("limit"));
        int page = request.param("page") == null ? 1 : Integer.parseInt(request.param("page"));
        int from = Math.min(found.size(), Math.max(page, 1) * limit - limit);
        JsonArray results = new JsonArray();
        for (JsonObject title : found.subList(from, Math.min(found.size(), from + limit))) {
            JsonObject result = new JsonObject();
            for (String field : SEARCH_FIELDS) {
                if (title.has(field)) result.add(field, title.get(field));
            }
            results.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", found.size());
        answer.addProperty("limit", limit);
        answer.addProperty("page", page);
        answer.add("results", results);
        return answer;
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

    private static boolean matches(JsonObject title, String query) {
        if (query.isEmpty()) return true;
        String haystack = (text(title, "title") + " " + title.get("authors") + " " + text(title, "description")).toLowerCase(Locale.ROOT);
        for (String word : query.split("\\s+")) {
            if (!haystack.contains(word)) return false;
        }
        return true;
    }

    /** No values asked: any title passes; else the field (one value or a list) holds one of them. */
    private static boolean passes(JsonElement field, List<String> wanted) {
        if (wanted == null || wanted.isEmpty()) return true;
        if (field == null || field.isJsonNull()) return false;
        for (String value : ids(field)) {
            if (wanted.contains(value)) return true;
        }
        return false;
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

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double number(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }
}
