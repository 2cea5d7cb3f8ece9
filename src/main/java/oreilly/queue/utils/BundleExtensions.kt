/*
 * Reads a typed Parcelable from a Bundle, using the class-checked getter on Android 13 and later.
 */
package oreilly.queue.utils

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

internal inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? =
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelable(key, T::class.java)
        else -> getParcelable(key)
    }
