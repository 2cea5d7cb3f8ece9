/*
 * Static helpers over Android SharedPreferences that read and write two stores: one
 * application-wide file, and one file per user whose name is the same prefix plus a dot and the
 * current user's identifier. The current user comes from the application singleton. When that user
 * has no identifier, the per-user store is null, so per-user getters fall back to their default
 * through a caught exception, and per-user putters return a null Editor. Put, remove and clear
 * methods only stage changes, so nothing is saved until the caller calls apply or commit on the
 * returned Editor. String maps are stored as JSON text through Gson.
 */
package oreilly.queue.data.sources.local.persistence;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.logging.AppLogger;

public class SharedPreferencesManager {

    /**
     * Each String constant from here through PREFS_HAS_SHOWN_FEATURES is a key whose stored text
     * equals the constant's own name.
     */
    public static final String KEY_DEEP_LINK_RECEIVED_INTENT = "KEY_DEEP_LINK_RECEIVED_INTENT";
    public static final String KEY_DEEP_LINK_RECEIVED_TIMESTAMP = "KEY_DEEP_LINK_RECEIVED_TIMESTAMP";
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_ID = 13;
    public static final String LOTS_JOIN_SESSION_ADVANCE_THRESHOLD_MILLIS = "LOTS_JOIN_SESSION_ADVANCE_THRESHOLD_MILLIS";
    public static final String LOTS_SESSION_RECORDING_DELAY_MILLIS = "LOTS_SESSION_RECORDING_DELAY_MILLIS";
    public static final String PREFS_PAGING_MODE = "PREFS_PAGING_MODE";
    public static final String PREFS_READER_MARGINS = "PREFS_READER_MARGINS";
    public static final String PREFS_LINE_HEIGHT = "PREFS_LINE_HEIGHT";
    public static final String PREFS_READER_CONTRAST = "PREFS_READER_CONTRAST";
    public static final String PREFS_NIGHT_MODE = "PREFS_NIGHT_MODE";
    public static final String PREFS_FONT_SIZE = "PREFS_FONT_SIZE";
    public static final String PREFS_TOPICS_DOWNLOADED_TIMESTAMP = "PREFS_TOPICS_DOWNLOADED_TIMESTAMP";
    public static final String PREFS_STATIC_FILE_SERVICE_RESOURCES = "PREFS_STATIC_FILE_SERVICE_RESOURCES";
    public static final String PREFS_STATIC_FILE_SERVICE_MIN_REQUIRED_VERSION = "PREFS_STATIC_FILE_SERVICE_MIN_REQUIRED_VERSION";
    public static final String PREFS_HAS_SEEN_NOTIFICATION_DOT = "PREFS_HAS_SEEN_NOTIFICATION_DOT";
    public static final String PREFS_NOTIFICATIONS = "PREFS_NOTIFICATIONS";
    public static final String PREFS_OFFLINE_SESSION_START_TIME = "PREFS_OFFLINE_SESSION_START_TIME";
    public static final String PREFS_AMPLITUDE_MINI_PLAYER_START_TIME = "PREFS_AMPLITUDE_MINI_PLAYER_START_TIME";
    public static final String OFFLINE_TOAST_MESSAGE_SEEN = "OFFLINE_TOAST_MESSAGE_SEEN";
    public static final String SOCIAL_AUTH_PROVIDERS_MAP = "SOCIAL_AUTH_PROVIDERS_MAP";
    public static final int PREFS_SHOW_FEATURES_VERSION_CODE = 496;
    public static final String PREFS_HAS_SHOWN_FEATURES = "PREFS_HAS_SHOWN_FEATURES";
    /**
     * The DEFAULT_ constants are setting values rather than key names.
     */
    public static final boolean DEFAULT_PAGING_MODE =  false;
    public static final boolean DEFAULT_NIGHT_MODE = false;
    public static final float DEFAULT_FONT_SIZE = 1f;
    public static final int DEFAULT_READER_MARGINS = 20;
    public static final float DEFAULT_LINE_HEIGHT = 1.5f;
    public static final float DEFAULT_READER_CONTRAST = 1f;
    public static final boolean DEFAULT_HAS_SHOWN_FEATURES = false;

    /**
     * This deprecated key is lowercase, unlike the key constants above.
     */
    @Deprecated
    public static final String USAGE_EVENTS_QUEUE = "usage_events_queue";
    @Deprecated
    public static final String HAS_SHOWN_PAGING_CTA = "HAS_SHOWN_PAGING_CTA";

    /**
     * Removals are only staged, and the caller must apply or commit the returned Editor. The
     * result is null when the current user has no identifier. Android runs clear before the other
     * edits on the same Editor, so puts chained after this call survive the commit.
     */
    @Nullable
    public static Editor clearAllPreferencesForCurrentUser() {
        Editor editor = getEditorForCurrentUser();
        if (editor != null) {
            editor.clear();
        }
        return editor;
    }

    /**
     * Reads the application-wide file with no try/catch, so a value of another type throws instead
     * of returning defValue.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferencesForApplication().getBoolean(key, defValue);
    }

    /**
     * Reads exactly the same per-user file and key as getBooleanForCurrentUser; there is no
     * separate store behind this name.
     */
    public static boolean getBooleanForCurrentGrootUser(String key, boolean defaultValue) {
        try {
            // With no identifier the store is null and this throws NullPointerException. A
            // non-boolean value under the key throws ClassCastException. Both are caught, and both
            // yield defaultValue.
            return getSharedPreferencesForCurrentUser().getBoolean(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean getBooleanForCurrentUser(String key, boolean defaultValue) {
        try {
            return getSharedPreferencesForCurrentUser().getBoolean(key, defaultValue);
        } catch (Exception e){
            return defaultValue;
        }
    }

    private static Editor getEditorForApplication() {
        return getSharedPreferencesForApplication().edit();
    }

    /**
     * Every per-user put, remove and clear depends on this null result to skip its edit when there
     * is no identifier.
     */
    @Nullable
    private static Editor getEditorForCurrentUser() {
        Editor editor;
        if (getSharedPreferencesForCurrentUser() != null) {
            editor = getSharedPreferencesForCurrentUser().edit();
        } else {
            editor = null;
        }
        return editor;
    }

    /**
     * Returns 0 for a missing key, a wrong type or no user, so callers cannot tell any of these
     * apart from a stored 0.
     */
    public static float getFloatForCurrentUser(String key){
        try {
            return getSharedPreferencesForCurrentUser().getFloat(key, 0);
        } catch (Exception e){
            return 0;
        }
    }

    public static int getIntForCurrentUser(String key){
        try {
            return getSharedPreferencesForCurrentUser().getInt(key, 0);
        } catch (Exception e){
            return 0;
        }
    }

    /**
     * Same as the two-argument overload below with a default of 0.
     */
    public static long getLongForCurrentUser(String key) {
        try {
            return getSharedPreferencesForCurrentUser().getLong(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Only the identifier is checked, so a null user from getUser throws NullPointerException
     * here; unlike the getters, nothing catches it.
     */
    @Nullable
    public static String getSharedPreferencesFilenameForCurrentUser() {
        User currentUser = QueueApplication.instance.getUser();
        return currentUser.getIdentifier() != null ?
                getSharedPreferencesFilenameForUser(currentUser) : null;
    }

    /**
     * A null identifier reaches the String overload, which logs it and returns null.
     */
    public static String getSharedPreferencesFilenameForUser(User user) {
        return getSharedPreferencesFilenameForUser(user.getIdentifier());
    }

    /**
     * Builds the file name by appending the identifier to a fixed prefix. For identifier "42" the
     * name is "com.quadalor.queue.shared_preferences.debug.42". A null identifier is logged and
     * yields null.
     */
    public static String getSharedPreferencesFilenameForUser(String userIdentifier) {
        if (userIdentifier == null) {
            AppLogger.e(new IllegalStateException("User does not have " +
                    "an identifier."));
            return null;
        }
        return "com.quadalor.queue.shared_preferences.debug." + userIdentifier;
    }

    /**
     * Uses the same prefix as the per-user names but with no suffix. The app file and the file for
     * identifier "42" therefore differ only by ".42".
     */
    public static SharedPreferences getSharedPreferencesForApplication() {
        return QueueApplication.Companion.getInstance().getSharedPreferences("com.quadalor.queue.shared_preferences.debug",
                MODE_PRIVATE);
    }

    @Nullable
    public static SharedPreferences getSharedPreferencesForCurrentUser() {
        return getSharedPreferencesForUser(QueueApplication.instance.getUser());
    }

    /**
     * Checking the identifier first keeps a null file name from ever reaching getSharedPreferences
     * through this overload.
     */
    @Nullable
    public static SharedPreferences getSharedPreferencesForUser(User user) {
        return user.getIdentifier() != null ?
                getSharedPreferencesForUser(user.getIdentifier()) : null;
    }

    /**
     * Callers must pass a non-null identifier; only the User overload guards against null.
     */
    public static SharedPreferences getSharedPreferencesForUser(String userIdentifier) {
        return QueueApplication.Companion.getInstance().getSharedPreferences(
                getSharedPreferencesFilenameForUser(userIdentifier),
                MODE_PRIVATE);
    }

    /**
     * Returns null when the key is absent from the application-wide file.
     */
    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return getSharedPreferencesForApplication().getString(key, defaultValue);
    }

    public static String getStringForCurrentUser(String key, String defaultValue) {
        try {
            return getSharedPreferencesForCurrentUser().getString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * A missing key, no user, or JSON that does not parse into a map all return defaultValue. For
     * example, the stored text {"a":"b"} yields a map with key a mapped to b.
     */
    public static Map<String, String> getStringMapForCurrentUser(String key, Map<String, String> defaultValue) {
        try {
            String jsonString = getSharedPreferencesForCurrentUser().getString(key, null);
            if (jsonString == null) {
                return defaultValue;
            }
            // The anonymous TypeToken subclass keeps the HashMap<String, String> type at run time,
            // which Gson needs to build a typed map despite erasure.
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            return new Gson().fromJson(jsonString, type);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Returns null when the key is absent or there is no user. Android forbids modifying the
     * returned set, so copy it before changing it.
     */
    public static Set<String> getStringSetForCurrentUser(String key) {
        try {
            return getSharedPreferencesForCurrentUser().getStringSet(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each call opens a fresh Editor. Two separate putBoolean calls therefore each need their own
     * apply or commit; alternatively, chain further puts on the returned Editor.
     */
    public static Editor putBoolean(String key, boolean value) {
        return getEditorForApplication().putBoolean(key, value);
    }

    /**
     * Writes to the same per-user file and key space as putBooleanForCurrentUser.
     */
    public static Editor putBooleanForCurrentGrootUser(String key, boolean value) {
        Editor currentUserPreferences = getEditorForCurrentUser();
        if (currentUserPreferences != null) {
            currentUserPreferences.putBoolean(key, value);
        }
        return currentUserPreferences;
    }

    public static Editor putBooleanForCurrentUser(String key, boolean value) {
        Editor currentUserPreferences = getEditorForCurrentUser();
        if (currentUserPreferences != null) {
            currentUserPreferences.putBoolean(key, value);
        }
        return currentUserPreferences;
    }

    /**
     * A null result means nothing was staged because the current user has no identifier.
     */
    public static Editor putLongForCurrentUser(String key, long value) {
        Editor currentUserPreferences = getEditorForCurrentUser();
        if (currentUserPreferences != null) {
            currentUserPreferences.putLong(key, value);
        }
        return currentUserPreferences;
    }

    public static Editor putString(String key, String value) {
        return getEditorForApplication().putString(key, value);
    }

    /**
     * Callers must null-check the result before calling apply or commit, since it is null when
     * there is no identifier.
     */
    public static Editor putStringForCurrentUser(String key, String value) {
        Editor currentUserPreferences = getEditorForCurrentUser();
        if (currentUserPreferences != null) {
            currentUserPreferences.putString(key, value);
        }
        return currentUserPreferences;
    }

    /**
     * The map is serialized with Gson. A null map is written as the text null, which
     * getStringMapForCurrentUser reads back as null rather than as its default.
     */
    @Nullable
    public static Editor putStringMapForCurrentUser(String key, Map<String, String> value) {
        Editor currentUserPreferences = getEditorForCurrentUser();
        if (currentUserPreferences != null) {
            currentUserPreferences.putString(key, new Gson().toJson(value));
        }
        return currentUserPreferences;
    }

    /**
     * As with the other per-user puts, the set is only staged and a null Editor means no user
     * identifier.
     */
    public static Editor putStringSetForCurrentUser(String key, Set<String> value) {
        Editor currentUserPreferences = getEditorForCurrentUser();
        if (currentUserPreferences != null) {
            currentUserPreferences.putStringSet(key, value);
        }
        return currentUserPreferences;
    }

    /**
     * Always returns a non-null Editor, because the application-wide file needs no user.
     */
    public static Editor remove(String key) {
        Editor appPreferences = getEditorForApplication();
        appPreferences.remove(key);
        return appPreferences;
    }

    /**
     * Null when the current user has no identifier, so there is nothing to apply or commit.
     */
    @Nullable
    public static Editor removeForCurrentUser(String key) {
        Editor currentUserPreferences = getEditorForCurrentUser();
        if (currentUserPreferences != null) {
            currentUserPreferences.remove(key);
        }
        return currentUserPreferences;
    }

    /**
     * Falls back to the caller's defaultValue for a missing key, a wrong type or no user, unlike
     * the overload above, which always uses 0.
     */
    public static long getLongForCurrentUser(String key, long defaultValue) {
        try {
            return getSharedPreferencesForCurrentUser().getLong(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
