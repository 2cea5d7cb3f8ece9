/*
 * Reads the default locale on every access, never caching it.
 */
package com.salesforce.android.smi.ui.internal.util

import java.util.Locale

internal object LocaleUtil {
    val currentLocale: Locale
        get() = Locale.getDefault()
}
