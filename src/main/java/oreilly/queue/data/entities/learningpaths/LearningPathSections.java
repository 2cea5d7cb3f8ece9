package oreilly.queue.data.entities.learningpaths;

import java.util.Locale;

import oreilly.queue.data.entities.content.FormattedContent;
import oreilly.queue.data.entities.utils.Strings;

/**
 * Helper methods for dealing with LearningPathSections.
 */
public class LearningPathSections {
    public static final String REFID_URL_COMPONENT = "/api/v1/refids/";
    private static final String WORK_ID_QUERY_PARAMETER = "work_id=";

    /**
     * Ensure that a given API URL has the work_id query parameter
     */
    public static String correctRefIdUrl(String apiUrl, String workId) {
        // A URL that already has work_id anywhere in it is returned untouched, so calling this
        // twice never appends a second copy.
        if (apiUrl.contains(WORK_ID_QUERY_PARAMETER)) {
            return apiUrl;
        }

        // Appends with "?", so a URL that already has some other query string would end up with
        // two "?" separators.
        return String.format(Locale.US, "%s?%s%s", apiUrl, WORK_ID_QUERY_PARAMETER, workId);
    }

    /**
     * Builds a relative API path from a bare refId, e.g. "9781491908112-chap2" with work "123"
     * gives "/api/v1/refids/9781491908112-chap2/?work_id=123".
     */
    public static String getApiUrlFromRefId(String refId, String workId) {
        if (!refId.endsWith("/")) {
            refId = refId + "/";
        }

        return String.format(Locale.US, "%s%s?%s%s", REFID_URL_COMPONENT, refId, WORK_ID_QUERY_PARAMETER, workId);
    }

    /**
     * Order matters: "-/" is tested before "-part", so a refId containing both is treated as a
     * chapter. Anything matching neither falls through to a video clip.
     */
    public static final FormattedContent.ContentType getContentFormatFromRefId(String refId) {
        if (refId.contains("-/")) {
            return FormattedContent.ContentType.HTML_CHAPTER;
        }

        if (refId.contains("-part")) {
            return FormattedContent.ContentType.HTML_SNIPPET;
        }

        return FormattedContent.ContentType.VIDEO_CLIP;
    }

    /**
     * Maps the normalized content_format strings to content types; null or any unknown format
     * gives null rather than a default.
     */
    public static final FormattedContent.ContentType getContentTypeFromContentFormat(String contentFormat) {
        if (contentFormat == null) {
            return null;
        }

        switch (contentFormat) {
            case "video-clip":
                return FormattedContent.ContentType.VIDEO_CLIP;

            case "book-chapter":
                return FormattedContent.ContentType.HTML_CHAPTER;

            case "part":
                return FormattedContent.ContentType.HTML_SNIPPET;

            case "assessment":
                return FormattedContent.ContentType.ASSESSMENT;

            default:
                return null;
        }
    }

    /**
     * Reduces an API URL or refId to a bare path for string comparison. The input must be
     * non-empty at each stage, since charAt(0) and charAt(lastIndex) throw on an empty string.
     */
    public static String getPathFromUrlOrRefId(String apiUrlOrRefId) {

        //some refIds have a work id, like "9781118264447-chap9", so cut that off
        String path = Strings.substringFrom(apiUrlOrRefId, "-");

        //strip leading slash
        if (path.charAt(0) == '/') {
            path = path.substring(1);
        }

        //query parameters can cause problems with string comparisons, so cut them off
        path = Strings.substringTo(path, "?");

        //strip trailing slash
        int lastIndex = path.length() - 1;
        if (path.charAt(lastIndex) == '/') {
            path = path.substring(0, lastIndex);
        }

        return path;
    }

    /**
     * Returns only the refId without the work ID, so
     * /api/v1/refids/9781491908112-chap2/ becomes 9781491908112-chap2
     *
     * @param apiUrl The full api URL including the refId
     */
    public static String getRefIdFromUrl(String apiUrl) {
        if (!Strings.validate(apiUrl)) {
            return null;
        }

        // If the marker is absent, indexOf returns -1 and start becomes the marker length minus
        // one, so the result is a wrong slice rather than null. The input is expected to end with
        // "/", as in the example above.
        int start = apiUrl.indexOf(REFID_URL_COMPONENT) + REFID_URL_COMPONENT.length();
        int end = apiUrl.lastIndexOf("/");
        return apiUrl.substring(start, end);
    }

    public static boolean isLearningPathSectionUrl(String url) {
        return Strings.validate(url) && url.contains("/refids/");
    }
}
