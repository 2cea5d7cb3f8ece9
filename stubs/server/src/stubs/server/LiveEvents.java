/*
 * Stand-in for the platform's live-event service (part of stubs.server.PlatformServer, the mobile
 * v3 API under /api/m/v3/live-event/): the signed-in user's registered events by preset
 * (upcoming, recordings), a series with its dated events, and registering for an event or
 * withdrawing. The series, their events and the registrations each account starts with come from
 * liveevents.json; the dates are days from today, so the data never goes stale; registrations
 * made through the calls are kept in memory, per account.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.PlatformServer.Reply;
import stubs.server.PlatformServer.Request;

final class LiveEvents {

    private static final String SERIES = "urn:orm:live-event-series:";

    /** One dated event of a series, with its sessions' times worked out from today. */
    private static final class Event {
        final JsonObject series;
        final String id;
        final String ourn;
        final int seats;
        final int taken;
        final List<JsonObject> sessions = new ArrayList<>();
        final Instant start;
        final Instant end;

        Event(JsonObject series, JsonObject data, LocalDate today) {
            this.series = series;
            id = data.get("id").getAsString();
            ourn = SERIES + series.get("id").getAsString() + ":live-event:" + id;
            seats = data.get("seats").getAsInt();
            taken = data.get("taken").getAsInt();
            for (JsonElement element : data.getAsJsonArray("sessions")) {
                JsonObject s = element.getAsJsonObject();
                Instant from = today.plusDays(s.get("day").getAsInt()).atTime(s.get("hour").getAsInt(), 0).toInstant(ZoneOffset.UTC);
                String sessionOurn = ourn + ":session:" + s.get("id").getAsString();
                JsonObject session = new JsonObject();
                session.addProperty("id", s.get("id").getAsString());
                session.addProperty("ourn", sessionOurn);
                session.addProperty("start", from.toString());
                session.addProperty("end", from.plusSeconds(3600L * s.get("hours").getAsInt()).toString());
                session.addProperty("recordingUrl", "/api/v1/live-event-user-registration/sessions/" + sessionOurn + "/presentation/");
                sessions.add(session);
            }
            start = Instant.parse(sessions.get(0).get("start").getAsString());
            end = Instant.parse(sessions.get(sessions.size() - 1).get("end").getAsString());
        }

        boolean hasPastSession(Instant now) {
            return sessions.stream().anyMatch(s -> Instant.parse(s.get("end").getAsString()).isBefore(now));
        }
    }

    private final Map<String, JsonObject> series = new LinkedHashMap<>();
    private final Map<String, Event> events = new LinkedHashMap<>();
    /** Event ids each account (by email) is registered for. */
    private final Map<String, Set<String>> registrations = new HashMap<>();

    LiveEvents(JsonObject file) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (JsonElement element : file.getAsJsonArray("series")) {
            JsonObject s = element.getAsJsonObject();
            series.put(s.get("id").getAsString(), s);
            for (JsonElement e : s.getAsJsonArray("events")) {
                Event event = new Event(s, e.getAsJsonObject(), today);
                events.put(event.id, event);
            }
        }
        file.getAsJsonObject("registrations").entrySet().forEach(r -> {
            Set<String> ids = new LinkedHashSet<>();
            r.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
            registrations.put(r.getKey(), ids);
        });
    }

    private synchronized Set<String> registered(Accounts.Account account) {
        return registrations.computeIfAbsent(account.email(), k -> new LinkedHashSet<>());
    }

    private synchronized int registeredCount(String eventId) {
        return (int) registrations.values().stream().filter(ids -> ids.contains(eventId)).count();
    }

    /**
     * The account's registered events for a preset: "upcoming" those not yet over, "recordings"
     * those with a session already over; optionally on a topic (slug); paged by limit and page.
     */
    /** The account's registered series in the older paged form that LotsManager (daily refresh, reminders) asks for. */
    synchronized JsonObject registeredSeries(Accounts.Account account, Request request) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : registered(account)) {
            Event event = events.get(id);
            if (event != null && !found.contains(event.series)) found.add(event.series);
        }
        int limit = request.param("limit") == null ? 50 : Integer.parseInt(request.param("limit"));
        int page = request.param("page") == null ? 1 : Integer.parseInt(request.param("page"));
        int from = Math.min(found.size(), Math.max(page - 1, 0) * limit);
        JsonArray results = new JsonArray();
        for (JsonObject s : found.subList(from, Math.min(found.size(), from + limit))) {
            JsonObject item = new JsonObject();
            item.addProperty("ourn", SERIES + s.get("id").getAsString());
            for (String field : new String[] {"title", "shortDescription", "schedule", "prerequisites", "whatYoullLearn", "thisCourseIsForYouIf"}) {
                if (s.has(field)) item.add(field, s.get(field));
            }
            results.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("page", page);
        answer.addProperty("numPages", Math.max(1, (found.size() + limit - 1) / limit));
        answer.addProperty("total", found.size());
        answer.add("results", results);
        return answer;
    }

    synchronized JsonObject list(Accounts.Account account, Request request) {
        Instant now = Instant.now();
        String preset = request.param("preset");
        String topic = request.param("topics");
        List<Event> found = new ArrayList<>();
        for (String id : registered(account)) {
            Event event = events.get(id);
            if (event == null) continue;
            boolean wanted = "recordings".equals(preset) ? event.hasPastSession(now)
                    : !"upcoming".equals(preset) || event.end.isAfter(now);
            if (wanted && (topic == null || topicSlugs(event.series).contains(topic))) found.add(event);
        }
        found.sort(Comparator.comparing((Event e) -> e.start));
        int limit = request.param("limit") == null ? 20 : Integer.parseInt(request.param("limit"));
        int page = request.param("page") == null ? 1 : Integer.parseInt(request.param("page"));
        int from = Math.min(found.size(), Math.max(page - 1, 0) * limit);
        JsonArray results = new JsonArray();
        for (Event event : found.subList(from, Math.min(found.size(), from + limit))) {
            JsonObject item = new JsonObject();
            item.addProperty("ourn", event.ourn);
            item.addProperty("status", "registered");
            item.addProperty("startTime", event.start.toString());
            item.addProperty("endTime", event.end.toString());
            JsonObject registration = new JsonObject();
            registration.addProperty("status", "registered");
            registration.addProperty("isCancelled", false);
            registration.addProperty("isOpen", event.start.isAfter(now));
            registration.addProperty("hasWaitlist", false);
            registration.addProperty("lastModified", now.toString());
            item.add("registration", registration);
            item.add("detail", detail(event.series));
            item.add("topics", event.series.get("topics"));
            item.add("sessions", sessions(event));
            results.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", found.size());
        answer.add("results", results);
        return answer;
    }

    /**
     * A series (its OURN, or one of its events' OURNs): its detail, the events not yet over with
     * the account's status for each, and the past events the account attended (recordings).
     */
    synchronized Reply series(Accounts.Account account, Request request) {
        String ourn = decode(request.match.group(1));
        String[] parts = ourn.startsWith(SERIES) ? ourn.substring(SERIES.length()).split(":") : new String[] {""};
        JsonObject found = series.get(parts[0]);
        if (found == null) return Reply.error(404, "detail", "Not found.");
        Instant now = Instant.now();
        Set<String> mine = registered(account);
        JsonArray upcoming = new JsonArray();
        JsonArray recordings = new JsonArray();
        for (Event event : events.values()) {
            if (event.series != found) continue;
            if (event.end.isAfter(now)) {
                upcoming.add(sparse(event, mine.contains(event.id) ? "registered" : "unregistered"));
            } else if (mine.contains(event.id)) {
                recordings.add(sparse(event, "registered"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ourn", SERIES + parts[0]);
        answer.add("detail", detail(found));
        answer.add("topics", found.get("topics"));
        answer.add("upcoming", upcoming);
        answer.add("recordings", recordings);
        return Reply.json(200, answer);
    }

    /** POST registers the account for the event; 423 when it is full or has begun. DELETE withdraws. */
    synchronized Reply register(Accounts.Account account, Request request) {
        String ourn = decode(request.match.group(1));
        Event event = events.get(ourn.substring(ourn.lastIndexOf(':') + 1));
        if (event == null || !event.ourn.equals(ourn)) return Reply.error(404, "detail", "Not found.");
        Set<String> mine = registered(account);
        JsonObject answer = new JsonObject();
        if ("DELETE".equals(request.method)) {
            if (!mine.remove(event.id)) return Reply.error(404, "detail", "Not registered for this event.");
            answer.addProperty("status", "unregistered");
            return Reply.json(200, answer);
        }
        if (!mine.contains(event.id)) {
            String refusal = !event.start.isAfter(Instant.now()) ? "This event has already begun."
                    : event.taken + registeredCount(event.id) >= event.seats ? "This event is full." : null;
            if (refusal != null) {
                answer.addProperty("status", "unregistered");
                answer.addProperty("error", refusal);
                return Reply.json(423, answer);
            }
            mine.add(event.id);
        }
        answer.addProperty("status", "registered");
        return Reply.json(200, answer);
    }

    private static JsonObject sparse(Event event, String status) {
        JsonObject item = new JsonObject();
        item.addProperty("ourn", event.ourn);
        item.addProperty("status", status);
        item.addProperty("start", event.start.toString());
        item.addProperty("end", event.end.toString());
        item.add("sessions", sessions(event));
        return item;
    }

    private static JsonArray sessions(Event event) {
        JsonArray list = new JsonArray();
        event.sessions.forEach(s -> list.add(s.deepCopy()));
        return list;
    }

    /** The series fields of the event detail shape. */
    private static JsonObject detail(JsonObject series) {
        JsonObject detail = new JsonObject();
        for (String field : new String[] {"title", "courseType", "publisher", "usesKatacoda", "shortDescription",
                "description", "prerequisites", "thisCourseIsForYouIf", "whatYoullLearn", "schedule", "hasSkillChallenge"}) {
            if (series.has(field)) detail.add(field, series.get(field));
        }
        detail.addProperty("usesJupyter", false);
        detail.addProperty("imageUrl", "/images/live-events/" + series.get("id").getAsString() + ".jpg");
        detail.add("presenters", series.get("presenters"));
        return detail;
    }

    private static List<String> topicSlugs(JsonObject series) {
        List<String> slugs = new ArrayList<>();
        series.getAsJsonArray("topics").forEach(t -> slugs.add(t.getAsJsonObject().get("slug").getAsString()));
        return slugs;
    }

    private static String decode(String raw) {
        return URLDecoder.decode(raw, StandardCharsets.UTF_8);
    }
}
