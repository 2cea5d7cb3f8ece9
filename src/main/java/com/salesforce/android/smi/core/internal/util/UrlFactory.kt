package com.salesforce.android.smi.core.internal.util

import android.net.Uri
import java.net.URL

/**
 * Simple factory class for creating [URL] and [Uri] objects.
 *
 */
class UrlFactory {
    /**
     * Wraps the URL and Uri constructors behind static calls.
     */
    companion object {
        fun create(string: String): URL {
            return URL(string)
        }

        fun parse(string: String): Uri {
            return Uri.parse(string)
        }
    }
}
