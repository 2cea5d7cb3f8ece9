package com.salesforce.android.smi.core.internal.util

/**
 * Object for parsing a network error message and identifying the file size limit.
 *
 */
internal object ParserUtil {

    /**
     * Parse the provided string to identify a file size limit. Expects a string in the following format.
     * "some error message maxSize=<33554432> more of the error message"
     *
     * @param errorMessage  Error message to parse.
     *
     * @return the max limit in megabytes, rounded down, if identified, otherwise a default of 5mb.
     */
    fun parseFileSizeLimit(errorMessage: String?): Int {
        val defaultMaxMessageSizeMb = 5
        try {
            if (errorMessage != null) {
                // Takes the text between the first '<' and the first '>'; a missing or reversed
                // pair makes substring throw, which falls back to the default.
                val subString = errorMessage.substring(errorMessage.indexOf("<") + 1, errorMessage.indexOf(">"))
                // Non-numeric or Int-overflowing text yields null and the default is returned.
                val val1024 = subString.toIntOrNull()
                return if (val1024 != null) {
                    // Bytes to whole megabytes, rounded down: 33554432 gives 32, and anything
                    // under 1048576 gives 0.
                    val1024.floorDiv(1024 * 1024)
                } else defaultMaxMessageSizeMb
            }
        } catch (_: Exception) {
        }
        return defaultMaxMessageSizeMb
    }
}
