/*
 * Carries the create/edit playlist dialog's arguments through navigation, converting them to and
 * from a Bundle or a SavedStateHandle under fixed snake_case keys. Each writer uses the same keys
 * as its matching reader, so toBundle pairs with fromBundle and toSavedStateHandle with
 * fromSavedStateHandle. The readers require every string key to be present, even when its value is
 * null, and treat action_type as optional with CREATE as the fallback. An object therefore
 * round-trips with equal fields as long as ActionType is Parcelable or Serializable.
 */
package oreilly.queue.playlists.kotlin.create_edit_playlist

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import java.io.Serializable

import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog.ActionType

/**
 * The five strings are nullable but still required keys on read. Only actionType has a default,
 * CREATE, which applies both here and when the key is missing in either reader.
 */
public data class CreateEditPlaylistDialogArgs(
  public val playlistId: String?,
  public val playlistTitle: String?,
  public val playlistDescription: String?,
  public val sharingMode: String?,
  public val contentApiUrl: String?,
  public val actionType: ActionType = ActionType.CREATE,
) : NavArgs {
  /**
   * A null string is still stored under its key, so the containsKey checks in fromBundle pass and
   * the field comes back as null.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("playlist_id", this.playlistId)
    result.putString("playlist_title", this.playlistTitle)
    result.putString("playlist_description", this.playlistDescription)
    result.putString("sharing_mode", this.sharingMode)
    result.putString("content_api_url", this.contentApiUrl)
    // This checks the declared class, not the value, so the same branch runs on every call. A
    // Kotlin enum class is Serializable through java.lang.Enum, so for an enum the second branch
    // runs. If neither branch matches, action_type is left out and fromBundle later falls back to
    // CREATE.
    if (Parcelable::class.java.isAssignableFrom(ActionType::class.java)) {
      result.putParcelable("action_type", this.actionType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ActionType::class.java)) {
      result.putSerializable("action_type", this.actionType as Serializable)
    }
    return result
  }

  /**
   * Mirrors toBundle key for key, so fromSavedStateHandle can rebuild the same object.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("playlist_id", this.playlistId)
    result.set("playlist_title", this.playlistTitle)
    result.set("playlist_description", this.playlistDescription)
    result.set("sharing_mode", this.sharingMode)
    result.set("content_api_url", this.contentApiUrl)
    if (Parcelable::class.java.isAssignableFrom(ActionType::class.java)) {
      result.set("action_type", this.actionType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ActionType::class.java)) {
      result.set("action_type", this.actionType as Serializable)
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CreateEditPlaylistDialogArgs {
      // Sets the class loader before any read, so a Parcelable or Serializable action_type can be
      // resolved against this app's classes when the bundle is unmarshalled.
      bundle.classLoader = CreateEditPlaylistDialogArgs::class.java.classLoader
      val __playlistId : String?
      if (bundle.containsKey("playlist_id")) {
        __playlistId = bundle.getString("playlist_id")
      } else {
        throw IllegalArgumentException("Required argument \"playlist_id\" is missing and does not have an android:defaultValue")
      }
      val __playlistTitle : String?
      if (bundle.containsKey("playlist_title")) {
        __playlistTitle = bundle.getString("playlist_title")
      } else {
        throw IllegalArgumentException("Required argument \"playlist_title\" is missing and does not have an android:defaultValue")
      }
      val __playlistDescription : String?
      if (bundle.containsKey("playlist_description")) {
        __playlistDescription = bundle.getString("playlist_description")
      } else {
        throw IllegalArgumentException("Required argument \"playlist_description\" is missing and does not have an android:defaultValue")
      }
      val __sharingMode : String?
      if (bundle.containsKey("sharing_mode")) {
        __sharingMode = bundle.getString("sharing_mode")
      } else {
        throw IllegalArgumentException("Required argument \"sharing_mode\" is missing and does not have an android:defaultValue")
      }
      val __contentApiUrl : String?
      if (bundle.containsKey("content_api_url")) {
        __contentApiUrl = bundle.getString("content_api_url")
      } else {
        throw IllegalArgumentException("Required argument \"content_api_url\" is missing and does not have an android:defaultValue")
      }
      val __actionType : ActionType?
      if (bundle.containsKey("action_type")) {
        // This is a fixed property of ActionType, so the UnsupportedOperationException below can
        // only fire when the key is present and the type is neither Parcelable nor Serializable.
        if (Parcelable::class.java.isAssignableFrom(ActionType::class.java) ||
            Serializable::class.java.isAssignableFrom(ActionType::class.java)) {
          // If the stored value has another type, this cast throws ClassCastException rather than
          // IllegalArgumentException.
          __actionType = bundle.get("action_type") as ActionType?
          if (__actionType == null) {
            throw IllegalArgumentException("Argument \"action_type\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(ActionType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Example: a bundle with playlist_id "p1", the other four string keys mapped to null and
        // no action_type gives Args("p1", null, null, null, null, CREATE).
        __actionType = ActionType.CREATE
      }
      return CreateEditPlaylistDialogArgs(
        playlistId = __playlistId,
        playlistTitle = __playlistTitle,
        playlistDescription = __playlistDescription,
        sharingMode = __sharingMode,
        contentApiUrl = __contentApiUrl,
        actionType = __actionType,
      )
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CreateEditPlaylistDialogArgs {
      val __playlistId : String?
      if (savedStateHandle.contains("playlist_id")) {
        __playlistId = savedStateHandle["playlist_id"]
      } else {
        throw IllegalArgumentException("Required argument \"playlist_id\" is missing and does not have an android:defaultValue")
      }
      val __playlistTitle : String?
      if (savedStateHandle.contains("playlist_title")) {
        __playlistTitle = savedStateHandle["playlist_title"]
      } else {
        throw IllegalArgumentException("Required argument \"playlist_title\" is missing and does not have an android:defaultValue")
      }
      val __playlistDescription : String?
      if (savedStateHandle.contains("playlist_description")) {
        __playlistDescription = savedStateHandle["playlist_description"]
      } else {
        throw IllegalArgumentException("Required argument \"playlist_description\" is missing and does not have an android:defaultValue")
      }
      val __sharingMode : String?
      if (savedStateHandle.contains("sharing_mode")) {
        __sharingMode = savedStateHandle["sharing_mode"]
      } else {
        throw IllegalArgumentException("Required argument \"sharing_mode\" is missing and does not have an android:defaultValue")
      }
      val __contentApiUrl : String?
      if (savedStateHandle.contains("content_api_url")) {
        __contentApiUrl = savedStateHandle["content_api_url"]
      } else {
        throw IllegalArgumentException("Required argument \"content_api_url\" is missing and does not have an android:defaultValue")
      }
      val __actionType : ActionType?
      if (savedStateHandle.contains("action_type")) {
        if (Parcelable::class.java.isAssignableFrom(ActionType::class.java) ||
            Serializable::class.java.isAssignableFrom(ActionType::class.java)) {
          // Reads the value under the requested type. The null check below still rejects a present
          // key that holds null.
          __actionType = savedStateHandle["action_type"]
          if (__actionType == null) {
            throw IllegalArgumentException("Argument \"action_type\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(ActionType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __actionType = ActionType.CREATE
      }
      return CreateEditPlaylistDialogArgs(
        playlistId = __playlistId,
        playlistTitle = __playlistTitle,
        playlistDescription = __playlistDescription,
        sharingMode = __sharingMode,
        contentApiUrl = __contentApiUrl,
        actionType = __actionType,
      )
    }
  }
}
