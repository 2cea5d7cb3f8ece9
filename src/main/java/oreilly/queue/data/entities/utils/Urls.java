/*
 * Static helpers that turn links found in content into forms the app can compare and load. They
 * join relative links onto a base, strip a server prefix or a fragment, match a path against
 * table-of-contents chapter URLs, normalize chapter API and web paths, URL-decode, and build a
 * Bearer authorization header. getUrlPlusFragment chains trimFragment, getFragment and
 * getChapterUrl, while normalizeChapterApiUrl builds on isChapterApiUrl, the one-argument
 * getRelativeUrl and isAbsoluteUrl. The class holds no mutable state.
 */
package oreilly.queue.data.entities.utils;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oreilly.queue.logging.AppLogger;

public class Urls {
    public static final String PATH_DELIMITER = "/";
    public static final String HASH_DELIMITER = "#";

    public static final String CLEAR_URL = "about:blank";

    public static final String ENCODING_BASE64 = "base64";
    public static final String ENCODING_UTF8 = "UTF-8";

    public static final String MIME_HTML = "text/html";

    /**
     * Appended by normalizeChapterApiUrl when a chapter path has no file suffix.
     */
    private static final String DEFAULT_CONTENT_FILE_EXTENSION = ".html";

    public static final String HTTP_PROTOCOL = "http://";
    public static final String HTTPS_PROTOCOL = "https://";
    public static final String MAIL_PROTOCOL = "mailto:";

    /**
     * Kept lowercase because normalizeWebUrl compares it only after lowercasing its input.
     */
    public static final String OREILLY_GO_PATH_PREFIX_LOWERCASE = "/oreilly";

    /**
     * Returns "" if either argument is null, and returns relativeUrl unchanged when isAbsoluteUrl
     * accepts it.
     */
    public static String buildAbsoluteUrl(String relativeUrl, String baseUrl) {

        if (relativeUrl == null || baseUrl == null) {
            return "";
        }

        if (isAbsoluteUrl(relativeUrl)) {
            return relativeUrl;
        }

        if (relativeUrl.startsWith("/")) {
            return baseUrl + relativeUrl.substring(1);
        }

        return baseUrl + relativeUrl;
    }

    /**
     * Turns %XX escapes and '+' into characters, so "a%20b+c" becomes "a b c". A malformed escape
     * throws IllegalArgumentException, which is not caught here.
     */
    public static String decode(String url) {
        try {
            return URLDecoder.decode(url, ENCODING_UTF8);

        } catch (UnsupportedEncodingException e) {
            // We should never get here since UTF-8 is hard-coded and supported
            AppLogger.d(e.getMessage());
            return url;
        }
    }

    /**
     * Holds the same single Authorization header as getAuthorizedBrowserHeaderMap, but as a
     * Bundle.
     */
    public static Bundle getAuthorizedBrowserHeaderExtra(String accessToken) {
        Bundle bundle = new Bundle();
        bundle.putString("Authorization", "Bearer " + accessToken);
        return bundle;
    }

    public static Map<String, String> getAuthorizedBrowserHeaderMap(String accessToken) {
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Authorization", "Bearer " + accessToken);

        return headersMap;
    }

    /**
     * Returns the first entry, in list order, whose tail equals trimmedPath, or null if none does.
     */
    public static String getChapterUrl(String trimmedPath, List<String> tocChapterUrls) {
        for (String chapterUrl : tocChapterUrls) {
            if (chapterUrl.endsWith(trimmedPath)) {
                return chapterUrl;
            }

        }
        return null;
    }

    public static String getFragment(String url) {
        int fragmentIndex = url.lastIndexOf(HASH_DELIMITER);
        // Requires '#' past index 0, so "#top" yields null. A trailing '#' yields "".
        if (fragmentIndex > 0 && fragmentIndex < url.length()) {
            return url.substring(fragmentIndex + 1);
        }
        return null;
    }

    public static String getRelativeUrl(String serverUrl, String url) {

        if (url == null) {
            return null;
        }

        if (url.startsWith(serverUrl)) {
            String relativeUrl = url.substring(serverUrl.length());
            if (relativeUrl.startsWith(PATH_DELIMITER)) {
                return relativeUrl;
            }

            return PATH_DELIMITER + relativeUrl;
        }

        return url;
    }

    /**
     * Returns null when no chapter URL ends with the fragment-free path; otherwise the matched
     * chapter URL gets the original fragment re-attached after '#'.
     */
    public static String getUrlPlusFragment(String url, List<String> tocChapterUrls) {

        String trimmedPath = trimFragment(url);
        String fragment = getFragment(url);
        String chapterPath = getChapterUrl(trimmedPath, tocChapterUrls);

        if (chapterPath == null) {
            AppLogger.d("Could not find chapter url for path: " + trimmedPath);
            return null;
        }

        return chapterPath + HASH_DELIMITER + fragment;
    }

    public static boolean isAbsoluteUrl(String url) {
        if (Strings.validate(url)) {
            // Matches "://" or ":///" anywhere in the string, so "mailto:x" counts as relative.
            Pattern p = Pattern.compile(":///?");
            Matcher m = p.matcher(url);
            return m.find();
        }

        return false;
    }

    private static boolean isChapterApiUrl(String url) {
        return Strings.validate(url) && url.contains("/chapter/");
    }

    public static String normalizeChapterApiUrl(String url) {
        if (!isChapterApiUrl(url)) {
            return url;
        }

        String relativePath = Urls.getRelativeUrl(url);

        if (!Strings.validate(new String[]{relativePath})) {
            return relativePath;
        }

        // Searches the whole path for the last dot; the path is returned as-is when
        // Strings.validate accepts the text from that dot onward.
        int contentSuffixIndex = relativePath.lastIndexOf('.');

        if (contentSuffixIndex >= 0 && Strings.validate(relativePath.substring(contentSuffixIndex))) {
            return relativePath;
        }

        return relativePath + DEFAULT_CONTENT_FILE_EXTENSION;
    }

    public static String normalizeWebUrl(String url) {
        // Lowercases first, then drops one trailing slash, then the prefix: "/OReilly/Library/"
        // becomes "/library".
        String normalizedUrl = url.toLowerCase();

        if (normalizedUrl.endsWith("/")) {
            normalizedUrl = normalizedUrl.substring(0, normalizedUrl.length() - 1);
        }

        if (normalizedUrl.startsWith(OREILLY_GO_PATH_PREFIX_LOWERCASE)) {
            normalizedUrl = normalizedUrl.substring(OREILLY_GO_PATH_PREFIX_LOWERCASE.length());
        }

        return normalizedUrl;
    }

    /**
     * Cuts at the last '#', but keeps a '#' at index 0, matching getFragment's rule.
     */
    public static String trimFragment(String url) {

        int fragmentIndex = url.lastIndexOf(HASH_DELIMITER);
        if (fragmentIndex > 0) {
            url = url.substring(0, fragmentIndex);
        }

        return url;
    }

    public static String trimTrailingSlash(String url) {
        return trimTrailingSubstring(url, PATH_DELIMITER);
    }

    /**
     * Removes only one occurrence, so trimming "/" from "a//" gives "a/".
     */
    public static String trimTrailingSubstring(String sourceString, String substring) {
        if (sourceString == null) {
            return null;
        }

        if (sourceString.endsWith(substring)) {
            sourceString = sourceString.substring(0, sourceString.length() - substring.length());
        }

        return sourceString;
    }

    public static String getRelativeUrl(String url) {
        if (!Strings.validate(url)) {
            return null;
        }

        if (isAbsoluteUrl(url)) {
            return url.replaceFirst("^(?:https?:\\/\\/)?(?:[^@\\/\\n]+@)?(?:www\\.)?([^\\/\\n]+)", "");
        }

        return url;
    }
}
