/*
 * Compares two Configuration instances property by property via reflection, returning false at the
 * first unequal value.
 */
package com.salesforce.android.smi.core.internal.util

import com.salesforce.android.smi.core.Configuration
import kotlin.reflect.full.memberProperties

internal fun Configuration.isEqual(new: Configuration): Boolean {
    Configuration::class.memberProperties.forEach {
        if (it.get(this) != it.get(new)) return false
    }
    return true
}
