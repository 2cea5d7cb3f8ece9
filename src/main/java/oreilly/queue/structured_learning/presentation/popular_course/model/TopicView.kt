/*
 * Parcelable pair of topic identifier and name, carried in CourseView's topic list.
 */
package oreilly.queue.structured_learning.presentation.popular_course.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TopicView(
    val identifier: String,
    val name: String
) : Parcelable
