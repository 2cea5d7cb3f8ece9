/*
 * Stand-in for the platform's playlists service (part of stubs.server.PlatformServer): the list,
 * detail, create, edit, delete, add/remove content, follow/unfollow, duplicate, reorder and
 * viewed-event calls of the app's playlists screens (api/m/v1 and api/m/v2 "playlists"), and the
 * playlists an account's search finds (Search). It starts from the playlists of playlists.json,
 * whose items name titles of catalog.json, and keeps every change in memory; each account sees the
 * playlists it owns and those it follows.
 */
package stubs.server;

import static stubs.server.Catalog.number;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.server.PlatformServer.Reply;
import stubs.server.PlatformServer.Request;

final class Playlists {

    private final Accounts accounts;
    private final Map<String, JsonObject> titles = new LinkedHashMap<>();
    /** Every playlist by id, in the order of the file and then of creation. */
    private final Map<String, JsonObject> playlists = new LinkedHashMap<>();

    Playlists(JsonObject file, JsonObject catalog, Accounts accounts) {
        this.accounts = accounts;
        catalog.getAsJsonArray("titles").forEach(t -> titles.put(text(t.getAsJsonObject(), "ourn"), t.getAsJsonObject()));
        for (JsonElement element : file.getAsJsonArray("playlists")) {
            JsonObject playlist = element.getAsJsonObject().deepCopy();
            JsonArray items = new JsonArray();
            for (JsonElement ourn : playlist.getAsJsonArray("content")) {
                JsonObject title = titles.get(ourn.getAsString());
                if (title != null) items.add(item(apiUrl(title), title, text(playlist, "created_time")));
            }
            playlist.add("content", items);
            if (!playlist.has("followers")) playlist.add("followers", new JsonArray());
            playlists.put(text(playlist, "id"), playlist);
        }
    }

    // ---- the calls ----

    /** The account's playlists; each says whether it changed at or after the time asked. */
    synchronized Reply list(Request request) {
        Accounts.Account account = accounts.signedIn(request);
        Instant since = time(request.param("last_modified_time__gte"));
        JsonArray list = new JsonArray();
        for (JsonObject playlist : playlists.values()) {
            if (!owns(account, playlist) && !follows(account, playlist)) continue;
            JsonObject answer = info(account, playlist);
            answer.addProperty("has_changed", since == null || !time(text(playlist, "last_modified_time")).isBefore(since));
            list.add(answer);
        }
        return Reply.json(200, list);
    }

    synchronized Reply detail(Request request) {
        Accounts.Account account = accounts.signedIn(request);
        JsonObject playlist = visible(account, request.match.group(1));
        return playlist == null ? notFound() : Reply.json(200, info(account, playlist));
    }

    synchronized Reply create(Request request) {
        Accounts.Account account = accounts.signedIn(request);
        JsonObject body = request.json();
        String name = text(body, "name").trim();
        if (name.isEmpty()) return Reply.error(400, "name", "This field may not be blank.");
        JsonObject playlist = newPlaylist(account, name, text(body, "description"));
        return Reply.json(201, saved(account, playlist));
    }

    synchronized Reply duplicate(Request request) {
        Accounts.Account account = accounts.signedIn(request);
        JsonObject source = visible(account, request.match.group(1));
        if (source == null) return notFound();
        JsonObject body = request.json();
        String name = text(body, "name").trim();
        if (name.isEmpty()) return Reply.error(400, "name", "This field may not be blank.");
        JsonObject copy = newPlaylist(account, name, body.has("description") && !body.get("description").isJsonNull()
                ? text(body, "description") : text(source, "description"));
        copy.add("content", source.getAsJsonArray("content").deepCopy());
        return Reply.json(201, saved(account, copy));
    }

    synchronized Reply update(Request request) {
        Accounts.Account account = accounts.signedIn(request);
        JsonObject playlist = owned(account, request.match.group(1));
        if (playlist == null) return notFound();
        JsonObject body = request.json();
        if (body.has("name")) {
            if (text(body, "name").trim().isEmpty()) return Reply.error(400, "name", "This field may not be blank.");
            playlist.addProperty("name", text(body, "name").trim());
        }
        if (body.has("description")) playlist.addProperty("description", text(body, "description"));
        if (body.has("sharing")) {
            String sharing = text(body, "sharing").toLowerCase();
            if (!sharingOptions(account).contains(sharing)) return Reply.error(400, "sharing", "\"" + sharing + "\" is not a valid choice.");
            playlist.addProperty("sharing", sharing);
        }
        touch(playlist);
        return Reply.json(200, saved(account, playlist));
    }

    synchronized Reply delete(Request request) {
        Accounts.Account account = accounts.signedIn(request);
        JsonObject playlist = owned(account, request.match.group(1));
        if (playlist == null) return notFound();
        playlists.remove(text(playlist, "id"));
        return Reply.empty(204);
    }

    /** Adds the titles named by their API URLs (or ourns) that the playlist doesn't hold yet. */
    synchronized Reply addContent(Request request) {
        Accounts.Account account = accounts.signedIn(request);
        JsonObject playlist = owned(account, request.match.group(1));
        if (playlist == null) return notFound();
        JsonArray content = playlist.getAsJsonArray("content");
        for (JsonElement wanted : array(request.json().get("content"))) {
            String apiUrl = wanted.getAsString();
            JsonObject title = titleFor(apiUrl);
            if (title == null) return Reply.error(400, "content", "Unknown content: " + apiUrl);
            if (indexOf(content, apiUrl, title) < 0) content.add(item(apiUrl, title, now()));
        }
        touch(playlist);
        return Reply.json(200, info(account, playlist));
    }

    synchronized Reply removeContent(Request request) {
        Accounts.Account account = accounts.signedIn(request);
        JsonObject playlist = owned(account, request.match.group(1));
        if (playlist == null) return notFound();
        JsonArray content = playlist.getAsJsonArray("content");
        for (JsonElement unwanted : array(request.json().get("content"))) {
            int at = indexOf(content, unwanted.getAsString(), titleFor(unwanted.getAsString()));
            if (at >= 0) content.remove(at);
        }
        touch(playlist);
        return Reply.json(200, info(account, playlist));
    }

    /** POST follows, DELETE unfollows a playlist that another account shares. */
    synchronized Reply follow(Request request) {
        Accounts.Account account = accounts.signedIn(request);
        JsonObject playlist = visible(account, request.match.group(1));
        if (playlist == null || owns(account, playlist)) return notFound();
        JsonArray followers = playlist.getAsJsonArray("followers");
        followers.remove(new com.google.gson.JsonPrimitive(account.id()));
        if ("POST".equals(request.method)) followers.add(account.id());
        return Reply.empty("POST".equals(request.method) ? 201 : 204);
    }

    /** Puts the items in the order given: each entry is [item id or API URL, ...]. */
    synchronized Reply reorder(Request request) {
        Accounts.Account account = accounts.signedIn(request);
        JsonObject playlist = owned(account, request.match.group(1));
        if (playlist == null) return notFound();
        JsonArray content = playlist.getAsJsonArray("content");
        JsonArray ordered = new JsonArray();
        for (JsonElement entry : array(request.json().get("content"))) {
            for (JsonElement key : array(entry)) {
                if (key.isJsonNull()) continue;
                int at = indexOf(content, key.getAsString(), null);
                if (at >= 0) {
                    ordered.add(content.remove(at));
                    break;
                }
            }
        }
        ordered.addAll(content);
        playlist.add("content", ordered);
        touch(playlist);
        return Reply.empty(204);
    }

    /** The viewed events: each names a playlist ("collection") and when it was viewed. */
    synchronized Reply viewed(Request request) {
        Accounts.Account account = accounts.signedIn(request);
        JsonElement events = com.google.gson.JsonParser.parseString(request.body.length == 0 ? "[]" : request.text());
        for (JsonElement event : array(events)) {
            JsonObject playlist = visible(account, text(event.getAsJsonObject(), "collection"));
            if (playlist == null) return notFound();
            JsonObject viewed = playlist.has("viewed") ? playlist.getAsJsonObject("viewed") : new JsonObject();
            viewed.addProperty(account.id(), text(event.getAsJsonObject(), "viewed_time"));
            playlist.add("viewed", viewed);
        }
        return Reply.empty(201);
    }

    /**
     * The playlists the account's search finds (public ones, and those shared with its organization)
     * in the shape of catalog.json's titles, with their followers as they stand.
     */
    synchronized List<JsonObject> searchable(Accounts.Account account) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject playlist : playlists.values()) {
            if (!shared(account, playlist)) continue;
            JsonObject title = new JsonObject();
            title.addProperty("id", text(playlist, "id"));
            title.addProperty("ourn", "urn:orm:collection:" + text(playlist, "id"));
            title.addProperty("format", "collection");
            title.addProperty("title", text(playlist, "name"));
            title.addProperty("description", text(playlist, "description"));
            JsonArray authors = new JsonArray();
            authors.add(ownerName(playlist));
            title.add("authors", authors);
            title.addProperty("language", "en");
            title.addProperty("issued", text(playlist, "created_time"));
            title.addProperty("date_added", text(playlist, "created_time"));
            title.addProperty("collection_type", text(playlist, "type"));
            title.addProperty("expert_playlist", "expert".equals(text(playlist, "type")));
            title.addProperty("sharing_status", text(playlist, "sharing"));
            title.addProperty("number_of_followers", followerCount(playlist));
            title.addProperty("popularity", followerCount(playlist));
            title.add("topics", playlist.has("topics") ? playlist.get("topics") : new JsonArray());
            found.add(title);
        }
        return found;
    }

    // ---- the playlists ----

    private JsonObject newPlaylist(Accounts.Account account, String name, String description) {
        JsonObject playlist = new JsonObject();
        playlist.addProperty("id", UUID.randomUUID().toString());
        playlist.addProperty("owner", account.id());
        playlist.addProperty("name", name);
        playlist.addProperty("description", description);
        playlist.addProperty("sharing", "private");
        playlist.addProperty("type", "user");
        playlist.addProperty("created_time", now());
        playlist.addProperty("last_modified_time", now());
        playlist.add("topics", new JsonArray());
        playlist.add("followers", new JsonArray());
        playlist.add("content", new JsonArray());
        playlists.put(text(playlist, "id"), playlist);
        return playlist;
    }

    private boolean owns(Accounts.Account account, JsonObject playlist) {
        return account.id().equals(text(playlist, "owner"));
    }

    private boolean follows(Accounts.Account account, JsonObject playlist) {
        return playlist.getAsJsonArray("followers").contains(new com.google.gson.JsonPrimitive(account.id()));
    }

    private JsonObject owned(Accounts.Account account, String id) {
        JsonObject playlist = playlists.get(id);
        return playlist != null && owns(account, playlist) ? playlist : null;
    }

    /** Own playlists, and others' that are shared with the account. */
    private JsonObject visible(Accounts.Account account, String id) {
        JsonObject playlist = playlists.get(id);
        if (playlist == null) return null;
        return owns(account, playlist) || shared(account, playlist) ? playlist : null;
    }

    /** Public, or shared with the account's organization. */
    private static boolean shared(Accounts.Account account, JsonObject playlist) {
        String sharing = text(playlist, "sharing");
        return "public".equals(sharing) || ("enterprise".equals(sharing)
                && account.list("accounts").contains(playlist.get("primary_account")));
    }

    private List<String> sharingOptions(Accounts.Account account) {
        List<String> options = new ArrayList<>(List.of("private"));
        boolean noPublic = account.object("user").has("disable_public_sharing")
                && account.object("user").get("disable_public_sharing").getAsBoolean();
        if (!noPublic) options.add("public");
        if (account.list("accounts").size() > 0 && !account.object("user").get("individual").getAsBoolean()) options.add("enterprise");
        return options;
    }

    /** A playlist in the shape of the list and detail answers, with its items. */
    private JsonObject info(Accounts.Account account, JsonObject playlist) {
        JsonObject answer = common(account, playlist);
        JsonArray content = new JsonArray();
        int idx = 0;
        for (JsonElement element : playlist.getAsJsonArray("content")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.add("metadata", metadata(titles.get(text(item, "ourn"))));
            entry.add("playlist_item", item);
            entry.addProperty("idx", idx++);
            entry.add("progress", JsonNull.INSTANCE);
            content.add(entry);
        }
        answer.add("content", content);
        JsonObject viewed = playlist.has("viewed") ? playlist.getAsJsonObject("viewed") : new JsonObject();
        answer.add("viewed_time", viewed.has(account.id()) ? viewed.get(account.id()) : JsonNull.INSTANCE);
        answer.addProperty("metadata_fetched", true);
        answer.addProperty("has_changed", true);
        return answer;
    }

    /** A playlist in the shape of the create/edit answers: its items without their metadata. */
    private JsonObject saved(Accounts.Account account, JsonObject playlist) {
        JsonObject answer = common(account, playlist);
        answer.add("content", playlist.getAsJsonArray("content").deepCopy());
        return answer;
    }

    private JsonObject common(Accounts.Account account, JsonObject playlist) {
        String id = text(playlist, "id");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("ourn", "urn:orm:collection:" + id);
        answer.addProperty("name", text(playlist, "name"));
        answer.addProperty("description", text(playlist, "description"));
        answer.addProperty("is_default", false);
        answer.addProperty("last_modified_time", text(playlist, "last_modified_time"));
        answer.addProperty("created_time", text(playlist, "created_time"));
        answer.add("cover_image", JsonNull.INSTANCE);
        answer.addProperty("follower_count", followerCount(playlist));
        answer.addProperty("sharing", text(playlist, "sharing"));
        answer.addProperty("is_owned", owns(account, playlist));
        answer.addProperty("is_following", follows(account, playlist));
        answer.addProperty("owner_display_name", ownerName(playlist));
        JsonArray options = new JsonArray();
        sharingOptions(account).forEach(options::add);
        answer.add("sharing_options", options);
        answer.addProperty("web_url", "/playlists/" + id + "/");
        answer.addProperty("can_be_assigned", false);
        answer.addProperty("type", playlist.has("type") ? text(playlist, "type") : "user");
        answer.add("primary_account", playlist.has("primary_account") ? playlist.get("primary_account") : JsonNull.INSTANCE);
        answer.add("primary_account_display_name", playlist.has("primary_account_display_name")
                ? playlist.get("primary_account_display_name") : JsonNull.INSTANCE);
        answer.add("topics", playlist.has("topics") ? playlist.get("topics") : new JsonArray());
        answer.add("publication_time", "public".equals(text(playlist, "sharing")) ? playlist.get("created_time") : JsonNull.INSTANCE);
        return answer;
    }

    private static int followerCount(JsonObject playlist) {
        return playlist.getAsJsonArray("followers").size() + (int) number(playlist, "other_followers");
    }

    /** The owner's name; an expert's playlist (no owner account) gives it in the file. */
    private String ownerName(JsonObject playlist) {
        Accounts.Account owner = accountById(text(playlist, "owner"));
        return owner != null ? displayName(owner) : text(playlist, "owner_display_name");
    }

    private Accounts.Account accountById(String id) {
        for (Accounts.Account account : accounts.all()) {
            if (account.id().equals(id)) return account;
        }
        return null;
    }

    private static String displayName(Accounts.Account account) {
        JsonObject profile = account.object("profile");
        String name = (text(profile, "first_name") + " " + text(profile, "last_name")).trim();
        return name.isEmpty() ? text(account.object("user"), "username") : name;
    }

    // ---- the items ----

    private static JsonObject item(String apiUrl, JsonObject title, String added) {
        JsonObject item = new JsonObject();
        item.addProperty("id", apiUrl);
        item.addProperty("api_url", apiUrl);
        item.addProperty("ourn", text(title, "ourn"));
        item.addProperty("date_added", added);
        item.addProperty("content_type", text(title, "format"));
        return item;
    }

    /** The catalog title an API URL (".../book/<id>/") or ourn names. */
    private JsonObject titleFor(String reference) {
        if (titles.containsKey(reference)) return titles.get(reference);
        for (JsonObject title : titles.values()) {
            String ourn = text(title, "ourn");
            String id = ourn.substring(ourn.lastIndexOf(':') + 1);
            for (String part : reference.split("/")) {
                if (part.equals(id)) return title;
            }
        }
        return null;
    }

    private static int indexOf(JsonArray content, String reference, JsonObject title) {
        for (int i = 0; i < content.size(); i++) {
            JsonObject item = content.get(i).getAsJsonObject();
            if (reference.equals(text(item, "id")) || reference.equals(text(item, "api_url"))
                    || (title != null && text(title, "ourn").equals(text(item, "ourn")))) return i;
        }
        return -1;
    }

    private static String apiUrl(JsonObject title) {
        String ourn = text(title, "ourn");
        return "/api/v1/" + text(title, "format") + "/" + ourn.substring(ourn.lastIndexOf(':') + 1) + "/";
    }

    private static JsonElement metadata(JsonObject title) {
        if (title == null) return JsonNull.INSTANCE;
        String ourn = text(title, "ourn");
        String id = ourn.substring(ourn.lastIndexOf(':') + 1);
        String format = text(title, "format");
        JsonObject metadata = new JsonObject();
        metadata.addProperty("api_url", apiUrl(title));
        metadata.add("authors", array(title.get("authors")));
        metadata.addProperty("content_format", format);
        metadata.addProperty("cover_image_url", title.has("cover_url") ? text(title, "cover_url") : "/covers/" + ourn + "/");
        metadata.addProperty("format_label", format);
        metadata.addProperty("identifier", id);
        metadata.addProperty("issued", text(title, "issued"));
        metadata.addProperty("ourn", ourn);
        metadata.add("publishers", array(title.get("publishers")));
        metadata.addProperty("title", text(title, "title"));
        metadata.addProperty("url", ("book".equals(format) ? "/library/view/-/" : "/" + format + "s/-/") + id + "/");
        metadata.addProperty("language", text(title, "language"));
        metadata.addProperty("type", format);
        if (title.has("duration_seconds")) metadata.add("duration_seconds", title.get("duration_seconds"));
        return metadata;
    }

    // ---- helpers ----

    private static void touch(JsonObject playlist) {
        playlist.addProperty("last_modified_time", now());
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MILLIS).toString();
    }

    private static Instant time(String text) {
        if (text == null || text.isEmpty()) return null;
        try {
            return OffsetDateTime.parse(text).toInstant();
        } catch (DateTimeParseException e) {
            return Instant.parse(text);
        }
    }

    private static Reply notFound() {
        return Reply.error(404, "detail", "Not found.");
    }

    private static JsonArray array(JsonElement element) {
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
