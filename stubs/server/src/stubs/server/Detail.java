/*
 * Stand-in for the platform's title detail services (part of stubs.server.PlatformServer): a
 * title's metadata with its chapters, the table of contents of a book, the clip list of a video
 * or audiobook, and the user's progress in a title. Titles come from catalog.json, their chapters
 * and clips and the accounts' progress from detail.json; progress the app reports (record) is kept
 * in memory, per account.
 *
 * What each chapter is called, from a title id T and a chapter or clip id C of detail.json:
 *   book chapter  ourn urn:orm:book:T:chapter:C   api url /api/v1/book/T/chapter/C   reference id T-/C
 *   video clip    ourn urn:orm:video:T:video-clip:C      reference id T-C   stream <server>/media/video/T/C.mp4
 *   audio clip    ourn urn:orm:audiobook:T:audio-clip:C  reference id T-C   stream <server>/media/audiobook/T/C.m3u8
 * (a clip's web url /videos/-/T/T-C/: the app takes the clip's ourn from the part of the key after its first '-')
 */
package stubs.server;

import static stubs.server.Catalog.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.PlatformServer.Reply;
import stubs.server.PlatformServer.Request;

final class Detail {

    private final Map<String, JsonObject> titles = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> topics = new ConcurrentHashMap<>();
    private final JsonObject works;
    /** Per account email: work id to (section reference id to its progress entry). */
    private final Map<String, Map<String, Map<String, JsonObject>>> progress = new ConcurrentHashMap<>();

    Detail(JsonObject catalog, JsonObject file) {
        catalog.getAsJsonArray("topics").forEach(t -> topics.put(text(t.getAsJsonObject(), "id"), t.getAsJsonObject()));
        catalog.getAsJsonArray("titles").forEach(t -> titles.put(id(text(t.getAsJsonObject(), "ourn")), t.getAsJsonObject()));
        works = file.getAsJsonObject("works");
        file.getAsJsonObject("progress").entrySet().forEach(account -> account.getValue().getAsJsonArray().forEach(p -> {
            JsonObject entry = p.getAsJsonObject();
            String work = text(entry, "work");
            record(account.getKey(), work, sectionReference(work, text(entry, "section")),
                    entry.get("percent").getAsDouble(), text(entry, "at"));
        }));
    }

    /** The title (a catalog entry) with this id or ourn, or null. */
    JsonObject title(String idOrOurn) {
        return titles.get(id(idOrOurn));
    }

    /** The chapters (books) or clips (videos, audiobooks) of detail.json for this title, in order. */
    List<JsonObject> chapters(String idOrOurn) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject work = works.getAsJsonObject(id(idOrOurn));
        if (work == null) return list;
        JsonArray items = work.has("chapters") ? work.getAsJsonArray("chapters") : work.getAsJsonArray("clips");
        items.forEach(c -> list.add(c.getAsJsonObject()));
        return list;
    }

    /** Keeps the account's progress in a section of a work (percent 0-100), as the app reports it. */
    void record(String email, String work, String sectionReference, double percent, String at) {
        JsonObject section = new JsonObject();
        section.addProperty("content", sectionReference);
        section.addProperty("content_is_the_work", false);
        section.addProperty("latest_scrolling_progress_end_percentage", percent);
        section.addProperty("total_scrolling_progress_percentage", percent);
        section.addProperty("latest_usage_datetime", at == null || at.isEmpty() ? Instant.now().toString() : at);
        progress.computeIfAbsent(email.toLowerCase(), e -> new ConcurrentHashMap<>())
                .computeIfAbsent(id(work), w -> new ConcurrentHashMap<>()).put(sectionReference, section);
    }

    /** GET content/epubs/{ourn}: a book's metadata, with its chapters when include_chapters is true. */
    Reply book(Request request) {
        JsonObject title = title(decoded(request.match.group(1)));
        if (title == null || !"book".equals(text(title, "format"))) return Reply.error(404, "detail", "Not found.");
        return Reply.json(200, work(title, "true".equals(request.param("include_chapters")), request.base));
    }

    /** GET content/videos/{fpid}: a video's or audiobook's metadata, with its clips when asked. */
    Reply media(Request request) {
        JsonObject title = title(decoded(request.match.group(1)));
        if (title == null || "book".equals(text(title, "format")) || !works.has(id(text(title, "ourn")))) {
            return Reply.error(404, "detail", "Not found.");
        }
        return Reply.json(200, work(title, "true".equals(request.param("include_chapters")), request.base));
    }

    /** GET content/epubs/{ourn}/toc: the book's chapters as table of contents entries. */
    Reply epubToc(Request request) {
        JsonObject title = title(decoded(request.match.group(1)));
        if (title == null || !"book".equals(text(title, "format"))) return Reply.error(404, "detail", "Not found.");
        JsonArray toc = new JsonArray();
        for (JsonObject chapter : chapters(text(title, "ourn"))) {
            JsonObject item = new JsonObject();
            item.addProperty("depth", 1);
            item.addProperty("duration", chapter.get("seconds").getAsInt());
            item.addProperty("fragment", "");
            item.addProperty("ourn", chapterOurn(title, text(chapter, "id")));
            item.addProperty("title", text(chapter, "title"));
            toc.add(item);
        }
        return Reply.json(200, toc);
    }

    /** GET videos/{fpid}/stream: the clips of a video or audiobook, each with its streaming url. */
    Reply mediaToc(Request request) {
        JsonObject title = title(decoded(request.match.group(1)));
        if (title == null || "book".equals(text(title, "format")) || !works.has(id(text(title, "ourn")))) {
            return Reply.error(404, "detail", "Not found.");
        }
        boolean audio = "audiobook".equals(text(title, "format"));
        if (audio && "false".equals(request.param("allow_audio"))) return Reply.error(404, "detail", "Not found.");
        JsonArray toc = new JsonArray();
        for (JsonObject clip : chapters(text(title, "ourn"))) {
            JsonObject item = new JsonObject();
            item.addProperty("ourn", chapterOurn(title, text(clip, "id")));
            item.addProperty("reference_id", sectionReference(id(text(title, "ourn")), text(clip, "id")));
            item.addProperty("streaming_url", streamingUrl(title, text(clip, "id"), request.base));
            item.addProperty("title", text(clip, "title"));
            item.addProperty("depth", 1);
            item.addProperty("duration", clip.get("seconds").getAsInt());
            toc.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("table_of_contents", toc);
        return Reply.json(200, answer);
    }

    /** GET ormusers/{user}/?reference_ids=...: the account's progress in the first title asked for. */
    Reply progress(Accounts.Account account, Request request) {
        List<String> ids = request.query.getOrDefault("reference_ids", request.query.get("reference_id"));
        if (ids == null || ids.isEmpty() || title(ids.get(0)) == null) return Reply.error(404, "detail", "Not found.");
        String work = id(ids.get(0));
        Map<String, JsonObject> sections = progress.getOrDefault(account.email().toLowerCase(), Map.of())
                .getOrDefault(work, Map.of());
        JsonArray list = new JsonArray();
        sections.values().stream()
                .sorted((a, b) -> text(b, "latest_usage_datetime").compareTo(text(a, "latest_usage_datetime")))
                .forEach(list::add);
        int count = Math.max(1, chapters(work).size());
        double overall = sections.values().stream()
                .mapToDouble(s -> s.get("total_scrolling_progress_percentage").getAsDouble()).sum() / count;
        JsonObject answer = new JsonObject();
        answer.addProperty("content", work);
        answer.addProperty("content_is_the_work", true);
        answer.addProperty("overall_progress_percentage", overall);
        if (list.size() > 0) {
            answer.add("latest_usage_datetime", list.get(0).getAsJsonObject().get("latest_usage_datetime"));
            answer.add("history_latest_usage_datetime", list.get(0).getAsJsonObject().get("latest_usage_datetime"));
        }
        answer.add("sections", list);
        return Reply.json(200, answer);
    }

    private JsonObject work(JsonObject title, boolean withChapters, String base) {
        String id = id(text(title, "ourn"));
        String format = text(title, "format");
        JsonObject work = new JsonObject();
        work.addProperty("ourn", text(title, "ourn"));
        work.addProperty("title", text(title, "title"));
        work.add("author_names", array(title.get("authors")));
        work.add("publisher_names", array(title.get("publishers")));
        work.addProperty("content_type", "audiobook".equals(format) ? "audio" : format);
        if (title.has("cover_url")) work.add("cover_url", title.get("cover_url"));
        JsonObject descriptions = new JsonObject();
        descriptions.addProperty("text/html", "<p>" + text(title, "description") + "</p>");
        descriptions.addProperty("text/plain", text(title, "description"));
        work.add("descriptions", descriptions);
        List<JsonObject> chapters = chapters(id);
        work.addProperty("duration", title.has("duration_seconds") ? title.get("duration_seconds").getAsInt()
                : chapters.stream().mapToInt(c -> c.get("seconds").getAsInt()).sum());
        work.addProperty("isbn", "book".equals(format) ? id : "");
        work.add("language", title.get("language"));
        work.add("last_modified_time", title.get("date_added"));
        if (title.has("marketing_type")) work.add("marketing_type", title.get("marketing_type"));
        JsonObject pages = works.getAsJsonObject(id);
        work.addProperty("page_count", pages != null && pages.has("page_count") ? pages.get("page_count").getAsInt() : 0);
        work.add("publication_date", title.get("issued"));
        JsonArray on = new JsonArray();
        for (JsonElement topicId : array(title.get("topics"))) {
            JsonObject topic = topics.get(topicId.getAsString());
            if (topic == null) continue;
            JsonObject named = new JsonObject();
            named.add("name", topic.get("name"));
            named.add("slug", topic.get("slug"));
            named.add("uuid", topic.get("id"));
            on.add(named);
        }
        work.add("topics", on);
        work.addProperty("web_url", webUrl(title, null));
        JsonArray list = new JsonArray();
        if (withChapters) {
            for (JsonObject chapter : chapters) {
                String c = text(chapter, "id");
                JsonObject item = new JsonObject();
                item.addProperty("depth", 1);
                item.addProperty("duration", chapter.get("seconds").getAsDouble());
                item.addProperty("ourn", chapterOurn(title, c));
                item.addProperty("reference_id", sectionReference(id, c));
                item.addProperty("title", text(chapter, "title"));
                item.addProperty("web_url", webUrl(title, c));
                item.addProperty("parent_ourn", text(title, "ourn"));
                list.add(item);
            }
        }
        work.add("chapters", list);
        return work;
    }

    private static String chapterOurn(JsonObject title, String chapter) {
        String ourn = text(title, "ourn");
        switch (text(title, "format")) {
            case "book": return ourn + ":chapter:" + chapter;
            case "audiobook": return ourn + ":audio-clip:" + chapter;
            default: return ourn + ":video-clip:" + chapter;
        }
    }

    /** The reference id of a chapter (T-/C) or clip (T-C) of the title with id T. */
    private String sectionReference(String work, String chapter) {
        JsonObject title = title(work);
        return title != null && "book".equals(text(title, "format")) ? id(work) + "-/" + chapter : id(work) + "-" + chapter;
    }

    private static String streamingUrl(JsonObject title, String clip, String base) {
        String format = text(title, "format");
        return base + "/media/" + format + "/" + id(text(title, "ourn")) + "/" + clip + ("audiobook".equals(format) ? ".m3u8" : ".mp4");
    }

    private static String webUrl(JsonObject title, String chapter) {
        String id = id(text(title, "ourn"));
        String format = text(title, "format");
        String root = "book".equals(format) ? "/library/view/-/" + id + "/" : "/" + format + "s/-/" + id + "/";
        if (chapter == null) return root;
        return "book".equals(format) ? root + chapter : root + id + "-" + chapter + "/";
    }

    /** The last part of an ourn (a title's id), or the id itself. */
    private static String id(String ournOrId) {
        String[] parts = ournOrId.split(":");
        return parts.length >= 4 ? parts[3] : ournOrId;
    }

    private static String decoded(String raw) {
        return URLDecoder.decode(raw, StandardCharsets.UTF_8);
    }

    private static JsonArray array(JsonElement element) {
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }
}
