/*
 * Holds the strings the app sends as analytics: event names, attribute keys and a few fixed
 * attribute values, grouped into nested objects. It also has one function that turns a content
 * format into the format name that is reported, and a shared date formatter. Nothing here records
 * events. Callers pass an Event name together with keys from Attrs, and the smaller objects hold
 * allowed values for some of those attributes. Several constants hold the same string, so a
 * receiver cannot tell them apart.
 */
package oreilly.queue.analytics

import androidx.compose.runtime.internal.StabilityInferred
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Helper class that gives quick access to various Event categories
 * and other string values mapped to Amplitude values
 */
@StabilityInferred(parameters = 0)
object AmplitudeHelper {

    /**
     * The match is exact and case-sensitive, with no trimming: "book" gives "html" but "Book" or "
     * book" gives "unknown". Many inputs map to one output. For example, "video-clip",
     * "interview", "conference" and "webcast" all give "video", and "chapter", "article" and
     * "journal" all give "html". Any format not listed, including an empty string, gives
     * "unknown".
     */
    fun getAmplitudeFormat(format: String): String {
        // Maps a content format to the format reported to Amplitude
        return when (format){
            "journal" -> "html"
            "audiobook" -> "audio"
            "book" -> "html"
            "videoCourse" -> "course"
            "pdf" -> "pdf"
            "learningPath" -> "learningPath"
            "video-clip" -> "video"
            "video" -> "video"
            "audio" -> "audio"
            "audio-clip" -> "audio"
            "interview" -> "video"
            "conference" -> "video"
            "webcast" -> "video"
            "mixed" -> "mixed"
            "html" -> "html"
            "part" -> "part"
            "course" -> "course"
            "structured-learning" -> "course"
            "playlist" -> "playlist"
            "caseStudy" -> "caseStudy"
            "case-study" -> "caseStudy"
            "article" -> "html"
            "assessment" -> "assessment"
            "chapter" -> "html"
            "book-chapter" -> "html"
            "mockingbird-v2-id" -> "pdf"
            "liveEvent" -> "liveEvent"
            "live-event-series" -> "liveEvent"
            "live online training" -> "liveEvent"
            else -> "unknown"
        }
    }

    /**
     * In Joda-Time, 'Y' is year of era, not a week-based year, so this prints a four-digit year,
     * then a two-digit month and day, joined by dashes. Joda formatters cannot be changed after
     * they are built, so sharing this one instance between threads is fine.
     */
    val DATE_ANALYTICS_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("YYYY-MM-dd")

    /**
     * Event names sent as-is, so two constants with equal text are the same event to the receiver.
     * The audio player, video player and downloads constants for downloading all use "Download
     * Content". Both players' playlist constants use "Add to Playlist". Both table-of-contents
     * constants use "Open Table of Contents".
     */
    @StabilityInferred(parameters = 0)
    object Event {
        const val VIEW_ITEM = "View Content Title"
        const val VIEW_CONTENT_CARD = "Click Content Card"
        const val VIEW_CONTENT = "View Content"
        const val OFFLINE_SESSION_DURATION = "Offline Session Duration"
        const val SEE_ALL_HISTORY = "See All History"
        const val REFINE_SEARCH_RESULTS = "Refine Search Results"
        const val RUN_SEARCH_QUERY = "Run Search Query"

        const val EVENT_VIEW_LIVE_EVENT_RECORDING = "View Live Event Recording"
        const val EVENT_CLICK_LIVE_EVENT = "Click Live Event"
        const val EVENT_NAVIGATE_TO_YOUR_LIVE_EVENTS = "Navigate to Your Live Events"

        // The share and details events use generic names that carry no "audio" in their text,
        // unlike EVENT_CLICK_AUDIO_PLAYER_OVERFLOW_MENU. Once sent, they look the same as any
        // other event with these names.
        const val EVENT_CLICK_AUDIO_PLAYER_SHARE = "Share Content"
        const val EVENT_CLICK_AUDIO_PLAYER_VIEW_DETAILS = "View Details"
        const val EVENT_CLICK_AUDIO_PLAYER_DOWNLOAD = "Download Content"
        const val EVENT_CLICK_AUDIO_PLAYER_PLAYLIST = "Add to Playlist"
        const val EVENT_CLICK_AUDIO_PLAYER_OVERFLOW_MENU = "Audio Overflow Menu"
        const val EVENT_CHANGE_PLAYBACK_SPEED = "Change Playback Speed"
        const val EVENT_CLICK_AUDIO_PLAYER_TABLE_OF_CONTENT = "Open Table of Contents"
        const val EVENT_LISTENING_TO_AUDIOBOOK = "Listening to Audiobook"

        const val EVENT_CLICK_VIDEO_PLAYER_DOWNLOAD = "Download Content"
        const val EVENT_CLICK_VIDEO_PLAYER_ADD_PLAYLIST = "Add to Playlist"
        const val EVENT_TRIGGER_VIDEO_PLAYER_SKIP_SHORTCUT = "Trigger Skip Shortcut"
        const val EVENT_TOGGLE_VIDEO_PLAYER_FULL_SCREEN = "Toggle Full Screen"
        const val EVENT_TOGGLE_CAPTIONS = "Toggle Captions"
        const val EVENT_CLICK_VIDEO_PLAYER_TABLE_OF_CONTENT = "Open Table of Contents"

        const val EVENT_YOUR_PLAYLISTS_FILTERED = "Your Playlists Filtered"
        const val EVENT_YOUR_PLAYLISTS_SORTED = "Your Playlists Sorted"
        const val EVENT_PLAYLIST_DETAIL_SORTED = "Playlist Detail Sorted"
        const val EVENT_PLAYLIST_DETAIL_FILTERED = "Playlist Detail Filtered"

        const val DOWNLOADS_SORTED = "Downloads Sorted"
        const val DOWNLOADS_FILTERED = "Downloads Filtered"
        const val DOWNLOAD_CONTENT = "Download Content"

        const val TAP_ON_DOWNLOADS = "Tap on Downloads"
        const val SEE_ALL_RECOMMENDATIONS = "See All Recommendations"
        const val CLICK_SEARCH_CONTENT = "Click Search Content"
        const val ENGAGE_WITH_HIGHLIGHT = "Engage with Highlights"
        const val EVENT_VIEW_PAST_EVENTS = "View Past Events"
        const val EVENT_VIEW_UPCOMING_EVENTS = "View Upcoming Events"
        const val EVENT_ENGAGE_WITH_LIVE_EVENT = "Engage with Live Event Detail"
        const val EVENT_JOIN_LIVE_EVENT_NOW = "Join Live Event Now"
        const val EVENT_NAVIGATE_TO_PLAYLISTS = "Navigate to Playlists"
        const val EVENT_CLICK_EXPLORE_PLAYLISTS_TAB = "Click Discover/Explore Tab"
        const val EVENT_CLICK_YOUR_PLAYLISTS_TAB = "Click Your Playlists Tab"

        const val EVENT_CLICK_LOCK_ORIENTATION = "Lock Orientation In Reader"
        const val EVENT_OPEN_DEEP_LINK = "Deep Link Opened"
        const val CLICK_HISTORY_ITEM = "Click History Item"

        const val EVENT_CLICK_PLAYLIST_ITEM = "Click Playlist Item"
        const val EVENT_FOLLOW_PLAYLIST = "Follow Playlist"
        const val EVENT_CLICK_POPULAR_COURSES = "Popular Courses"
        const val EVENT_CLICK_TRIAL_SIGNUP_LEARN_MORE = "Click Trial Signup Learn More"
    }

    /**
     * Attribute keys mix styles: most are camelCase, while some contain spaces and capitals
     * ("Search Query", "Playlist Title", "Playlist ID"). These keys must match exactly what is
     * expected downstream, so renaming a value splits the data.
     */
    @StabilityInferred(parameters = 0)
    object Attrs {
        const val ATTR_OFFLINE = "offline"
        const val ATTR_SEARCH_QUERY = "query"
        const val ATTR_SEARCH_FORMATS = "formats"
        const val ATTR_DOWNLOADS_SORT_SELECTED = "sortSelected"
        const val ATTR_DOWNLOADS_FILTER_SELECTED = "filterSelected"
        const val ATTR_MINUTES_LISTENED = "minutesListened"
        const val ATTR_COURSE = "course"
        const val ATTR_CLICK_TYPE = "clickType"
        const val ATTR_ENABLED = "enabled"
        const val ATTR_VIDEO_SKIP_DIRECTION = "direction"
        const val ATTR_PLAYBACK_SPEED = "playbackSpeed"

        const val ATTR_AMPLITUDE_SEARCH_QUERY = "Search Query"
        const val ATTR_AMPLITUDE_TITLE_ID = "titleId"
        const val ATTR_AMPLITUDE_PAGE_URL = "pageUrl"
        const val ATTR_AMPLITUDE_AUTHOR = "author"
        const val ATTR_AMPLITUDE_TITLE = "title"
        const val ATTR_AMPLITUDE_PAGE = "page"
        const val ATTR_AMPLITUDE_CONTENT_TYPE = "contentType"
        const val ATTR_AMPLITUDE_TYPE = "type"
        const val ATTR_AMPLITUDE_RANK_ON_PAGE = "rankOnPage"
        /**
         * This has the same text as ATTR_OFFLINE. If both are put into one attribute map, they
         * write the same key, and the second write replaces the first.
         */
        const val ATTR_AMPLITUDE_IS_OFFLINE = "offline"
        const val ATTR_AMPLITUDE_TOTAL_ITEMS = "totalItems"
        const val ATTR_IS_MINI_PLAYER = "isMiniPlayer"
        const val ATTR_AMPLITUDE_SEARCH_CLICK_TYPE = "searchClickType"
        const val ATTR_AMPLITUDE_SEARCH_VERSION = "searchVersion"
        const val ATTR_AMPLITUDE_PLAYLIST_TITLE = "Playlist Title"
        const val ATTR_AMPLITUDE_PLAYLIST_ID = "Playlist ID"
        const val ATTR_AMPLITUDE_DATE_OF_NEXT_LOT_EVENT = "dateOfNextEvent"
        const val ATTR_AMPLITUDE_OURN = "ourn"
        const val ATTR_AMPLITUDE_DOWNLOADED = "downloaded"

        /**
         * Same text as the Event constant EVENT_CLICK_POPULAR_COURSES. One is an attribute key and
         * the other is an event name, so the two do not collide.
         */
        const val ATTR_AMPLITUDE_POPULAR_COURSES = "Popular Courses"
        const val ATTR_OFFLINE_SESSION_START = "offlineSessionStart"
        const val ATTR_OFFLINE_SESSION_END = "offlineSessionEnd"
        const val ATTR_OFFLINE_SESSION_DURATION = "offlineSessionDuration"
    }

    /**
     * Fixed lowercase values. Two of them contain spaces ("join now", "add to calendar"). Nothing
     * here checks that a caller sends one of them.
     */
    @StabilityInferred(parameters = 0)
    object ClickType {
        const val RECORDING = "recording"
        const val WITHDRAW = "withdraw"
        const val JOIN_NOW = "join now"
        const val ADD_TO_CALENDAR = "add to calendar"
        const val REGISTER = "register"
    }

    /**
     * Only two values, with no separate value for reverse or upside-down orientations.
     */
    @StabilityInferred(parameters = 0)
    object DeviceOrientation {
        const val LANDSCAPE = "landscape"
        const val PORTRAIT = "portrait"
    }

    @StabilityInferred(parameters = 0)
    object VideoSkipDirection {
        const val FORWARD = "forward"
        const val BACK = "back"
    }
}
