/*
 * Publishes the application's playlist manifest to the UI as a LiveData list and forwards the
 * manifest's status checks. Construction immediately calls updatePlaylists, which reads or fetches
 * into the LiveData when the manifest is empty, fetches when a reload is forced, and otherwise
 * copies the manifest's current playlists across.
 */
package oreilly.queue.playlists

import androidx.lifecycle.MutableLiveData

import oreilly.queue.QueueApplication
import oreilly.queue.QueueViewModel
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.logging.QueueLogger

class MyPlaylistsViewModel(application: QueueApplication): QueueViewModel(application) {
    val manifest = application.playlistManifest
    var playlists: MutableLiveData<List<Playlist>> = MutableLiveData()
    get() = field

    init{
        updatePlaylists()
    }

    fun hasFetched(): Boolean {
        return manifest.hasFetched()
    }

    fun hasPopulated(): Boolean {
        return manifest.hasPopulatedManifest()
    }

    fun isEmpty(): Boolean {
        return manifest.isEmpty
    }

    fun isErrored(): Boolean {
        return manifest.isErrored()
    }

    /**
     * The empty check comes first, so on an empty manifest reFetch=true still takes the ReadOp
     * path. The last branch uses LiveData.setValue, which must run on the main thread.
     */
    fun updatePlaylists(reFetch: Boolean = false) {
        if (isEmpty()) {
            QueueLogger.d(2455, "PM has not populated, try to read/fetch")
            manifest.ReadOp(true, playlists)
                    .start()
        } else if (reFetch) {
            QueueLogger.d(2455, "Asked to forcibly reload, don't care about what PM has")
            manifest.fetch(playlists)
        } else {
            QueueLogger.d(2455, "PM has already populated, just set the value")
            playlists.setValue(manifest.playlists)
        }
    }

}
