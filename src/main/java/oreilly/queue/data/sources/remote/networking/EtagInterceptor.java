/*
 * Adds conditional-request support to OkHttp. The interceptor remembers the ETag of each
 * successful response, keyed by the full URL string, and sends it back as If-None-Match on later
 * requests to that URL.
 */
package oreilly.queue.data.sources.remote.networking;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.logging.AppLogger;

public class EtagInterceptor implements Interceptor {
    private static final String HEADER_IF_NONE_MATCH = "If-None-Match";
    private static final String HEADER_ETAG = "Etag";

    /**
     * This is a concurrent map that lives as long as the interceptor and is never pruned,
     * so each client grows one entry per distinct URL.
     */
    private Map<String, String> mRegistry = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder;
        Request request = originalRequest;
        // The key is the whole URL including the query string, so the same path with different
        // query parameters gets separate entries.
        String url = request.url().toString();
        if (mRegistry.containsKey(url)) {
            String etag = mRegistry.get(url);
            builder = request.newBuilder();
            AppLogger.d("1148", "adding if none match header for etag " + etag);
            builder.addHeader(HEADER_IF_NONE_MATCH, etag);
            request = builder.build();
        }

        Response response = chain.proceed(request);
        String etag = response.headers().get(HEADER_ETAG);
        // Only a 2xx response with an ETag that passes Strings.validate updates the entry. A 304
        // Not Modified is outside 200–299, so it leaves the stored ETag unchanged.
        if (Strings.validate(etag) && response.isSuccessful()) {
            AppLogger.d("1148", "registering etag " + etag);
            mRegistry.put(url, etag);
        }
        return response;
    }
}
