/*
 * Holds a span between two paths with numeric offsets; two ranges are equal only when all four
 * fields match.
 */
package oreilly.queue.data.entities.markup

open class Range {
    var endOffset = 0
    var startPath: String? = null
    var endPath: String? = null
    var startOffset = 0

    override fun equals(other: Any?): Boolean {
        return if (other !is Range) false else startPath == other.startPath && endPath == other.endPath && startOffset == other.startOffset && endOffset == other.endOffset
    }

    override fun hashCode(): Int {
        // Adds the field hashes, with null as 0, so equal ranges always hash alike.
        return (startPath?.hashCode()?:0) + (endPath?.hashCode()?:0) + startOffset + endOffset
    }
}
