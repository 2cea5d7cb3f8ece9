/*
 * Stand-in for the platform's list of a book's files for offline reading (part of
 * stubs.server.PlatformServer): each chapter's HTML, the stylesheet and the images the chapters
 * use, computed from the reader's files in data/reader/ (Reader serves the files themselves).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import stubs.server.PlatformServer.Reply;
import stubs.server.PlatformServer.Request;

final class Downloads {

    private static final int PAGE_SIZE = 10;

    private final Reader reader;
    private final Path dir;

    Downloads(Reader reader, Path readerDir) {
        this.reader = reader;
        this.dir = readerDir;
    }

    /** GET .../content/epubs/urn:orm:book:<isbn>/assets/?page=n (from 1): a page of the book's assets. */
    Reply assets(Request request) throws IOException {
        String isbn = request.match.group(1);
        List<JsonObject> chapters = reader.chapters(isbn);
        if (chapters.isEmpty()) return Reply.error(404, "detail", "Not found.");
        String bookOurn = "urn:orm:book:" + isbn;
        String files = request.base + "/api/v2/epubs/" + bookOurn + "/files/";
        List<JsonObject> all = new ArrayList<>();
        Set<String> images = new LinkedHashSet<>();
        for (JsonObject chapter : chapters) {
            String file = chapter.get("file").getAsString();
            all.add(asset("chapter_content", bookOurn + ":chapter:" + file, file, files));
            for (Element image : Jsoup.parse(Files.readString(dir.resolve(isbn).resolve(file))).select("img[src]")) {
                images.add(image.attr("src"));
            }
        }
        all.add(asset("stylesheet", null, "style.css", files));
        for (String image : images) all.add(asset("image", null, image, files));

        int page = request.param("page") == null ? 1 : Math.max(1, Integer.parseInt(request.param("page")));
        JsonArray assets = new JsonArray();
        all.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE).forEach(assets::add);
        JsonObject answer = new JsonObject();
        answer.add("assets", assets);
        answer.addProperty("total", all.size());
        answer.addProperty("page", page);
        answer.addProperty("total_pages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return Reply.json(200, answer);
    }

    private static JsonObject asset(String type, String chapterOurn, String path, String files) {
        JsonObject asset = new JsonObject();
        asset.addProperty("asset_type", type);
        if (chapterOurn != null) asset.addProperty("chapter_ourn", chapterOurn);
        asset.addProperty("relative_path", path);
        asset.addProperty("remote_url", files + path);
        return asset;
    }
}
