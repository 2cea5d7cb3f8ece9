/*
 * Stand-in for the platform's annotations service (part of stubs.server.PlatformServer): each
 * account's highlights and notes, seeded from annotations.json and kept in memory per account, so
 * what the app adds, edits and deletes holds for the run.
 *
 *   GET    /api/m/v1/annotations/?page&limit                      all of the account's, newest first
 *   GET    /api/m/v1/annotations/<work ourn>?page&last_modified_time__gte   those of one work
 *   POST   /api/m/v1/annotations/  [annotation...]   adds; {"success", "failures": [{identifier, errors}]}
 *   PUT    /api/m/v1/annotations/  [annotation...]   replaces those it knows by identifier
 *   DELETE /api/m/v1/annotations/?identifiers=a,b
 */
package stubs.server;

import static stubs.server.Catalog.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.PlatformServer.Reply;
import stubs.server.PlatformServer.Request;

final class Annotations {

    private static final int PAGE_SIZE = 20;

    private final Accounts accounts;
    private final JsonObject seed;
    /** Each account's annotations (by account id, then identifier), seeded on its first call. */
    private final Map<String, Map<String, JsonObject>> kept = new LinkedHashMap<>();

    Annotations(JsonObject file, Accounts accounts) {
        this.accounts = accounts;
        seed = file.getAsJsonObject("accounts");
    }

    private synchronized Map<String, JsonObject> of(Request request) {
        Accounts.Account account = accounts.signedIn(request);
        return kept.computeIfAbsent(account.id(), id -> {
            Map<String, JsonObject> map = new LinkedHashMap<>();
            JsonElement given = seed.get(account.email());
            if (given != null) given.getAsJsonArray().forEach(a -> map.put(
                    a.getAsJsonObject().get("identifier").getAsString(), a.getAsJsonObject().deepCopy()));
            return map;
        });
    }

    /** The account's annotations, or those of the work named in the path, a page at a time. */
    Reply list(Request request) {
        Map<String, JsonObject> mine = of(request);
        String work = request.match.group(1) == null ? "" : URLDecoder.decode(request.match.group(1), StandardCharsets.UTF_8);
        String since = request.param("last_modified_time__gte");
        List<JsonObject> found = new ArrayList<>();
        synchronized (this) {
            for (JsonObject annotation : mine.values()) {
                if (!work.isEmpty() && !work.equals(text(annotation, "work_ourn"))) continue;
                if (since != null && !since.isEmpty() && modified(annotation).isBefore(OffsetDateTime.parse(since).toInstant())) continue;
                found.add(annotation.deepCopy());
            }
        }
        found.sort(Comparator.comparing(Annotations::modified).reversed());
        int limit = request.param("limit") == null ? PAGE_SIZE : Math.max(1, Integer.parseInt(request.param("limit")));
        int page = request.param("page") == null ? 1 : Math.max(1, Integer.parseInt(request.param("page")));
        int pages = Math.max(1, (found.size() + limit - 1) / limit);
        int start = Math.min(found.size(), (page - 1) * limit);
        JsonArray results = new JsonArray();
        found.subList(start, Math.min(found.size(), start + limit)).forEach(results::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("count", found.size());
        answer.addProperty("total_pages", pages);
        answer.addProperty("page", page);
        answer.add("next", null);
        answer.add("previous", null);
        answer.add("results", results);
        return Reply.json(200, answer);
    }

    /** Adds the annotations sent; each without an identifier, a work or a chapter is a failure. */
    Reply create(Request request) {
        Map<String, JsonObject> mine = of(request);
        JsonArray failures = new JsonArray();
        synchronized (this) {
            for (JsonElement sent : body(request)) {
                JsonObject annotation = sent.getAsJsonObject();
                JsonObject errors = new JsonObject();
                for (String field : new String[] {"identifier", "work_ourn", "chapter_ourn"}) {
                    if (text(annotation, field).isEmpty()) errors.add(field, messages("This field is required."));
                }
                if (errors.size() == 0 && mine.containsKey(text(annotation, "identifier"))) {
                    errors.add("identifier", messages("An annotation with this identifier exists."));
                }
                if (errors.size() > 0) {
                    JsonObject failure = new JsonObject();
                    failure.addProperty("identifier", text(annotation, "identifier"));
                    failure.add("errors", errors);
                    failures.add(failure);
                    continue;
                }
                stamp(annotation);
                mine.put(text(annotation, "identifier"), annotation);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", failures.size() == 0);
        answer.add("failures", failures);
        return Reply.json(failures.size() == 0 ? 201 : 400, answer);
    }

    /** Replaces the annotations it knows by identifier (their note, quote, range ...). */
    Reply update(Request request) {
        Map<String, JsonObject> mine = of(request);
        int updated = 0;
        synchronized (this) {
            for (JsonElement sent : body(request)) {
                JsonObject annotation = sent.getAsJsonObject();
                JsonObject old = mine.get(text(annotation, "identifier"));
                if (old == null) continue;
                annotation.entrySet().forEach(e -> old.add(e.getKey(), e.getValue()));
                stamp(old);
                updated++;
            }
        }
        if (updated == 0) return Reply.error(404, "detail", "Not found.");
        return Reply.empty(204);
    }

    /** Deletes the annotations named in the comma-separated identifiers. */
    Reply delete(Request request) {
        Map<String, JsonObject> mine = of(request);
        String given = request.param("identifiers");
        if (given == null || given.isEmpty()) return Reply.error(400, "detail", "identifiers is required.");
        synchronized (this) {
            Arrays.stream(given.split(",")).map(String::trim).forEach(mine::remove);
        }
        return Reply.empty(204);
    }

    private static JsonArray body(Request request) {
        JsonElement parsed = request.body.length == 0 ? null : JsonParser.parseString(request.text());
        return parsed != null && parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
    }

    /** The time the app sent, when it is one; otherwise now. */
    private static void stamp(JsonObject annotation) {
        try {
            OffsetDateTime.parse(text(annotation, "last_modified_time"));
        } catch (RuntimeException e) {
            annotation.addProperty("last_modified_time", Instant.now().toString());
        }
    }

    private static Instant modified(JsonObject annotation) {
        try {
            return OffsetDateTime.parse(text(annotation, "last_modified_time")).toInstant();
        } catch (RuntimeException e) {
            return Instant.EPOCH;
        }
    }

    private static JsonArray messages(String message) {
        JsonArray list = new JsonArray();
        list.add(message);
        return list;
    }
}
