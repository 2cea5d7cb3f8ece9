/*
 * Reads typed Parcelable and Serializable values from Bundles and Intents, and guards navigation
 * calls. Each reader uses the typed lookup on API 33 and later. Older versions fall back to the
 * untyped getter plus a safe cast, so a value of the wrong type yields null.
 */
package com.salesforce.android.smi.ui.internal.util

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * Inline with reified T lets T::class.java and the cast as? T use the real type at runtime.
 */
inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(key) as? T
    }
}

// Navigates only if the current destination knows the action, avoiding crashes on repeated navigation.
internal fun NavController.safeNavigate(direction: NavDirections) {
    // A null current destination also skips navigation, and nothing signals that the call was
    // dropped.
    currentDestination?.getAction(direction.actionId)?.let { navigate(direction) }
}

inline fun <reified T : Serializable> Bundle.serializable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializable(key) as? T
    }
}

inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra<Parcelable>(key) as? T
    }
}

inline fun <reified T : Serializable> Intent.serializable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializableExtra(key) as? T
    }
}
