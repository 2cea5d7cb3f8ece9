/*
 * Holds the marketing type labels as display-style strings with capitals and spaces, unlike the
 * lowercase keys in ContentTypesV2, so comparisons must use exact case and spacing.
 */
package oreilly.queue.content.kotlin.domain.model

object MarketingTypes {
    const val BOOK = "Book"
    const val COURSE = "Course"
    const val ARTICLE = "Article"
    const val VIDEO = "Video"
    const val WEBCAST = "Webcast"
    const val SHORTCUT = "Shortcut"
    const val AUDIO = "Audiobook"
    const val PUBLIC_PLAYLIST = "Public Playlist"
    const val EXPERT_PLAYLIST = "Expert Playlist"
    const val YOUR_ORGANIZATION_PLAYLIST = "Your Organization Playlist"
    const val ENTERPRISE_PLAYLIST = "Enterprise Playlist"
    /**
     * Word order here is "Playlist User", unlike the other playlist values, which end in
     * "Playlist".
     */
    const val USER_PLAYLIST = "Playlist User"

    const val LIVE_EVENT_COURSE = "Live Course"
    const val LIVE_EVENT_SUPERSTREAM = "Superstream"
    const val JOURNAL = "Journal"
    const val INTERVIEW = "Interview"
    const val CASE_STUDY = "Case Study"
    const val CERTIFICATION = "Certification"
    const val ON__DEMAND_COURSE = "On-Demand Course" // hyphenated spelling of the on-demand course type
    const val CONFERENCE = "Conference"
    /**
     * This differs from ON__DEMAND_COURSE only by a space in place of the hyphen, so exact string
     * comparisons tell the two apart and code matching either spelling has to test both.
     */
    const val ON_DEMAND_COURSE = "On Demand Course"
}
