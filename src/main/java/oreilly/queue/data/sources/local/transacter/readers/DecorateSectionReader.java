/*
 * Fills an existing Section in place from its stored row for one user. The query step finds the
 * row through GetSectionReader.getQuery, using the user ID and the section's API URL. read then
 * moves to the first row and copies its columns onto that same Section, and returns the instance
 * given to the constructor whether or not a row matched. decorate is public and static, so any
 * code holding a positioned cursor can apply the same column mapping.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import oreilly.queue.data.entities.content.MediaSection;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class DecorateSectionReader implements Transacter.Reader<Section> {
    private String mUserId;
    /**
     * The target object. read changes and returns this same instance, so the caller's reference
     * sees the stored values.
     */
    private Section mSection;

    public DecorateSectionReader(String userId, Section section) {
        this.mUserId = userId;
        this.mSection = section;
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public Cursor query(SQLiteDatabase database) {
        // The section's current API URL is the lookup key, so it must be set before the query
        // runs. decorate later overwrites it with the stored URL column.
        return GetSectionReader.getQuery(database, this.mUserId, this.mSection.getApiUrl());
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public Section read(Cursor cursor) {
        // With no matching row the section is returned untouched rather than replaced.
        if (cursor.moveToFirst()) {
            decorate(cursor, this.mSection);
        }
        return this.mSection;
    }

    public static void decorate(Cursor cursor, Section section) {
        // A null section is ignored and the cursor is not read.
        if (section == null) {
            return;
        }
        section.setIdentifier(Databases.getStringFromColumnName(cursor, "IDENTIFIER"));
        section.setApiUrl(Databases.getStringFromColumnName(cursor, "URL"));
        section.setMinutesRequired(Databases.getDoubleFromColumnName(cursor, "MINUTES_REQUIRED"));
        section.setSkippable(Databases.getBooleanFromColumnName(cursor, "IS_SKIPPABLE"));
        section.setDownloadDate(Databases.getDateTimeFromColumnName(cursor, "DOWNLOAD_DATE"));
        section.setContentKey(Databases.getStringFromColumnName(cursor, "CONTENT_KEY"));
        section.setReferenceId(Databases.getStringFromColumnName(cursor, "REFERENCE_ID"));
        // Only MediaSection instances take a streaming URL. For any other section the
        // STREAMING_URL column is skipped.
        if (section instanceof MediaSection) {
            ((MediaSection) section).setStreamingUrl(Databases.getStringFromColumnName(cursor, "STREAMING_URL"));
        }
        section.setTitle(Databases.getStringFromColumnName(cursor, "TITLE"));
        section.setFullPath(Databases.getStringFromColumnName(cursor, "FULL_PATH"));
        section.setPath(Databases.getStringFromColumnName(cursor, "PATH"));
        section.setWebUrl(Databases.getStringFromColumnName(cursor, "WEB_URL"));
        section.setParentIdentifier(Databases.getStringFromColumnName(cursor, "PARENT"));
        section.setWorkTitle(Databases.getStringFromColumnName(cursor, "PARENT_TITLE"));
        section.setParentFormat(Databases.getStringFromColumnName(cursor, "PARENT_FORMAT"));
        section.setAcademicExcluded(Databases.getBooleanFromColumnName(cursor, "IS_ACADEMIC_EXCLUDED"));
        // Storage location and OURN are set only when the stored string passes Strings.validate. A
        // failing value keeps whatever the section already held instead of overwriting it.
        String storageLocation = Databases.getStringFromColumnName(cursor, "STORAGE_LOCATION");
        if (Strings.validate(storageLocation)) {
            section.setStorageLocation(new File(storageLocation));
        }
        String ourn = Databases.getStringFromColumnName(cursor, "OURN");
        if (Strings.validate(ourn)) {
            section.setOurnString(ourn);
        }
        section.getOurn();
    }
}
