/*
 * Parcelable text range: start and end paths, with offsets defaulting to zero.
 */
package oreilly.queue.annotations.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Range(
    val startPath: String? = null,
    val endPath: String? = null,
    val startOffset: Int = 0,
    val endOffset: Int = 0,
): Parcelable
