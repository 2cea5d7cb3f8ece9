/*
 * Carries the search screen's navigation arguments, a nullable search term and a screen name that
 * defaults to SEARCH, and converts them to and from a Bundle or a SavedStateHandle under the keys
 * searchTermKey and screenNameKey. The two writers and the two readers mirror each other, so a key
 * name changed in one place must change in all four. Reading requires the searchTermKey entry to
 * exist even though its value may be null, while a missing screenNameKey falls back to SEARCH.
 */
package oreilly.queue.search.kotlin

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class SearchFragmentArgs(
    val searchTermKey: String?,
    val screenNameKey: SearchScreenName = SearchScreenName.SEARCH
) : NavArgs {
    /**
     * The screen name is stored as a Parcelable when SearchScreenName implements that interface,
     * otherwise as a Serializable; if it implements neither, the key is left out and the readers
     * fall back to SEARCH.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Written even when null, because fromBundle throws if this key is absent.
        result.putString("searchTermKey", this.searchTermKey)
        if (Parcelable::class.java.isAssignableFrom(SearchScreenName::class.java)) {
            result.putParcelable("screenNameKey", this.screenNameKey as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SearchScreenName::class.java)) {
            result.putSerializable("screenNameKey", this.screenNameKey as Serializable)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("searchTermKey", this.searchTermKey)
        if (Parcelable::class.java.isAssignableFrom(SearchScreenName::class.java)) {
            result.set("screenNameKey", this.screenNameKey as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SearchScreenName::class.java)) {
            result.set("screenNameKey", this.screenNameKey as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            // Setting the class loader lets the bundle unmarshal Parcelable values of the app's
            // own classes.
            bundle.classLoader = SearchFragmentArgs::class.java.classLoader
            val __searchTermKey : String?
            if (bundle.containsKey("searchTermKey")) {
                __searchTermKey = bundle.getString("searchTermKey")
            } else {
                throw IllegalArgumentException("Required argument \"searchTermKey\" is missing and does not have an android:defaultValue")
            }
            val  __screenNameKey : SearchScreenName
            if (bundle.containsKey("screenNameKey")) {
                if (Parcelable::class.java.isAssignableFrom(SearchScreenName::class.java) ||
                        Serializable::class.java.isAssignableFrom(SearchScreenName::class.java)) {
                    // A key that is present but holds null is rejected here rather than defaulted,
                    // unlike a key that is absent.
                    __screenNameKey = bundle.get("screenNameKey") as SearchScreenName?
                            ?: throw IllegalArgumentException("Argument \"screenNameKey\" is marked as non-null but was passed a null value.")
                } else {
                    // Reached only when the key exists but the type is neither Parcelable nor
                    // Serializable.
                    throw UnsupportedOperationException(SearchScreenName::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __screenNameKey = SearchScreenName.SEARCH
            }
            return SearchFragmentArgs(__searchTermKey, __screenNameKey)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SearchFragmentArgs {
            val __searchTermKey : String?
            if (savedStateHandle.contains("searchTermKey")) {
                __searchTermKey = savedStateHandle["searchTermKey"]
            } else {
                throw IllegalArgumentException("Required argument \"searchTermKey\" is missing and does not have an android:defaultValue")
            }
            val  __screenNameKey : SearchScreenName
            if (savedStateHandle.contains("screenNameKey")) {
                if (Parcelable::class.java.isAssignableFrom(SearchScreenName::class.java) ||
                        Serializable::class.java.isAssignableFrom(SearchScreenName::class.java)) {
                    // The stored value is cast to SearchScreenName by the declared type, and a
                    // null value is rejected with the same rule as fromBundle.
                    __screenNameKey = savedStateHandle["screenNameKey"]
                            ?: throw IllegalArgumentException("Argument \"screenNameKey\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException(SearchScreenName::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __screenNameKey = SearchScreenName.SEARCH
            }
            return SearchFragmentArgs(__searchTermKey, __screenNameKey)
        }
    }
}
