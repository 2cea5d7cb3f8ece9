/*
 * Declares how to read and save the external storage location path and how to signal that storage
 * was interrupted. The constants hold the preference key strings for both.
 */
package oreilly.queue.downloads.domain.dao

interface DownloadContentManagerPreferences {

    fun getLocation(): String?
    fun canUseExternalStorage(): Boolean
    fun saveLocation(directoryPath: String?)
    fun storageInterrupted()

    companion object {
        const val PREF_EXTERNAL_STORAGE_LOCATION = "PREF_EXTERNAL_STORAGE_LOCATION"
        const val PREF_EXTERNAL_STORAGE_INTERRUPTED = "PREF_EXTERNAL_STORAGE_INTERRUPTED"
    }
}
