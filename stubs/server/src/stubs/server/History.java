/*
 * Stand-in for the platform's mobile history service (part of stubs.server.PlatformServer): each
 * account's reading history, seeded from history.json (what was read, when, how far) and joined
 * with the titles of catalog.json; kept in memory per account, so hiding an item holds for the run.
 *
 *   GET   /api/m/v1/mobile-history-service/?limit&page(0-based)&product_types&latest_usage__gte
 *   PATCH /api/m/v1/mobile-history-service   {"history_item_urls": [ourn...], "hide": true|false}
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.PlatformServer.Reply;
import stubs.server.PlatformServer.Request;

final class History {

    private final Accounts accounts;
    private final JsonObject seed;
    private final Map<String, JsonObject> titles = new LinkedHashMap<>();
    /** Each account's items (by account id), seeded on its first call. */
    private final Map<String, List<JsonObject>> items = new LinkedHashMap<>();

    History(JsonObject file, JsonObject catalog, Accounts accounts) {
        this.accounts = accounts;
        seed = file.getAsJsonObject("accounts");
        catalog.getAsJsonArray("titles").forEach(t -> titles.put(t.getAsJsonObject().get("ourn").getAsString(), t.getAsJsonObject()));
    }

    private synchronized List<JsonObject> of(Accounts.Account account) {
        return items.computeIfAbsent(account.id(), id -> {
            List<JsonObject> list = new ArrayList<>();
            JsonElement given = seed.get(account.email());
            if (given != null) given.getAsJsonArray().forEach(i -> list.add(item(i.getAsJsonObject())));
            return list;
        });
    }

    /** One history item in the service's shape, from a seed entry and its title. */
    private JsonObject item(JsonObject entry) {
        String ourn = entry.get("ourn").getAsString();
        JsonObject title = titles.get(ourn);
        if (title == null) throw new IllegalArgumentException("history.json names a title catalog.json lacks: " + ourn);
        String format = title.get("format").getAsString();
        String id = ourn.substring(ourn.lastIndexOf(':') + 1);
        String used = entry.get("latest_usage").getAsString();
        double progress = entry.has("progress") ? entry.get("progress").getAsDouble() : 0;
        JsonObject item = new JsonObject();
        item.addProperty("identifier", id);
        item.addProperty("ourn", ourn);
        item.addProperty("format", format);
        item.addProperty("content_format", format);
        item.addProperty("title", title.get("title").getAsString());
        item.addProperty("api_url", "/api/v1/" + format + "/" + id + "/");
        item.addProperty("cover_image_url", title.has("cover_url") ? title.get("cover_url").getAsString() : "/covers/" + ourn + "/");
        item.addProperty("work_id", id);
        item.add("authors", title.get("authors"));
        item.addProperty("issued", title.get("issued").getAsString());
        item.addProperty("description", title.has("description") ? title.get("description").getAsString() : "");
        item.addProperty("latest_usage_datetime", used);
        item.addProperty("history_latest_usage_datetime", used);
        item.addProperty("total_progress_percentage", progress);
        item.addProperty("latest_time_progress_end_percentage", progress);
        item.addProperty("latest_scrolling_progress_end_percentage", progress);
        JsonArray sections = new JsonArray();
        if (entry.has("section")) {
            JsonObject section = new JsonObject();
            section.addProperty("content", id + "-" + entry.get("section").getAsString());
            section.addProperty("latest_usage_datetime", used);
            section.addProperty("latest_scrolling_progress_end_percentage", progress);
            section.addProperty("total_progress_percentage", progress);
            sections.add(section);
        }
        item.add("sections", sections);
        item.addProperty("hidden", false);
        item.add("hidden_last_modified_time", null);
        return item;
    }

    /** A page of the account's history, newest first, filtered by product type and usage date. */
    Reply list(Request request) {
        Accounts.Account account = accounts.signedIn(request);
        List<String> types = request.query.get("product_types");
        String since = request.param("latest_usage__gte");
        Instant from = since == null || since.isEmpty() ? null : OffsetDateTime.parse(since).toInstant();
        List<JsonObject> found = new ArrayList<>();
        synchronized (this) {
            for (JsonObject item : of(account)) {
                if (types != null && !types.isEmpty() && !types.contains(item.get("format").getAsString())) continue;
                if (from != null && used(item).isBefore(from)) continue;
                found.add(item.deepCopy());
            }
        }
        found.sort(Comparator.comparing(History::used).reversed());
        int limit = request.param("limit") == null ? 50 : Math.max(1, Integer.parseInt(request.param("limit")));
        int page = request.param("page") == null ? 0 : Math.max(0, Integer.parseInt(request.param("page")));
        int pages = (found.size() + limit - 1) / limit;
        int start = Math.min(found.size(), page * limit);
        JsonArray results = new JsonArray();
        found.subList(start, Math.min(found.size(), start + limit)).forEach(results::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("total", found.size());
        answer.addProperty("total_pages", pages);
        answer.addProperty("page", page);
        answer.add("next", null);
        answer.add("previous", null);
        answer.add("results", results);
        return Reply.json(200, answer);
    }

    /** Hides (or shows again) the items named by their OURNs. */
    Reply hide(Request request) {
        Accounts.Account account = accounts.signedIn(request);
        JsonObject body = request.json();
        if (!body.has("history_item_urls") || !body.get("history_item_urls").isJsonArray() || !body.has("hide")) {
            return Reply.error(400, "detail", "history_item_urls and hide are required.");
        }
        boolean hide = body.get("hide").getAsBoolean();
        List<String> ourns = new ArrayList<>();
        body.getAsJsonArray("history_item_urls").forEach(o -> ourns.add(o.isJsonNull() ? null : o.getAsString()));
        String now = Instant.now().toString();
        int changed = 0;
        synchronized (this) {
            for (JsonObject item : of(account)) {
                if (!ourns.contains(item.get("ourn").getAsString())) continue;
                item.addProperty("hidden", hide);
                item.addProperty("hidden_last_modified_time", now);
                changed++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("updated", changed);
        return Reply.json(200, answer);
    }

    private static Instant used(JsonObject item) {
        return OffsetDateTime.parse(item.get("history_latest_usage_datetime").getAsString()).toInstant();
    }
}
