/*
 * Stand-in for the video host and the media files (part of stubs.server.PlatformServer): the
 * stream and download calls of a video or audio clip (api/m/v1/videoclips/{reference id}/stream),
 * which tell where the clip's media file is, and the files themselves (/media/video/{title}/{clip}.mp4,
 * /media/audiobook/{title}/{clip}.mp3): tiny real media made for the stand-in (solid-colour H.264
 * video, a short tone then silence in MP3), shipped in data/media. A clip's reference id is
 * "{title}-{clip}" (the clip lists of stubs.server.Detail name them); a clip with no file has no
 * stream. The players' usage events (api/v2/usage-event/) are kept per account, and a time event moves
 * the account's progress in its clip (stubs.server.Detail keeps it).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.PlatformServer.Reply;
import stubs.server.PlatformServer.Request;

final class Media {

    private final Path dir;
    private final Detail detail;
    private final Map<String, JsonArray> usage = new ConcurrentHashMap<>();

    Media(Path dir, Detail detail) {
        this.dir = dir.toAbsolutePath().normalize();
        this.detail = detail;
    }

    /** The usage events posted: kept for the account; a clip's time event records how far into the clip it got. */
    Reply usage(Accounts.Account account, Request request) {
        JsonArray events = JsonParser.parseString(request.text()).getAsJsonArray();
        usage.computeIfAbsent(account.email(), e -> new JsonArray()).addAll(events);
        for (JsonElement element : events) {
            JsonObject event = element.getAsJsonObject();
            String[] ourn = event.has("ourn") && !event.get("ourn").isJsonNull() ? event.get("ourn").getAsString().split(":") : new String[0];
            double length = event.has("time_total_length") ? event.get("time_total_length").getAsDouble() : 0;
            if (ourn.length == 6 && ourn[4].endsWith("-clip") && length > 0) {
                double end = event.get("time_end_position").getAsDouble();
                String at = event.has("client_end_timestamp") && !event.get("client_end_timestamp").isJsonNull()
                        ? event.get("client_end_timestamp").getAsString() : null;
                detail.record(account.email(), ourn[3], ourn[5], Math.min(100, 100 * end / length), at);
            }
        }
        return new Reply(201, "application/json", request.body);
    }

    /** The file of a video or audio clip, by its reference id "{title}-{clip}", or null when there is none. */
    private Path videoFile(String referenceId) {
        int dash = referenceId.lastIndexOf('-');
        if (dash < 0) return null;
        Path file = dir.resolve("video").resolve(referenceId.substring(0, dash))
                .resolve(referenceId.substring(dash + 1) + ".mp4").normalize();
        if (!Files.isRegularFile(file)) file = dir.resolve("audiobook").resolve(referenceId.substring(0, dash)) // an audiobook's clip
                .resolve(referenceId.substring(dash + 1) + ".mp3").normalize();
        return file.startsWith(dir) && Files.isRegularFile(file) ? file : null;
    }

    /** The stream and download calls: where the clip's media is and until when the link holds. */
    Reply stream(Request request) {
        String referenceId = request.match.group(1);
        Path file = videoFile(referenceId);
        if (file == null) return Reply.error(404, "detail", "No video clip " + referenceId + ".");
        String title = referenceId.substring(0, referenceId.lastIndexOf('-'));
        JsonObject answer = new JsonObject();
        String url = request.base + "/media/" + dir.relativize(file).toString().replace('\\', '/');
        // Two clients read this answer: the newer by its field names, the older (downloads) by snake_case keys
        for (String key : new String[] {"streamUrl", "stream_url", "downloadUrl", "download_url"}) answer.addProperty(key, url);
        answer.addProperty("expiresAt", Instant.now().plus(1, ChronoUnit.HOURS).toString());
        answer.addProperty("ourn", (file.toString().endsWith(".mp3") ? "urn:orm:audiobook:" + title + ":audio-clip:"
                : "urn:orm:video:" + title + ":video-clip:") + referenceId.substring(title.length() + 1));
        return Reply.json(200, answer);
    }

    /** A media file's bytes. */
    Reply file(Request request) throws IOException {
        Path file = dir.resolve(request.match.group(1)).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) return Reply.error(404, "detail", "Not found.");
        return new Reply(200, file.toString().endsWith(".mp3") ? "audio/mpeg" : "video/mp4", Files.readAllBytes(file));
    }
}
