/*
 * Downloads two configuration documents from the static file service, stores each raw response
 * string in SharedPreferences and parses them only when read. fetchAndSaveMobileConfigurations
 * starts both fetches. The getters versionController and parsedResources read whatever was last
 * stored, so they see null until a fetch has succeeded. appVersionIsSupported builds on
 * versionController to decide whether this app version may run, and it treats the version as
 * supported when no usable configuration exists.
 */
package oreilly.queue.networking.staticservice

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.google.gson.JsonObject
import oreilly.queue.QueueApplication
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.data.sources.remote.networking.ServiceGenerator
import oreilly.queue.data.sources.remote.networking.staticservice.StaticFileService
import oreilly.queue.logging.AppLogger
import oreilly.queue.os.CallbackOp
import oreilly.queue.utils.Version

/**
 * This class manages static file service logic which includes getting the mobile configuration, version controller, application's resources, and local saved resources
 */
class StaticFileServiceManager(private val context: Context) {

    private val gson: Gson by lazy { ServiceGenerator.getGson() }
    private val sharedPreferences: SharedPreferences by lazy { SharedPreferencesManager.getSharedPreferencesForApplication() }

    private val staticFileService: StaticFileService by lazy { QueueApplication.from(context).getServiceStore().getStaticFileService() }

    /**
     * Backed by SharedPreferences as the raw JSON string from the service; commit() writes
     * synchronously before the setter returns.
     */
    private var minRequiredVersion: String?
        get() = sharedPreferences.getString(PREFS_STATIC_FILE_SERVICE_MIN_REQUIRED_VERSION, null)
        private set(minRequiredVersion) {
            sharedPreferences.edit()
                .putString(PREFS_STATIC_FILE_SERVICE_MIN_REQUIRED_VERSION, minRequiredVersion)
                .commit()
        }

    private var resources: String?
        get() = sharedPreferences.getString(PREFS_STATIC_FILE_SERVICE_RESOURCES, null)
        private set(resources) {
            sharedPreferences.edit()
                .putString(PREFS_STATIC_FILE_SERVICE_RESOURCES, resources)
                .commit()
        }

    /**
     * Returns if the current version of the app uses is supported based on the version controller that is retrieved from the web
     */
    fun appVersionIsSupported(): Boolean {
        val versionController = versionController
        if (versionController != null) {
            // Anything after the first hyphen is dropped before comparison, so "7.17.4-beta" would
            // become "7.17.4". This string has no hyphen and is used unchanged.
            val currentVersion = Version("7.17.4".split('-')[0])
            val minVersion = Version(versionController.minVersion)
            return currentVersion >= minVersion
        }

        // A missing or unparsable configuration counts as supported, so this check cannot block
        // the app when data is absent.
        return true
    }

    /**
     * Launches background thread fetch mobile configurations and saves them to shared preferences
     */
    fun fetchAndSaveMobileConfigurations() {
        // Each fetch runs in its own CallbackOp. Neither depends on the other, and each writes a
        // separate preference key.
        CallbackOp(::fetchResources).start()
        CallbackOp(::fetchMinRequiredVersion).start()
    }

    @VisibleForTesting
    fun fetchMinRequiredVersion() {
        // execute() is a blocking Retrofit call. An unsuccessful response or a null body leaves
        // the previously stored value untouched.
        val response = staticFileService.getMinRequiredVersion().execute()
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                minRequiredVersion = body.string()
            }
        }
    }

    @VisibleForTesting
    fun fetchResources() {
        val response = staticFileService.getResources().execute()
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                // As with the version fetch, a failed request keeps the last stored resources.
                resources = body.string()
            }
        }
    }

    /**
     * Returns the version control from the static file webservice
     */
    val versionController: VersionController?
        get() {
            val jsonString = minRequiredVersion
            if (jsonString != null) {
                try {
                    // An expected shape is {"app":{"minVersion":"7.0.0","message":"..."}}, which
                    // maps to VersionController("7.0.0", "..."). A missing "app" key or any parse
                    // error yields null.
                    val json = gson.fromJson<JsonObject>(jsonString, JsonObject::class.java)
                    if (json.has(APP_FILE_NAME)) {
                        val appJson = json.get(APP_FILE_NAME).asJsonObject
                        return gson.fromJson(appJson, VersionController::class.java)
                    }
                } catch (e: Exception) {
                    AppLogger.log("Error casting the json object")
                }
            }
            return null
        }

    /**
     * Returns the resources from the static file webservice
     */
    val parsedResources: Resources?
        get() = if (resources != null) {
            // Unlike versionController, this getter does not catch parse errors, so malformed
            // stored JSON throws to the caller.
            gson.fromJson(resources, Resources::class.java)
        } else {
            null
        }

    data class VersionController(val minVersion: String, val message: String)

    data class Resources(val docs: List<String>, val sites: List<String>)

    companion object {

        private const val PREFS_STATIC_FILE_SERVICE_MIN_REQUIRED_VERSION =
            "PREFS_STATIC_FILE_SERVICE_MIN_REQUIRED_VERSION"
        private const val PREFS_STATIC_FILE_SERVICE_RESOURCES = "PREFS_STATIC_FILE_SERVICE_RESOURCES"

        private const val APP_FILE_NAME = "app"
    }
}
