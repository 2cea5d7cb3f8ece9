package oreilly.queue.utils

import oreilly.queue.data.entities.utils.HashCode

/**
 * A dotted numeric version that is compared part by part.
 */
@Suppress("unused")
class Version(private val version: String) : Comparable<Version> {

    companion object {
        /**
         * Only digits separated by single dots; empty, leading or trailing dots and signs are
         * rejected.
         */
        private val formatRegex = Regex("[0-9]+(\\.[0-9]+)*")
    }

    init {
        // Throw if incorrect format.
        if (!version.matches(formatRegex)) {
            throw IllegalArgumentException("Invalid version format")
        }
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other == null -> false
        else -> when (Version::class.java) {
            // Compares numerically, so "1.0" equals "1".
            other.javaClass -> compareTo(other as Version) == 0
            else -> false
        }
    }

    /**
     * Hashes the version without leading zeros or trailing zero parts, so "1.0" and "1" hash alike.
     */
    override fun hashCode(): Int = HashCode.calculate(17, 31, normalized())

    private fun normalized(): String = version.split(".")
        .map { it.trimStart('0').ifEmpty { "0" } }
        .dropLastWhile { it == "0" }
        .joinToString(".")

    override fun compareTo(other: Version): Int {
        val versionParts = version.split(".")
        val orderVersionParts = other.version.split(".")

        val length = versionParts.size.coerceAtLeast(orderVersionParts.size)

        for (i in 0 until length) {
            // toInt throws NumberFormatException for parts beyond the Int range even though the
            // format check accepts them.
            val v1 = if (i < versionParts.size) versionParts[i].toInt() else 0
            val v2 = if (i < orderVersionParts.size) orderVersionParts[i].toInt() else 0

            if (v1 < v2) {
                return -1
            }

            // This is a return instead of an else statement.
            if (v1 > v2) {
                return 1
            }
        }

        return 0
    }

}
