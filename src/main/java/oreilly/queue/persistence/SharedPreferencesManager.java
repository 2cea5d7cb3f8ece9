package oreilly.queue.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.logging.QueueLogger;

/**
 * A class used to manage operations on Android's SharedPreferences class using convenient methods.
 * The class contains methods that abstract away the details of retrieving SharedPreferences for
 * both the application and for the current user.
 */
@Instrumented
public class SharedPreferencesManager {
    public static final String SOCIAL_AUTH_PROVIDERS_MAP = "SOCIAL_AUTH_PROVIDERS_MAP";
    public static final String LOTS_JOIN_SESSION_ADVANCE_THRESHOLD_MILLIS = "LOTS_JOIN_SESSION_ADVANCE_THRESHOLD_MILLIS";
    public static final String LOTS_SESSION_RECORDING_DELAY_MILLIS = "LOTS_SESSION_RECORDING_DELAY_MILLIS";
    public static final String KEY_DEEP_LINK_RECEIVED_TIMESTAMP = "KEY_DEEP_LINK_RECEIVED_TIMESTAMP";
    public static final String KEY_DEEP_LINK_RECEIVED_INTENT = "KEY_DEEP_LINK_RECEIVED_INTENT";
    public static final String PREFS_HAS_SHOWN_FEATURES = "PREFS_HAS_SHOWN_FEATURES";
    public static final String PREFS_NOTIFICATIONS = "PREFS_NOTIFICATIONS";
    public static final String PREFS_STATIC_FILE_SERVICE_RESOURCES = "PREFS_STATIC_FILE_SERVICE_RESOURCES";
    public static final String PREFS_TOPICS_DOWNLOADED_TIMESTAMP = "PREFS_TOPICS_DOWNLOADED_TIMESTAMP";
    public static final int PREFS_SHOW_FEATURES_VERSION_CODE = 496;
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_ID = 13;

    // Reader
    public static final String PREFS_PAGING_MODE = "PREFS_PAGING_MODE";
    public static final boolean DEFAULT_PAGING_MODE = false;
    @Deprecated
    public static final String USAGE_EVENTS_QUEUE = "usage_events_queue";
    @Deprecated
    public static final String HAS_SHOWN_PAGING_CTA = "HAS_SHOWN_PAGING_CTA";
    public static final float DEFAULT_READER_CONTRAST = 1.0f;
    public static final String PREFS_READER_CONTRAST = "PREFS_READER_CONTRAST";
    public static final String PREFS_FONT_SIZE = "PREFS_FONT_SIZE";
    public static final float DEFAULT_FONT_SIZE = 1.0f;
    public static final String PREFS_LINE_HEIGHT = "PREFS_LINE_HEIGHT";
    public static final float DEFAULT_LINE_HEIGHT = 1.5f;
    public static final boolean DEFAULT_NIGHT_MODE = false;
    public static final String PREFS_NIGHT_MODE = "PREFS_NIGHT_MODE";
    public static final int DEFAULT_READER_MARGINS = 20;
    public static final String PREFS_READER_MARGINS = "PREFS_READER_MARGINS";
    public static final boolean DEFAULT_HAS_SHOWN_FEATURES = false;

    /**
     * Clears the current logged-in user's SharedPreferences.
     *
     * @return A reference to the SharedPreferences.Editor for the logged-in user.
     */
    public static SharedPreferences.Editor clearAllPreferencesForCurrentUser() {
        // Only stages the clear on a fresh Editor; nothing is removed from disk until the caller
        // commits or applies the returned editor.
        return getEditorForCurrentUser().clear();
    }

    /**
     * Retrieves the requested key's value from application-based SharedPreferences
     *
     * @param key          The requested shared preference key
     * @param defaultValue The value to use as a default if it's not found.
     * @return The requested value for the key, or defaultValue.
     */
    public static boolean getBoolean(final String key, final boolean defaultValue) {
        return getSharedPreferencesForApplication().getBoolean(key, defaultValue);
    }

    /**
     * Retrieves the requested key's value from User-based SharedPreferences for the current Groot user.
     *
     * @param key          The requested shared preference key
     * @param defaultValue The value to use as a default if it's not found.
     * @return The requested value for the key, or defaultValue.
     */
    public static boolean getBooleanForCurrentGrootUser(final String key, final boolean defaultValue) {
        // Any failure while resolving the current user's preferences, such as no user being
        // available, is swallowed and yields defaultValue.
        try {
            return getSharedPreferencesForCurrentUser().getBoolean(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Retrieves the requested key's value from User-based SharedPreferences for the current user.
     *
     * @param key          The requested shared preference key
     * @param defaultValue The value to use as a default if it's not found.
     * @return The requested value for the key, or defaultValue.
     */
    public static boolean getBooleanForCurrentUser(final String key, final boolean defaultValue) {
        try {
            return getSharedPreferencesForCurrentUser().getBoolean(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Retrieves an SharedPreferences.Editor instance for application-based shared preferences
     * that can be used to write to the requested SharedPreferences.
     *
     * @return An instance of SharedPreferences.Editor.
     */
    private static SharedPreferences.Editor getEditorForApplication() {
        return getSharedPreferencesForApplication().edit();
    }

    /**
     * Retrieves an SharedPreferences.Editor instance for the current logged-in user's SharedPreferences
     * that can be used to write to the requested SharedPreferences.
     *
     * @return An instance of SharedPreferences.Editor.
     */
    private static SharedPreferences.Editor getEditorForCurrentUser() {
        return getSharedPreferencesForCurrentUser().edit();
    }

    /**
     * Retrieves the requested key's value from User-based SharedPreferences for the current user.
     *
     * @param key The requested shared preference key
     * @return The requested value for the key
     */
    public static float getFloatForCurrentUser(String key) {
        // A stored 0f and a missing key both return 0f, so callers cannot tell them apart; a
        // failure to resolve the user also returns 0f.
        try {
            return getSharedPreferencesForCurrentUser().getFloat(key, 0f);
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Retrieves the requested key's value from User-based SharedPreferences for the current user.
     *
     * @param key The requested shared preference key
     * @return The requested value for the key
     */
    public static int getIntForCurrentUser(String key) {
        // Missing key, stored zero and failure to resolve the current user all return 0.
        try {
            return getSharedPreferencesForCurrentUser().getInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Retrieves the requested key's value from User-based SharedPreferences for the current user.
     *
     * @param key The requested shared preference key
     * @return The requested value for the key
     */
    public static long getLongForCurrentUser(String key) {
        // Same zero-for-everything rule as the int reader; use the overload with a default when 0
        // is a meaningful value.
        try {
            return getSharedPreferencesForCurrentUser().getLong(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Retrieves the filename for the current logged-in user.
     *
     * @return The filename for the current logged-in user.
     */
    public static String getSharedPreferencesFilenameForCurrentUser() {
        // The filename is built from whichever user the application holds at call time, so it
        // changes after a login switch.
        User user = QueueApplication.getInstance().getUser_2();
        return getSharedPreferencesFilenameForUser(user);
    }

    /**
     * Retrieves the SharedPreferences filename for a user.
     *
     * @param user The user whose identifier is used to build the filename.
     * @return The filename for the user.
     */
    public static String getSharedPreferencesFilenameForUser(User user) {
        // Throws if user is null, because the identifier is read without a check.
        return getSharedPreferencesFilenameForUser(user.getIdentifier());
    }

    /**
     * Returns a SharedPreference instance for the Application.
     *
     * @return A SharedPreferences instance for the Application.
     */
    public static SharedPreferences getSharedPreferencesForApplication() {
        // Every build reads and writes this one application file name, so changing it orphans
        // existing application-level values.
        String filename = "com.quadalor.queue.shared_preferences.debug";
        return QueueApplication.getInstance().getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    /**
     * Returns a SharedPreference instance for the current logged-in User.
     *
     * @return A SharedPreferences instance for the current logged-in User.
     */
    public static SharedPreferences getSharedPreferencesForCurrentUser() {
        // Callers that catch Exception rely on this throwing when no usable user is held.
        User user = QueueApplication.getInstance().getUser_2();
        return getSharedPreferencesForUser(user);
    }

    /**
     * Returns a SharedPreferences instance by using the User instance's identifier.
     *
     * @param user The user used to retrieve the requested SharedPreferences.
     * @return A SharedPreferences instance.
     */
    public static SharedPreferences getSharedPreferencesForUser(User user) {
        return getSharedPreferencesForUser(user.getIdentifier());
    }

    /**
     * Retrieves the requested key's value from application-based SharedPreferences
     *
     * @param key The requested shared preference key
     * @return The requested value for the key
     */
    public static String getString(String key) {
        return getString(key, null);
    }

    /**
     * Retrieves the requested key's value from application-based SharedPreferences
     *
     * @param key          The requested shared preference key
     * @param defaultValue The value to use as a default if it's not found.
     * @return The requested value for the key, or defaultValue.
     */
    public static String getString(String key, String defaultValue) {
        return getSharedPreferencesForApplication().getString(key, defaultValue);
    }

    /**
     * Retrieves the requested key's value from User-based SharedPreferences for the current user.
     *
     * @param key          The requested shared preference key
     * @param defaultValue The value to use as a default if it's not found.
     * @return The requested value for the key, or defaultValue.
     */
    public static String getStringForCurrentUser(String key, String defaultValue) {
        try {
            return getSharedPreferencesForCurrentUser().getString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Retrieves the requested key's value from User-based SharedPreferences for the current user.
     *
     * @param key          The requested shared preference key
     * @param defaultValue The value to use as a default if it's not found.
     * @return The requested value for the key, or defaultValue.
     */
    public static Map<String, String> getStringMapForCurrentUser(String key, Map<String, String> defaultValue) {
        // A missing key returns defaultValue without parsing; stored text that is not a JSON
        // object of strings also falls back to defaultValue.
        try {
            SharedPreferences sp = SharedPreferencesManager.getSharedPreferencesForCurrentUser();
            String providersMapString = sp.getString(key, null);
            if (providersMapString == null) {
                return defaultValue;
            } else {
                Gson gson = new Gson();
                // The TypeToken keeps the generic key and value types that erasure would otherwise
                // drop, so values come back as String rather than arbitrary JSON types.
                Type typeOfHashMap = new TypeToken<HashMap<String, String>>() {
                }.getType();
                return GsonInstrumentation.fromJson(gson, providersMapString, typeOfHashMap);
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Retrieves the requested key's value from User-based SharedPreferences for the current user.
     *
     * @param key The requested shared preference key
     * @return The requested value for the key, or null.
     */
    public static Set<String> getStringSetForCurrentUser(String key) {
        try {
            // Returns null both for a missing key and for a failure to resolve the user.
            return getSharedPreferencesForCurrentUser().getStringSet(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @param key          The key to write
     * @param defaultValue to write
     * @return A reference to the Editor
     */
    public static SharedPreferences.Editor putBoolean(final String key, final boolean defaultValue) {
        // Each put call returns its own new Editor; chain further puts on that editor and commit
        // or apply it, or the write is lost.
        return getEditorForApplication().putBoolean(key, defaultValue);
    }

    /**
     * @param key          The key to write
     * @param defaultValue to write
     * @return A reference to the Editor
     */
    public static SharedPreferences.Editor putBooleanForCurrentGrootUser(final String key, final boolean defaultValue) {
        return getEditorForCurrentUser().putBoolean(key, defaultValue);
    }

    /**
     * @param key          The key to write
     * @param defaultValue to write
     * @return A reference to the Editor
     */
    public static SharedPreferences.Editor putBooleanForCurrentUser(final String key, final boolean defaultValue) {
        return getEditorForCurrentUser().putBoolean(key, defaultValue);
    }

    /**
     * @param key   The key of the long
     * @param value The value to write
     * @return A reference to the Editor
     */
    public static SharedPreferences.Editor putLongForCurrentUser(String key, long value) {
        return getEditorForCurrentUser().putLong(key, value);
    }

    /**
     * @param key          The key to write
     * @param defaultValue to write
     * @return A reference to the Editor
     */
    public static SharedPreferences.Editor putString(final String key, final String defaultValue) {
        return getEditorForApplication().putString(key, defaultValue);
    }

    /**
     * @param key          The key to write
     * @param defaultValue to write
     * @return A reference to the Editor
     */
    public static SharedPreferences.Editor putStringForCurrentUser(final String key, final String defaultValue) {
        return getEditorForCurrentUser().putString(key, defaultValue);
    }

    /**
     * @param key          The key to write
     * @param defaultValue to write
     * @return A reference to the Editor
     */
    public static SharedPreferences.Editor putStringMapForCurrentUser(String key, Map<String, String> defaultValue) {
        // The map is stored as a JSON string under key, to be read back by
        // getStringMapForCurrentUser.
        SharedPreferences.Editor editor = getEditorForCurrentUser();
        Gson gson = new Gson();
        String providersString = GsonInstrumentation.toJson(gson, defaultValue);
        return editor.putString(key, providersString);
    }

    /**
     * @param key          The key to write
     * @param defaultValue to write
     * @return A reference to the Editor
     */
    public static SharedPreferences.Editor putStringSetForCurrentUser(final String key, final Set<String> defaultValue) {
        return getEditorForCurrentUser().putStringSet(key, defaultValue);
    }

    /**
     * Removes the requested key's value from application-based SharedPreferences
     *
     * @param key The requested shared preference key
     * @return A reference to the Editor
     */
    public static SharedPreferences.Editor remove(String key) {
        return getEditorForApplication().remove(key);
    }

    /**
     * Removes the requested key's value from User-based SharedPreferences for the current user.
     *
     * @param key The requested shared preference key
     * @return A reference to the Editor
     */
    public static SharedPreferences.Editor removeForCurrentUser(String key) {
        return getEditorForCurrentUser().remove(key);
    }

    /**
     * Retrieves the requested key's value from User-based SharedPreferences for the current user.
     *
     * @param key          The requested shared preference key
     * @param defaultValue The value to use if the requested key's value doesn't exist
     * @return The requested value for the key, or defaultValue.
     */
    public static long getLongForCurrentUser(String key, long defaultValue) {
        // Unlike the single-argument overload, this one lets the caller pick a sentinel that is
        // distinct from a stored zero.
        try {
            return getSharedPreferencesForCurrentUser().getLong(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Retrieves the filename for a user with the requested identifier.
     *
     * @param identifier The identifier used to retrieve the SharedPreferences instance.
     * @return The filename for the user with the requested identifier.
     */
    public static String getSharedPreferencesFilenameForUser(String identifier) {
        // Every user file shares the application file name as its prefix, for example an
        // identifier of 42 gives the application name followed by ".42".
        if (identifier != null) {
            return "com.quadalor.queue.shared_preferences.debug." + identifier;
        }
        // A null identifier is logged rather than thrown and gives a null filename, which
        // getSharedPreferencesForUser then passes straight to getSharedPreferences.
        QueueLogger.e(new IllegalStateException("User does not have an identifier."));
        return null;
    }

    /**
     * Returns a SharedPreference instance by using the User instance's identifier.
     *
     * @param identifier The identifier used to retrieve the SharedPreferences instance.
     * @return A SharedPreferences instance.
     */
    public static SharedPreferences getSharedPreferencesForUser(String identifier) {
        String filename = getSharedPreferencesFilenameForUser(identifier);
        return QueueApplication.getInstance().getSharedPreferences(filename, Context.MODE_PRIVATE);
    }
}
