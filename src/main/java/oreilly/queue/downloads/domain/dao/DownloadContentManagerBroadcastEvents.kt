/*
 * Declares two delete operations, one with no arguments and one taking an API URL, and the
 * constant for an extra key.
 */
package oreilly.queue.downloads.domain.dao

interface DownloadContentManagerBroadcastEvents {

    fun delete()
    fun delete(apiUrl: String)

    companion object {
        const val EXTRA_DOWNLOAD_ID = "EXTRA_DOWNLOAD_ID"
    }
}
