/*
 * Carries the loading screen's arguments, a required UIConfiguration and an optional array of
 * PreChatField, into and out of a Bundle or a SavedStateHandle under the keys "configuration" and
 * "preChatFields". The to- methods write both keys, and the from- methods read the same keys back.
 * The configuration is stored as Parcelable or Serializable, depending on which interface
 * UIConfiguration implements. Reading rejects a missing or null configuration, while a missing or
 * null array simply becomes null.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class LoadingFragmentArgs(
  val configuration: UIConfiguration,
  val preChatFields: Array<PreChatField>? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The checks look at the class, not the instance, so every call takes the same branch;
    // Parcelable wins when UIConfiguration implements both.
    if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
      result.putParcelable("configuration", this.configuration as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
      result.putSerializable("configuration", this.configuration as Serializable)
    } else {
      throw UnsupportedOperationException(UIConfiguration::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // A null array is still stored under the key, and fromBundle turns that back into null.
    result.putParcelableArray("preChatFields", this.preChatFields)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
      result.set("configuration", this.configuration as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
      result.set("configuration", this.configuration as Serializable)
    } else {
      throw UnsupportedOperationException(UIConfiguration::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("preChatFields", this.preChatFields)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LoadingFragmentArgs {
      // Sets this class's loader on the bundle so the Parcelable values inside can be resolved to
      // their app classes when read.
      bundle.setClassLoader(LoadingFragmentArgs::class.java.classLoader)
      val __configuration : UIConfiguration?
      if (bundle.containsKey("configuration")) {
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          __configuration = bundle.get("configuration") as UIConfiguration?
        } else {
          throw UnsupportedOperationException(UIConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__configuration == null) {
          throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A bundle without "configuration" fails here, while one holding the key with a null value
        // fails at the null check above; both throw IllegalArgumentException.
        throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
      }
      val __preChatFields : Array<PreChatField>?
      if (bundle.containsKey("preChatFields")) {
        // Example: a bundle holding only "configuration" skips this branch and gives preChatFields
        // null.
        val tempArray =  bundle.getParcelableArray("preChatFields")
        if (tempArray != null) {
          // The array comes back typed as Parcelable, so each element is cast to PreChatField and
          // copied into a new PreChatField array; an element of another type throws
          // ClassCastException.
          val tempArrayClassCasted = tempArray as kotlin.Array<*>
          val tempArrayList = java.util.ArrayList<PreChatField>(tempArrayClassCasted.size)
          for (item in tempArrayClassCasted) {
            tempArrayList.add(item as PreChatField)
          }
          __preChatFields = tempArrayList.toTypedArray()
        } else {
          __preChatFields = null
        }
      } else {
        __preChatFields = null
      }
      return LoadingFragmentArgs(__configuration, __preChatFields)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoadingFragmentArgs {
      val __configuration : UIConfiguration?
      if (savedStateHandle.contains("configuration")) {
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          // The assignment casts the stored value to UIConfiguration, so a value of another type
          // throws ClassCastException before the null check below runs.
          __configuration = savedStateHandle["configuration"]
        } else {
          throw UnsupportedOperationException(UIConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__configuration == null) {
          throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
      }
      val __preChatFields : Array<PreChatField>?
      if (savedStateHandle.contains("preChatFields")) {
        // This read uses an unchecked Parcelable array type; a wrong element type only surfaces at
        // the per-element cast below.
        val tempArray =  savedStateHandle.get<Array<Parcelable>?>("preChatFields")
        if (tempArray != null) {
          val tempArrayList = java.util.ArrayList<PreChatField>(tempArray.size)
          for (item in tempArray) {
            tempArrayList.add(item as PreChatField)
          }
          __preChatFields = tempArrayList.toTypedArray()
        } else {
          __preChatFields = null
        }
      } else {
        __preChatFields = null
      }
      return LoadingFragmentArgs(__configuration, __preChatFields)
    }
  }
}
