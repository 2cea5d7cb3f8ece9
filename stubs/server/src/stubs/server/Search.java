/*
 * Stand-in for the platform's search service (part of stubs.server.PlatformServer): the search
 * with its filters, sort, pages and facet counts, alone or several in one batch call, and the
 * suggestions while typing, answered from the titles and topics of catalog.json and the playlists
 * the account may find (Playlists); the results picked are kept in memory, per account.
 */
package stubs.server;

import static stubs.server.Catalog.number;
import static stubs.server.Catalog.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.PlatformServer.Reply;
import stubs.server.PlatformServer.Request;

final class Search {

    /** The fields of a title that a search result carries. */
    private static final String[] RESULT_FIELDS = {"ourn", "issued", "format", "authors", "language", "title",
            "average_rating", "cover_url", "marketing_type", "duration_seconds", "video_classification",
            "sharing_status", "collection_type", "number_of_followers", "id", "expert_playlist"};
    /** Search filters: query parameter and the title field it is matched against. */
    private static final Map<String, String> FILTERS = Map.of("formats", "format", "publishers", "publishers",
            "topics", "topics", "collection_type", "collection_type", "collection_sharing", "sharing_status",
            "languages", "language", "video_classifications", "video_classification");
    /** Facet counts the answer carries (under facet_fields): its name, the filter it counts for. */
    private static final Map<String, String> FACETS = Map.of("format", "formats", "publishers", "publishers",
            "topics", "topics", "languages", "languages", "video_classification", "video_classifications");
    /** The suggestions' content_inclusions name live trainings so; the titles call them so. */
    private static final Map<String, String> INCLUSION_FORMATS = Map.of("live_online_training", "live-event-series");
    private static final int SUGGESTED_TITLES = 5;

    private final List<JsonObject> titles = new ArrayList<>();
    private final Playlists playlists;
    private final Map<String, String> topicNames = new LinkedHashMap<>();
    /** The results each account picked, in the order picked. */
    private final Map<String, List<JsonObject>> selections = new ConcurrentHashMap<>();

    Search(JsonObject catalog, Playlists playlists) {
        this.playlists = playlists;
        catalog.getAsJsonArray("titles").forEach(t -> titles.add(t.getAsJsonObject()));
        catalog.getAsJsonArray("topics").forEach(t ->
                topicNames.put(t.getAsJsonObject().get("id").getAsString(), t.getAsJsonObject().get("name").getAsString()));
    }

    /** GET /api/m/v1/search/: the titles and playlists matching the query and filters, sorted, one page of them. */
    JsonObject search(Accounts.Account account, Request request) {
        List<JsonObject> searched = new ArrayList<>(titles);
        searched.addAll(playlists.searchable(account));
        List<JsonObject> found = found(searched, request, null);
        String sort = request.param("sort") == null ? "relevance" : request.param("sort");
        switch (sort) {
            case "date_added":
            case "last_updated":
                found.sort(Comparator.comparing((JsonObject t) -> text(t, "date_added")).reversed());
                break;
            case "publication_date":
                found.sort(Comparator.comparing((JsonObject t) -> text(t, "issued")).reversed());
                break;
            case "popularity":
                found.sort(Comparator.comparingDouble((JsonObject t) -> number(t, "popularity")).reversed());
                break;
            case "average_rating":
                found.sort(Comparator.comparingDouble((JsonObject t) -> number(t, "average_rating")).reversed());
                break;
            default: // relevance: the titles that name every word of the query first
                found.sort(Comparator.comparing((JsonObject t) -> !contains(text(t, "title"), query(request))));
        }
        int limit = request.param("limit") == null ? 10 : Integer.parseInt(request.param("limit"));
        int page = request.param("page") == null ? 1 : Math.max(1, Integer.parseInt(request.param("page")));
        int offset = request.param("offset") == null ? (page - 1) * limit : Integer.parseInt(request.param("offset"));
        int from = Math.min(found.size(), offset);
        // The identifier of the query, which the app reports back with the result the user picks.
        Map<String, List<String>> asked = new LinkedHashMap<>(request.query);
        asked.remove("page");
        String misoId = UUID.nameUUIDFromBytes(asked.toString().getBytes(StandardCharsets.UTF_8)).toString();
        JsonArray results = new JsonArray();
        for (JsonObject title : found.subList(from, Math.min(found.size(), from + limit))) {
            JsonObject result = new JsonObject();
            for (String field : RESULT_FIELDS) {
                if (title.has(field)) result.add(field, title.get(field));
            }
            result.addProperty("miso_id", misoId);
            results.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("miso_id", misoId);
        answer.addProperty("total", found.size());
        answer.addProperty("limit", limit);
        answer.addProperty("page", page);
        answer.add("results", results);
        if (!"false".equals(request.param("report"))) answer.add("facet_fields", facets(searched, request));
        return answer;
    }

    /**
     * POST /api/v2/search/batch/: each body ({"url": "/api/v2/search/?...", "method": "get"}) run as
     * the search above, answered in the order sent as {"status_code": ..., "body": ...}.
     */
    JsonArray batch(Accounts.Account account, Request request) {
        JsonArray answers = new JsonArray();
        for (JsonElement element : JsonParser.parseString(request.text()).getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            String method = text(entry, "method").toUpperCase(Locale.ROOT);
            Request asked = new Request(request, method, text(entry, "url"));
            boolean search = "GET".equals(method) && "/api/v2/search/".equals(asked.path);
            JsonObject notFound = new JsonObject();
            notFound.addProperty("detail", "Not found.");
            JsonObject answer = new JsonObject();
            answer.addProperty("status_code", search ? 200 : 404);
            answer.add("body", search ? search(account, asked) : notFound);
            answers.add(answer);
        }
        return answers;
    }

    /** GET /api/m/v1/search/autocomplete: titles (of the formats included) and topics naming the text typed. */
    JsonObject suggestions(Request request) {
        String typed = request.param("q") == null ? "" : request.param("q").trim();
        List<String> formats = new ArrayList<>();
        if (request.param("content_inclusions") != null) {
            for (String format : request.param("content_inclusions").split(",")) {
                if (!format.isBlank()) formats.add(INCLUSION_FORMATS.getOrDefault(format.trim(), format.trim()));
            }
        }
        JsonArray suggestions = new JsonArray();
        if (!typed.isEmpty()) {
            titles.stream()
                    .filter(t -> formats.isEmpty() || formats.contains(text(t, "format")))
                    .filter(t -> contains(text(t, "title"), typed))
                    .sorted(Comparator.comparingDouble((JsonObject t) -> number(t, "popularity")).reversed())
                    .limit(SUGGESTED_TITLES)
                    .forEach(t -> suggestions.add(suggestion("title", text(t, "title"), text(t, "format"), text(t, "ourn"))));
            topicNames.values().stream().filter(name -> contains(name, typed))
                    .forEach(name -> suggestions.add(suggestion("topic", name, null, null)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("numFound", suggestions.size());
        answer.add("suggestions", suggestions);
        return answer;
    }

    /** POST /api/m/v1/search/select: the result a user picked from a search, kept for the account. */
    Reply select(Accounts.Account account, Request request) {
        JsonObject selection = request.json();
        if (!selection.has("ourn") || !selection.has("misoId")) return Reply.error(400, "detail", "ourn and misoId are required.");
        selections.computeIfAbsent(account.email(), k -> new ArrayList<>()).add(selection);
        return Reply.empty(204);
    }

    /** The titles searched that match the query and every filter asked, but the one named (its facet counts past it). */
    private List<JsonObject> found(List<JsonObject> searched, Request request, String exceptFilter) {
        String query = query(request);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject title : searched) {
            if (!matches(title, query)) continue;
            boolean passes = FILTERS.entrySet().stream().filter(f -> !f.getKey().equals(exceptFilter))
                    .allMatch(f -> passes(values(title, f.getValue()), named(request.query.get(f.getKey()))));
            String rating = request.param("average_rating");
            if (passes && (rating == null || number(title, "average_rating") >= Double.parseDouble(rating))) {
                found.add(title);
            }
        }
        return found;
    }

    private JsonObject facets(List<JsonObject> searched, Request request) {
        JsonObject facets = new JsonObject();
        FACETS.forEach((facet, filter) -> {
            // Every value of the catalog is counted, those no title found has with 0 (the app looks up
            // the values chosen among them).
            Map<String, Integer> counts = new LinkedHashMap<>();
            searched.forEach(title -> values(title, FILTERS.get(filter)).forEach(v -> counts.put(v, 0)));
            for (JsonObject title : found(searched, request, filter)) {
                values(title, FILTERS.get(filter)).forEach(v -> counts.merge(v, 1, Integer::sum));
            }
            JsonObject counted = new JsonObject();
            counts.forEach(counted::addProperty);
            facets.add(facet, counted);
        });
        JsonObject ratings = new JsonObject();
        for (int stars = 4; stars >= 1; stars--) {
            int least = stars;
            ratings.addProperty(String.valueOf(stars),
                    found(searched, request, null).stream().filter(t -> number(t, "average_rating") >= least).count());
        }
        facets.add("average_rating", ratings);
        return facets;
    }

    private static String query(Request request) {
        String query = request.param("query") == null ? "" : request.param("query").trim();
        return "*".equals(query) ? "" : query;
    }

    private boolean matches(JsonObject title, String query) {
        StringBuilder text = new StringBuilder(text(title, "title")).append(' ').append(title.get("authors"))
                .append(' ').append(text(title, "description"));
        values(title, "topics").forEach(name -> text.append(' ').append(name));
        return contains(text.toString(), query);
    }

    /** True when the text holds every word of the query (any case); an empty query is in every text. */
    private static boolean contains(String text, String query) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!lower.contains(word)) return false;
        }
        return true;
    }

    /** The values asked, a topic's id by the topic's name. */
    private List<String> named(List<String> wanted) {
        if (wanted == null) return null;
        List<String> named = new ArrayList<>();
        wanted.forEach(value -> named.add(topicNames.getOrDefault(value, value)));
        return named;
    }

    /** No values asked: any title passes; else the field holds one of them. */
    private static boolean passes(List<String> field, List<String> wanted) {
        if (wanted == null || wanted.isEmpty()) return true;
        return field.stream().anyMatch(wanted::contains);
    }

    /** A field's values (one or a list); topics by their names, as the topic facet and filter name them. */
    private List<String> values(JsonObject title, String field) {
        List<String> values = new ArrayList<>();
        JsonElement element = title.get(field);
        if (element == null || element.isJsonNull()) return values;
        if (element.isJsonArray()) element.getAsJsonArray().forEach(e -> values.add(e.getAsString()));
        else values.add(element.getAsString());
        if ("topics".equals(field)) values.replaceAll(id -> topicNames.getOrDefault(id, id));
        return values;
    }

    private static JsonObject suggestion(String type, String value, String format, String ourn) {
        JsonObject suggestion = new JsonObject();
        suggestion.addProperty("type", type);
        suggestion.addProperty("value", value);
        suggestion.addProperty("format", format);
        suggestion.addProperty("ourn", ourn);
        return suggestion;
    }
}
