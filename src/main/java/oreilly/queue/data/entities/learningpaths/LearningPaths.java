package oreilly.queue.data.entities.learningpaths;

import java.util.Locale;

import oreilly.queue.data.entities.utils.Strings;

public class LearningPaths {

    /**
     * Get the default-sized cover image URL for a given learning path
     *
     * @param learningPathIdentifier the learning path's identifier
     *
     * @return a URL to the default-sized cover image, or null if the identifier is invalid
     */
    public static String getCoverUrlFromIdentifier(String learningPathIdentifier) {
        // 180 is the default cover width in pixels.
        return getCoverUrlFromIdentifier(learningPathIdentifier, LearningPath.COVER_IMAGE_THUMBNAIL_WIDTH);
    }

    /**
     * Get the cover image URL for a given learning path, with a certain width
     *
     * @param learningPathIdentifier the learning path's identifier
     * @param size                   the width of the cover image in pixels
     *
     * @return a URL to the cover image, or null if the identifier is invalid
     */
    public static String getCoverUrlFromIdentifier(String learningPathIdentifier, int size) {
        if (!Strings.validate(learningPathIdentifier)) {
            return null;
        }

        // Gives a relative path, e.g. id "abc" at size 180 gives "/covers/abc/180w/".
        return String.format(Locale.US, "/covers/%s/%dw/", learningPathIdentifier, size);
    }

    /**
     * Strip the leading "Learning Path: " off the learning path's title, if it exists
     *
     * @param title a potentially untrimmed title
     *
     * @return the title without the prefix
     */
    public static String stripTitlePrefix(String title) {
        if (!Strings.validate(title)) {
            return title;
        }

        // The match ignores case. 14 is the length of "learning path:", so the prefix is cut by
        // position and any surrounding whitespace is trimmed.
        if (title.toLowerCase().startsWith("learning path:")) {
            title = title.substring(14).trim();
        }

        return title;
    }
}
