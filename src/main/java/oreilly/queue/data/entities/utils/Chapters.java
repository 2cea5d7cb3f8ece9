/*
 * Derives chapter identifiers, paths, file names and reference ids from chapter web urls,
 * identifiers and API urls. An identifier is a book key, a "/", then a chapter path;
 * getNaturalKeys splits it at the first slash and the path helpers build on that split or on the
 * last slash. getChapterApiUrl builds API urls in the shape that getReferenceIdFromIdentifier
 * parses, and findUrlByReferenceId compares a reference id with the one derived from each url.
 */
package oreilly.queue.data.entities.utils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oreilly.queue.data.entities.content.FormattedContent;
import oreilly.queue.data.entities.content.Section;

public class Chapters {
    /**
     * Two %s slots: the work reference id, then the chapter reference id.
     */
    public static final String API_URL_TEMPLATE = "/api/v1/book/%s/chapter/%s";

    /**
     * Compiled on first use by getReferenceIdFromIdentifier and reused afterwards.
     */
    private static Pattern sRefidPattern;

    /**
     * Returns what follows the first occurrence of bookId plus one separator: "/view/b1/ch01.html"
     * with "b1" gives "ch01.html". Math.min keeps the start within bounds when bookId ends the
     * url, giving an empty string.
     */
    public static String chapterFullPathFromChapterWebUrl(String chapterUrl, String bookId) {
        if (chapterUrl != null && bookId != null) {
            int bookIdIndex = chapterUrl.indexOf(bookId);
            if (bookIdIndex != -1) {
                return chapterUrl.substring(Math.min(chapterUrl.length(), bookIdIndex + bookId.length() + 1));
            }
        }

        return null;
    }

    /**
     * Keeps the url from the first occurrence of bookId onwards: "/view/b1/ch01.html" with "b1"
     * gives "b1/ch01.html". Null when either argument is null or bookId is absent.
     */
    public static String chapterIdentifierFromChapterWebUrl(String chapterUrl, String bookId) {
        if (chapterUrl != null && bookId != null) {
            int bookIdIndex = chapterUrl.indexOf(bookId);
            if (bookIdIndex != -1) {
                return chapterUrl.substring(bookIdIndex);
            }
        }

        return null;
    }

    /**
     * Returns the first chapter whose reference id equals referenceId, or null if none does.
     */
    public static Section findChapterByReferenceId(@NonNull String referenceId, @NonNull List<? extends Section> chapters) {
        for (Section chapter : chapters) {
            if (referenceId.equals(chapter.getReferenceId())) {
                return chapter;
            }
        }
        return null;
    }

    public static String findUrlByReferenceId(@NonNull String referenceId, @NonNull List<String> chapterUrls, @NonNull FormattedContent.ContentType contentType) {
        for (String url : chapterUrls) {
            if (referenceId.equals(getReferenceIdFromIdentifier(url, contentType))) {
                return url;
            }
        }
        return null;
    }

    public static String getChapterApiUrl(String workReferenceId, String chapterReferenceId) {
        return String.format(Locale.US, API_URL_TEMPLATE, workReferenceId, chapterReferenceId);
    }

    /**
     * Text after the last slash: "b1/part/ch01.html" gives "ch01.html"; an identifier with no
     * slash is returned whole.
     */
    public static String getFilename(String chapterIdentifier) {
        if (Strings.isNullOrEmpty(chapterIdentifier)) {
            return null;
        }

        int dotPos = chapterIdentifier.lastIndexOf("/");
        return dotPos < 0 ? chapterIdentifier : chapterIdentifier.substring(dotPos + 1);
    }

    /**
     * Only a list of exactly two keys yields a path, its second element; anything else gives null.
     */
    public static String getFullPath(List<String> naturalKeys) {
        if (CollectionUtils.isNullOrEmpty(naturalKeys) || naturalKeys.size() != 2) {
            return null;
        }

        return naturalKeys.get(1);
    }

    @Deprecated
    public static String getFormatFromHasVideoValue(boolean hasVideo) {
        return hasVideo ? "video clip" : "book section";
    }

    public static String getFullPath(String chapterIdentifier) {
        List<String> naturalKeys = Chapters.getNaturalKeys(chapterIdentifier);
        return getFullPath(naturalKeys);
    }

    /**
     * For "b1/part/ch01.html" the keys are "b1" and "part/ch01.html".
     */
    public static List<String> getNaturalKeys(String chapterIdentifier) {
        if (Strings.isNullOrEmpty(chapterIdentifier)) {
            return null;
        }

        // Splits at the first "/" into book key and chapter path. With no "/", null is returned.
        int dotPos = chapterIdentifier.indexOf("/");
        if (dotPos < 0) {
            return null;
        }
        List<String> naturalKeys = new ArrayList<>();
        naturalKeys.add(chapterIdentifier.substring(0, dotPos));
        naturalKeys.add(chapterIdentifier.substring(dotPos + 1));

        return naturalKeys;
    }

    public static String getPath(String chapterIdentifier) {
        if (Strings.isNullOrEmpty(chapterIdentifier)) {
            return null;
        }

        // Text before the last slash: "b1/part/ch01.html" gives "b1/part"; no slash gives null.
        int dotPos = chapterIdentifier.lastIndexOf("/");
        return dotPos < 0 ? null : chapterIdentifier.substring(0, dotPos);
    }

    /**
     * Finds the API url pattern anywhere in the identifier; the lazy first group stops at the
     * first "/chapter/" and the second runs to the end. "/api/v1/book/b1/chapter/ch01.html" gives
     * "b1-/ch01.html" for book content, while for video and audio types the extension after the
     * last dot is dropped, giving "b1-ch01". Null when nothing matches or the identifier is null.
     */
    public static String getReferenceIdFromIdentifier(String chapterIdentifier, FormattedContent.ContentType contentType) {

        if (sRefidPattern == null) {
            sRefidPattern = Pattern.compile("/api/v1/book/(.*?)/chapter/(.*?)$");
        }

        if (chapterIdentifier != null) {
            Matcher matcher = sRefidPattern.matcher(chapterIdentifier);
            if (matcher.find()) {
                StringBuilder buff = new StringBuilder(matcher.group(1));
                buff.append("-");
                if (contentType == FormattedContent.ContentType.VIDEO_CLIP
                        || contentType == FormattedContent.ContentType.VIDEO_SERIES
                        || contentType == FormattedContent.ContentType.AUDIOBOOK
                        || contentType == FormattedContent.ContentType.AUDIO_CLIP) {
                    String chapterPart = matcher.group(2);

                    // remove extension in video/audiobook cases
                    int indexOfDot = chapterPart.lastIndexOf('.');
                    if (indexOfDot == -1) {
                        indexOfDot = chapterPart.length();
                    }
                    buff.append(chapterPart.substring(0, indexOfDot));
                } else {
                    buff.append('/');
                    buff.append(matcher.group(2));
                }
                return buff.toString();
            }
        }

        return null;
    }
}
