/*
 * Reads a whole file into a byte array sized from File.length(), logging read errors instead of
 * propagating them.
 */
package com.salesforce.android.smi.network.internal.util

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

internal object FileUtils {
    val TAG: String = FileUtils::class.java.name
    private val logger = Logger.getLogger(TAG)

    @Throws(IOException::class)
    fun readFileToByteArray(f: File?): ByteArray? {
        var arr: ByteArray? = null
        if (f != null) {
            arr = ByteArray(f.length().toInt())
        }
        var `is`: FileInputStream? = null
        try {
            `is` = FileInputStream(f)
            `is`.read(arr)
        } catch (e: Exception) {
            logger.log(Level.WARNING, "File could not be read: " + e.message + ".")
        } finally {
            `is`?.close()
        }
        return arr
    }

}
