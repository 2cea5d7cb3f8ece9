/*
 * Holds the single required UIConfiguration argument for the conversation screen and converts it
 * to and from a Bundle or a SavedStateHandle under the key "configuration". The writers choose a
 * storage form by checking at runtime which interface UIConfiguration implements. They throw
 * UnsupportedOperationException if it implements neither Parcelable nor Serializable. The readers
 * reject a missing key and then a stored null with IllegalArgumentException, so any instance they
 * return holds a non-null configuration. A value written by toBundle or toSavedStateHandle is read
 * back by the matching from method through the same key.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

public data class ConversationFragmentArgs(
  public val configuration: UIConfiguration
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The check is made against the declared class, not the object held, so every instance takes
    // the same branch. Parcelable is tried first, so a type implementing both is stored as a
    // Parcelable.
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

  /**
   * Uses the same type choice as toBundle. The result is meant to be read back by
   * fromSavedStateHandle.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
      result.set("configuration", this.configuration as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
      result.set("configuration", this.configuration as Serializable)
    } else {
      throw UnsupportedOperationException(UIConfiguration::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ConversationFragmentArgs {
      // Setting this class's loader before the first read lets the Bundle find the configuration's
      // own classes when it unparcels them.
      bundle.setClassLoader(ConversationFragmentArgs::class.java.classLoader)
      val __configuration : UIConfiguration?
      if (bundle.containsKey("configuration")) {
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          // A key that is present but holds null passes this cast and is then rejected by the null
          // check below.
          __configuration = bundle.get("configuration") as UIConfiguration?
        } else {
          throw UnsupportedOperationException(UIConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
      }
      if (__configuration == null) {
        throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value.")
      }
      return ConversationFragmentArgs(__configuration)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ConversationFragmentArgs {
      // Unlike fromBundle, no class loader is set here, because the handle hands back the stored
      // object through get.
      val __configuration : UIConfiguration?
      if (savedStateHandle.contains("configuration")) {
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          __configuration = savedStateHandle.get<UIConfiguration?>("configuration")
        } else {
          throw UnsupportedOperationException(UIConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
      }
      if (__configuration == null) {
        throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value")
      }
      return ConversationFragmentArgs(__configuration)
    }
  }
}
