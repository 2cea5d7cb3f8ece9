/*
 * Carries two navigation arguments, a URL string and a ContentElement, and converts them to and
 * from a Bundle or a SavedStateHandle under the keys content_api_url and content_element. The
 * writers choose Parcelable or Serializable storage by checking at run time which interface the
 * ContentElement class implements, and they throw if it implements neither. The readers require
 * both keys to be present but accept null values, so any output of toBundle is accepted by
 * fromBundle.
 */
package oreilly.queue.playlists.kotlin.add_delete_playlist_item

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic
import oreilly.queue.data.entities.content.ContentElement

/**
 * Both fields are nullable; a null is stored and read back as a value, and it does not mean the
 * key is left out.
 */
data class AddDeletePlaylistItemDialogArgs(
    val contentApiUrl: String?,
    val contentElement: ContentElement?,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("content_api_url", this.contentApiUrl)
        // The test is on the ContentElement class, not on the instance, so a null element takes
        // the same branch and is stored as null.
        if (Parcelable::class.java.isAssignableFrom(ContentElement::class.java)) {
            result.putParcelable("content_element", this.contentElement as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ContentElement::class.java)) {
            result.putSerializable("content_element", this.contentElement as Serializable?)
        } else {
            // The exception aborts the call, so no partly filled bundle is returned.
            throw UnsupportedOperationException(ContentElement::class.java.getName()
                    + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Uses the same keys and the same class test as toBundle, but the values go into a new
     * SavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("content_api_url", this.contentApiUrl)
        if (Parcelable::class.java.isAssignableFrom(ContentElement::class.java)) {
            result.set("content_element", this.contentElement as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ContentElement::class.java)) {
            result.set("content_element", this.contentElement as Serializable?)
        } else {
            throw UnsupportedOperationException(ContentElement::class.java.getName()
                    + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddDeletePlaylistItemDialogArgs {
            // Points the bundle at this class's loader before any read, so that a parceled
            // ContentElement can be rebuilt from app classes.
            bundle.classLoader = AddDeletePlaylistItemDialogArgs::class.java.classLoader
            val __contentApiUrl : String?
            if (bundle.containsKey("content_api_url")) {
                __contentApiUrl = bundle.getString("content_api_url")
            } else {
                throw IllegalArgumentException("Required argument \"content_api_url\" is missing and does not have an android:defaultValue")
            }
            val __contentElement : ContentElement?
            if (bundle.containsKey("content_element")) {
                if (Parcelable::class.java.isAssignableFrom(ContentElement::class.java) ||
                        Serializable::class.java.isAssignableFrom(ContentElement::class.java)) {
                    // A stored value of another type fails this cast with ClassCastException.
                    __contentElement = bundle.get("content_element") as ContentElement?
                } else {
                    throw UnsupportedOperationException(ContentElement::class.java.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"content_element\" is missing and does not have an android:defaultValue")
            }
            return AddDeletePlaylistItemDialogArgs(__contentApiUrl, __contentElement)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AddDeletePlaylistItemDialogArgs {
            val __contentApiUrl : String?
            if (savedStateHandle.contains("content_api_url")) {
                __contentApiUrl = savedStateHandle["content_api_url"]
            } else {
                throw IllegalArgumentException("Required argument \"content_api_url\" is missing and does not have an android:defaultValue")
            }
            val __contentElement : ContentElement?
            if (savedStateHandle.contains("content_element")) {
                if (Parcelable::class.java.isAssignableFrom(ContentElement::class.java) ||
                        Serializable::class.java.isAssignableFrom(ContentElement::class.java)) {
                    __contentElement = savedStateHandle["content_element"]
                } else {
                    throw UnsupportedOperationException(ContentElement::class.java.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"content_element\" is missing and does not have an android:defaultValue")
            }
            return AddDeletePlaylistItemDialogArgs(__contentApiUrl, __contentElement)
        }
    }
}
