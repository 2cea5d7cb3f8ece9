/*
 * Stand-in for the platform's servers (https://learning.platform.example/ and
 * https://api.platform.example/), which can't be had here. It serves the calls that signing in and
 * the main (discover) screen make, from the accounts and content in its data directory
 * (stubs/server/data, or the directory given), over plain HTTP on this machine. The app reaches it
 * when the system property "queue.server.url" (see oreilly.queue.networking.BaseUrls) names it;
 * the two hosts share one server and are told apart by their paths.
 *
 * Run alone: java -cp <classes>:<gson.jar> stubs.server.PlatformServer [port] [data-dir]
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlatformServer {

    /** Where the shipped data lives, relative to the project root; a setting may name another. */
    public static final String DATA_PROPERTY = "queue.server.data";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One call as the handlers see it. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, List<String>> query;
        final Map<String, String> headers = new LinkedHashMap<>();
        final byte[] body;
        final String base;
        Matcher match;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            query = form(exchange.getRequestURI().getRawQuery());
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            body = exchange.getRequestBody().readAllBytes();
            base = "http://" + headers.getOrDefault("host", "127.0.0.1");
        }

        /** A call that another one carries (a batch's entry): its method and URL, with the carrier's headers. */
        Request(Request carrier, String method, String url) {
            this.method = method;
            int q = url.indexOf('?');
            path = q < 0 ? url : url.substring(0, q);
            query = form(q < 0 ? null : url.substring(q + 1));
            headers.putAll(carrier.headers);
            body = new byte[0];
            base = carrier.base;
        }

        String param(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            JsonElement parsed = body.length == 0 ? null : JsonParser.parseString(text());
            return parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }

        /** Form fields, url-encoded or multipart (the code exchange sends its fields as parts). */
        Map<String, String> fields() {
            Map<String, String> fields = new LinkedHashMap<>();
            String type = headers.getOrDefault("content-type", "");
            int b = type.indexOf("boundary=");
            if (b < 0) {
                form(text()).forEach((k, v) -> fields.put(k, v.get(0)));
                return fields;
            }
            String boundary = "--" + type.substring(b + 9).replace("\"", "");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find() || name.start() > split) continue;
                String value = part.substring(split + 4).replaceFirst("\r\n$", "");
                fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            return fields;
        }
    }

    /** What a handler answers. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object value) {
            return new Reply(status, "application/json", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply error(int status, String key, String value) {
            JsonObject error = new JsonObject();
            error.addProperty(key, value);
            return json(status, error);
        }

        static Reply empty(int status) {
            return new Reply(status, null, new byte[0]);
        }
    }

    interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final Path dataDir;
    private final Accounts accounts;
    private final Catalog catalog;
    private final Playlists playlists;
    private final Media media;
    private final Detail detail;
    private final Reader reader;
    private final LiveEvents liveEvents;
    private final Tv tv;
    private final Courses courses;
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastCall = System.currentTimeMillis();

    private PlatformServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        accounts = new Accounts(read(dataDir.resolve("accounts.json")));
        catalog = new Catalog(read(dataDir.resolve("catalog.json")));
        detail = new Detail(read(dataDir.resolve("catalog.json")), read(dataDir.resolve("detail.json")));
        liveEvents = new LiveEvents(read(dataDir.resolve("liveevents.json")));
        tv = new Tv(read(dataDir.resolve("catalog.json")), read(dataDir.resolve("tv.json")));
        courses = new Courses(read(dataDir.resolve("courses.json")), catalog);

        // Sign-in and tokens (api.platform.example)
        route("POST", "/api/m/v2/auth/lookup/", accounts::lookup);
        route("POST", "/api/v1/auth/login/", accounts::login);
        route("POST", "/api/v1/auth/refresh-jwt/", accounts::refresh);
        route("GET", "/api/v1/auth/openid/jwks/", r -> Reply.json(200, accounts.jwks()));
        route("POST", "/api/v1/auth/openid/token/", accounts::exchangeCode);
        route("GET", "/api/v1/auth/social-providers/", accounts::socialProviders);
        route("GET|POST", "/sso/authorize/", accounts::authorize);
        route("GET|POST", "/accounts/password/reset/", accounts::passwordReset);
        route("PUT", "/api/v2/devices/([^/]+)/", accounts::requestPairingCode);
        route("PATCH", "/api/v2/pairing-codes/([^/]+)/", accounts::validatePairingCode);
        route("GET", "/api/v2/me/", r -> Reply.json(200, accounts.profile(accounts.signedIn(r))));
        route("POST", "/api/m/v1/request-account-deletion", accounts::requestDeletion);
        route("POST", "/api/v1/", accounts::updateHighlightPrivacy);
        // The user (learning.platform.example)
        route("GET", "/api/m/v2/auth/user|/api/v1/", r -> Reply.json(200, accounts.user(accounts.signedIn(r))));
        route("GET", "/api/v1/user_topics/", r -> Reply.json(200,
                catalog.resultSet(catalog.topics(accounts.signedIn(r).topics()))));
        route("GET", "(/.*)?/edge_token/", r -> Reply.json(200, accounts.edgeToken(accounts.signedIn(r))));
        // Content
        route("GET", "/api/graph/v1/topics.json", r -> Reply.json(200, catalog.allTopics()));
        route("GET", "/api/graph/v2/topics/([^/]+)/", catalog::topic);
        route("GET", "/r/api/v2", r -> Reply.json(200,
                courses.withoutRejected(accounts.signedIn(r), catalog.recommendations(accounts.signedIn(r), r))));
        route("GET", "/api/m/v1/structured-learning/courses/", r -> Reply.json(200, catalog.courses()));
        // Media
        media = new Media(dataDir.resolve("media"), detail);
        route("GET", "/api/m/v1/videoclips/([^/]+)/(?:stream|download)", r -> {
            accounts.signedIn(r);
            return media.stream(r);
        });
        route("GET", "/media/((?:video|audiobook)/[^/]+/[^/]+)", media::file);
        route("POST", "/api/v2/usage-event/", r -> media.usage(accounts.signedIn(r), r));
        // History
        History history = new History(read(dataDir.resolve("history.json")), read(dataDir.resolve("catalog.json")), accounts);
        route("GET", "/api/m/v1/mobile-history-service/?", history::list);
        route("PATCH", "/api/m/v1/mobile-history-service/?", history::hide);
        // Annotations
        Annotations annotations = new Annotations(read(dataDir.resolve("annotations.json")), accounts);
        route("GET", "/api/m/v1/annotations/(.*)", annotations::list);
        route("POST", "/api/m/v1/annotations/", annotations::create);
        route("PUT", "/api/m/v1/annotations/", annotations::update);
        route("DELETE", "/api/m/v1/annotations/", annotations::delete);
        // Playlists
        playlists = new Playlists(read(dataDir.resolve("playlists.json")), read(dataDir.resolve("catalog.json")), accounts);
        route("GET", "/api/m/v[12]/playlists", playlists::list);
        route("POST", "/api/m/v1/playlists", playlists::create);
        route("POST", "/api/m/v1/playlists/(?:content-)?events", playlists::viewed);
        route("GET", "/api/m/v2/playlists/([^/]+)", playlists::detail);
        route("PATCH", "/api/m/v1/playlists/([^/]+)", playlists::update);
        route("DELETE", "/api/m/v1/playlists/([^/]+)", playlists::delete);
        route("POST", "/api/m/v1/playlists/([^/]+)/add-content", playlists::addContent);
        route("POST", "/api/m/v1/playlists/([^/]+)/remove-content", playlists::removeContent);
        route("POST|DELETE", "/api/m/v1/playlists/([^/]+)/follow/?", playlists::follow);
        route("POST", "/api/m/v1/playlists/([^/]+)/duplicate/", playlists::duplicate);
        route("POST", "/api/m/v2/playlists/([^/]+)/reorder-content/", playlists::reorder);
        route("GET", "/api/m/v2/api/graph/v2/topics/([^/]+)/", catalog::topic);
        // Detail: a title's metadata and chapters, its table of contents, the user's progress in it
        route("GET", "/api/m/v1/content/epubs/([^/]+)/toc", detail::epubToc);
        route("GET", "/api/m/v1/content/epubs/([^/]+)", detail::book);
        route("GET", "/api/m/v1/content/videos/([^/]+)", detail::media);
        route("GET", "/api/m/v1/videos/([^/]+)/stream", detail::mediaToc);
        route("GET", "/api(/m)?/v2/ormusers/([^/]+)/", r -> detail.progress(accounts.signedIn(r), r));
        route("GET", "/", r -> Reply.empty(200)); // the app's connection probe (ConnectivityFlowImpl) before a download
        // Reader
        reader = new Reader(dataDir.resolve("reader"));
        route("GET", "/api/m/v1/content/epub-chapters/([^/]+)", r -> {
            accounts.signedIn(r);
            return reader.chapter(r);
        });
        route("GET", "/api/v2/epubs/urn:orm:book:([^/]+)/files/(.+)", reader::file);
        route("GET", "/api/m/v1/search/book", r -> {
            accounts.signedIn(r);
            return Reply.json(200, reader.search(r));
        });
        // Downloads: the list of a book's files to keep for offline reading (Reader serves the files)
        Downloads downloads = new Downloads(reader, dataDir.resolve("reader"));
        route("GET", "/api/m/v1/content/epubs/urn:orm:book:([^/]+)/assets/?", r -> {
            accounts.signedIn(r);
            return downloads.assets(r);
        });
        // LiveEvents
        route("GET", "/api/m/v3/live-event/", r -> Reply.json(200, liveEvents.list(accounts.signedIn(r), r)));
        route("GET", "/api/m/v2/live-training/registered", r -> Reply.json(200, liveEvents.registeredSeries(accounts.signedIn(r), r)));
        route("GET", "/api/m/v3/live-event/([^/]+)/?", r -> liveEvents.series(accounts.signedIn(r), r));
        route("POST|DELETE", "/api/m/v3/live-event/([^/]+)/register/?", r -> liveEvents.register(accounts.signedIn(r), r));
        // Tv
        route("GET", "/api/tv/v1/discover", r -> Reply.json(200, tv.discover()));
        // Search
        Search search = new Search(read(dataDir.resolve("catalog.json")), playlists);
        route("GET", "/api/m/v1/search/", r -> Reply.json(200, search.search(accounts.signedIn(r), r)));
        route("POST", "/api/v2/search/batch/", r -> Reply.json(200, search.batch(accounts.signedIn(r), r)));
        route("GET", "/api/m/v1/search/autocomplete", r -> {
            accounts.signedIn(r);
            return Reply.json(200, search.suggestions(r));
        });
        route("POST", "/api/m/v1/search/select", r -> search.select(accounts.signedIn(r), r));
        // Courses
        route("GET", "/job-roles", r -> {
            accounts.signedIn(r);
            return Reply.json(200, courses.roles());
        });
        route("POST", "/r/api/", r -> courses.reject(accounts.signedIn(r), r));
        // The mobile configuration and other static files
        route("GET", "/(m/.+)", this::staticFile);
        // Every title's cover, at any width: one placeholder image
        route("GET", "/covers/[^/]+/.*", r -> new Reply(200, "image/png", Files.readAllBytes(dataDir.resolve("static/cover.png"))));

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "platform-stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::serve);
    }

    /** Starts a server on the loopback port given (0: any free one) over the data directory. */
    public static PlatformServer start(int port, Path dataDir) throws IOException {
        PlatformServer server = new PlatformServer(port, dataDir);
        server.http.start();
        return server;
    }

    public static Path defaultDataDir() {
        return Paths.get(System.getProperty(DATA_PROPERTY, "stubs/server/data"));
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Accounts accounts() {
        return accounts;
    }

    /** True when no call is being answered and none came in for the given time. */
    public boolean isQuiet(long millis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastCall >= millis;
    }

    public void stop() {
        http.stop(0);
    }

    private void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        lastCall = System.currentTimeMillis();
        Reply reply;
        try {
            reply = dispatch(new Request(exchange));
        } catch (Accounts.Unauthorized e) {
            reply = Reply.error(401, "detail", e.getMessage());
        } catch (Exception e) {
            reply = Reply.error(500, "detail", String.valueOf(e));
        }
        try {
            System.out.println("[platform stub] " + exchange.getRequestMethod() + " "
                    + exchange.getRequestURI() + " -> " + reply.status);
            reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
            if (reply.type != null) exchange.getResponseHeaders().add("Content-Type", reply.type + "; charset=utf-8");
            boolean noBody = reply.body.length == 0;
            exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
            if (!noBody) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            exchange.close();
            lastCall = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private Reply dispatch(Request request) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(request.path);
            if (!matcher.matches()) continue;
            pathKnown = true;
            if (request.method.matches(route.method)) {
                request.match = matcher;
                return route.handler.handle(request);
            }
        }
        return pathKnown ? Reply.error(405, "detail", "Method \"" + request.method + "\" not allowed.")
                : Reply.error(404, "detail", "Not found.");
    }

    private Reply staticFile(Request request) throws IOException {
        Path root = dataDir.resolve("static").normalize();
        Path file = root.resolve(request.match.group(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) return Reply.error(404, "detail", "Not found.");
        String type = file.toString().endsWith(".json") ? "application/json" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(file));
    }

    static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    static Map<String, List<String>> form(String raw) {
        Map<String, List<String>> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            values.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return values;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataDir();
        PlatformServer server = start(port, data);
        System.out.println("Platform stand-in serving " + data.toAbsolutePath() + " at " + server.url()
                + " (run the app with -Dqueue.server.url=" + server.url() + ")");
    }
}
