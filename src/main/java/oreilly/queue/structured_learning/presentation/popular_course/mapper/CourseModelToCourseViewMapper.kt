/*
 * Turns a domain Course into the parcelable CourseView used by the popular-course screens. Author
 * and publisher lists are collapsed into single strings, the publication date is formatted by the
 * injected use case, and topics are copied one-to-one into TopicView.
 */
package oreilly.queue.structured_learning.presentation.popular_course.mapper

import javax.inject.Inject
import oreilly.queue.common.use_case.DateFormatMMMyyyyUseCase
import oreilly.queue.structured_learning.domain.model.Course
import oreilly.queue.structured_learning.domain.model.Topic
import oreilly.queue.structured_learning.presentation.popular_course.model.CourseView
import oreilly.queue.structured_learning.presentation.popular_course.model.TopicView
import oreilly.queue.utils.Mapper
import oreilly.queue.utils.transformWithCommaSeparator

class CourseModelToCourseViewMapper @Inject constructor(
    private val dateFormatUseCase: DateFormatMMMyyyyUseCase
) : Mapper<Course, CourseView> {
    /**
     * Keeps the order and size of the topic list, so an empty list maps to an empty list.
     */
    private fun mapTopicToTopicView(topics: List<Topic>) = topics.map {
        TopicView(it.identifier, it.name)
    }

    /**
     * The id, title, ourn, duration and cover URL pass through unchanged.
     */
    override fun mapFrom(course: Course) = with(course) {
        CourseView(
            id = id,
            title = title,
            ourn = ourn,
            authors = authorNames.transformWithCommaSeparator(),
            duration = duration,
            publishers = publishers.transformWithCommaSeparator(),
            publicationDate = dateFormatUseCase.invoke(publicationDate),
            coverUrl = coverUrl,
            topics = mapTopicToTopicView(topics)
        )
    }
}
