/*
 * Builds a VideoSeries content entity from a domain Course by setting fields on a fresh instance
 * inside apply. Each author and publisher name is wrapped in its entity type, topics become
 * data-entity topics, and format and content type are set to fixed values.
 */
package oreilly.queue.structured_learning.presentation.popular_course.mapper

import com.oreilly.ourns.Ourn
import javax.inject.Inject
import oreilly.queue.data.entities.chaptercollection.Author
import oreilly.queue.data.entities.chaptercollection.Publisher
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.structured_learning.domain.model.Course
import oreilly.queue.utils.Mapper

/**
 * Maps a [Course] to a [VideoSeries] content entity.
 */
class CourseModelToVideoSeriesMapper @Inject constructor() : Mapper<Course, VideoSeries> {
    override fun mapFrom(course: Course) = with(course) {
        VideoSeries().apply {
            title = course.title
            ournString = course.ourn
            // Because ourn is unqualified here, Kotlin first looks it up on the VideoSeries
            // receiver of apply and only then on the Course receiver of with.
            apiUrl = ourn.apiUrl
            identifier = Ourn.getRootIdentifierFromOurn(course.ourn)
            authors = course.authorNames.map { Author(it) }
            marketingType = course.marketingType
            durationSeconds = course.duration
            publishers = course.publishers.map { Publisher(it) }
            issuedDate = Dates.stringToDate(course.publicationDate)
            coverImageUrl = course.coverUrl
            topics = course.topics.map {
                // The fully qualified name selects the data-entity Topic, and its uuid takes the
                // domain topic's identifier.
                val topic = oreilly.queue.data.entities.topics.Topic()
                topic.uuid = it.identifier
                topic.name = it.name
                topic
            }
            // These are set to the same values whatever the course holds.
            format = "course"
            contentTypeV2 = "video"
        }
    }
}
