/*
 * Wraps a list of VideoSeries in a Parcelable so it can be carried in a Bundle or Intent, and
 * defaults to an empty list.
 */
package oreilly.queue.structured_learning.presentation.popular_course.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import oreilly.queue.data.entities.chaptercollection.VideoSeries

@Parcelize
class CourseArgs(val courses: List<VideoSeries> = emptyList()) : Parcelable
