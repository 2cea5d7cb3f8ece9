/*
 * Parcelable UI model of a course whose duration, held in seconds, is shown through an hours-based
 * or minutes-based string resource.
 */
package oreilly.queue.structured_learning.presentation.popular_course.model

import android.os.Parcelable
import com.quadalor.queue.R
import kotlinx.android.parcel.Parcelize
import oreilly.queue.utils.UiContent
import oreilly.queue.utils.extensions.secondsToHour
import oreilly.queue.utils.extensions.secondsToMinutes

@Parcelize
data class CourseView(
    val id: String?,
    val title: String,
    val ourn: String,
    val authors: String?,
    val duration: Int,
    val publishers: String?,
    val publicationDate: String,
    val coverUrl: String,
    val topics: List<TopicView>
) : Parcelable {
    /**
     * Picks the resource by whether the duration reaches at least one whole hour. Both branches
     * pass hours and then minutes as format arguments, so only the chosen resource text differs.
     */
    fun formattedDuration(): UiContent {
       return duration.toLong().secondsToHour().let { hours ->
            if (hours >= 1) {
                UiContent.StringResource(R.string.popular_course_duration_hours, hours, duration.toLong().secondsToMinutes())
            } else {
                // The minutes branch passes the whole minutes, so 125 seconds gives hours 0
                // and 2 minutes.
                UiContent.StringResource(R.string.popular_course_duration_minutes, hours, duration.toLong().secondsToMinutes())
            }
        }
    }
}
