/*
 * Stand-in for the platform's book-reading services (part of stubs.server.PlatformServer): a book's
 * chapters with their HTML, the stylesheet and images they use, and the search inside a book,
 * answered from the files in data/reader/ (chapters.json lists each book's chapters in order).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import stubs.server.PlatformServer.Reply;
import stubs.server.PlatformServer.Request;

final class Reader {

    private static final Pattern CHAPTER_OURN = Pattern.compile("urn:orm:book:([^:/]+):chapter:([^/]+)");

    private final Path dir;
    private final JsonObject books;

    Reader(Path dir) throws IOException {
        this.dir = dir;
        books = PlatformServer.read(dir.resolve("chapters.json")).getAsJsonObject("books");
    }

    /** The book's chapters in reading order ({file, title}); empty for a book with none. */
    List<JsonObject> chapters(String isbn) {
        List<JsonObject> list = new ArrayList<>();
        if (books.has(isbn)) books.getAsJsonArray(isbn).forEach(c -> list.add(c.getAsJsonObject()));
        return list;
    }

    /** A chapter of a book, with its HTML unless include_content=false, its assets at this server. */
    Reply chapter(Request request) throws IOException {
        Matcher ourn = CHAPTER_OURN.matcher(URLDecoder.decode(request.match.group(1), StandardCharsets.UTF_8));
        JsonObject found = ourn.matches() ? find(ourn.group(1), ourn.group(2)) : null;
        if (found == null) return Reply.error(404, "detail", "Not found.");
        String isbn = ourn.group(1);
        String bookOurn = "urn:orm:book:" + isbn;
        String files = request.base + "/api/v2/epubs/" + bookOurn + "/files/";
        JsonObject chapter = new JsonObject();
        chapter.addProperty("ourn", ourn.group());
        chapter.addProperty("parent_ourn", bookOurn);
        chapter.addProperty("title", found.get("title").getAsString());
        chapter.addProperty("reference_id", isbn + "-/" + ourn.group(2));
        chapter.addProperty("web_url", request.base + "/library/view/-/" + isbn + "/" + ourn.group(2));
        chapter.addProperty("asset_base_url", files);
        String html = Files.readString(dir.resolve(isbn).resolve(ourn.group(2)));
        // Reading time: about 250 words a minute, in seconds.
        chapter.addProperty("duration", Math.max(60, Jsoup.parse(html).text().split("\\s+").length * 60 / 250));
        JsonArray assets = new JsonArray();
        assets.add(asset("stylesheet", "style.css", files));
        for (Element image : Jsoup.parse(html).select("img[src]")) assets.add(asset("image", image.attr("src"), files));
        chapter.add("assets", assets);
        if (!"false".equals(request.param("include_content"))) chapter.addProperty("content", html);
        return Reply.json(200, chapter);
    }

    /** A file a chapter uses: the book's own, else the one all books share. */
    Reply file(Request request) throws IOException {
        Path book = dir.resolve(request.match.group(1)).normalize();
        String name = request.match.group(2);
        Path file = Files.isRegularFile(book.resolve(name)) ? book.resolve(name) : dir.resolve(name);
        file = file.normalize();
        if (!file.startsWith(dir.normalize()) || !Files.isRegularFile(file)) return Reply.error(404, "detail", "Not found.");
        String type = name.endsWith(".css") ? "text/css" : name.endsWith(".png") ? "image/png" : "text/html";
        return new Reply(200, type, Files.readAllBytes(file));
    }

    /**
     * Search inside the book "identifier": each place in a chapter's text where the query occurs
     * (ignoring case), chapter by chapter, a page of "limit" hits (pages counted from 0).
     */
    JsonObject search(Request request) throws IOException {
        String isbn = request.param("identifier") == null ? "" : request.param("identifier");
        String query = request.param("query") == null ? "" : request.param("query").toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject chapter : query.isBlank() ? List.<JsonObject>of() : chapters(isbn)) {
            String file = chapter.get("file").getAsString();
            Element content = Jsoup.parse(Files.readString(dir.resolve(isbn).resolve(file))).getElementById("sbo-rt-content");
            if (content == null) continue;
            for (Element element : content.getAllElements()) {
                String text = element.ownText();
                for (int at = text.toLowerCase(Locale.ROOT).indexOf(query); at >= 0;
                     at = text.toLowerCase(Locale.ROOT).indexOf(query, at + query.length())) {
                    JsonObject hit = new JsonObject();
                    hit.addProperty("ourn", "urn:orm:book:" + isbn + ":chapter:" + file);
                    hit.addProperty("chapter_title", chapter.get("title").getAsString());
                    hit.addProperty("start", path(element));
                    hit.addProperty("end", path(element));
                    hit.addProperty("start_offset", at);
                    hit.addProperty("end_offset", at + query.length());
                    JsonObject snippet = new JsonObject();
                    String plain = text.substring(Math.max(0, at - 50), Math.min(text.length(), at + query.length() + 50));
                    snippet.addProperty("plaintext", plain);
                    snippet.addProperty("html", plain.replaceAll("(?i)(" + Pattern.quote(query) + ")", "<b>$1</b>"));
                    hit.add("snippet", snippet);
                    hits.add(hit);
                }
            }
        }
        int limit = request.param("limit") == null ? 100 : Integer.parseInt(request.param("limit"));
        int page = request.param("page") == null ? 0 : Integer.parseInt(request.param("page"));
        JsonArray results = new JsonArray();
        hits.stream().skip((long) Math.max(page, 0) * limit).limit(limit).forEach(results::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("page", page);
        answer.addProperty("total", hits.size());
        answer.add("results", results);
        return answer;
    }

    private JsonObject find(String isbn, String file) {
        for (JsonObject chapter : chapters(isbn)) {
            if (chapter.get("file").getAsString().equals(file)) return chapter;
        }
        return null;
    }

    private static JsonObject asset(String type, String path, String files) {
        JsonObject asset = new JsonObject();
        asset.addProperty("asset_type", type);
        asset.addProperty("relative_path", path);
        asset.addProperty("remote_url", files + path);
        return asset;
    }

    /** The element's place below the chapter's content root, as /tag[n]/tag[n]. */
    private static String path(Element element) {
        StringBuilder path = new StringBuilder();
        for (Element e = element; e != null && !"sbo-rt-content".equals(e.id()); e = e.parent()) {
            int index = 1;
            for (Element sibling = e.previousElementSibling(); sibling != null; sibling = sibling.previousElementSibling()) {
                if (sibling.tagName().equals(e.tagName())) index++;
            }
            path.insert(0, "/" + e.tagName() + "[" + index + "]");
        }
        return path.toString();
    }
}
