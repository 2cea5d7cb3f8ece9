/*
 * Does the same job for the conversation options screen: it keeps one required, non-null
 * UIConfiguration under the key "configuration" and moves it between a Bundle or a
 * SavedStateHandle and a typed instance. The writers store it as a Parcelable when UIConfiguration
 * implements Parcelable, otherwise as a Serializable, and throw UnsupportedOperationException if
 * it is neither. The readers throw IllegalArgumentException first when the key is absent and then
 * when it maps to null. This means a caller can rely on configuration being set whenever
 * construction through fromBundle or fromSavedStateHandle succeeds.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

public data class ConversationOptionsFragmentArgs(
  public val configuration: UIConfiguration
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The interface test runs on UIConfiguration's class rather than the value, so the branch is
    // fixed for all calls.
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
    public fun fromBundle(bundle: Bundle): ConversationOptionsFragmentArgs {
      // The loader must be in place before containsKey or get, since either can trigger
      // unparceling that needs to resolve the configuration's classes.
      bundle.setClassLoader(ConversationOptionsFragmentArgs::class.java.classLoader)
      val __configuration : UIConfiguration?
      if (bundle.containsKey("configuration")) {
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          // Either storage form reads back through the plain get, so no separate Parcelable or
          // Serializable accessor is needed.
          __configuration = bundle.get("configuration") as UIConfiguration?
        } else {
          throw UnsupportedOperationException(UIConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
      }
      // A present key with a null value reaches this point, for example a Bundle where
      // putParcelable was given null.
      if (__configuration == null) {
        throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value.")
      }
      return ConversationOptionsFragmentArgs(__configuration)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ConversationOptionsFragmentArgs {
      val __configuration : UIConfiguration?
      if (savedStateHandle.contains("configuration")) {
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          // A stored value that is not a UIConfiguration is not caught here, because the type
          // argument is not checked at runtime.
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
      return ConversationOptionsFragmentArgs(__configuration)
    }
  }
}
