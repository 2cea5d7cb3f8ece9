/*
 * Carries the navigation arguments for the playlist detail screen: a required playlist id and an
 * optional provider. toBundle and toSavedStateHandle write both values under the keys
 * "playlist_id" and "provider". fromBundle and fromSavedStateHandle read them back under the same
 * keys, so the key strings must match across all four methods. Reading throws
 * IllegalArgumentException when the id is absent or null, while a missing provider becomes null.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class PlaylistDetailFragmentArgs(
    val playlistId: String,
    val provider: String? = null,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("playlist_id", playlistId)
        // Provider is written even when null, so the key exists and fromBundle reads it back as
        // null.
        result.putString("provider", this.provider)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("playlist_id", playlistId)
        result.set("provider", this.provider)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaylistDetailFragmentArgs {
            // The class loader is set before any read so that values in the bundle are
            // unmarshalled with this class's loader.
            bundle.classLoader = PlaylistDetailFragmentArgs::class.java.classLoader
            val __playlistId : String?
            if (bundle.containsKey("playlist_id")) {
                __playlistId = bundle.getString("playlist_id")
                // A key that is present but mapped to null is rejected, just like a missing key.
                if (__playlistId == null) {
                    throw IllegalArgumentException("Argument \"playlist_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"playlist_id\" is missing and does not have an android:defaultValue")
            }
            val __provider : String?
            if (bundle.containsKey("provider")) {
                __provider = bundle.getString("provider")
            } else {
                // An absent provider falls back to null, the same as the constructor default.
                __provider = null
            }
            return PlaylistDetailFragmentArgs(__playlistId, __provider)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PlaylistDetailFragmentArgs {
            val __playlistId : String?
            if (savedStateHandle.contains("playlist_id")) {
                __playlistId = savedStateHandle["playlist_id"]
                if (__playlistId == null) {
                    throw IllegalArgumentException("Argument \"playlist_id\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"playlist_id\" is missing and does not have an android:defaultValue")
            }
            val __provider : String?
            if (savedStateHandle.contains("provider")) {
                // Unlike the id, a stored null provider is accepted as is.
                __provider = savedStateHandle["provider"]
            } else {
                __provider = null
            }
            return PlaylistDetailFragmentArgs(__playlistId, __provider)
        }
    }
}
