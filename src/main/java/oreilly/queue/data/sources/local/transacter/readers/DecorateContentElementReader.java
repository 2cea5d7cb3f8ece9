/*
 * Loads one CONTENT row by identifier and copies its columns onto an existing ContentElement. The
 * query selects every column plus ContentTable.SUBQUERY_PARENT_TITLE, and decorate maps columns to
 * setters: PARENT_TITLE only for a Section, and OURN only when the string passes Strings.validate.
 * The static decorate can be called on any cursor already placed on a suitable row.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.tables.ContentTable;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.logging.AppLogger;

public class DecorateContentElementReader implements Transacter.Reader<ContentElement> {

    private ContentElement mContentElement;

    public DecorateContentElementReader(ContentElement contentElement) {
        mContentElement = contentElement;
    }

    /**
     * If the element or the cursor is null, this logs and returns without changing anything.
     */
    public static void decorate(Cursor cursor, ContentElement element) {
        if ((element == null) || (cursor == null)) {
            AppLogger.d("1396", "trying to decorate a null element");
            return;
        }
        element.setIdentifier(Databases.getStringFromColumnName(cursor, "IDENTIFIER"));
        element.setTitle(Databases.getStringFromColumnName(cursor, "TITLE"));
        element.setFormat(Databases.getStringFromColumnName(cursor, "FORMAT"));
        element.setParentFormat(Databases.getStringFromColumnName(cursor, "PARENT_FORMAT"));
        element.setApiUrl(Databases.getStringFromColumnName(cursor, "URL"));
        element.setCoverImageUrl(Databases.getStringFromColumnName(cursor, "COVER"));
        element.setParentIdentifier(Databases.getStringFromColumnName(cursor, "PARENT"));
        // If reading either flag throws one of these exceptions, it is logged and decoration goes
        // on. If the first flag throws, the second is never set.
        try {
            element.setIsSupportedFormat(Databases.getBooleanFromColumnName(cursor, "IS_SUPPORTED_FORMAT"));
            element.setAcademicExcluded(Databases.getBooleanFromColumnName(cursor, "IS_ACADEMIC_EXCLUDED"));
        } catch (IllegalStateException | IllegalArgumentException e) {
            AppLogger.e(e);
        }
        element.setVideoClassification(Databases.getStringFromColumnName(cursor, "VIDEO_CLASSIFICATION"));
        element.setMarketingType(Databases.getStringFromColumnName(cursor, "MARKETING_TYPE"));

        // Only Section elements take the PARENT_TITLE value, as their work title.
        if (element instanceof Section) {
            ((Section)element).setWorkTitle(Databases.getStringFromColumnName(cursor, "PARENT_TITLE"));
        }

        String ournString = Databases.getStringFromColumnName(cursor, "OURN");

        // If the OURN value fails validation, the element keeps the OURN string it already had.
        if (Strings.validate(ournString)) {
            element.setOurnString(ournString);
        }
        element.getOurn(); // called for its side effect on the element
        element.setUpstreamType(Databases.getStringFromColumnName(cursor, "UPSTREAM_TYPE"));
        element.setUpstreamMarketingType(Databases.getStringFromColumnName(cursor, "UPSTREAM_MARKETING_TYPE"));
    }

    @Override
    public Cursor query(SQLiteDatabase db) {
        // The element's identifier must be set beforehand, since it is the only filter. Limit "1"
        // takes a single row.
        return db.query("CONTENT", new String[] {
                "*", ContentTable.SUBQUERY_PARENT_TITLE
            },
            "IDENTIFIER = ?",
            new String[]{mContentElement.getIdentifier()}, null, null, null, "1");
    }

    @Override
    public ContentElement read(Cursor cursor) {
        // If no row matches, the element is returned without changes.
        if (cursor.moveToFirst()) {
            decorate(cursor, mContentElement);
        }
        return mContentElement;

    }
}
