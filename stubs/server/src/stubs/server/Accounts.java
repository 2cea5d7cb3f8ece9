/*
 * Stand-in for the platform's sign-in and user service (part of stubs.server.PlatformServer). The
 * accounts, API clients and social providers come from accounts.json; it checks passwords against
 * them, issues RS256 JWTs with a key made at start (published at the JWKS endpoint) and refresh
 * tokens, and checks the bearer tokens it issued on every signed-in call.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.PlatformServer.Reply;
import stubs.server.PlatformServer.Request;

public final class Accounts {

    /** A signed-in call without a valid token of this server; answered 401. */
    static final class Unauthorized extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Unauthorized(String message) {
            super(message);
        }
    }

    /** One entry of accounts.json. */
    public static final class Account {
        final JsonObject data;

        Account(JsonObject data) {
            this.data = data;
        }

        public String email() {
            return data.get("email").getAsString();
        }

        public String password() {
            return data.get("password").getAsString();
        }

        String id() {
            return data.get("id").getAsString();
        }

        boolean flag(String name, boolean fallback) {
            JsonElement value = data.get(name);
            return value == null || value.isJsonNull() ? fallback : value.getAsBoolean();
        }

        JsonArray list(String name) {
            JsonElement value = data.get(name);
            return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
        }

        JsonObject object(String name) {
            JsonElement value = data.get(name);
            return value != null && value.isJsonObject() ? value.getAsJsonObject().deepCopy() : new JsonObject();
        }

        List<String> topics() {
            List<String> ids = new ArrayList<>();
            list("topics").forEach(id -> ids.add(id.getAsString()));
            return ids;
        }
    }

    private static final class Pairing {
        final String device;
        final String email;
        final Instant created = Instant.now();
        int attempts = 3;

        Pairing(String device, String email) {
            this.device = device;
            this.email = email;
        }
    }

    private static final Base64.Encoder B64 = Base64.getUrlEncoder().withoutPadding();
    private static final long PAIRING_SECONDS = 600;

    private final JsonObject file;
    private final List<Account> accounts = new ArrayList<>();
    private final KeyPair key;
    private final String keyId;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Pairing> pairings = new ConcurrentHashMap<>();

    Accounts(JsonObject file) {
        this.file = file;
        file.getAsJsonArray("accounts").forEach(a -> accounts.add(new Account(a.getAsJsonObject())));
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            key = generator.generateKeyPair();
            byte[] modulus = ((RSAPublicKey) key.getPublic()).getModulus().toByteArray();
            keyId = "stub-" + String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(modulus))).substring(0, 12);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<Account> all() {
        return accounts;
    }

    /** The first API client of accounts.json: the id and secret the app's secrets setting gives. */
    public String[] client() {
        JsonObject client = file.getAsJsonArray("clients").get(0).getAsJsonObject();
        return new String[] {client.get("client_id").getAsString(), client.get("client_secret").getAsString()};
    }

    Account find(String email) {
        if (email == null) return null;
        for (Account account : accounts) {
            if (account.email().equalsIgnoreCase(email.trim())) return account;
        }
        return null;
    }

    private Account byId(String id) {
        for (Account account : accounts) {
            if (account.id().equals(id)) return account;
        }
        return null;
    }

    private boolean isClient(String id, String secret) {
        for (JsonElement c : file.getAsJsonArray("clients")) {
            JsonObject client = c.getAsJsonObject();
            if (client.get("client_id").getAsString().equals(id) && client.get("client_secret").getAsString().equals(secret)) {
                return true;
            }
        }
        return false;
    }

    /** A Basic client credential, when the call carries one, must be one of the clients. */
    private boolean clientRefused(Request request) {
        String authorization = request.header("Authorization");
        if (authorization == null || !authorization.startsWith("Basic ")) return false;
        String[] pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        return pair.length < 2 || !isClient(pair[0], pair[1]);
    }

    // ---- sign-in ----

    Reply lookup(Request request) {
        Account account = find(string(request.json(), "email"));
        JsonObject answer = new JsonObject();
        JsonArray providers = new JsonArray();
        if (account != null) {
            for (JsonElement p : account.list("identity_providers")) {
                JsonObject provider = p.getAsJsonObject().deepCopy();
                provider.addProperty("url", absolute(request, string(provider, "url")));
                providers.add(provider);
            }
        }
        answer.add("identity_providers", providers);
        answer.addProperty("pairing_code_required_for_user", account != null && account.flag("pairing_code_required", false));
        answer.addProperty("password_login_allowed", account == null || account.flag("password_login_allowed", true));
        return Reply.json(200, answer);
    }

    Reply login(Request request) throws GeneralSecurityException {
        if (clientRefused(request)) return Reply.error(401, "detail", "Invalid client credentials.");
        JsonObject body = request.json();
        Account account = find(string(body, "email"));
        if (account == null || !account.password().equals(string(body, "password"))) {
            return Reply.error(400, "credentials", "invalid_credentials");
        }
        if (!account.flag("password_login_allowed", true)) return Reply.error(403, "detail", "password_login_not_allowed");
        if (account.flag("deletion_requested", false)) return Reply.error(400, "credentials", "invalid_credentials");
        if (account.flag("no_free_seats", false)) return Reply.error(403, "detail", "no_free_seats");
        return Reply.json(200, issue(account));
    }

    Reply refresh(Request request) throws GeneralSecurityException {
        String email = refreshTokens.remove(String.valueOf(string(request.json(), "refresh_token")));
        Account account = find(email);
        if (account == null) return Reply.error(401, "detail", "Invalid refresh token.");
        return Reply.json(200, issue(account));
    }

    JsonObject jwks() {
        RSAPublicKey publicKey = (RSAPublicKey) key.getPublic();
        JsonObject jwk = new JsonObject();
        jwk.addProperty("alg", "RS256");
        jwk.addProperty("kty", "RSA");
        jwk.addProperty("use", "sig");
        jwk.addProperty("kid", keyId);
        jwk.addProperty("n", B64.encodeToString(unsigned(publicKey.getModulus())));
        jwk.addProperty("e", B64.encodeToString(unsigned(publicKey.getPublicExponent())));
        JsonArray keys = new JsonArray();
        keys.add(jwk);
        JsonObject set = new JsonObject();
        set.add("keys", keys);
        return set;
    }

    Reply socialProviders(Request request) {
        JsonObject providers = new JsonObject();
        JsonObject given = file.has("social_providers") ? file.getAsJsonObject("social_providers") : new JsonObject();
        given.entrySet().forEach(e -> providers.addProperty(e.getKey(), absolute(request, e.getValue().getAsString())));
        return Reply.json(200, providers);
    }

    /**
     * The identity provider's sign-in page (single sign-on and social accounts): a form; a right
     * e-mail and password go back to the redirect URI with a one-time code for the token exchange.
     */
    Reply authorize(Request request) {
        Map<String, String> fields = request.fields();
        String redirect = request.param("redirect_uri") != null ? request.param("redirect_uri")
                : fields.getOrDefault("redirect_uri", "oreilly://oauth/complete");
        String message = "";
        if (request.method.equals("POST")) {
            Account account = find(fields.get("email"));
            if (account != null && account.password().equals(fields.get("password"))) {
                String code = token();
                codes.put(code, account.email());
                Reply reply = PlatformServer.Reply.empty(302);
                reply.headers.put("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
                return reply;
            }
            message = "<p>Wrong e-mail or password.</p>";
        }
        String page = "<html><body><h1>Sign in</h1>" + message + "<form method=\"post\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + redirect.replace("\"", "&quot;") + "\">"
                + "<input name=\"email\" type=\"email\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
        return new Reply(message.isEmpty() ? 200 : 401, "text/html", page.getBytes(StandardCharsets.UTF_8));
    }

    /** The user changes who may see their highlights ("public" or "private"); the answer is what is kept. */
    Reply updateHighlightPrivacy(Request request) {
        Account account = signedIn(request);
        String privacy = string(request.json(), "highlight_privacy");
        if (!"public".equals(privacy) && !"private".equals(privacy)) return Reply.error(400, "highlight_privacy", "Not a valid choice.");
        account.data.getAsJsonObject("user").addProperty("highlight_privacy", privacy);
        JsonObject answer = new JsonObject();
        answer.addProperty("highlight_privacy", privacy);
        answer.add("highlight_privacy_updated", request.json().get("highlight_privacy_updated"));
        return Reply.json(200, answer);
    }

    /** The user asks for their account to be deleted: it is marked, and signing in is refused from then on. */
    Reply requestDeletion(Request request) {
        Account account = signedIn(request);
        account.data.addProperty("deletion_requested", true);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("message", "Deletion of " + account.email() + " requested.");
        return Reply.json(200, answer);
    }

    /** The web page "forgot password" opens: a known e-mail is sent a reset link (here: the server's log). */
    Reply passwordReset(Request request) {
        String message = "";
        int status = 200;
        if (request.method.equals("POST")) {
            Account account = find(request.fields().get("email"));
            if (account != null) {
                System.out.println("[platform stub] password reset link sent to " + account.email());
                message = "<p>We have sent you an e-mail with a link to reset your password.</p>";
            } else {
                status = 400;
                message = "<p>No account uses that e-mail address.</p>";
            }
        }
        String page = "<html><body><h1>Reset your password</h1>" + message + "<form method=\"post\">"
                + "<input name=\"email\" type=\"email\"><button type=\"submit\">Send reset link</button></form></body></html>";
        return new Reply(status, "text/html", page.getBytes(StandardCharsets.UTF_8));
    }

    Reply exchangeCode(Request request) throws GeneralSecurityException {
        Map<String, String> fields = request.fields();
        if (!isClient(fields.get("client_id"), fields.get("client_secret"))) {
            return Reply.error(401, "error", "invalid_client");
        }
        if (!"authorization_code".equals(fields.get("grant_type"))) return Reply.error(400, "error", "unsupported_grant_type");
        Account account = find(codes.remove(String.valueOf(fields.get("code"))));
        if (account == null) return Reply.error(400, "error", "invalid_grant");
        return Reply.json(200, issue(account));
    }

    /** A TV or phone asks for a pairing code; the code goes to the user (here: the server's log). */
    Reply requestPairingCode(Request request) {
        Account account = find(string(request.json(), "email"));
        if (account == null) return Reply.error(404, "detail", "Not found.");
        String code = String.format("%06d", random.nextInt(1_000_000));
        pairings.put(code, new Pairing(request.match.group(1), account.email()));
        System.out.println("[platform stub] pairing code for " + account.email() + " on device "
                + request.match.group(1) + ": " + code);
        return Reply.empty(204);
    }

    Reply validatePairingCode(Request request) throws GeneralSecurityException {
        String code = request.match.group(1);
        JsonObject body = request.json();
        Pairing pairing = pairings.get(code);
        if (pairing == null || Instant.now().isAfter(pairing.created.plusSeconds(PAIRING_SECONDS))
                || !pairing.device.equals(string(body, "device_id"))
                || !pairing.email.equalsIgnoreCase(String.valueOf(string(body, "email")))) {
            if (pairing != null && --pairing.attempts <= 0) pairings.remove(code);
            return Reply.error(404, "detail", "Not found.");
        }
        pairings.remove(code);
        Account account = find(pairing.email);
        JsonObject answer = new JsonObject();
        answer.add("jwt", issue(account));
        answer.addProperty("user_id", account.id());
        answer.addProperty("code", code);
        answer.addProperty("device_id", pairing.device);
        answer.addProperty("status", "paired");
        answer.addProperty("attempts_remaining", pairing.attempts);
        answer.addProperty("expires_in", PAIRING_SECONDS - (Instant.now().getEpochSecond() - pairing.created.getEpochSecond()));
        answer.addProperty("created_time", pairing.created.toString());
        answer.addProperty("last_modified_time", Instant.now().toString());
        return Reply.json(200, answer);
    }

    // ---- the signed-in user ----

    /** The account whose valid token of this server the call carries. */
    Account signedIn(Request request) {
        String authorization = request.header("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            throw new Unauthorized("Authentication credentials were not provided.");
        }
        String[] parts = authorization.substring(7).trim().split("\\.");
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(key.getPublic());
            verifier.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (parts.length == 3 && verifier.verify(Base64.getUrlDecoder().decode(parts[2]))) {
                JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                Account account = byId(claims.get("sub").getAsString());
                if (account != null && claims.get("exp").getAsLong() > Instant.now().getEpochSecond()) return account;
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            // falls through to the refusal below
        }
        throw new Unauthorized("Given token not valid for any token type");
    }

    JsonObject user(Account account) {
        JsonObject user = account.object("user");
        user.addProperty("email", account.email());
        return user;
    }

    JsonObject profile(Account account) {
        JsonObject profile = account.object("profile");
        profile.addProperty("email", account.email());
        return profile;
    }

    /** The token the content edge accepts: the viewable permission keys and an expiry. */
    JsonObject edgeToken(Account account) throws GeneralSecurityException {
        JsonObject claims = new JsonObject();
        JsonArray permissions = new JsonArray();
        account.object("perms").entrySet().forEach(e -> {
            if (e.getValue().getAsString().contains("v")) permissions.add(e.getKey());
        });
        claims.add("prm", permissions);
        claims.addProperty("exp", Instant.now().getEpochSecond() + lifetime(null));
        JsonObject token = new JsonObject();
        token.addProperty("token", sign(claims));
        return token;
    }

    // ---- tokens ----

    private JsonObject issue(Account account) throws GeneralSecurityException {
        long now = Instant.now().getEpochSecond();
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", account.id());
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + lifetime(account));
        claims.add("perms", account.object("perms"));
        JsonObject eids = new JsonObject();
        if (account.data.has("heron_id")) eids.add("heron", account.data.get("heron_id"));
        claims.add("eids", eids);
        claims.addProperty("individual", account.object("user").has("individual") && account.object("user").get("individual").getAsBoolean());
        claims.add("accts", account.list("accounts"));
        String refreshToken = token();
        refreshTokens.put(refreshToken, account.email());
        JsonObject response = new JsonObject();
        response.addProperty("id_token", sign(claims));
        response.addProperty("refresh_token", refreshToken);
        response.addProperty("logged_in", true);
        response.addProperty("uuid", account.id());
        return response;
    }

    private String sign(JsonObject claims) throws GeneralSecurityException {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "RS256");
        header.addProperty("kid", keyId);
        header.addProperty("typ", "JWT");
        String signed = B64.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + B64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(key.getPrivate());
        signer.update(signed.getBytes(StandardCharsets.US_ASCII));
        return signed + "." + B64.encodeToString(signer.sign());
    }

    /** An account's own token lifetime (accounts.json "token_lifetime_seconds"), else the file's. */
    private long lifetime(Account account) {
        JsonObject holder = account != null && account.data.has("token_lifetime_seconds") ? account.data : file;
        return holder.has("token_lifetime_seconds") ? holder.get("token_lifetime_seconds").getAsLong() : 3600;
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return B64.encodeToString(bytes);
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return bytes.length > 1 && bytes[0] == 0 ? java.util.Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    /** A path of this server ("/sso/...") becomes a URL on the host the call came to. */
    static String absolute(Request request, String url) {
        return url != null && url.startsWith("/") ? request.base + url : url;
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
