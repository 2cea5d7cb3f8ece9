package oreilly.queue.data.entities.chaptercollection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oreilly.queue.data.entities.content.FormattedContent;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Strings;

/**
 * Static helpers for working with chapter identifiers and chapter URLs.
 */
public class Chapters {

    /**
     * Two %s slots: book XML ISBN, then section canonical name; getReferenceIdFromIdentifier
     * parses this same shape back.
     */
    public static final String API_URL_TEMPLATE  = "/api/v1/book/%s/chapter/%s";
    /**
     * Compiled lazily on first use and never reset; the unsynchronized check may compile it twice
     * under concurrent first calls, which only costs extra work.
     */
    private static      Pattern sRefidPattern;

    /**
     * Given a chapter web identifier and an insertion point within that identifier, returns the
     * part of the identifier after the insertion point and the following separator.
     *
     * @param chapterWebIdentifier the chapter web identifier
     * @param insertionPoint       the insertion point to search for
     */
    public static String chapterFullPathFromChapterWebUrl(@Nullable String chapterWebIdentifier,
            @Nullable String insertionPoint) {
        if ((chapterWebIdentifier == null) || (insertionPoint == null)) {
            return null;
        }

        // Only the first occurrence is used; returns null when the insertion point is absent.
        int insertionIndex = chapterWebIdentifier.indexOf(insertionPoint);
        if (insertionIndex != -1) {
            // Skips the insertion point plus one separator character; e.g. "abc/xyz" with
            // insertion point "abc" gives index 0 + 3 + 1 = 4, returning "xyz". If the insertion
            // point ends the string, the index is capped at the length and the result is empty.
            int slashIndex = insertionIndex + insertionPoint.length() + 1;
            return chapterWebIdentifier.substring(Math.min(slashIndex, chapterWebIdentifier.length()));
        }

        return null;
    }

    /**
     * Given a chapter web identifier and an insertion point within that identifier, returns the
     * identifier starting at the insertion point.
     *
     * @param chapterWebIdentifier the chapter web identifier
     * @param insertionPoint       the insertion point to search for
     */
    public static String chapterIdentifierFromChapterWebUrl(@Nullable String chapterWebIdentifier,
            @Nullable String insertionPoint) {
        if ((chapterWebIdentifier == null) || (insertionPoint == null)) {
            return null;
        }

        int insertionIndex = chapterWebIdentifier.indexOf(insertionPoint);
        if (insertionIndex != -1) {
            // Result includes the insertion point itself, unlike chapterFullPathFromChapterWebUrl.
            return chapterWebIdentifier.substring(insertionIndex);
        }

        return null;
    }

    /**
     * Given a reference ID, find the corresponding chapter (book section).
     *
     * @param referenceId the reference ID
     * @param chapters    list of {@link Section}s to search
     * @return the corresponding book section, null if none can be found
     */
    @Nullable
    public static Section findChapterByReferenceId(@NonNull String referenceId,
            @NonNull List<? extends Section> chapters) {
        for (Section section : chapters) {
            // Compared this way round so a section with a null reference ID just fails to match;
            // first match wins.
            if (referenceId.equals(section.getReferenceId())) {
                return section;
            }
        }

        return null;
    }

    /**
     * Given a reference ID, find the corresponding chapter (book section) URL.
     *
     * @param referenceId      the reference ID
     * @param chapterUrls      list of chapter (book section) URLs to search
     * @param formattedContent the content type of the chapter, needed to extract the reference ID
     *                         correctly
     * @return the corresponding chapter URL, null if none can be found
     */
    @Nullable
    public static String findUrlByReferenceId(@NonNull String referenceId,
            @NonNull List<String> chapterUrls, @NonNull FormattedContent.ContentType formattedContent) {
        for (String url : chapterUrls) {
            // Each URL is converted with the same content type, so the match depends on it: video
            // types drop the extension, others keep it.
            if (referenceId.equals(getReferenceIdFromIdentifier(url, formattedContent))) {
                return url;
            }
        }

        return null;
    }

    /**
     * Builds a chapter API URL based on the chapter API URL template and the passed-in natural
     * keys.
     *
     * @param bookXmlIsbn              the book's XML ISBN
     * @param bookSectionCanonicalName the book section's canonical name
     */
    public static String getChapterApiUrl(@Nullable String bookXmlIsbn,
            @Nullable String bookSectionCanonicalName) {
        // Null arguments are formatted as the text "null" rather than rejected.
        return String.format(Locale.US, API_URL_TEMPLATE, bookXmlIsbn, bookSectionCanonicalName);
    }

    /**
     * Get the file name (the part after the last slash) from the identifier.
     *
     * @param identifier the identifier
     */
    public static String getFilename(String identifier) {
        if (Strings.isNullOrEmpty(identifier)) {
            return null;
        }

        int lastSlashIndex = identifier.lastIndexOf("/");
        // With no slash the whole identifier is the file name; a trailing slash yields an empty
        // string.
        return (lastSlashIndex < 0) ? identifier : identifier.substring(lastSlashIndex + 1);
    }

    /**
     * Returns the full part of the identifier. For instance, given this identifier:
     * 9781491952177/video_158345.html This method would return video_158345.html.
     *
     * @param identifier the identifier
     */
    public static String getFullPath(String identifier) {
        return getFullPath(getNaturalKeys(identifier));
    }

    /**
     * Given an identifier, return the natural keys parts of it: book XML ISBN and book section
     * canonical name
     *
     * @param identifier the identifier
     * @return a List of Strings whose first item is the book XML ISBN, and second item is the
     * book section canonical name
     */
    @Nullable
    public static List<String> getNaturalKeys(@Nullable String identifier) {
        if (Strings.isNullOrEmpty(identifier)) {
            return null;
        }

        // Splits on the first slash, so "a/b/c" gives ["a", "b/c"]; no slash means not parsable
        // and null.
        int slashIndex = identifier.indexOf("/");
        if (slashIndex < 0) {
            return null;
        }
        List<String> naturalKeys = new ArrayList<>();
        naturalKeys.add(identifier.substring(0, slashIndex));
        naturalKeys.add(identifier.substring(slashIndex + 1));
        return naturalKeys;
    }

    /**
     * Returns the path part of the identifier. For instance, given this identifier:
     * 9781491952177/video_158345.html This method would return 9781491952177.
     *
     * @param identifier the identifier
     */
    public static String getPath(String identifier) {
        if (Strings.isNullOrEmpty(identifier)) {
            return null;
        }

        int lastSlashIndex = identifier.lastIndexOf("/");
        // Splits on the last slash, unlike getNaturalKeys, so "a/b/c" gives "a/b".
        return (lastSlashIndex < 0) ? null : identifier.substring(0, lastSlashIndex);
    }

    public static String getReferenceIdFromIdentifier(String identifier,
            FormattedContent.ContentType contentType) {
        if (sRefidPattern == null) {
            // Non-greedy groups anchored at the end: group 1 is the book part up to the first
            // "/chapter/", group 2 the rest. find() allows a host or prefix before "/api".
            sRefidPattern = Pattern.compile("/api/v1/book/(.*?)/chapter/(.*?)$");
        }

        String ret = null;
        if (identifier != null) {
            Matcher matcher = sRefidPattern.matcher(identifier);
            if (matcher.find()) {
                StringBuilder sb = new StringBuilder(matcher.group(1));
                sb.append("-");
                // Video ids are "book-filename" with the last extension removed, e.g.
                // ".../book/X/chapter/clip.mp4" gives "X-clip"; other types give "X-/name.html"
                // keeping the slash and extension.
                if ((contentType == FormattedContent.ContentType.VIDEO_CLIP) || (contentType
                        == FormattedContent.ContentType.VIDEO_SERIES)) {
                    String filename = matcher.group(2);
                    int extension = filename.lastIndexOf('.');
                    extension = (extension == -1) ? filename.length() : extension;
                    sb.append(filename.substring(0, extension));
                } else {
                    sb.append('/');
                    sb.append(matcher.group(2));
                }

                ret = sb.toString();
            }
        }
        return ret;
    }

    /**
     * Only a list of exactly two keys is accepted; the second is the section canonical name.
     */
    public static String getFullPath(List<String> naturalKeys) {
        // It'll be null if it wasn't parsable
        return (CollectionUtils.isNullOrEmpty(naturalKeys) || (naturalKeys.size() != 2)) ? null
                : naturalKeys.get(1);
    }

    /**
     * Converts a has_video value to the corresponding content type.
     *
     * @param hasVideoValue the true/false value specified in the chapter
     * @return the corresponding contenttype of the given value
     */
    @Deprecated
    public static String getFormatFromHasVideoValue(boolean hasVideoValue) {
        return hasVideoValue ? "video clip" : "book section";
    }
}
