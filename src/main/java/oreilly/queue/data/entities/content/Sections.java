package oreilly.queue.data.entities.content;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.Databases;

/**
 * Static helpers for creating and broadcasting Sections and for deriving section paths.
 */
public class Sections
{
    /* Constants and Enums */

    public final static String BROADCAST_LAST_READ_SECTION_CHANGE = "broadcast_last_read_section_change";

    /* Constructor */

    private Sections()
    {

    }

    /* Static Public Methods */

    /**
     * Broadcast a change to the section used to resume the user where they left off last
     *
     * @param sectionApiUrl the section's identifier.
     */
    public static void broadcastChangeInLastReadChapterAndPosition(@NonNull Context aContext, @NonNull String sectionApiUrl)
    {
        Intent broadcastIntent = new Intent(BROADCAST_LAST_READ_SECTION_CHANGE);
        broadcastIntent.putExtra("identifier", sectionApiUrl);
        // Sent only within this app through LocalBroadcastManager; receivers read the "identifier"
        // extra.
        LocalBroadcastManager.getInstance(aContext).sendBroadcast(broadcastIntent);
    }

    /**
     * Factory method to build a Section
     * @param cursor the cursor with the needed data
     * @param <T> a subtype of Section
     * @return the built section, or null for an unknown format
     */
    @SuppressWarnings("unchecked")
    public static <T extends Section> T createNewSection(Cursor cursor)
    {
        Section section = null;
        String apiFormat = Databases.getStringFromColumnName(cursor, "FORMAT");
        if(apiFormat == null)
        {
            return null;
        }

        // Both the space and hyphen spellings of a format are accepted; unknown formats fall
        // through and yield null.
        switch (apiFormat)
        {
            case "chapter":
            case "book section":
            case "book-chapter":
                section = new HtmlChapter();
                break;
            case "video clip":
            case "video-clip":
                section = new VideoClip();
                break;
            case "audio-clip":
                section = new AudioClip();
                break;
        }
        return (T) section;
    }

    /**
     * Extract the section path from the api url or referenceId of a chapter.
     * Handles both "book-chapter-appendix-01-02" or
     * "/book/automotive_grade_linux_os_guide/chapter/appendix-01-02/"
     *
     * @param referenceIdOrApiUrl the reference id or api url
     *
     * @return the path from the argument
     */
    public static String getPathFromUrlOrRefId(String referenceIdOrApiUrl)
    {
        // Strips up to "/chapter/" or the "book-chapter-" prefix, so both forms reduce to "appendix-01-02"
        // by the end.
        int chapterSlugIndex = referenceIdOrApiUrl.indexOf("/chapter/");
        if(chapterSlugIndex != -1)
        {
            referenceIdOrApiUrl = referenceIdOrApiUrl.substring(chapterSlugIndex + "/chapter/".length());
        }
        else if(referenceIdOrApiUrl.startsWith("book-chapter-"))
        {
            referenceIdOrApiUrl = referenceIdOrApiUrl.substring("book-chapter-".length());
        }
        else
        {
            referenceIdOrApiUrl = Strings.substringFrom(referenceIdOrApiUrl, "-");
        }

        // charAt(0) throws on an empty string.
        if(referenceIdOrApiUrl.charAt(0) == '/')
        {
            referenceIdOrApiUrl = referenceIdOrApiUrl.substring(1);
        }
        // Drops any query string before the trailing slash is checked.
        referenceIdOrApiUrl = Strings.substringTo(referenceIdOrApiUrl, "?");

        int lastIndex = referenceIdOrApiUrl.length() - 1;
        if(referenceIdOrApiUrl.charAt(lastIndex) == '/')
        {
            referenceIdOrApiUrl = referenceIdOrApiUrl.substring(0, lastIndex);
        }

        return referenceIdOrApiUrl;
    }

    public static String sectionFullPathFromApiUrl(String apiUrl, String parentApiUrl)
    {
        String result = null;

        if(apiUrl != null && parentApiUrl != null)
        {
            // E.g. apiUrl "/api/book/1/chapter/ch01.html" with parent "/api/book/1" starts at 0,
            // so the path begins at 11 + 9 = 20, giving "ch01.html".
            int startPosition = apiUrl.indexOf(parentApiUrl);
            if(startPosition != -1)
            {
                int apiUrlPathStartIndex = startPosition + parentApiUrl.length();
                // HTML Chapters use a 'chapter' base path slug, so make sure we chop that part like so:
                if(apiUrl.contains("/chapter/"))
                {
                    int basePathLength = "/chapter/".length(); // "/chapter/" is 9 characters
                    result = apiUrl.substring(apiUrlPathStartIndex + basePathLength);
                }
                else
                {
                    // Other
                    result = apiUrl.substring(apiUrlPathStartIndex + 1, apiUrl.lastIndexOf("/"));
                }
            }
        }

        return result;
    }
}
