/*
 * Carries the message search screen's single required UIConfiguration argument and converts it to
 * and from a Bundle or a SavedStateHandle under the key "configuration". Writing uses Parcelable
 * storage if UIConfiguration implements Parcelable, and Serializable otherwise. Reading accepts
 * either, so a value written by toBundle or toSavedStateHandle is read back by the matching from-
 * method. Reading throws IllegalArgumentException when the key is missing or maps to null.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class MessageSearchFragmentArgs(
  val configuration: UIConfiguration
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check looks at the class, so every call takes the same branch; the exception below fires
    // only if UIConfiguration implements neither interface.
    if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
      result.putParcelable("configuration", this.configuration as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
      result.putSerializable("configuration", this.configuration as Serializable)
    } else {
      throw UnsupportedOperationException(UIConfiguration::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
      // The value goes in under the same key that fromSavedStateHandle reads back with a plain
      // get.
      result.set("configuration", this.configuration as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
      result.set("configuration", this.configuration as Serializable)
    } else {
      throw UnsupportedOperationException(UIConfiguration::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MessageSearchFragmentArgs {
      // Sets this class's loader so the stored Parcelable or Serializable value resolves to the
      // app's UIConfiguration class.
      bundle.setClassLoader(MessageSearchFragmentArgs::class.java.classLoader)
      val __configuration : UIConfiguration?
      if (bundle.containsKey("configuration")) {
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          // Bundle.get returns the raw stored object. The cast to UIConfiguration? keeps a stored
          // null as null for the check below, while a value of another type throws
          // ClassCastException.
          __configuration = bundle.get("configuration") as UIConfiguration?
        } else {
          throw UnsupportedOperationException(UIConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__configuration == null) {
          throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Example: an empty bundle ends here, while a bundle whose "configuration" key holds null
        // ends at the null check above.
        throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
      }
      return MessageSearchFragmentArgs(__configuration)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MessageSearchFragmentArgs {
      val __configuration : UIConfiguration?
      if (savedStateHandle.contains("configuration")) {
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          // The assignment casts the stored value to UIConfiguration, and the null check below
          // then rejects a key that is present with a null value.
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
      return MessageSearchFragmentArgs(__configuration)
    }
  }
}
