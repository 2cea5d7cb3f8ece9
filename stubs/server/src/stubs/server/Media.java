/*
 * Stand-in for the video host and the media files (part of stubs.server.PlatformServer): the
 * stream and download calls of a video or audio clip (api/m/v1/videoclips/{reference id}/stream),
 * which tell where the clip's media file is, and the files themselves (/media/video/{title}/{clip}.mp4,
 * /media/audiobook/{title}/{clip}.mp3): tiny real media made for the stand-in (solid-colour H.264
 * video, a short tone then silence in MP3), shipped in data/media. A clip's reference id is
 * "{title}-{clip}" (the clip lists of stubs.server.Detail name them); a clip with no file has no
 * stream. An audio clip streams as an HLS media playlist (/media/audiobook/{title}/{clip}.m3u8) made
 * from its MP3 file and its length. The players' usage events (api/v2/usage-event/) are kept per
 * account, and a time event moves the account's progress in its clip (stubs.server.Detail keeps it).
 */
package stubs.server;

import static stubs.server.Catalog.number;
import static stubs.server.Catalog.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.PlatformServer.Reply;
import stubs.server.PlatformServer.Request;

final class Media {

    /** Layer III bit rates in kbit/s by the frame header's index: MPEG 1, then MPEG 2 and 2.5. */
    private static final int[] MPEG1_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    private static final int[] MPEG2_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
    /** MPEG 1 sample rates in Hz by the frame header's index; MPEG 2 halves them, MPEG 2.5 quarters them. */
    private static final int[] MPEG1_RATES = {44100, 48000, 32000, 0};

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

    /** A media file's bytes, or an audio clip's playlist. */
    Reply file(Request request) throws IOException {
        Path file = dir.resolve(request.match.group(1)).normalize();
        Path mp3 = file.resolveSibling(file.getFileName().toString().replaceFirst("\\.m3u8$", ".mp3"));
        if (file.startsWith(dir) && !mp3.equals(file) && Files.isRegularFile(mp3)) {
            return new Reply(200, "application/vnd.apple.mpegurl", playlist(mp3).getBytes(StandardCharsets.UTF_8));
        }
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) return Reply.error(404, "detail", "Not found.");
        return new Reply(200, file.toString().endsWith(".mp3") ? "audio/mpeg" : "video/mp4", Files.readAllBytes(file));
    }

    /**
     * An audio clip's HLS media playlist: its MP3 file as the segment, once for each time the file
     * plays within the clip's length (detail.json's seconds), so the stream lasts as long as the clip.
     */
    private String playlist(Path mp3) throws IOException {
        String clip = mp3.getFileName().toString().replaceFirst("\\.mp3$", "");
        double seconds = seconds(Files.readAllBytes(mp3));
        double length = detail.chapters(mp3.getParent().getFileName().toString()).stream()
                .filter(c -> clip.equals(text(c, "id"))).mapToDouble(c -> number(c, "seconds")).findFirst().orElse(seconds);
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-TARGETDURATION:")
                .append((int) Math.ceil(seconds)).append("\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (long segment = seconds > 0 ? Math.max(1, Math.round(length / seconds)) : 1; segment > 0; segment--) {
            playlist.append(String.format(Locale.ROOT, "#EXTINF:%.3f,\n", seconds)).append(mp3.getFileName()).append('\n');
        }
        return playlist.append("#EXT-X-ENDLIST\n").toString();
    }

    /** How long an MP3 file plays: its frames (after an ID3 tag), 1152 samples each in MPEG 1, 576 in MPEG 2 and 2.5. */
    private static double seconds(byte[] mp3) {
        int at = mp3.length > 10 && mp3[0] == 'I' && mp3[1] == 'D' && mp3[2] == '3'
                ? 10 + ((mp3[6] & 0x7f) << 21 | (mp3[7] & 0x7f) << 14 | (mp3[8] & 0x7f) << 7 | mp3[9] & 0x7f) : 0;
        double seconds = 0;
        while (at + 4 <= mp3.length && (mp3[at] & 0xff) == 0xff && (mp3[at + 1] & 0xe0) == 0xe0) {
            int version = (mp3[at + 1] >> 3) & 3; // 3: MPEG 1, 2: MPEG 2, 0: MPEG 2.5
            int kbps = (version == 3 ? MPEG1_KBPS : MPEG2_KBPS)[(mp3[at + 2] >> 4) & 15];
            int rate = MPEG1_RATES[(mp3[at + 2] >> 2) & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            if (kbps == 0 || rate == 0) break;
            int samples = version == 3 ? 1152 : 576;
            seconds += (double) samples / rate;
            at += samples / 8 * kbps * 1000 / rate + ((mp3[at + 2] >> 1) & 1);
        }
        return seconds;
    }
}
