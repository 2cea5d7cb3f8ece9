/*
 * Fills an existing Work in place from its stored row for a user, and separately pulls last-read
 * progress out of a cursor. query finds the row through GetWorkReader.getQuery with the user ID
 * and the work's identifier. read copies the first row onto that same Work and returns it,
 * unchanged if no row matched. getLastProgressFromCursor builds a UserProgress from the last-read
 * columns of whatever row the cursor is on.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.usercontent.UserProgress;
import oreilly.queue.data.entities.utils.Dates;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class DecorateWorkReader implements Transacter.Reader<Work> {
    private String mUserId;
    private Work mWork;

    public DecorateWorkReader(String userId, Work work) {
        this.mUserId = userId;
        this.mWork = work;
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public Cursor query(SQLiteDatabase database) {
        // The work's identifier is the lookup key, so it must be set before this query runs.
        return GetWorkReader.getQuery(database, this.mUserId, this.mWork.getIdentifier());
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public Work read(Cursor cursor) {
        if (cursor.moveToFirst()) {
            decorate(cursor, this.mWork);
        }
        return this.mWork;
    }

    public static void decorate(Cursor cursor, Work work) {
        work.setIdentifier(Databases.getStringFromColumnName(cursor, "IDENTIFIER"));
        work.setTitle(Databases.getStringFromColumnName(cursor, "TITLE"));
        work.setApiUrl(Databases.getStringFromColumnName(cursor, "URL"));
        work.setFormat(Databases.getStringFromColumnName(cursor, "FORMAT"));
        work.setCoverImageUrl(Databases.getStringFromColumnName(cursor, "COVER"));
        work.setMarketingType(Databases.getStringFromColumnName(cursor, "MARKETING_TYPE"));
        work.setVideoClassification(Databases.getStringFromColumnName(cursor, "VIDEO_CLASSIFICATION"));
        work.setAcademicExcluded(Databases.getBooleanFromColumnName(cursor, "IS_ACADEMIC_EXCLUDED"));
        work.setIsSupportedFormat(Databases.getBooleanFromColumnName(cursor, "IS_SUPPORTED_FORMAT"));
        work.setDescription(Databases.getStringFromColumnName(cursor, "DESCRIPTION"));
        work.setPageCount(Databases.getIntFromColumnName(cursor, "PAGE_COUNT"));
        work.setIsbn(Databases.getStringFromColumnName(cursor, "ISBN"));
        // The CHAPTER_COUNT column supplies the work's section count.
        work.setSectionCount(Databases.getIntFromColumnName(cursor, "CHAPTER_COUNT"));
        work.setWebUrl(Databases.getStringFromColumnName(cursor, "WEB_URL"));
        work.setUpstreamType(Databases.getStringFromColumnName(cursor, "UPSTREAM_TYPE"));
        work.setUpstreamMarketingType(Databases.getStringFromColumnName(cursor, "UPSTREAM_MARKETING_TYPE"));
        String issuedDate = Databases.getStringFromColumnName(cursor, "ISSUED_DATE");
        // A null or empty ISSUED_DATE gives a null issued date. Any other value goes through
        // Dates.stringToDate.
        work.setIssuedDate(Strings.isNullOrEmpty(issuedDate) ? null : Dates.stringToDate(issuedDate));
        work.setDurationSeconds(Databases.getIntFromColumnName(cursor, "DURATION"));
        String ourn = Databases.getStringFromColumnName(cursor, "OURN");
        // OURN is written only when it validates, so a failing value keeps any OURN the work
        // already had.
        if (Strings.validate(ourn)) {
            work.setOurnString(ourn);
        }
        work.getOurn();
    }

    /**
     * Reads from the cursor's current row without moving the cursor, so the caller must position
     * it first.
     */
    public static UserProgress getLastProgressFromCursor(Cursor cursor) {
        String lastReadSectionUrl = Databases.getStringFromColumnName(cursor, "LAST_READ_CHAPTER_URL");
        // Without a valid last-read URL there is no progress and null is returned. Otherwise the
        // timestamp string and the position are read, and the position becomes the end percentage
        // as it stands: a stored 42.5 gives an end percentage of 42.5.
        if (Strings.validate(lastReadSectionUrl)) {
            String dateString = Databases.getStringFromColumnName(cursor, "LAST_READ_TIMESTAMP");
            double lastPosition = Databases.getDoubleFromColumnName(cursor, "LAST_READ_POSITION");
            UserProgress last = new UserProgress();
            last.setApiUrl(lastReadSectionUrl);
            last.setLatestUsageDateTime(Dates.stringToDate(dateString));
            last.setLatestProgressEndPercentage(lastPosition);
            return last;
        }
        return null;
    }
}
