/*
 * Deletes cached annotation files from the app's files directory once, using a shared-preferences
 * flag so that later calls skip the work.
 */
package oreilly.queue.utils

import android.content.Context
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.logging.AppLogger

object ApplicationUtils {

    private const val PREFS_HAS_CLEANED_UP_ANNOTATIONS = "PREFS_HAS_CLEANED_UP_ANNOTATIONS"

    @JvmStatic
    fun deleteAnnotationsFiles(context: Context) {
        with(SharedPreferencesManager.getSharedPreferencesForApplication()) {
            if (!getBoolean(PREFS_HAS_CLEANED_UP_ANNOTATIONS, false)) {
                // If the listing is null or empty, the flag stays unset, so a later call checks
                // again.
                context.filesDir.listFiles { _, name -> name.startsWith("cached-annotations-") }?.takeIf { it.isNotEmpty() }?.let { files ->
                    val results = files.associate { it.name to it.delete() }
                    AppLogger.d("TACT-847 deleting annotation files (name: success/failure): $results")
                    // The flag is set even if some deletes fail; those results are only logged.
                    edit().putBoolean(PREFS_HAS_CLEANED_UP_ANNOTATIONS, true).apply()
                }
            }
        }
    }
}
