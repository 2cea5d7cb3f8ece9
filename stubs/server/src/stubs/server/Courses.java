/*
 * Stand-in for the platform's structured-learning and recommendation services (part of
 * stubs.server.PlatformServer): the job roles with the skills (topics) each covers, for the role
 * selection (GET /job-roles, roles from courses.json, their topics from catalog.json), and the
 * rejection of a recommended title (POST /r/api/), kept in memory per account; the titles an
 * account rejected are left out of its recommendations (Catalog.recommendations) from then on.
 */
package stubs.server;

import static stubs.server.Catalog.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.PlatformServer.Reply;
import stubs.server.PlatformServer.Request;

final class Courses {

    private final List<JsonObject> roles = new ArrayList<>();
    private final Catalog catalog;
    /** Rejected title ourns, by account e-mail. */
    private final Map<String, Set<String>> rejected = new HashMap<>();

    Courses(JsonObject file, Catalog catalog) {
        file.getAsJsonArray("roles").forEach(r -> roles.add(r.getAsJsonObject()));
        this.catalog = catalog;
    }

    /** Every role, each with its topics (id and name) from the catalog. */
    JsonObject roles() {
        JsonArray list = new JsonArray();
        for (JsonObject role : roles) {
            List<String> ids = new ArrayList<>();
            role.getAsJsonArray("topics").forEach(t -> ids.add(t.getAsString()));
            JsonArray topics = new JsonArray();
            for (JsonObject topic : catalog.topics(ids)) {
                JsonObject t = new JsonObject();
                t.add("identifier", topic.get("id"));
                t.add("name", topic.get("name"));
                topics.add(t);
            }
            JsonObject answer = new JsonObject();
            answer.add("identifier", role.get("id"));
            answer.add("name", role.get("name"));
            answer.add("description", role.get("description"));
            answer.add("topics", topics);
            list.add(answer);
        }
        JsonObject response = new JsonObject();
        response.add("roles", list);
        return response;
    }

    /** Records a rejection ({"action": "reject", "ourn": ..., "title_id": ...}); 400 without an ourn. */
    Reply reject(Accounts.Account account, Request request) {
        JsonObject body = request.json();
        JsonElement ourn = body.get("ourn");
        if (ourn == null || ourn.isJsonNull() || !"reject".equals(text(body, "action"))) {
            return Reply.error(400, "detail", "An ourn and the reject action are required.");
        }
        synchronized (rejected) {
            rejected.computeIfAbsent(account.email(), e -> new LinkedHashSet<>()).add(ourn.getAsString());
        }
        return Reply.empty(204);
    }

    /** The recommendations answer less the titles the account rejected. */
    JsonObject withoutRejected(Accounts.Account account, JsonObject recommendations) {
        Set<String> gone;
        synchronized (rejected) {
            gone = new LinkedHashSet<>(rejected.getOrDefault(account.email(), Set.of()));
        }
        JsonArray kept = new JsonArray();
        recommendations.getAsJsonArray("recommendations").forEach(item -> {
            if (!gone.contains(text(item.getAsJsonObject(), "ourn"))) kept.add(item);
        });
        recommendations.add("recommendations", kept);
        return recommendations;
    }
}
