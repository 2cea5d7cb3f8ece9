/*
 * Hashes UTF-8 text with SHA-256 or SHA-512 through MessageDigest and returns the digest as
 * lowercase hexadecimal, two characters per byte.
 */
package com.salesforce.android.smi.core.internal.util

import java.nio.charset.StandardCharsets
import java.security.MessageDigest

internal object Hash {
    private val HEX_DIGITS = "0123456789abcdef".toCharArray()

    private fun toHex(bytes: ByteArray): String {
        val result = CharArray(bytes.size * 2)

        bytes.forEachIndexed { index, byte ->
            val unsignedValue = byte.toInt() and 0xFF

            // The high nibble gives the first character; for example, byte -1 masks to 255, so
            // both characters are 'f'.
            result[index * 2] = HEX_DIGITS[unsignedValue ushr 4]
            result[index * 2 + 1] = HEX_DIGITS[unsignedValue and 0x0F]
        }

        return String(result)
    }

    private fun digest(input: String, algorithm: String): String {
        try {
            val hashAlgorithm = MessageDigest.getInstance(algorithm)
            val bytes = input.toByteArray(StandardCharsets.UTF_8)
            hashAlgorithm.update(bytes, 0, bytes.size)
            val hashValue = hashAlgorithm.digest()
            return toHex(hashValue)
        } catch (e: Exception) {
            // Any failure, including an unknown algorithm name, is rethrown as ArithmeticException
            // carrying only the message.
            throw ArithmeticException(e.message)
        }
    }

    fun sha256(input: String): String = digest(input, "SHA-256")

    fun sha512(input: String): String = digest(input, "SHA-512")
}
