/*
 * Stand-in for the in-app messaging deployment that the chat SDK (com.salesforce.android.smi)
 * talks to over REST, which can't be had here. It answers the calls the SDK makes, over plain HTTP
 * on this machine, and keeps what it is sent: the remote configuration (and business hours) a
 * deployment is given, the access tokens it hands out, the conversations created and the message
 * entries sent to them, which it lists back. A CoreConfiguration whose service URL names url()
 * reaches it (the app's QueueBaseActivityViewModel.resetMessagingConfig takes that URL from the
 * system property "messaging.server.url"). Started for one deployment (an org id and a deployment name), it answers only that
 * one; started without, any.
 *
 * Calls (paths relative to the service URL):
 *   GET/PUT embeddedservice/v1/embedded-service-config?orgId=&esConfigName=   remote configuration
 *   GET/PUT embeddedservice/v1/businesshours?orgId=&esConfigName=             business hours
 *   POST    iamessage/v1/authorization/unauthenticated/access-token          a session token (JWT)
 *   GET     iamessage/v1/conversation[?limit=&endTimestamp=]                 the caller's conversations
 *   POST    iamessage/v1/conversation/{id}                                   create a conversation (with
 *                                                                            its routingAttributes)
 *   GET     iamessage/v1/conversation/{id}                                   one conversation
 *   POST    iamessage/v1/conversation/{id}/message                          send a message entry (503
 *                                                                            while refuseMessages is set)
 *   GET     iamessage/v1/conversation/{id}/entries[?limit=&endTimestamp=]    list entries, newest first
 *
 * Run alone: java -cp <classes>:<gson.jar> stubs.messaging.MessagingServer [port [orgId deploymentName]]
 */
package stubs.messaging;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MessagingServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final long TOKEN_SECONDS = 3600;
    private static final Pattern CONVERSATION =
            Pattern.compile("/iamessage/v1/conversation(?:/([0-9a-fA-F-]{36}))?(?:/(message|entries))?");

    /** A session: who was given the token. */
    private static final class Session {
        final String orgId;
        final String developerName;
        final String deviceId;

        Session(String orgId, String developerName, String deviceId) {
            this.orgId = orgId;
            this.developerName = developerName;
            this.deviceId = deviceId;
        }
    }

    /** A conversation and the entries sent to it, in the order they came. */
    private static final class Conversation {
        final UUID id;
        final String orgId;
        final String developerName;
        final String deviceId;
        final long startTimestamp;
        final JsonObject routingAttributes;
        final List<JsonObject> entries = new ArrayList<>();

        Conversation(UUID id, Session session, long startTimestamp, JsonObject routingAttributes) {
            this.id = id;
            this.orgId = session.orgId;
            this.developerName = session.developerName;
            this.deviceId = session.deviceId;
            this.startTimestamp = startTimestamp;
            this.routingAttributes = routingAttributes;
        }
    }

    private final HttpServer http;
    private final String deploymentOrgId;
    private final String deploymentName;
    private final Map<String, JsonObject> configurations = new LinkedHashMap<>();
    private final Map<String, JsonObject> businessHours = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<UUID, Conversation> conversations = new LinkedHashMap<>();
    /** While set, the deployment refuses messages (503), as one that is down for maintenance. */
    public volatile boolean refuseMessages;

    private MessagingServer(int port, String deploymentOrgId, String deploymentName) throws IOException {
        this.deploymentOrgId = deploymentOrgId;
        this.deploymentName = deploymentName;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
    }

    /** Starts a server for any deployment on the loopback port given (0: any free one). */
    public static MessagingServer start(int port) throws IOException {
        return start(port, null, null);
    }

    /** Starts a server for the one deployment given on the loopback port given (0: any free one). */
    public static MessagingServer start(int port, String orgId, String deploymentName) throws IOException {
        MessagingServer server = new MessagingServer(port, orgId, deploymentName);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        MessagingServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 2 ? args[1] : null, args.length > 2 ? args[2] : null);
        System.out.println("Messaging stand-in at " + server.url() + "/");
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status;
        JsonElement body;
        try {
            Object[] reply = dispatch(exchange);
            status = (Integer) reply[0];
            body = (JsonElement) reply[1];
        } catch (IllegalArgumentException e) {
            status = 400;
            body = error(e.getMessage());
        } catch (Exception e) {
            status = 500;
            body = error(String.valueOf(e));
        }
        System.out.println("[messaging stub] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        byte[] bytes = body == null ? new byte[0] : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 0) exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private synchronized Object[] dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] raw = exchange.getRequestBody().readAllBytes();
        JsonObject json = raw.length == 0 ? new JsonObject() : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();

        if (path.equals("/embeddedservice/v1/embedded-service-config")) {
            return deploymentValue(method, query, json, configurations, true);
        }
        if (path.equals("/embeddedservice/v1/businesshours")) {
            return deploymentValue(method, query, json, businessHours, false);
        }
        if (path.equals("/iamessage/v1/authorization/unauthenticated/access-token") && method.equals("POST")) {
            return accessToken(json);
        }
        Matcher match = CONVERSATION.matcher(path);
        if (!match.matches()) return reply(404, error("No such call: " + path));
        Session session = session(exchange.getRequestHeaders().getFirst("Authorization"));
        if (session == null) return reply(401, error("A valid access token is required"));
        UUID id = match.group(1) == null ? null : UUID.fromString(match.group(1));
        String part = match.group(2);
        Conversation conversation = id == null ? null : conversations.get(id);
        if (conversation != null && !conversation.deviceId.equals(session.deviceId)) {
            return reply(403, error("Conversation " + id + " belongs to another session"));
        }
        if (id == null && method.equals("GET")) {
            return reply(200, conversationList(session, query));
        }
        if (part == null && method.equals("POST")) {
            if (conversation != null) return reply(409, error("Conversation " + id + " exists"));
            JsonElement attributes = json.get("routingAttributes");
            conversation = new Conversation(id, session, System.currentTimeMillis(),
                    attributes != null && attributes.isJsonObject() ? attributes.getAsJsonObject() : new JsonObject());
            conversations.put(id, conversation);
            return reply(201, conversationJson(conversation));
        }
        if (conversation == null) {
            // The SDK creates the conversation and sends again when a message is refused this way.
            return reply(method.equals("POST") ? 403 : 404, error("No conversation " + id));
        }
        if (part == null && method.equals("GET")) {
            JsonObject result = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(conversationJson(conversation));
            result.add("conversations", list);
            return reply(200, result);
        }
        if ("message".equals(part) && method.equals("POST")) {
            return sendMessage(conversation, session, json);
        }
        if ("entries".equals(part) && method.equals("GET")) {
            return reply(200, entries(conversation, session, query));
        }
        return reply(405, error(method + " is not served on " + path));
    }

    /** The value a deployment (orgId, esConfigName) was given: PUT keeps it, GET answers it. */
    private Object[] deploymentValue(String method, Map<String, String> query, JsonObject json,
                                     Map<String, JsonObject> store, boolean isConfiguration) {
        String orgId = required(query, "orgId");
        String name = required(query, "esConfigName");
        String key = orgId + "/" + name;
        if (!serves(orgId, name)) return reply(404, error("No deployment " + key));
        if (method.equals("PUT")) {
            store.put(key, json);
            return reply(204, null);
        }
        if (!method.equals("GET")) return reply(405, error(method + " is not served here"));
        JsonObject stored = store.get(key);
        if (stored != null) return reply(200, stored);
        if (!isConfiguration) return reply(404, error("No business hours for " + key));
        // A deployment nobody configured has no pre-chat form.
        JsonObject config = new JsonObject();
        config.addProperty("name", name);
        config.addProperty("deploymentType", "Mobile");
        config.add("forms", new JsonArray());
        config.add("choiceListConfig", null);
        JsonObject result = new JsonObject();
        result.add("embeddedServiceConfig", config);
        result.addProperty("timestamp", System.currentTimeMillis());
        return reply(200, result);
    }

    /** A new session for the device: an unsigned JWT whose subject is the device id. */
    private Object[] accessToken(JsonObject json) {
        Session session = new Session(text(json, "orgId"), text(json, "developerName"), text(json, "deviceId"));
        if (!serves(session.orgId, session.developerName)) {
            return reply(401, error("No deployment " + session.orgId + "/" + session.developerName));
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", session.deviceId);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + TOKEN_SECONDS);
        claims.addProperty("jti", UUID.randomUUID().toString());
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        // The token's header names alg none and its third part is left empty, so nothing signs it,
        // unlike the access tokens a real messaging deployment hands out, which are signed JWTs.
        String token = base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8)) + ".";
        // Sessions are kept only in memory and found by the exact token string, and the exp claim
        // written above is never checked, so a token is accepted until this server stops, whereas
        // a real deployment refuses an expired one.
        sessions.put(token, session);
        JsonObject result = new JsonObject();
        result.addProperty("accessToken", token);
        result.addProperty("refreshToken", UUID.randomUUID().toString());
        result.addProperty("lastEventId", "0");
        return reply(200, result);
    }

    private boolean serves(String orgId, String name) {
        return deploymentOrgId == null || (deploymentOrgId.equals(orgId) && deploymentName.equals(name));
    }

    private Session session(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        return sessions.get(authorization.substring("Bearer ".length()));
    }

    /** Keeps a sent message as an entry of the conversation, from the sending device. */
    private Object[] sendMessage(Conversation conversation, Session session, JsonObject json) {
        if (refuseMessages) return reply(503, error("Messaging is unavailable"));
        JsonObject message = json.has("message") && json.get("message").isJsonObject() ? json.getAsJsonObject("message") : null;
        JsonObject content = message == null || !message.has("staticContent") ? null : message.getAsJsonObject("staticContent");
        if (content == null || text(content, "text").isBlank()) {
            return reply(400, error("A message needs a text"));
        }
        String id = message.has("id") ? message.get("id").getAsString() : UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        JsonObject payload = new JsonObject();
        payload.add("abstractMessage", message);
        JsonObject entry = new JsonObject();
        entry.addProperty("identifier", id);
        entry.addProperty("entryType", "Message");
        entry.addProperty("entryPayload", GSON.toJson(payload));
        entry.addProperty("senderDisplayName", "");
        entry.addProperty("sender", session.deviceId);
        entry.addProperty("clientTimestamp", now);
        entry.addProperty("transcriptedTimestamp", now);
        conversation.entries.removeIf(e -> e.get("identifier").getAsString().equals(id));
        conversation.entries.add(entry);
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty("timestamp", now);
        return reply(202, result);
    }

    /** Entries transcripted before endTimestamp (all when absent), newest first, at most limit of them. */
    private JsonObject entries(Conversation conversation, Session session, Map<String, String> query) {
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : Integer.MAX_VALUE;
        long end = query.containsKey("endTimestamp") ? Long.parseLong(query.get("endTimestamp")) : Long.MAX_VALUE;
        JsonArray list = new JsonArray();
        conversation.entries.stream()
                .filter(e -> e.get("transcriptedTimestamp").getAsLong() < end)
                .sorted(Comparator.comparingLong((JsonObject e) -> e.get("transcriptedTimestamp").getAsLong()).reversed())
                .limit(limit)
                .forEach(e -> {
                    JsonObject copy = e.deepCopy();
                    String subject = e.get("sender").getAsString();
                    JsonObject sender = new JsonObject();
                    sender.addProperty("subject", subject);
                    sender.addProperty("isLocal", subject.equals(session.deviceId));
                    sender.addProperty("app", "iamessage");
                    sender.addProperty("role", "EndUser");
                    sender.addProperty("context", "");
                    sender.addProperty("displayName", "");
                    copy.add("sender", sender);
                    list.add(copy);
                });
        JsonObject result = new JsonObject();
        result.add("conversationEntries", list);
        return result;
    }

    /** The session's conversations started before endTimestamp, newest first, at most limit. */
    private JsonObject conversationList(Session session, Map<String, String> query) {
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : Integer.MAX_VALUE;
        long end = query.containsKey("endTimestamp") ? Long.parseLong(query.get("endTimestamp")) : Long.MAX_VALUE;
        JsonArray list = new JsonArray();
        conversations.values().stream()
                .filter(c -> c.deviceId.equals(session.deviceId) && c.startTimestamp < end)
                .sorted(Comparator.comparingLong((Conversation c) -> c.startTimestamp).reversed())
                .limit(limit)
                .forEach(c -> list.add(conversationJson(c)));
        JsonObject result = new JsonObject();
        result.add("conversations", list);
        return result;
    }

    private static JsonObject conversationJson(Conversation conversation) {
        JsonObject json = new JsonObject();
        json.addProperty("conversationId", conversation.id.toString());
        json.addProperty("esDeveloperName", conversation.developerName);
        json.addProperty("startTimestamp", conversation.startTimestamp);
        json.add("routingAttributes", conversation.routingAttributes);
        return json;
    }

    private static Object[] reply(int status, JsonElement body) {
        return new Object[] {status, body};
    }

    private static JsonObject error(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("message", message);
        return json;
    }

    private static String text(JsonObject json, String name) {
        JsonElement value = json.get(name);
        if (value == null || value.isJsonNull()) throw new IllegalArgumentException("Missing " + name);
        return value.getAsString();
    }

    private static String required(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Missing " + name);
        return value;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            result.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return result;
    }
}
