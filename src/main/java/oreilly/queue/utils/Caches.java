/*
 * Stores and loads per-user JSON caches in the app cache directory. Each cache name is prefixed
 * with the current user's identifier, or anonymous-user when there is no user, so each user gets
 * separate files. Writes serialize with the shared Gson from ServiceGenerator and compress through
 * Files. Reads reverse those steps with the same Gson.
 */
package oreilly.queue.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Locale;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;

public class Caches {

    public static final String CACHE_USER_ANONYMOUS = "anonymous-user";

    public static final String CACHE_FILE_NAME_RECOMMENDED = "discover-recommended.gzip";
    public static final String CACHE_FILE_NAME_TRENDING = "discover-trending.gzip";
    public static final String CACHE_FILE_NAME_RECENTS = "discover-recents.gzip";
    public static final String CACHE_FILE_NAME_EXPERT_PLAYLISTS = "discover-playlists.gzip";
    public static final String CACHE_FILE_NAME_TV_FEATURED = "tv-featured.gzip";

    public static File getCacheFileCurrentForUser(Context context, String fileName) {

        // Qualify the fileName by the user identifier

        QueueApplication application = QueueApplication.Companion.from(context);

        String userIdentifierFilePart = application.getUser() != null ?
                application.getUser().getIdentifier() : CACHE_USER_ANONYMOUS;
        // For example, with no user and CACHE_FILE_NAME_TRENDING, the file name is
        // anonymous-user-discover-trending.gzip.
        String userFileName = String.format(Locale.US, "%s-%s", userIdentifierFilePart, fileName);

        return new File(application.getCacheDir(), userFileName);

    }

    /**
     * Runs on the calling thread. It returns null when no cache file exists, and read,
     * decompression or parsing errors propagate to the caller.
     */
    public static <T> T readCacheSync(Context context,
                                      String fileName,
                                      Type responseType) throws Exception {

        T result = null;

        File currentUserCacheFile = getCacheFileCurrentForUser(context, fileName);

        if (currentUserCacheFile != null && currentUserCacheFile.exists()) {

            String json = Files.uncompress(Files.readFile(currentUserCacheFile));

            Gson gson = ServiceGenerator.getGson();
            result = gson.fromJson(json, responseType);

        }

        return result;

    }

    /**
     * Writes the compressed JSON of newValue to the current user's cache file. Errors from
     * serializing or writing propagate to the caller.
     */
    public static void writeCacheSync(Context context,
                                      Object newValue,
                                      String fileName) throws Exception {

        File currentUserCacheFile = getCacheFileCurrentForUser(context, fileName);

        if (currentUserCacheFile == null) {

            // Return silently without error

            return;

        }

        Gson gson = ServiceGenerator.getGson();
        String json = gson.toJson(newValue);

        String compressed = Files.compress(json);
        Files.writeToFile(compressed, currentUserCacheFile);

    }

}
