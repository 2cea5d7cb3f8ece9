/*
 * Writes a work's metadata into two tables, both matched on its identifier through
 * Databases.insertOrUpdate. CONTENT gets the shared fields such as title, format, URL, cover and
 * flags. CHAPTER_COLLECTIONS gets work-specific fields such as description, ISBN, counts, dates
 * and duration. A work without a valid identifier writes nothing.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.oreilly.ourns.Ourn;

import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.utils.Dates;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.logging.AppLogger;

public class SaveWorkWriter implements Transacter.Writer {

    private Work mWork;

    public SaveWorkWriter(Work work) {
        AppLogger.d("713 - SaveWorkWriter", "saveSectionData");
        mWork = work;
    }

    @Override
    public void write(SQLiteDatabase db) {

        ContentValues values = new ContentValues();
        String id = mWork.getIdentifier();

        // Without a valid identifier neither table is written.
        if (!Strings.validate(id))
            return;

        values.put("IDENTIFIER", id);

        Ourn ourn = mWork.getOurn();

        // OURN is stored as the Ourn's value and is omitted when the work has no Ourn.
        if (ourn != null)
            values.put("OURN", ourn.value);
        if (Strings.validate(mWork.getTitle()))
            values.put("TITLE", mWork.getTitle());
        if (Strings.validate(mWork.getFormat()))
            values.put("FORMAT", mWork.getFormat());
        if (Strings.validate(mWork.getParentFormat()))
            values.put("PARENT_FORMAT", mWork.getParentFormat());
        if (Strings.validate(mWork.getApiUrl()))
            values.put("URL", mWork.getApiUrl());

        // The cover prefers the image URL and falls back to the image URI. Either one is stored in
        // relative form via Urls.getRelativeUrl.
        if (Strings.validate(mWork.getCoverImageUrl())) {
            values.put("COVER", Urls.getRelativeUrl(mWork.getCoverImageUrl()));
        } else if (Strings.validate(mWork.getCoverImageUri())) {
            values.put("COVER", Urls.getRelativeUrl(mWork.getCoverImageUri()));
        }

        if (Strings.validate(mWork.getVideoClassification()))
            values.put("VIDEO_CLASSIFICATION", mWork.getVideoClassification());

        // These flags and upstream types are written every time, unlike the optional string
        // columns above.
        values.put("IS_ACADEMIC_EXCLUDED", mWork.isAcademicExcluded());
        values.put("IS_SUPPORTED_FORMAT", mWork.isSupportedFormat());
        values.put("UPSTREAM_TYPE", mWork.getUpstreamType());
        values.put("UPSTREAM_MARKETING_TYPE", mWork.getUpstreamMarketingType());

        Databases.insertOrUpdate(db,
                "CONTENT",
                values,
                "IDENTIFIER = ?",
                new String[]{mWork.getIdentifier()});

        ContentValues wValues = new ContentValues();

        wValues.put("IDENTIFIER", id);

        if (Strings.validate(mWork.getDescription()))
            wValues.put("DESCRIPTION", mWork.getDescription());

        if (Strings.validate(mWork.getIsbn()))
            wValues.put("ISBN", mWork.getIsbn());

        // CHAPTER_COUNT and PAGE_COUNT are always written, even when zero.
        wValues.put("CHAPTER_COUNT", mWork.getSectionCount());

        if (mWork.getIssuedDate() != null)
            wValues.put("ISSUED_DATE", Dates.dateToString(mWork.getIssuedDate()));

        // DURATION is written only for a positive number of seconds.
        if (mWork.getDurationSeconds() > 0)
            wValues.put("DURATION", mWork.getDurationSeconds());

        if (Strings.validate(mWork.getWebUrl()))
            wValues.put("WEB_URL", mWork.getWebUrl());

        wValues.put("PAGE_COUNT", mWork.getPageCount());

        Databases.insertOrUpdate(db,
                "CHAPTER_COLLECTIONS",
                wValues,
                "IDENTIFIER = ?",
                new String[]{mWork.getIdentifier()});

    }
}
