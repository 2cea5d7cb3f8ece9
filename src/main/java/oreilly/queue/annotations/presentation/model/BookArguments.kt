/*
 * Parcelable holder, generated by Parcelize, of a required ournString plus nullable title, cover
 * URL and position percentage.
 */
package oreilly.queue.annotations.presentation.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class BookArguments(
    val ournString: String,
    val title: String?,
    val coverImageUrl: String?,
    val currentPositionPercentage: Float?,
) : Parcelable {

    companion object {
        const val BOOK_ARGS = "BOOK_ARGS"
    }
}
