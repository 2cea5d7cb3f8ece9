/*
 * Builds one usage-event record for a content section, filled in at construction from the current
 * application user and, when a section is given, from that section's content type. The constructor
 * reads the user from QueueApplication to set the user identifiers, the paid flag and the user
 * agent. It then maps the section's content type onto sectionFormat and type through their
 * validating setters. Those setters, like workFormat and scrollOrientation, accept only the
 * companion constants and throw IllegalArgumentException for anything else. copy() builds a fresh
 * event and carries the fields across, so the copy keeps this event's identifier instead of a new
 * random one.
 */
package oreilly.queue.data.entities.usageevents

import java.util.UUID
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.content.FormattedContent
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.sources.remote.networking.UserAgent
import org.joda.time.DateTime

/**
 * Model class representing an individual usage-event
 *
 */
class UsageEvent @JvmOverloads constructor(section: Section? = null) {


    /* region Data */

    var sectionFormat: String? = null
        set(value) {
            // Membership is tested with indexOf on a fresh array, and null is not in the array, so
            // assigning null throws; once set, the field cannot go back to null.
            if(arrayOf(SECTION_FORMAT_BOOK_CHAPTER, SECTION_FORMAT_VIDEO_CLIP, SECTION_FORMAT_AUDIO_CLIP).indexOf(value) >= 0) {
                field = value
            } else {
                throw IllegalArgumentException("String <$value> is invalid. Must be <$SECTION_FORMAT_BOOK_CHAPTER> or <$SECTION_FORMAT_VIDEO_CLIP> or <$SECTION_FORMAT_AUDIO_CLIP>")
            }
        }

    /**
     * Checked the same way; init sets scrolling for chapters and time for video or audio clips,
     * while idle is never chosen here and is left for callers to assign.
     */
    var type: String? = null
        set(value) {
            if(arrayOf(TYPE_IDLE, TYPE_TIME, TYPE_SCROLLING).indexOf(value) >= 0) {
                field = value
            } else {
                throw IllegalArgumentException("String $value is invalid. Must be <$TYPE_SCROLLING> or <$TYPE_TIME> or <$TYPE_IDLE>")
            }
        }

    /**
     * The constructor never sets this, so it stays null until a caller assigns one of the four
     * work formats.
     */
    var workFormat: String? = null
        set(value) {
            if(arrayOf(WORK_FORMAT_BOOK, WORK_FORMAT_VIDEO, WORK_FORMAT_AUDIOBOOK, WORK_FORMAT_LP).indexOf(value) >= 0) {
                field = value
            } else {
                throw IllegalArgumentException("String <$value> is invalid. Must be <$WORK_FORMAT_BOOK> or <$WORK_FORMAT_LP> or <$WORK_FORMAT_VIDEO> or or <$WORK_FORMAT_AUDIOBOOK>")
            }
        }

    var activeTimeEnd: Long = 0L
    var activeTimeStart: Long = 0L
    var clientEndTimestamp: DateTime? = null
    var clientStartTimestamp: DateTime? = null
    var isIdle: Boolean = false
    var isOffline: Boolean = false
    var playbackSpeed: String? = null
    var scrollingEndPositionPixels: Int = 0
    var scrollingRestorePositionPixels: Int = 0
    var scrollingStartPositionPixels: Int = 0
    var scrollingTotalLengthPixels: Int = 0
    var timeEndPositionSecs: Double = 0.0       //seconds
    var timeRestorePositionSecs: Double = 0.0   //seconds
    var timeStartPositionSecs: Double = 0.0     //seconds
    var timeTotalLengthSecs: Double = 0.0       //seconds
    /**
     * A new random UUID string is generated on each construction; copy() overwrites the new
     * event's value, so the original and its copy share one identifier.
     */
    var identifier = UUID.randomUUID().toString()
    var platformName: String = "heron"
    var platformEnvironment: String = "production"
    var clientName:String = "mobile-android"
    var clientVersion = "7.17.4"
    /**
     * This default of true is always replaced in init by the user's isPaidUser() result.
     */
    var isPaidUsage = true
    /**
     * A null assignment is stored as the empty string, so reads never return null despite the
     * nullable type.
     */
    var ourn: String? = ""
        set(value) {
            field = value ?: ""
        }

    /**
     * Starts as unknown, and the non-null type means null cannot be assigned; other values go
     * through the same array check as the formats.
     */
    var scrollOrientation: String = ORIENTATION_UNKNOWN
        set(value) {
            if(arrayOf(ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL, ORIENTATION_UNKNOWN).indexOf(value) >= 0) {
                field = value
            } else {
                throw IllegalArgumentException("String <$value> is invalid. Must be <$ORIENTATION_HORIZONTAL> or <$ORIENTATION_VERTICAL> or <$ORIENTATION_UNKNOWN>")
            }
        }


    var userIdentifier: String? = null
    var userGrootIdentifier: String? = null
    var userPrimaryAccount: String? = null
    var userAgent: String = ""
    var sectionIdentifier: String? = null
    var workIdentifier: String? = null
    var context: String? = null

    /* endregion Data */

    init {
        val application = QueueApplication.getInstance()
        val user = application.user

        // Both user ids are set only when the user is valid and has a jwt; otherwise they stay
        // null, while the primary account, paid flag and user agent below are taken in every case.
        if (application.hasValidUser()) {
            user.jwt?.let { jwt ->
                userIdentifier = jwt.heronId
                userGrootIdentifier = user.identifier
            }
        }

        userPrimaryAccount = user.primaryAccount
        isPaidUsage = user.isPaidUser()

        userAgent = UserAgent.generateUserAgent(application)


        // With no section, both ids stay null and the content-type block is skipped, leaving
        // sectionFormat and type null.
        sectionIdentifier = section?.getReferenceId()
        workIdentifier = section?.parentIdentifier

        if (section != null) {
            // Example: a VIDEO_CLIP section yields sectionFormat video-clip and type time. Any
            // other content type throws, so no event can be built for such a section.
            when (section.contentType) {
                FormattedContent.ContentType.HTML_CHAPTER -> {
                    sectionFormat = SECTION_FORMAT_BOOK_CHAPTER
                    type = TYPE_SCROLLING
                }
                FormattedContent.ContentType.VIDEO_CLIP -> {
                    sectionFormat = SECTION_FORMAT_VIDEO_CLIP
                    type = TYPE_TIME
                }
                FormattedContent.ContentType.AUDIO_CLIP -> {
                    sectionFormat = SECTION_FORMAT_AUDIO_CLIP
                    type = TYPE_TIME
                }
                else -> {
                    throw IllegalArgumentException("UsageEvent only currently supports Book Chapters or Video Clips or Audio Clips")
                }
            }
        }

        // context is set only when the section's parent work is a course; otherwise it stays null.
        section?.getWork()?.let {
            if (it.contentType == FormattedContent.ContentType.COURSE) {
                context = "structured-learning"
            }
        }
    }

    /**
     * The new event is built with no section, which reruns the user lookup in init, and then every
     * field is overwritten with this event's value.
     */
    fun copy(): UsageEvent {
        val u = UsageEvent()

        u.activeTimeEnd = activeTimeEnd
        u.activeTimeStart = activeTimeStart
        u.clientEndTimestamp = clientEndTimestamp
        u.clientStartTimestamp = clientStartTimestamp
        u.clientName = clientName
        u.clientVersion = clientVersion
        u.identifier = identifier
        u.isOffline = isOffline
        u.isPaidUsage = isPaidUsage
        u.platformEnvironment = platformEnvironment
        u.platformName = platformName
        u.playbackSpeed = playbackSpeed
        u.scrollOrientation = scrollOrientation
        u.scrollingEndPositionPixels = scrollingEndPositionPixels
        u.scrollingRestorePositionPixels = scrollingRestorePositionPixels
        u.scrollingStartPositionPixels = scrollingStartPositionPixels
        u.scrollingTotalLengthPixels = scrollingTotalLengthPixels
        sectionFormat?.let { u.sectionFormat = it }
        u.sectionIdentifier = sectionIdentifier
        u.timeEndPositionSecs = timeEndPositionSecs
        u.timeRestorePositionSecs = timeRestorePositionSecs
        u.timeStartPositionSecs = timeStartPositionSecs
        u.timeTotalLengthSecs = timeTotalLengthSecs
        // The validating setters run again here; a null type, sectionFormat or workFormat is
        // skipped, so the copy keeps its own null default.
        type?.let { u.type = it }
        u.userAgent = userAgent
        u.userIdentifier = userIdentifier
        u.userGrootIdentifier = userGrootIdentifier
        u.userPrimaryAccount = userPrimaryAccount
        workFormat?.let { u.workFormat = it }
        u.workIdentifier = workIdentifier
        u.ourn = ourn
        u.isIdle = isIdle
        u.context = context

        return u
    }

    /**
     * These strings are the only values that the validating setters accept.
     */
    companion object {
        // Usage event types
        const val TYPE_SCROLLING = "scrolling"
        const val TYPE_TIME = "time"
        const val TYPE_IDLE = "idle"

        // Usage event work formats
        const val WORK_FORMAT_BOOK = "book"
        const val WORK_FORMAT_VIDEO = "video"
        const val WORK_FORMAT_AUDIOBOOK = "audiobook"
        const val WORK_FORMAT_LP = "playlist"

        // Usage event section formats
        const val SECTION_FORMAT_BOOK_CHAPTER = "book-chapter"
        const val SECTION_FORMAT_VIDEO_CLIP = "video-clip"
        const val SECTION_FORMAT_AUDIO_CLIP = "audio-clip"

        // Usage event scroll orientations
        const val ORIENTATION_HORIZONTAL = "horizontal"
        const val ORIENTATION_VERTICAL = "vertical"
        const val ORIENTATION_UNKNOWN = "unknown"
    }
}
