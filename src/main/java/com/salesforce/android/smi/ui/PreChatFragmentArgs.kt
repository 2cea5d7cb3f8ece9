/*
 * Packs and unpacks the two navigation arguments for PreChatFragment, a UIConfiguration and an
 * array of PreChatField, under the keys "configuration" and "preChatFields". toBundle and
 * toSavedStateHandle write both values, and fromBundle and fromSavedStateHandle read them back, so
 * the key strings on both sides must stay identical. The configuration is stored as Parcelable if
 * UIConfiguration implements it, otherwise as Serializable. A type that is neither throws
 * UnsupportedOperationException on every path. Readers reject a missing key or a null value with
 * IllegalArgumentException.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import java.io.Serializable

/**
 * Navigation arguments for the [PreChatFragment]
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
public data class PreChatFragmentArgs(
    public val configuration: UIConfiguration,
    public val preChatFields: Array<PreChatField>
) : NavArgs {
    /**
     * Create a [Bundle] from static arguments.
     *
     * @return Bundle containing static args
     */
    public fun toBundle(): Bundle {
        val bundle = Bundle()
        // The check is on the class, not the instance, so every call takes the same branch.
        // Parcelable is tried first, so a type implementing both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
            bundle.putParcelable("configuration", this.configuration)
        } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
            bundle.putSerializable("configuration", this.configuration as Serializable)
        } else {
            throw UnsupportedOperationException(UIConfiguration::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Stored as a Parcelable array, so reading it back yields Array<Parcelable>, which the
        // readers convert element by element.
        bundle.putParcelableArray("preChatFields", this.preChatFields)
        return bundle
    }

    /**
     * Create a [SavedStateHandle] from static arguments.
     *
     * @return SavedStateHandle containing static args
     */
    public fun toSavedStateHandle(): SavedStateHandle {
        val savedStateHandle = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
            // Uses the same key as toBundle, so either reader finds the value under
            // "configuration".
            savedStateHandle["configuration"] = this.configuration
        } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
            savedStateHandle["configuration"] = this.configuration as Serializable
        } else {
            throw UnsupportedOperationException(UIConfiguration::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        savedStateHandle["preChatFields"] = this.preChatFields
        return savedStateHandle
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): PreChatFragmentArgs {
            // Setting the class loader before any read lets the bundle unparcel this app's
            // UIConfiguration and PreChatField classes. Without it, unmarshalling can fail with
            // ClassNotFoundException.
            bundle.setClassLoader(PreChatFragmentArgs::class.java.classLoader)
            val __configuration : UIConfiguration?
            if (bundle.containsKey("configuration")) {
                if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
                        Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
                    // bundle.get returns Any?, so the cast targets a nullable type. A stored null
                    // passes here and is rejected by the check below with a clearer message, while
                    // a value of another type throws ClassCastException.
                    __configuration = bundle.get("configuration") as UIConfiguration?
                } else {
                    throw UnsupportedOperationException(UIConfiguration::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__configuration == null) {
                    throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
            }
            val __preChatFields : Array<PreChatField>?
            if (bundle.containsKey("preChatFields")) {
                // Each Parcelable element is cast to PreChatField and copied into a new typed
                // array, so any foreign element throws ClassCastException. An empty stored array
                // gives an empty, non-null result and is accepted.
                __preChatFields =
                        bundle.getParcelableArray("preChatFields")?.map { it as PreChatField
                            }?.toTypedArray()
                if (__preChatFields == null) {
                    throw IllegalArgumentException("Argument \"preChatFields\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"preChatFields\" is missing and does not have an android:defaultValue")
            }
            // Both locals are smart-cast to non-null here because every missing or null path above
            // throws.
            return PreChatFragmentArgs(__configuration, __preChatFields)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PreChatFragmentArgs {
            val __configuration : UIConfiguration?
            if (savedStateHandle.contains("configuration")) {
                if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
                        Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
                    __configuration = savedStateHandle.get<UIConfiguration?>("configuration")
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
                // Applies the same element-by-element cast as fromBundle. A missing key reaches
                // the "is missing" error, while a present key holding null reaches the null-value
                // error.
                __preChatFields = savedStateHandle.get<Array<Parcelable>?>("preChatFields")?.map {
                        it as PreChatField }?.toTypedArray()
                if (__preChatFields == null) {
                    throw IllegalArgumentException("Argument \"preChatFields\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"preChatFields\" is missing and does not have an android:defaultValue")
            }
            return PreChatFragmentArgs(__configuration, __preChatFields)
        }
    }
}
