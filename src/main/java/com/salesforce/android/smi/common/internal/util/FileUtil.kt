/*
 * Gives the SDK a fixed subfolder of the app cache. The result of mkdirs is ignored, so an
 * existing folder is returned as is.
 */
package com.salesforce.android.smi.common.internal.util

import android.content.Context
import java.io.File

object FileUtil {
    private const val DIRECTORY = "smi"

    /** The SDK's own folder in the app's cache, created when missing. */
    fun createDirectory(context: Context): File =
        File(context.cacheDir, DIRECTORY).apply { mkdirs() }
}
