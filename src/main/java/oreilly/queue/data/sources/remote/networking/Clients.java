/*
 * Builds preconfigured OkHttp clients for the app's remote calls. Every variant starts from
 * createBuilder, which sets the shared read timeout and the common interceptor chain and can add
 * auth and ETag handling. The public build methods then add further interceptors or timeouts
 * before calling build. Interceptors run in the order they are added, so the order of steps in
 * createBuilder decides what each later interceptor sees. Every build method catches any
 * exception, prints its stack trace and returns null instead of a client.
 */
package oreilly.queue.data.sources.remote.networking;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import oreilly.queue.data.sources.remote.auth.GrootClientCredentialsInterceptor;
import oreilly.queue.data.sources.remote.auth.InterceptorExceptionHandlerUseCase;
import oreilly.queue.data.sources.remote.auth.data.repository.OrmAuthenticator;
import oreilly.queue.data.sources.remote.auth.data.repository.interceptor.OrmInterceptor;
import oreilly.queue.networking.BaseUrls;

public class Clients {

    /**
     * If configureAuthentication is true and the interceptor is null, createBuilder throws. That
     * exception is caught here, so the caller gets null rather than an error and must check for
     * it.
     */
    public static OkHttpClient buildClient(boolean configureAuthentication, boolean configureEtags, OrmInterceptor OrmInterceptor, OrmAuthenticator authenticator) {
        OkHttpClient client = null;
        try {
            OkHttpClient.Builder builder = createBuilder(configureAuthentication, configureEtags, OrmInterceptor, authenticator);
            client = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client;
    }

    /**
     * Starts with no auth and no ETags, then adds the client-credentials interceptor after the
     * shared ones. The connect timeout is raised to 40000 ms (40 s); the read timeout is already
     * 40 s from createBuilder.
     */
    public static OkHttpClient buildGrootClient() {
        OkHttpClient client = null;
        try {
            OkHttpClient.Builder builder = createBuilder(false, false, null, null);
            configureBuilderWithGrootClientCredentials(builder);
            builder.connectTimeout(Long.parseLong("40000"), TimeUnit.MILLISECONDS);
            client = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client;
    }

    /**
     * Only the given interceptor is added and no authenticator is set, so nothing answers a
     * challenge response through OkHttp's authenticator hook, unlike the authenticated path in
     * createBuilder.
     */
    public static OkHttpClient buildJwtClient(OrmInterceptor OrmInterceptor) {
        OkHttpClient client = null;
        try {
            OkHttpClient.Builder builder = createBuilder(false, false, null, null);
            configureBuilderForJwts(builder, OrmInterceptor);
            client = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client;
    }

    /**
     * Sets the read timeout to 40000 ms again, the same value createBuilder already applied, and
     * adds a 40 s connect timeout. No interceptors are added beyond the shared ones.
     */
    public static OkHttpClient buildKalturaDataClient() {
        OkHttpClient client = null;
        try {
            OkHttpClient.Builder builder = createBuilder(false, false, null, null);
            client = builder
                    .readTimeout(Long.parseLong("40000"), TimeUnit.MILLISECONDS)
                    .connectTimeout(Long.parseLong("40000"), TimeUnit.MILLISECONDS)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client;
    }

    /**
     * Each call creates a new EtagInterceptor, so its URL-to-ETag cache belongs to a single client
     * and is not shared with other clients.
     */
    private static void configureBuilderForEtags(OkHttpClient.Builder builder) {
        builder.addInterceptor(new EtagInterceptor());
    }

    private static void configureBuilderForJwts(OkHttpClient.Builder builder, OrmInterceptor OrmInterceptor) {
        builder.addInterceptor(OrmInterceptor);
    }

    private static void configureBuilderWithAuthentication(OkHttpClient.Builder builder, OrmInterceptor OrmInterceptor, OrmAuthenticator authenticator) {
        builder.addInterceptor(OrmInterceptor);
        builder.authenticator(authenticator);
    }

    private static void configureBuilderWithGrootClientCredentials(OkHttpClient.Builder builder) {
        // A new interceptor and a new exception-handler use case are created for each client
        // built, and the interceptor gets a one-element path list.
        builder.addInterceptor(new GrootClientCredentialsInterceptor(ListUtils.listOf("/api/v1/auth/openid/jwks/"), new InterceptorExceptionHandlerUseCase()));
    }

    private static void configureBuilderWithUserAgent(OkHttpClient.Builder builder) {
        builder.addInterceptor(new UserAgentInterceptor());
    }

    /**
     * Every builder gets a 40 s read timeout, a user-agent and a sensor-data interceptor, in that order.
     * Authentication is added before the ETag interceptor, so the ETag interceptor sees the
     * request after auth changes. A null authenticator is accepted here; only the interceptor is
     * required.
     */
    public static OkHttpClient.Builder createBuilder(boolean configureAuthentication, boolean configureEtags, OrmInterceptor OrmInterceptor, OrmAuthenticator authenticator) throws Exception {
        // This check runs before any builder work, so a bad call fails at once. It tests only the
        // interceptor, and the message refers to that argument.
        if (configureAuthentication && OrmInterceptor == null) {
            throw new IllegalArgumentException("When configuring authentication, must set AuthenticationProvider");
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(Long.parseLong("40000"), TimeUnit.MILLISECONDS);
        configureBuilderWithUserAgent(builder);
        builder.addInterceptor(new AkamaiInterceptor(Collections.emptyList()));
        // BaseUrls.wholeUrls is a static field, so one interceptor instance is shared by every
        // client built here. The other interceptors are created fresh for each builder.
        builder.addInterceptor(BaseUrls.wholeUrls);
        if (configureAuthentication) {
            configureBuilderWithAuthentication(builder, OrmInterceptor, authenticator);
        }
        if (configureEtags) {
            configureBuilderForEtags(builder);
        }
        return builder;
    }
}
