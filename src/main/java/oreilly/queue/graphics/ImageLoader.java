/*
 * Builds Picasso image requests for the app. The constructor sizes an optional disk cache and
 * creates two Picasso instances that share it. One uses the authenticated OkHttp client builder
 * from the ServiceStore and the other uses the plain one. Every load overload funnels into the
 * four-argument load, which resolves relative URLs, picks the instance, sets the error image and
 * network policy, and turns off fading.
 */
package oreilly.queue.graphics;

import android.content.Context;
import android.net.Uri;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.quadalor.queue.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.IOException;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.data.sources.remote.networking.ServiceStore;
import oreilly.queue.logging.QueueLogger;

public class ImageLoader {
    /**
     * The bounds are in bytes: a cache is capped at 50 MB, and no cache is used at or below the 5
     * MB floor.
     */
    private static final int DISK_CACHE_SIZE_MAX = 50 * 1024 * 1024;
    private static final int DISK_CACHE_SIZE_MIN = 5 * 1024 * 1024;
    private static final double DISK_CACHE_SIZE_PERCENTAGE = 0.15;
    private static final String DISK_CACHE_NAME = "picasso-cache";
    private final Cache mCache;
    private Context mContext;
    private boolean mIsOffline;
    private Picasso mPicasso;
    private Picasso mPicassoWithAuthentication;

    /**
     * @param context the current context
     */
    public ImageLoader(Context context, ServiceStore store) {
        File cacheDirectory = new File(context.getCacheDir(), DISK_CACHE_NAME);
        // The cache gets 15 percent of the usable space, capped at 50 MB. For example, 200 MB
        // usable gives 30 MB, and 1 GB gives 150 MB, cut to 50 MB. With 20 MB usable the result is
        // 3 MB, which is under the floor, so mCache stays null.
        int diskCacheSize = Math.min((int) (context.getCacheDir().getUsableSpace() * DISK_CACHE_SIZE_PERCENTAGE), DISK_CACHE_SIZE_MAX);
        //only enable Picasso caching if there is enough free space.
        mCache = diskCacheSize > DISK_CACHE_SIZE_MIN ? new Cache(cacheDirectory, diskCacheSize) : null;
        // Only the application context is kept, so the loader does not hold the caller's context;
        // it is used later to check the network state.
        mContext = context.getApplicationContext();
        mPicasso = initializePicasso(false, mCache, context, store);
        // Both instances share one Cache object, so clearCache empties the images loaded with and
        // without credentials.
        mPicassoWithAuthentication = initializePicasso(true, mCache, context, store);
    }

    private RequestCreator createRequestCreator(String url, boolean hasCredentials, Callback callback, int errorResourceId) {
        // A relative path is made absolute against a fixed base address before it is loaded.
        if (Strings.validate(url) && !Urls.isAbsoluteUrl(url)) {
            url = Urls.buildAbsoluteUrl(url, "https://learning.example/");
        }
        Picasso picasso = hasCredentials ? mPicassoWithAuthentication : mPicasso;

        RequestCreator requestCreator;
        try {
            requestCreator = picasso.load(url);
        } catch (IllegalArgumentException e) {
            QueueLogger.d("TACT-3368", e.getMessage());
            requestCreator = picasso.load(errorResourceId);
        }

        // No error image is set when the id is zero or negative. Without a connection, the OFFLINE
        // policy makes Picasso answer from its caches only and show the error image on a miss.
        if (errorResourceId > 0) {
            if (QueueApplication.Companion.from(mContext).getNetworkState().hasConnection()) {
                requestCreator.error(errorResourceId);
            } else {
                requestCreator.networkPolicy(NetworkPolicy.OFFLINE).error(errorResourceId);
            }
        }

        if (callback != null) {
            // fetch loads the image into the cache and reports to the callback. The same creator
            // is still returned to the caller.
            requestCreator.fetch(callback);
        }
        return requestCreator;
    }

    private Picasso initializePicasso(boolean hasCredentials, Cache cache, Context context, ServiceStore store) {
        OkHttpClient.Builder builder = store.createOkHttpClientBuilder(hasCredentials);
        // A null builder gives a null Picasso for that variant.
        if (builder == null) {
            return null;
        }
        if (cache != null) {
            builder.cache(cache);
        }

        OkHttp3Downloader downloader = new OkHttp3Downloader(builder.build());

        Picasso picasso = new Picasso.Builder(context).downloader(downloader).build();

        return picasso;
    }

    /**
     * Removes all cached images from the ImageLoader.
     */
    public void clearCache() {
        if (mCache == null) {
            return;
        }
        try {
            mCache.evictAll();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the offline flag.
     */
    public boolean isOffline() {
        return mIsOffline;
    }

    public RequestCreator load(Uri uri) {
        return load(uri.toString(), false);
    }

    public RequestCreator load(String url) {
        return load(url, false);
    }

    public RequestCreator load(String url, boolean hasCredentials) {
        return load(url, hasCredentials, null);
    }

    public RequestCreator load(String url, boolean hasCredentials, Callback callback) {
        return load(url, hasCredentials, callback, R.drawable.offline_image);
    }

    /**
     * Creates a request for the given url.
     * @param url the url of the resource
     * @param hasCredentials whether the authenticated client is used
     * @param callback passed on to the request, if not null
     * @param errorResourceId the image shown when loading fails
     * @return the request for the url
     */
    public RequestCreator load(String url, boolean hasCredentials, Callback callback, int errorResourceId) {
        RequestCreator creator = createRequestCreator(url, hasCredentials,callback, errorResourceId);
        creator.noFade();
        return creator;
    }

    /**
     * Sets the offline flag.
     * @param isOffline
     */
    public void setOffline(boolean isOffline) {
        mIsOffline = isOffline;
    }
}
