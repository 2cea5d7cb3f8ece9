/*
 * Persists one section across up to four tables, each through Databases.insertOrUpdate with its
 * own match clause. It writes the section's CONTENT row, the CONTENT row of its parent work when
 * there is one, and its CHAPTERS row keyed by API URL. When a user id was supplied it also writes
 * a USER_CHAPTER row holding storage, download, key and streaming details. The constructors decide
 * whether that per-user row is written and whether an explicit CHAPTER_ORDER goes into the chapter
 * values.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.entities.content.MediaSection;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.utils.Dates;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.logging.AppLogger;

import org.joda.time.DateTime;

public class SaveSectionWriter implements Transacter.Writer {

    private Section mSection;
    private String mUserId;
    /**
     * Stays null unless a constructor that takes an order is used. When null, CHAPTER_ORDER is
     * left out of the chapter values entirely.
     */
    private Integer mOrder;

    /**
     * The four constructors cover each combination of optional user id and order. Any field a
     * constructor does not set stays null, and that null is what write checks to skip the matching
     * step.
     */
    public SaveSectionWriter(Section section) {
        mSection = section;
    }

    public SaveSectionWriter(String userId, Section section) {
        mUserId = userId;
        mSection = section;
    }

    public SaveSectionWriter(String userId, Section section, Integer order) {
        mUserId = userId;
        mSection = section;
        mOrder = order;
    }

    public SaveSectionWriter(Section section, Integer order) {
        mOrder = order;
        mSection = section;
    }

    @Override
    public void write(SQLiteDatabase db) {
        AppLogger.d("1527", "SaveSectionWriter.write for " + mSection.getClass().toString() + ", " + mSection.getTitle() + ", " + mSection.getApiUrl());

        AppLogger.d(this, "saving chapter: " + mSection.getTitle());

        // The CONTENT row is built by the shared SaveContentElementWriter helper and matched on
        // the section's identifier.
        Databases.insertOrUpdate(db,
                "CONTENT",
                SaveContentElementWriter.getContentTableValuesFromContentElement(mSection),
                "IDENTIFIER = ? ",
                new String[]{mSection.getIdentifier()});

        // The parent work is written to CONTENT with the same helper, so the work's row is stored
        // alongside its section.
        final ContentElement parent = mSection.getWork();

        if (parent != null) {
            Databases.insertOrUpdate(db,
                    "CONTENT",
                    SaveContentElementWriter.getContentTableValuesFromContentElement(parent),
                    "IDENTIFIER = ? ",
                    new String[]{parent.getIdentifier()});

        }


        final ContentValues values = getChapterTableValuesFromSection(mSection);

        if (mOrder != null) {
            values.put("CHAPTER_ORDER", mOrder);
        }

        // CHAPTERS rows are matched on the API URL, not on the content identifier used for the
        // CONTENT table.
        Databases.insertOrUpdate(db,
                "CHAPTERS",
                values,
                "URL = ? ",
                new String[]{mSection.getApiUrl()});

        // Without a user id the per-user USER_CHAPTER row is not written at all.
        if (mUserId != null) {

            final ContentValues userValues = new ContentValues();
            userValues.put("USER_ID", mUserId);
            userValues.put("CHAPTER_API_URL", mSection.getApiUrl());
            // The parent identifier links this user chapter row to its chapter collection.
            userValues.put("CHAPTERCOLLECTION_ID", mSection.getParentIdentifier());

            File storageLocation = null;

            // The storage location is only read when the section has a valid identifier or API
            // URL. Otherwise it stays null and STORAGE_LOCATION is omitted.
            if (Strings.validate(mSection.getIdentifier()) || Strings.validate(mSection.getApiUrl())) {
                storageLocation = mSection.getStorageLocation();
            }

            DateTime downloadDate = mSection.getDownloadDate();

            String referenceId = mSection.getReferenceId();
            String contentKey = mSection.getContentKey();

            // Each optional column is put only when it has a value, so missing details are left
            // out of the values instead of being written as null.
            if (storageLocation != null)
                userValues.put("STORAGE_LOCATION", storageLocation.getAbsolutePath());
            if (downloadDate != null)
                userValues.put("DOWNLOAD_DATE", Dates.dateToString(downloadDate));
            if (Strings.validate(contentKey))
                userValues.put("CONTENT_KEY", contentKey);
            if (Strings.validate(referenceId))
                userValues.put("REFERENCE_ID", referenceId);

            // Only a MediaSection has a streaming URL, so other section types never set
            // STREAMING_URL.
            if (mSection instanceof MediaSection) {
                final MediaSection video = (MediaSection) mSection;
                final String streamingUrl = video.getStreamingUrl();
                if (Strings.validate(streamingUrl))
                    userValues.put("STREAMING_URL", streamingUrl);
            }

            // The download state is always written, converted to a stored flag by
            // Downloadables.getFlagFromStatus.
            userValues.put("DOWNLOAD_STATE", Downloadables.getFlagFromStatus(mSection.getDownloadStatus()));

            // The user chapter row is matched on both the user id and the chapter API URL.
            Databases.insertOrUpdate(db,
                    "USER_CHAPTER", userValues,
                    "USER_ID = ?  AND CHAPTER_API_URL = ? ",
                    new String[]{mUserId, mSection.getApiUrl()});

        }
    }

    /**
     * Builds the CHAPTERS values, leaving out any string that Strings.validate rejects. Minutes
     * are computed from milliseconds; for example 90000 ms gives 90000 / 60000.0 = 1.5. A duration
     * of zero or less omits MINUTES_REQUIRED. IS_SKIPPABLE is always included.
     */
    private static ContentValues getChapterTableValuesFromSection(Section section) {
        ContentValues values = new ContentValues();

        if (Strings.validate(section.getApiUrl()))
            values.put("URL", section.getApiUrl());
        if (section.getMillisecondsRequired() > 0) {
            values.put("MINUTES_REQUIRED", Double.valueOf(section.getMillisecondsRequired() / 60000.0f));
        }
        if (Strings.validate(section.getFullPath()))
            values.put("FULL_PATH", section.getFullPath());
        if (Strings.validate(section.getPath()))
            values.put("PATH", section.getPath());
        if (Strings.validate(section.getWebUrl()))
            values.put("WEB_URL", section.getWebUrl());

        values.put("IS_SKIPPABLE", section.isSkippable());

        return values;
    }
}
