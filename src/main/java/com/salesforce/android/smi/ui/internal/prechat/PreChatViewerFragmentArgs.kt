/*
 * Carries the pre-chat viewer screen's arguments (a UIConfiguration, an array of PreChatField and
 * an Int state that defaults to 2) between a typed object and either a Bundle or a
 * SavedStateHandle. The write methods and the read factories use the same three keys,
 * "configuration", "preChatFields" and "state", so a key renamed on one side must be renamed on
 * every side. Reading needs configuration and preChatFields to be present and non-null and throws
 * IllegalArgumentException otherwise, while a missing state falls back to 2. How configuration is
 * stored depends on whether UIConfiguration is Parcelable or Serializable; if it is neither, the
 * code throws UnsupportedOperationException.
 */
package com.salesforce.android.smi.ui.internal.prechat

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.UIConfiguration
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * The state default of 2 here must match the fallback in both read factories so that omitted and
 * defaulted states agree.
 */
data class PreChatViewerFragmentArgs(
    val configuration: UIConfiguration,
    val preChatFields: Array<PreChatField>,
    val state: Int = 2
) : NavArgs {
    /**
     * Writes all three arguments. Reading the result back through fromBundle gives equal field
     * values.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared class, not the instance, and Parcelable is tried
        // first, so a type implementing both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
            result.putParcelable("configuration", this.configuration as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
            result.putSerializable("configuration", this.configuration as Serializable)
        } else {
            throw UnsupportedOperationException(
                (UIConfiguration::class.java.name
                        + " must implement Parcelable or Serializable or must be an"
                        + " Enum."))
        }
        // Stored as a plain Parcelable array, which is why fromBundle has to rebuild a typed array
        // element by element.
        result.putParcelableArray("preChatFields", this.preChatFields)
        result.putInt("state", this.state)
        return result
    }

    /**
     * Mirrors toBundle under the same keys, for callers that hold arguments in a SavedStateHandle
     * instead of a Bundle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
            result.set("configuration", this.configuration as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
            result.set("configuration", this.configuration as Serializable)
        } else {
            throw UnsupportedOperationException(
                (UIConfiguration::class.java.name
                        + " must implement Parcelable or Serializable or must be an"
                        + " Enum."))
        }
        result.set("preChatFields", this.preChatFields)
        result.set("state", this.state)
        return result
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreChatViewerFragmentArgs {
            // The Bundle needs this class loader to recreate this module's Parcelable classes when
            // it unparcels them.
            bundle.classLoader = PreChatViewerFragmentArgs::class.java.classLoader
            val __configuration : UIConfiguration?
            if (bundle.containsKey("configuration")) {
                if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
                    Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)
                ) {
                    // The cast is nullable so that a stored null reaches the explicit check below
                    // instead of failing inside the cast.
                    __configuration = bundle.get("configuration") as UIConfiguration?
                    if (__configuration == null) {
                        throw IllegalArgumentException(
                            "Argument \"configuration\" is marked as non-null but"
                                    + " was passed a null value."
                        )
                    }
                } else {
                    throw UnsupportedOperationException(
                        UIConfiguration::class.java.name
                                + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"configuration\" is missing and does"
                            + " not have an android:defaultValue"
                )
            }

           val  __preChatFields: Array<PreChatField>?
            if (bundle.containsKey("preChatFields")) {
                // An unparceled array comes back as Parcelable[] rather than PreChatField[], so
                // casting the whole array would throw ClassCastException.
                val preChatFieldsParcelable = bundle.getParcelableArray("preChatFields")
                __preChatFields =
                    preChatFieldsParcelable?.map {
                        // Each element is cast on its own, and any element that is not a
                        // PreChatField throws ClassCastException.
                        it as PreChatField
                    }?.toTypedArray()
                if (__preChatFields == null) {
                    throw IllegalArgumentException(
                        "Argument \"preChatFields\" is marked as non-null but"
                                + " was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"preChatFields\" is missing and does"
                            + " not have an android:defaultValue"
                )
            }

            val __state : Int

            if (bundle.containsKey("state")) {
                // getInt returns 0 when the key holds null or a value that is not an Int, so only
                // a fully absent key gets the default of 2.
                __state = bundle.getInt("state")
            } else {
                __state = 2
            }
            // The !! cannot throw, because each branch that leaves a value null has already
            // thrown.
            return PreChatViewerFragmentArgs(__configuration!!, __preChatFields!!, __state)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PreChatViewerFragmentArgs {


            val __configuration : UIConfiguration?

            if (savedStateHandle.contains("configuration")) {
                if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
                    Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)
                ) {
                    // The generic get is an unchecked cast, so a value of the wrong type surfaces
                    // later at first use, not here.
                    __configuration = savedStateHandle.get<UIConfiguration?>("configuration")
                    if (__configuration == null) {
                        throw IllegalArgumentException(
                            "Argument \"configuration\" is marked as non-null but" +
                                    " was passed a null value"
                        )
                    }
                } else {
                    throw UnsupportedOperationException(
                        UIConfiguration::class.java.name
                                + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"configuration\" is missing and does"
                            + " not have an android:defaultValue"
                )
            }

            val __preChatFields : Array<PreChatField>?
            if (savedStateHandle.contains("preChatFields")) {
                // Read as Array<Parcelable> and converted element by element, the same as in
                // fromBundle. This accepts both a typed array and a plain Parcelable array.
                val preChatFieldsParcelable = savedStateHandle.get<Array<Parcelable>?>("preChatFields")
                __preChatFields =

                preChatFieldsParcelable?.map {
                    it as PreChatField
                }?.toTypedArray()

                if (__preChatFields == null) {
                    throw IllegalArgumentException(
                        "Argument \"preChatFields\" is marked as non-null but"
                                + " was passed a null value"
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"preChatFields\" is missing and does"
                            + " not have an android:defaultValue"
                )
            }

            val __state : Int
            if (savedStateHandle.contains("state")) {
                // Unlike the Bundle path, a state key that is present but null throws here instead
                // of becoming 0.
                __state = savedStateHandle["state"] ?: throw IllegalArgumentException("Argument \"state\" of type integer does not support null values")
            } else {
                __state = 2
            }
            return PreChatViewerFragmentArgs(__configuration!!, __preChatFields!!,__state)
        }
    }
}
