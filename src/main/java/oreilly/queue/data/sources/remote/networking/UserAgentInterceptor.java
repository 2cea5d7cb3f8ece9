package oreilly.queue.data.sources.remote.networking;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import oreilly.queue.QueueApplication;
import oreilly.queue.logging.AppLogger;

/**
 * Stamps every request with a User-Agent and an orm-service header naming the client type.
 */
public class UserAgentInterceptor implements Interceptor {

    public static final String USER_AGENT_HEADER = "User-Agent";
    private static final String ORM_SERVICE_HEADER = "orm-service";
    private static final String CLIENT_TYPE = "android";

    @Override public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // We add a user agent header to each request. First, we try to
        // generate a user agent from phone data, then we have a fallback in place.
        String phoneUserAgent = null;
        // Any failure while building the agent is logged and swallowed so the request still goes
        // out.
        try {
            phoneUserAgent = UserAgent.generateUserAgent(QueueApplication.instance);
        }
        catch (Exception ex) {
            AppLogger.e(ex);
        }

        String userAgent = phoneUserAgent ;

        // Covers both a thrown exception and a null result from generateUserAgent.
        if (userAgent == null) {
            userAgent = "Android";
        }

        // header() replaces any existing value for these names instead of adding a second one.
        request = request.newBuilder()
            .header(USER_AGENT_HEADER, userAgent)
            .header(ORM_SERVICE_HEADER, CLIENT_TYPE)
            .build();

        return chain.proceed(request);
    }
}
