/*
 * Defines the event names and attribute keys used for analytics as string constants, plus static
 * helpers that either record an event at once or return attribute maps for callers to attach. Each
 * capture method builds an event with AnalyticsEvent.Builder, adds attributes, then builds and
 * records it with the given Context; deep links are recorded twice, once per destination. Several
 * capture methods find the calling code's location from the current thread's stack trace, so they
 * read a fixed frame index and depend on how deep the call chain is. User snapshots are reported
 * only as a SHA hash of their JSON, and the map builders turn null strings into empty strings
 * through sanitizeValue.
 */
package oreilly.queue.analytics;

import android.content.Context;

import com.oreilly.ourns.Ourn;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.usageevents.UsageEvent;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.logging.AppLogger;

import org.joda.time.DateTime;

/**
 * Holds no instance state: every field is a static constant and every method is static, so nothing
 * is shared between calls except the constants.
 */
public class AnalyticsHelper {

    // ENUMS
    public enum UserPersistedType {SAVED, READ, REMOVED}

    // Event Types
    public static final String EVENT_TYPE_FIREBASE = "firebase";
    public static final String EVENT_TYPE_AMPLITUDE = "amplitude";

    // Categories
    public static final String CATEGORY_ERROR = "Error";
    public static final String CATEGORY_USER_ACTION = "UserAction";
    public static final String CATEGORY_SYSTEM_ACTION = "SystemAction";

    // PAGE Events
    public static final String EVENT_LOGIN_VIEW_SHOWN = "loginViewShown";
    public static final String EVENT_LOGIN_VIEW_DISMISSED = "loginViewDismissed";
    public static final String EVENT_JWT_FOR_ACCESS_TOKEN_EXCHANGE_FAILED = "jwtForAccessTokenExchangeFailed";
    public static final String EVENT_JWT_FOR_ACCESS_TOKEN_EXCHANGE_SUCCESSFUL = "jwtForAccessTokenExchangeSuccessful";

    // User Flow Events
    public static final String EVENT_CHANGED_NAVIGATION_MODE = "navigationModeChanged";
    public static final String EVENT_SUGGESTION_SELECTED = "suggestionSelected";
    public static final String EVENT_SUGGESTION_SEE_RESULTS_SELECTED = "suggestionsSeeResultsSelected";
    public static final String EVENT_CONTINUE_FROM_HOME = "continueFromHome";
    public static final String EVENT_BOOK_READ_SCROLLING = "bookReadScrolling";
    public static final String EVENT_BOOK_READ_PAGING = "bookReadPaging";
    public static final String EVENT_BOOK_READ_STREAMING = "BookReadStreaming";
    public static final String EVENT_BOOK_READ_DOWNLOADED = "BookReadDownloaded";
    public static final String EVENT_VIDEO_WATCH_STREAMING = "VideoWatchStreaming";
    public static final String EVENT_VIDEO_WATCH_DOWNLOADED = "VideoWatchDownloaded";
    public static final String EVENT_ANNOTATION_CREATED_WITH_NOTE = "annotationCreatedWithNote";
    public static final String EVENT_ANNOTATION_CREATED = "annotationCreated";
    public static final String EVENT_ANNOTATION_DELETED = "annotationDeleted";
    public static final String EVENT_LOGOUT = "logout";
    public static final String EVENT_TIME_TO_SHOW_CONTENT = "timeToShowContent";
    public static final String EVENT_TIME_TO_SHOW_INITIAL_CONTENT = "timeToShowInitialContent";
    public static final String EVENT_BOOK_SEARCHED = "searchInBookPerformed";
    public static final String EVENT_BOOK_SEARCH_CANCELLED = "searchInBookCancelled";
    public static final String EVENT_BOOK_SEARCH_RESULT_VIEWED = "searchInBookResultViewed";
    public static final String VALUE_PAGING = "paging";
    public static final String VALUE_SCROLLING = "scrolling";

    // Book version update events
    public static final String EVENT_BOOK_NEW_VERSION_UPDATE_ATTEMPTED = "attemptedBookUpdate";
    public static final String EVENT_BOOK_NEW_VERSION_UPDATE_FAILED = "bookVersionUpdateFailed";
    public static final String EVENT_BOOK_NEW_VERSION_UPDATE_PROMPTED = "promptedBookUpdate";
    public static final String EVENT_BOOK_NEW_VERSION_UPDATE_SUCCESSFUL = "bookVersionUpdateSuccessful";

    // Book, Video Download Events
    public static final String EVENT_DOWNLOAD_STARTED = "downloadStarted";
    public static final String EVENT_DOWNLOAD_COMPLETED = "downloadCompleted";
    public static final String EVENT_DOWNLOAD_FAILED = "downloadFailed";
    public static final String EVENT_DOWNLOAD_CANCELLED = "downloadCancelled";
    public static final String EVENT_DOWNLOAD_ALL_BOOK_ASSETS = "downloadAllBookAssets";

    public static final String EVENT_DOWNLOAD_SINGLE_VIDEO = "downloadSingleVideoClip";
    public static final String EVENT_DOWNLOAD_ALL_VIDEOS = "downloadAllVideos";
    public static final String EVENT_DOWNLOAD_ALL_VIDEOS_CANCELLED = "downloadAllVideosCancelled";

    // Playback rate events
    public static final String EVENT_PLAYBACK_RATE_BUTTON_PRESSED = "PlaybackRateButtonPressed";
    public static final String EVENT_PLAYBACK_RATE_CHANGED = "PlaybackRateChanged";
    public static final String ATTR_PLAYBACK_RATE = "playbackRate";

    // Recommendation events
    public static final String EVENT_RECOMMENDATION_REJECTED_FAILED_ON_SERVER = "recommendationRejectedFailedOnServer";
    public static final String EVENT_RECOMMENDATION_REJECTED_SUCCESS_ON_SERVER = "recommendationRejectedSuccessOnServer";

    // Playlist Events
    public static final String EVENT_PLAYLIST_FOLLOWED = "playlistFollowed";
    public static final String EVENT_PLAYLIST_UNFOLLOWED = "playlistUnfollowed";
    public static final String EVENT_PLAYLIST_KEYWORD_FILTER = "playlistFilteredByKeyword";
    public static final String EVENT_ALL_PLAYLISTS_KEYWORD_FILTER = "allPlaylistsFilteredByKeyword";
    public static final String EVENT_ALL_PLAYLISTS_TYPE_FILTER = "allPlaylistsFilteredByType";
    public static final String EVENT_PLAYLIST_RENAMED = "playlistRenamed";
    public static final String EVENT_PLAYLIST_DELETED = "playlistDeleted";
    public static final String EVENT_PLAYLIST_DUPLICATED = "playlistDuplicated";
    public static final String EVENT_PLAYLIST_MADE_PUBLIC_TO_ORGANIZATION = "playlistMadePublicToOrganization";
    public static final String EVENT_PLAYLIST_MADE_PUBLIC = "playlistMadePublic";
    public static final String EVENT_PLAYLIST_MADE_PRIVATE = "playlistMadePrivate";
    public static final String EVENT_PLAYLIST_CONTENT_ITEM_ADDED_VIA_CONTENT_ITEM_MENU = "contentItemAddedToPlaylistViaContentItemMenu";
    public static final String EVENT_PLAYLIST_CONTENT_ITEM_ADDED_VIA_MORE_PLAYLISTS_VIEW = "contentItemAddedToPlaylistViaMorePlaylistsView";
    public static final String EVENT_PLAYLIST_CONTENT_ITEM_REMOVED_VIA_CONTENT_ITEM_MENU = "contentItemRemovedFromPlaylistViaContentItemMenu";
    public static final String EVENT_PLAYLIST_CONTENT_ITEM_REMOVED_VIA_MORE_PLAYLISTS_VIEW = "contentItemRemovedFromPlaylistViaMorePlaylistsView";
    public static final String EVENT_PLAYLIST_CREATED_VIA_PLAYLIST_MENU = "playlistCreatedViaPlaylistMenu";
    public static final String EVENT_PLAYLIST_CREATED_VIA_CONTENT_ITEM_MENU = "playlistCreatedViaContentItemMenu";
    public static final String EVENT_PLAYLIST_CREATED_VIA_MORE_PLAYLISTS_VIEW = "playlistCreatedViaMorePlaylistsView";
    public static final String EVENT_PLAYLIST_REORDER_STARTED = "playlistReorderingModeTurnedOn";

    // Common Attribute Keys
    public static final String ATTR_MODE = "mode";
    public static final String ATTR_ELAPSED_TIME = "elapsedTime";
    public static final String ATTR_LOCATION = "location";
    public static final String ATTR_TAP_LOCATION = "tapLocation";
    public static final String ATTR_PLAYLISTS_KEYWORD_FILTER_QUERY = "playlists_keyword_filter_query";
    public static final String ATTR_PLAYLISTS_KEYWORD_FILTER_LOCATION = "playlists_keyword_filter_location";
    public static final String ATTR_PLAYLIST_FILTER_TYPE = "playlistFilterType";

    // Content Element Attributes
    public static final String ATTR_CONTENT_ELEMENT_ID = "identifier";
    /**
     * Unlike most keys here this one contains a space; it is the title key for both section and
     * content element attribute maps.
     */
    public static final String ATTR_CONTENT_ELEMENT_TITLE = "Item Title";
    public static final String ATTR_CONTENT_ELEMENT_FORMAT = "contentType";
    public static final String ATTR_CONTENT_ELEMENT_OURN = "ourn";
    public static final String ATTR_CONTENT_ELEMENT_OURN_ROOT = "ournRoot";

    // Section Attributes
    public static final String ATTR_CONTENT_ELEMENT_PARENT_ID = "parentIdentifier";
    public static final String ATTR_CONTENT_ELEMENT_PARENT_FORMAT = "contentParentType";
    public static final String ATTR_SECTION_MINUTES_REQUIRED = "sectionMinutesRequired";
    public static final String ATTR_SECTION_WORK_TITLE = "sectionWorkTitle";
    public static final String ATTR_SECTION_WEB_URL = "sectionWebUrl";
    public static final String ATTR_SECTION_FULL_PATH = "sectionFullPath";
    public static final String ATTR_SECTION_PATH = "sectionPath";
    public static final String ATTR_SECTION_REFERENCE_ID = "sectionReferenceId";

    // User Attributes
    public static final String ATTR_USER_PERSISTED_TYPE = "userPersistedType";
    public static final String ATTR_USER_PERSISTED_HASH = "userPersistedHash";
    public static final String ATTR_USER_IDENTIFIER = "userIdentifier";

    // Usage Events Attributes
    public static final String ATTR_USAGE_EVENT_WORK_FORMAT = "usageEventWorkFormat";
    public static final String ATTR_USAGE_EVENT_SECTION_FORMAT = "usageEventSectionFormat";
    public static final String ATTR_USAGE_EVENT_TYPE = "usageEventType";
    public static final String ATTR_USAGE_EVENT_WORK_IDENTIFIER = "usageEventWorkIdentifier";
    public static final String ATTR_USAGE_EVENT_SECTION_IDENTIFIER = "usageEventSectionIdentifier";
    public static final String ATTR_USAGE_EVENT_CLIENT_START_TIMESTAMP = "usageEventClientStartTimestamp";
    public static final String ATTR_USAGE_EVENT_CLIENT_END_TIMESTAMP = "usageEventClientEndTimestamp";
    public static final String ATTR_USAGE_EVENT_ACTIVE_TIME_START = "usageEventActiveTimeStart";
    public static final String ATTR_USAGE_EVENT_ACTIVE_TIME_END = "usageEventActiveTimeEnd";
    public static final String ATTR_USAGE_EVENT_IS_OFFLINE = "usageEventIsOffline";

    //Video Download attributes
    public static final String ATTR_USAGE_EVENT_VIDEO_PLAYBACK_SPEED = "usageEventVideoPlaybackSpeed";
    public static final String ATTR_USAGE_EVENT_VIDEO_PROGRESS = "usageEventVideoProgress";
    public static final String ATTR_USAGE_EVENT_VIDEO_LENGTH = "usageEventVideoLength";
    public static final String EVENT_USAGE_EVENT_HAS_NEGATIVE_ACTIVE_TIME_PERIOD = "usageEventHasNegativeActiveTimePeriod";
    public static final String EVENT_USAGE_EVENT_MISSING_PARENT_IDENTIFIER = "usageEventMissingParentIdentifier";
    public static final String EVENT_USAGE_EVENT_BAD_VIDEO_PROGRESS = "usageEventBadVideoProgress";
    public static final String ATTR_DEBUG_SECTION_BYTE_SIZE = "debugSectionByteSize";

    // Debug attributes
    public static final String ATTR_AUTH_RESPONSE_BODY = "authResponseBody";
    public static final String ATTR_AUTH_RESPONSE_STATUS = "authResponseStatus";
    public static final String EVENT_AUTH_RESPONSE_RECEIVED = "authResponseReceived";
    public static final String EVENT_SECTION_MISSING_PARENT_IDENTIFIER = "sectionMissingParentIdentifier";
    public static final String EVENT_TOTRI_USAGE = "usageEvent";
    public static final String ATTR_TOTRI_EVENT_NAME = "eventName";

    // User Attributes
    public static final String ATTR_DEVICE_GROUP = "deviceGroup";
    public static final String ATTR_DEVICE_ID = "deviceId";
    public static final String ATTR_DEVICE_ORIENTATION = "orientation";
    public static final String ATTR_DEVICE_TYPE = "deviceType";
    public static final String ATTR_FORMAT_TYPE = "formatType";
    public static final String ATTR_PRODUCT_TYPE = "productType";
    /**
     * These private logout keys are read only by createLogoutAttributes, which writes all of them
     * into the map it returns.
     */
    private static final String ATTR_LOGOUT_RESPONSE_CODE = "logoutResponseCode";
    private static final String ATTR_LOGOUT_USER_INITIATED = "logoutUserInitiated";
    private static final String ATTR_LOGOUT_TOKEN_EXPIRED = "logoutTokenExpired";
    private static final String ATTR_LOGOUT_TOKEN_NULL = "logoutTokenNull";
    private static final String ATTR_LOGOUT_USER_TYPE = "logoutUserType";
    private static final String ATTR_LOGOUT_ENDPOINT = "logoutEndpoint";
    private static final String ATTR_LOGOUT_CHECKED_HERON = "logoutCheckedHeron";
    private static final String ATTR_LOGOUT_RESPONSE_BODY = "logoutResponseBody";
    /**
     * Public and reused as the location key by the fetch-failure, logout and user-persisted
     * events, not only by logout.
     */
    public static final String ATTR_LOGOUT_LOCATION = "logoutLocation";
    public static final String ATTR_LOGOUT_REASON = "logoutReason";

    // Closed Captions
    public static final String EVENT_CLOSED_CAPTIONS_ENABLED = "closedCaptionsEnabled";
    public static final String EVENT_CLOSED_CAPTIONS_DISABLED = "closedCaptionsDisabled";
    public static final String EVENT_CLOSED_CAPTIONS_FETCHED = "closedCaptionsFetched";
    public static final String EVENT_CLOSED_CAPTIONS_SAVED = "closedCaptionsSaved";

    // UserData Events
    public static final String EVENT_USER_PERSISTED = "userPersisted";

    // Debug Events
    public static final String EVENT_DEBUG_READER_OUT_OF_MEMORY = "debugReaderOutOfMemory";
    public static final String EVENT_DEBUG_TIME_TO_INIT_AFTER_LOGIN = "debugTimeToInitAfterLogin";
    public static final String EVENT_DEBUG_TIME_TO_LOAD_APP = "debugTimeToLoadApp";
    public static final String EVENT_DEBUG_TIME_TO_UPGRADE_DATABASE = "debugTimeToUpgradeDatabase";
    public static final String EVENT_DEBUG_USAGE_EVENT_NULL_ACCOUNT_ID = "debugUsageEventNullAccountId";
    public static final String EVENT_DEBUG_USAGE_EVENT_NULL_USER_ID = "debugUsageEventNullUserId";
    public static final String ATTR_DEBUG_DEVICE_AVAILABLE_MEMORY = "debugDeviceAvailableMemory";

    // Server Notifications
    public static final String EVENT_REQUEST_TIMEOUT = "Request Timeout";

    // On TV Stuff
    public static final String EVENT_USAGE_USING_NON_TV_ON_TV_DEVICE = "usageEventNonTvDeviceOnTvEnv";
    public static final String ATTR_USAGE_EVENT_NON_TV_ON_TV_DEVICE_REASON = "usageEventNonTvDeviceReason";
    public static final String ATTR_USAGE_EVENT_NON_TV_ON_TV_DEVICE_LOCATION = "usageEventNonTvDeviceLocation";
    public static final String ATTR_USAGE_EVENT_NON_TV_ON_TV_DEVICE_PACKAGE_NAME = "usageEventNonTvDevicePackageName";

    // Search in book parts
    public static final String ATTR_SEARCH_TITLE_QUERY = "searchInBookQuery";
    public static final String ATTR_SEARCH_TITLE_RESULT_INDEX = "searchInBookResultIndex";
    public static final String ATTR_SEARCH_TITLE_LOCAL = "searchInBookWasLocal";
    public static final String ATTR_SEARCH_TITLE_ALL_SECTIONS = "searchInBookAllSections";

    // SSO error reporting
    public static final String ATTR_REQUEST_URL = "extra_request_url";
    public static final String ATTR_SSO_LOGIN_URL = "ssoLoginUrl";
    public static final String ATTR_SSO_LOGIN_REDIRECT_TRACKING_TRIES = "ssoLoginRedirectTrackingTries";
    public static final String ATTR_SSO_MILLIS_SINCE_REDIRECT_SENT = "ssoMillisSinceRedirectSent";
    public static final String EVENT_SSO_LOGIN_REDIRECT_FAILED = "ssoLoginRedirectFailed";
    public static final String ATTR_SSO_REDIRECT_CHECK_FORCED = "ssoRedirectCheckForced";

    // JWT Token Refresh and exchange errors
    public static final String EVENT_JWT_REFRESH_RAISED = "jwtRefreshRaised";
    public static final String EVENT_JWT_REFRESH_STARTED = "jwtRefreshStarted";
    public static final String EVENT_JWT_REFRESH_SUCCESSFUL = "jwtRefreshSuccessful";
    public static final String EVENT_JWT_REFRESH_FAILED = "jwtRefreshFailed";
    public static final String ATTR_REFRESH_JWT_RESPONSE_CODE = "refreshJwtResponseCode";
    public static final String ATTR_REFRESH_JWT_RESPONSE_BODY = "refreshJwtResponseBody";
    public static final String ATTR_REFRESH_JWT_RESPONSE_EXPLANATION = "refreshJwtResponseExplanation";
    public static final String ATTR_REFRESH_JWT_REQUEST_BODY = "refreshJwtRequestBody";
    public static final String ATTR_REFRESH_JWT_EXCEPTION = "refreshJwtException";
    public static final String ATTR_REFRESH_JWT_EXCEPTION_MESSAGE = "refreshJwtExceptionMessage";
    public static final String EVENT_EXCHANGE_BUTTON_RETRY_TAPPED = "jwtForAccessTokenRetried";
    public static final String EVENT_EXCHANGE_BUTTON_SKIP_TAPPED = "jwtForAccessTokenSkipped";

    // Device pairing errors
    public static final String EVENT_DEVICE_PAIRING_REQUESTED_CODE = "DevicePairingRequestedCode";
    public static final String EVENT_DEVICE_PAIRING_TRIPPED_ATTEMPT_COUNT = "DevicePairingTrippedAttemptCount";
    public static final String EVENT_DEVICE_PAIRING_USED_EXPIRED_CODE = "DevicePairingUsedExpiredCode";
    public static final String EVENT_DEVICE_PAIRING_ENTERED_WRONG_KEY = "DevicePairingEnteredWrongKey";
    public static final String EVENT_DEVICE_PAIRING_GOT_UNKNOWN_ERROR = "DevicePairingGotUnknownError";
    public static final String EVENT_DEVICE_PAIRING_REQUESTED_NEW_CODE_AFTER_DISABLE = "DevicePairingRequestedNewCodeAfterDisable";

    public static final String EVENT_FETCH_USER_DETAILS_FAILED = "fetchUserDetailsFailed";

    // Deep Link Attributes and Events
    private static final String EVENT_PAGE_OPENED = "Deep Link Opened";

    public static final String EVENT_LAUNCH_LOT = "launchLiveOnlineTraining";
    public static final String EVENT_VIEW_LOT_DETAIL = "viewLiveOnlineTrainingDetail";
    public static final String VALUE_TOTRI = "TOTRI";

    public static final String VALUE_LOT_VIEW_RECORDING_BUTTON_DETAIL_VIEW_HEADER =
            "viewRecordingButtonDetailViewHeader";
    public static final String VALUE_LOT_VIEW_RECORDING_BUTTON_DETAIL_VIEW_OTHER_SESSIONS =
            "viewRecordingButtonDetailViewOtherSessions";

    public static final String VALUE_LOT_LAUNCH_JOIN_NOW_BUTTON_DETAIL_VIEW_HEADER =
            "joinNowButtonDetailViewHeader";
    public static final String VALUE_LOT_LAUNCH_JOIN_NOW_BUTTON_CARDVIEW =
            "joinNowButtonCardView";
    public static final String VALUE_LOT_VIEW_RECORDING_BUTTON_CARDVIEW =
            "viewRecordingButtonCardView";
    public static final String VALUE_LOT_VIEW_DETAIL_CARDVIEW =
            "viewLotDetailCardView";

    /**
     * Indexed by a 4-bit nibble value from 0 to 15, giving one uppercase hex digit; computeShaHash
     * lowercases the result at the end.
     */
    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    public static final String VALUE_LOT_LAUNCH_JOIN_NOW_NOTIFICATION = "joinNowNotification";
    public static final String VALUE_LOT_VIEW_DETAIL_REMINDER_NOTIFICATION = "viewLotDetailReminderNotification";

    /**
     * Records the same deep link twice with different naming styles: "Deep Link Opened" with a
     * pageUrl key through recordAmplitudeEvent, and "open_deep_link" with snake_case keys through
     * recordFirebaseEvent. Only the second carries the content type. Keep each destination's key
     * style when adding attributes.
     */
    public static void captureDeepLinkEvent(String contentType, String deepLink, Context context) {
        AppLogger.d(3090,
                "Capturing deeplink event for: " + contentType + " with uri: " + deepLink);

        // Sent through recordAmplitudeEvent rather than recordEvent, so only this
        // destination-specific path records it.
        new AnalyticsEvent.Builder()
                .addEventName(EVENT_PAGE_OPENED)
                .addAttribute("pageUrl", deepLink)
                .build()
                .recordAmplitudeEvent(context);

        // Sent through recordFirebaseEvent, with literal snake_case names instead of the class
        // constants.
        new AnalyticsEvent.Builder()
                .addEventName("open_deep_link")
                .addAttribute("content_type", contentType)
                .addAttribute("deep_link_uri", deepLink)
                .build()
                .recordFirebaseEvent(context);
    }

    /**
     * Marks which Discover module opened the full search, for the session recorder (FullStory);
     * the recorder is not in this build, so the mark goes to the log.
     */
    public static void captureFSSearchEvent(String source) {
        AppLogger.d(3090, "Search opened from: " + source);
    }

    /**
     * Reports where a user-details fetch failed, using the throwable's own top frame rather than
     * the current thread's stack, so the location is where the throwable's trace was captured.
     */
    public static void captureFetchUserDetailsFailureEvent(Throwable t, Context context) {
        StackTraceElement[] traceElements = t.getStackTrace();
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder()
                .addEventName(EVENT_FETCH_USER_DETAILS_FAILED);

        // Attempt to get class name and method
        if (traceElements.length >= 1) {
            StackTraceElement element = traceElements[0];
            AppLogger.d(2914,
                    "Capturing User.fetchUserDetails failure event from: " + element.toString());
            // Stored under the logout location key, so fetch failures and logouts report their
            // origin under the same attribute name.
            builder.addAttribute(ATTR_LOGOUT_LOCATION, element.toString());
        }

        // Track Analytics
        builder.build().recordEvent(context);
    }

    /**
     * Records a logout with its reason note and a location combining the caller's stack frame and
     * the given location string.
     */
    public static void captureLogoutEvent(String location, String clientLogOutNote, Context context) {
        // Must be called directly from this public method: getLocationIncludedStackTrace reads a
        // fixed frame index, and an extra wrapper method in between would make it report the
        // wrapper instead of the real caller.
        String logId = getLocationIncludedStackTrace(location);
        AppLogger.d(2914,
                "Capturing logout event from: " + logId + " and why: \"" + clientLogOutNote + "\"");

        // Track Analytics
        new AnalyticsEvent.Builder()
                .addEventName(EVENT_LOGOUT)
                .addAttribute(ATTR_LOGOUT_LOCATION, logId)
                .addAttribute(ATTR_LOGOUT_REASON, clientLogOutNote)
                .build()
                .recordEvent(context);
    }

    /**
     * @param location Usually just the Class name
     */
    public static void captureNonTvEvent(String location, Context context, String reason) {
        // Same fixed-depth rule as captureLogoutEvent: keep this call directly inside the public
        // method so frame 4 is the code that called captureNonTvEvent.
        String logId = getLocationIncludedStackTrace(location);
        AppLogger.d(3040,
                "Capturing non-TV event on TV env: " + logId);

        // Track Analytics
        String packageName = context.getPackageName();
        // The app's package name comes from the given Context, so the event records which package
        // ran the non-TV code path.
        new AnalyticsEvent.Builder()
                .addEventName(EVENT_USAGE_USING_NON_TV_ON_TV_DEVICE)
                .addAttribute(ATTR_USAGE_EVENT_NON_TV_ON_TV_DEVICE_LOCATION, logId)
                .addAttribute(ATTR_USAGE_EVENT_NON_TV_ON_TV_DEVICE_PACKAGE_NAME, packageName)
                .addAttribute(ATTR_USAGE_EVENT_NON_TV_ON_TV_DEVICE_REASON, reason)
                .build()
                .recordEvent(context);
    }

    /**
     * Records the pick of a search result: where the search ran ("site" or "title"), the query,
     * the result's 1-based rank, whether it was picked while adding content, the query's
     * identifier and the picked element.
     */
    public static void sendSearchSelectionAnalytics(Context context, String scope, String query, int rank,
                                                    boolean isAddingContent, String queryIdentifier,
                                                    ContentElement contentElement) {
        // The keys here are literal strings, not class constants; the rank and flag are passed as
        // int and boolean, and the element's attributes are added by addContentElementAttributes.
        new AnalyticsEvent.Builder()
                .addEventName("searchResultSelected")
                .addAttribute("searchScope", scope)
                .addAttribute("searchQuery", query)
                .addAttribute("searchResultRank", rank)
                .addAttribute("searchIsAddingContent", isAddingContent)
                .addAttribute("searchQueryIdentifier", queryIdentifier)
                .addContentElementAttributes(contentElement)
                .build()
                .recordEvent(context);
    }

    /**
     * Takes an already serialized user and records its hash. By the counting used in
     * getLocationIncludedStackTrace, index 3 here is the frame that called this method, since no
     * helper sits between them.
     */
    public static void captureUserPersistenceEvent(String userJson, UserPersistedType type, Context context) {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        // Defaults to an empty string when the stack is too shallow, whereas the User overload
        // below defaults to null.
        String location = "";
        // The length check guards the index 3 read against short stacks.
        if (traceElements.length >= 4) {
            StackTraceElement element = traceElements[3];
            location = element.toString();
        }

        recordUserPersistenceEvent(userJson, type, location, context);
    }

    /**
     * Returns the hex form of the digest of the string's bytes, two characters per byte. "SHA"
     * names SHA-1 in the standard Java providers, so a successful call gives 20 bytes and 40
     * characters. If anything in the try fails, including a null input reaching getBytes, the
     * error is logged and whatever was appended so far is returned, which is an empty string when
     * the failure comes before digest.
     */
    private static String computeShaHash(String s) {
        StringBuilder ret = new StringBuilder();
        try {
            // A new MessageDigest is created on each call, so no digest state is carried between
            // calls.
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(s.getBytes());

            for (byte b : md.digest()) {
                // Masking after the shift removes sign extension: for byte 0xA5 (signed -91), b >>
                // 4 is -6, and -6 & 0xf is 10, giving 'A'; then b & 0xf is 5, giving '5', so the
                // pair is "A5" and becomes "a5" after lowercasing.
                ret.append(HEX_CHARS[(b >> 4) & 0xf]);
                ret.append(HEX_CHARS[b & 0xf]);
            }
        } catch (Exception e) {
            AppLogger.e("2914", e);
        }

        // Lowercasing here is what makes the output lowercase hex, since HEX_CHARS holds uppercase
        // digits.
        return ret.toString().toLowerCase();
    }

    /**
     * Both arguments may be null: the section fills identifier, title and format, the work fills
     * the parent keys, and a null argument simply leaves its keys out, so two nulls give an empty
     * map.
     */
    public static HashMap<String, Object> createContentConsumptionAttributes(Section section,
                                                                             Work work) {
        HashMap<String, Object> map = new HashMap<>();

        // Populate basic section attributes
        if (section != null) {
            map.put(ATTR_CONTENT_ELEMENT_ID, sanitizeValue(section.getIdentifier()));
            map.put(ATTR_CONTENT_ELEMENT_TITLE, sanitizeValue(section.getTitle()));
            // Unlike createContentElementAttributes, the section format is stored as is, not
            // converted through AmplitudeHelper.
            map.put(ATTR_CONTENT_ELEMENT_FORMAT, sanitizeValue(section.getFormat()));
        }

        // Grab parent work attributes
        if (work != null) {
            // Null work values become empty strings, so the parent keys, once present, never hold
            // null.
            map.put(ATTR_CONTENT_ELEMENT_PARENT_FORMAT, sanitizeValue(work.getFormat()));
            map.put(ATTR_CONTENT_ELEMENT_PARENT_ID, sanitizeValue(work.getIdentifier()));
        }

        return map;
    }

    /**
     * A null element gives an empty map; otherwise identifier, title and format are always
     * present, while the ourn, ourn root, product type and format type keys appear only when their
     * source values pass the checks below.
     */
    public static HashMap<String, Object> createContentElementAttributes(ContentElement contentElement) {
        HashMap<String, Object> map = new HashMap<>();

        // Null strings in the identifier and title are turned into empty strings by sanitizeValue
        // before they are stored.
        if (contentElement != null) {
            map.put(ATTR_CONTENT_ELEMENT_ID, sanitizeValue(contentElement.getIdentifier()));
            map.put(ATTR_CONTENT_ELEMENT_TITLE, sanitizeValue(contentElement.getTitle()));
            // The format is converted to the name Amplitude uses for it
            map.put(ATTR_CONTENT_ELEMENT_FORMAT, AmplitudeHelper.INSTANCE.getAmplitudeFormat(sanitizeValue(contentElement.getFormat())));

            // The ourn keys depend on the ourn string first: if it fails Strings.validate, neither
            // the ourn nor its root is added, even if getOurn would return a value.
            if (Strings.validate(contentElement.getOurnString())) {
                map.put(ATTR_CONTENT_ELEMENT_OURN, contentElement.getOurnString());
                Ourn ourn = contentElement.getOurn();
                // Each step of the chain is null-checked before the root value is read, so a
                // missing parsed ourn or root just omits the root key.
                if (ourn != null && ourn.getRoot() != null && Strings.validate(ourn.getRoot().getValue())) {
                    map.put(ATTR_CONTENT_ELEMENT_OURN_ROOT, ourn.getRoot().getValue());
                }
            }

            if (contentElement.getUpstreamType() != null) {
                // Hyphens become spaces, so an upstream type such as "a-b-c" is stored as "a b c";
                // the marketing type below is stored unchanged.
                map.put(ATTR_PRODUCT_TYPE, contentElement.getUpstreamType().replace("-", " "));
            }

            if (contentElement.getUpstreamMarketingType() != null) {
                map.put(ATTR_FORMAT_TYPE, contentElement.getUpstreamMarketingType());
            }
        }

        return map;
    }

    /**
     * Builds a map of nine keys for a logout; every key is always written, and values are stored
     * as given, so null strings stay null in the map rather than being sanitized.
     */
    public static HashMap<String, Object> createLogoutAttributes(String logoutEndpoint,
                                                                 boolean clientRequested,
                                                                 boolean tokenExpired,
                                                                 boolean tokenNull,
                                                                 String userType,
                                                                 String location,
                                                                 int httpResponseCode,
                                                                 boolean userInitiated,
                                                                 String responseBody) {
        HashMap<String, Object> logoutAttributes = new HashMap<>();
        logoutAttributes.put(ATTR_LOGOUT_ENDPOINT, logoutEndpoint);
        logoutAttributes.put(ATTR_LOGOUT_RESPONSE_CODE, httpResponseCode);
        // The clientRequested flag is stored under the logoutCheckedHeron key; the key names do
        // not match the parameter names one to one.
        logoutAttributes.put(ATTR_LOGOUT_CHECKED_HERON, clientRequested);
        logoutAttributes.put(ATTR_LOGOUT_USER_INITIATED, userInitiated);
        logoutAttributes.put(ATTR_LOGOUT_TOKEN_EXPIRED, tokenExpired);
        logoutAttributes.put(ATTR_LOGOUT_TOKEN_NULL, tokenNull);
        logoutAttributes.put(ATTR_LOGOUT_USER_TYPE, userType);
        logoutAttributes.put(ATTR_LOGOUT_LOCATION, location);
        logoutAttributes.put(ATTR_LOGOUT_RESPONSE_BODY, responseBody);

        return logoutAttributes;
    }

    /**
     * Starts from the content element attributes and adds section-only keys. The section must not
     * be null: createContentElementAttributes accepts null, but the section getters below would
     * then throw a NullPointerException.
     */
    public static HashMap<String, Object> createSectionAttributes(Section section) {
        // Populate basic content element attributes
        HashMap<String, Object> map = createContentElementAttributes(section);

        // Grab additional section attributes.
        map.put(ATTR_SECTION_MINUTES_REQUIRED, section.getMinutesRequired());
        // Minutes required is stored as returned, without sanitizing; the string fields from here
        // on have null replaced by an empty string.
        map.put(ATTR_SECTION_WORK_TITLE, sanitizeValue(section.getWorkTitle()));
        map.put(ATTR_SECTION_WEB_URL, sanitizeValue(section.getWebUrl()));
        map.put(ATTR_SECTION_FULL_PATH, sanitizeValue(section.getFullPath()));
        map.put(ATTR_SECTION_PATH, sanitizeValue(section.getPath()));
        map.put(ATTR_SECTION_REFERENCE_ID, sanitizeValue(section.getReferenceId()));

        return map;
    }

    /**
     * The usage event must not be null, since every line dereferences it. Each string or timestamp
     * passes through whichever sanitizeValue overload matches its getter's type, so those keys
     * never hold null.
     */
    public static HashMap<String, Object> createUsageEventAttributes(UsageEvent usageEvent) {
        HashMap<String, Object> map = new HashMap<>();

        map.put(ATTR_USAGE_EVENT_WORK_FORMAT, sanitizeValue(usageEvent.getWorkFormat()));
        map.put(ATTR_USAGE_EVENT_SECTION_FORMAT, sanitizeValue(usageEvent.getSectionFormat()));
        map.put(ATTR_USAGE_EVENT_TYPE, sanitizeValue(usageEvent.getType()));
        // The offline flag is stored as returned, not sanitized.
        map.put(ATTR_USAGE_EVENT_IS_OFFLINE, usageEvent.isOffline());
        map.put(ATTR_USAGE_EVENT_WORK_IDENTIFIER, sanitizeValue(usageEvent.getWorkIdentifier()));
        map.put(ATTR_USAGE_EVENT_SECTION_IDENTIFIER, sanitizeValue(usageEvent.getSectionIdentifier()));
        map.put(ATTR_USAGE_EVENT_CLIENT_START_TIMESTAMP, sanitizeValue(usageEvent.getClientStartTimestamp()));
        map.put(ATTR_USAGE_EVENT_CLIENT_END_TIMESTAMP, sanitizeValue(usageEvent.getClientEndTimestamp()));
        // The active time bounds are stored as returned, with no null replacement.
        map.put(ATTR_USAGE_EVENT_ACTIVE_TIME_START, usageEvent.getActiveTimeStart());
        map.put(ATTR_USAGE_EVENT_ACTIVE_TIME_END, usageEvent.getActiveTimeEnd());

        return map;
    }

    /**
     * Frame 4 is meant to be the code that called the public capture method. Counting from the top
     * of the stack: getStackTrace, this helper, the capture method, then that caller, with one more
     * frame counted before them. The result looks like "frame[location]". With a shallower stack,
     * only the location string is returned.
     */
    private static String getLocationIncludedStackTrace(String location) {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();

        String logId;
        // The length check guards the index 4 read. With a deep enough stack and a location of
        // "Reader", the result looks like "Caller.run(Caller.java:42)[Reader]"; otherwise it is
        // just "Reader".
        if (traceElements.length >= 5) {
            StackTraceElement element = traceElements[4];
            logId = element.toString() + "[" + location + "]";
        } else {
            logId = location;
        }
        return logId;
    }

    /**
     * Returns null, not an empty string, for a null or empty list; otherwise the elements are
     * joined by Strings.join with a bare comma as separator.
     */
    public static String listToCommaDelimitedString(List<String> stringList) {
        if (CollectionUtils.isNullOrEmpty(stringList)) {
            return null;
        }

        return Strings.join(stringList, ",");
    }

    /**
     * Hashes the user JSON so that only the hash, not the serialized user, is logged and sent,
     * together with the persistence type and the caller's location.
     */
    private static void recordUserPersistenceEvent(String userJson,
                                                   UserPersistedType type,
                                                   String location,
                                                   Context context) {
        // Calculate hash of snapshot
        String userHash = AnalyticsHelper.computeShaHash(userJson);

        // The debug log carries the hash and location only, matching what the event sends.
        AppLogger.d(2914,
                "Capturing User persistence " + type + " event from: " + location + " with serialize user hash: " + userHash);

        // Track Analytics
        new AnalyticsEvent.Builder()
                .addEventName(EVENT_USER_PERSISTED)
                .addAttribute(ATTR_LOGOUT_LOCATION, location)
                .addAttribute(ATTR_USER_PERSISTED_TYPE, type)
                .addAttribute(ATTR_USER_PERSISTED_HASH, userHash)
                .build()
                .recordEvent(context);
    }

    /**
     * Maps null to an empty string so attribute maps never carry null for sanitized string keys;
     * non-null values pass through unchanged.
     */
    private static String sanitizeValue(String value) {
        return value == null ? "" : value;
    }

    /**
     * Converts a Joda DateTime with its toString, which gives ISO 8601 text, and a null DateTime
     * to an empty string.
     */
    private static String sanitizeValue(DateTime value) {
        return value != null ? value.toString() : "";
    }

    /**
     * Serializes the user with the shared Gson from ServiceGenerator, then records its hash like
     * the String overload. Index 3 is again this method's caller, under the same counting as the
     * other stack-frame helpers.
     */
    public static void captureUserPersistenceEvent(User user, UserPersistedType type, Context context) {
        // The hash depends on exactly how this Gson instance serializes the user, so a change to
        // its settings or to the User fields changes every reported hash.
        String userJson = ServiceGenerator.getGson().toJson(user);
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        // Unlike the String overload, the location stays null when the stack is too shallow.
        String location = null;
        if (traceElements.length >= 4) {
            StackTraceElement element = traceElements[3];
            location = element.toString();
        }

        recordUserPersistenceEvent(userJson, type, location, context);
    }
}
