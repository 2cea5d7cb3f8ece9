/*
 * Describes a training series whose session queries all go to its first course. Series order by
 * the start time of that course's primary session, with a null time sorting first under
 * compareValues. mergeMetadata copies the non-empty text fields of another series onto this one,
 * and hasMetadata reports whether schedule text is present.
 */
package oreilly.queue.data.entities.lots

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.utils.Strings
import org.joda.time.DateTime

open class LotSeries : ContentElement(), Comparable<LotSeries> {
    open var isHeader = false
    var shortDescription: String? = null
    var schedule: String? = null
    var prerequisites: String? = null
    var thisCourseIsForYouIf: String? = null
    var whatYoullLearn: String? = null
    var presenters: List<Presenter> = ArrayList()
    var courses: List<LotCourse> = ArrayList()

    /**
     * Only the first course is used.
     */
    val allUpcomingSessions: List<LotSession>
        get() = if (!courses.isEmpty()) {
            courses[0].allUpcomingSessions
        } else emptyList()

    val firstSession: LotSession?
        get() = if (!courses.isEmpty()) courses[0].sessions[0] else null


    override fun getFormat(): String = "live online training"

    val primarySession: LotSession?
        get() = if (!courses.isEmpty()) courses[0].primarySession else null

    val primarySortDateTime: DateTime?
        get() {
            val primarySession: LotSession? = this.primarySession
            return primarySession?.start
        }

    override fun compareTo(other: LotSeries): Int {
        // Example: a series with no courses has a null sort time and so comes before any series
        // whose primary session starts at a real date.
        return compareValues(primarySortDateTime, other.primarySortDateTime)
    }

    fun hasMetadata(): Boolean = !Strings.isNullOrEmpty(schedule)

    fun mergeMetadata(lotSeries: LotSeries): LotSeries {
        // This instance is changed in place and returned, not copied; a field that is null or
        // empty in lotSeries keeps its current value here.
        var `object` = this
        if (!Strings.isNullOrEmpty(lotSeries.description)) {
            `object`.description = lotSeries.description;
        }
        if (!Strings.isNullOrEmpty(lotSeries.shortDescription)) {
            `object`.shortDescription = lotSeries.shortDescription;
        }
        if (!Strings.isNullOrEmpty(lotSeries.schedule)) {
            `object`.schedule = lotSeries.schedule;
        }
        if (!Strings.isNullOrEmpty(lotSeries.prerequisites)) {
            `object`.prerequisites = lotSeries.prerequisites;
        }
        if (!Strings.isNullOrEmpty(lotSeries.thisCourseIsForYouIf)) {
            `object`.thisCourseIsForYouIf = lotSeries.thisCourseIsForYouIf;
        }
        if (!Strings.isNullOrEmpty(lotSeries.whatYoullLearn)) {
            `object`.whatYoullLearn = lotSeries.whatYoullLearn;
        }

        return `object`;
    }
}
