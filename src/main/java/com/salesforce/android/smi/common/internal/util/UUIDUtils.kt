/*
 * Parses UUIDs leniently: any exception from UUID.fromString becomes null, as does a null input.
 */
package com.salesforce.android.smi.common.internal.util

import java.util.UUID

object UUIDUtils {
    /** The [UUID] written in [value], or null when it is absent or not a UUID. */
    fun fromStringOrNull(value: String?): UUID? =
        value?.let { runCatching { UUID.fromString(it) }.getOrNull() }
}
