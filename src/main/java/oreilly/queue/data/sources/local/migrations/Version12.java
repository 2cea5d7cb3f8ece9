/*
 * Migration that creates indexes through QueueSqliteHelper, then fills missing
 * USER_CHAPTER.DOWNLOAD_STATE values from the matching USER_CHAPTERCOLLECTION row. It touches only
 * rows whose CHAPTER_API_URL names CONTENT with FORMAT 'book section'. The query is built from a
 * template and compared with the expected literal, a mismatch is logged, and the query runs either
 * way.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

import oreilly.queue.data.sources.local.QueueSqliteHelper;
import oreilly.queue.logging.AppLogger;

public class Version12 extends VersionMigration {

    public Version12(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void migrate(int currentVersion, int migrationVersion) {
        QueueSqliteHelper.createIndexes(getDatabase());
        // Traced: 1 USER_CHAPTER, 2 and 3 DOWNLOAD_STATE, 4 USER_CHAPTERCOLLECTION, 5 and 6
        // CHAPTERCOLLECTION_ID, 7 FORMAT, 8 CONTENT, 9 IDENTIFIER, 10 CHAPTER_API_URL, 11 book
        // section. When no collection row matches, the subquery yields NULL and the state stays
        // NULL.
        String sql = String.format(Locale.US,
                "UPDATE %1$s SET %2$s = (SELECT %3$s FROM %4$s WHERE %4$s.%5$s = %1$s.%6$s LIMIT 1)" +
                        " WHERE %1$s.%2$s IS NULL AND EXISTS (SELECT %7$s FROM %8$s WHERE %8$s.%9$s = %1$s.%10$s AND %8$s.%7$s = '%11$s' LIMIT 1)",
                "USER_CHAPTER", "DOWNLOAD_STATE",
                "DOWNLOAD_STATE", "USER_CHAPTERCOLLECTION",
                "CHAPTERCOLLECTION_ID", "CHAPTERCOLLECTION_ID",
                "FORMAT", "CONTENT", "IDENTIFIER", "CHAPTER_API_URL",
                "book section");
        AppLogger.d(this, "3minbug: " + sql);
        if(!sql.equals("UPDATE USER_CHAPTER SET DOWNLOAD_STATE = (SELECT DOWNLOAD_STATE FROM USER_CHAPTERCOLLECTION WHERE USER_CHAPTERCOLLECTION.CHAPTERCOLLECTION_ID = USER_CHAPTER.CHAPTERCOLLECTION_ID LIMIT 1) WHERE USER_CHAPTER.DOWNLOAD_STATE IS NULL AND EXISTS (SELECT FORMAT FROM CONTENT WHERE CONTENT.IDENTIFIER = USER_CHAPTER.CHAPTER_API_URL AND CONTENT.FORMAT = 'book section' LIMIT 1)")) {
            AppLogger.e("templated query does not match: \n" + sql + "\n" + "UPDATE USER_CHAPTER SET DOWNLOAD_STATE = (SELECT DOWNLOAD_STATE FROM USER_CHAPTERCOLLECTION WHERE USER_CHAPTERCOLLECTION.CHAPTERCOLLECTION_ID = USER_CHAPTER.CHAPTERCOLLECTION_ID LIMIT 1) WHERE USER_CHAPTER.DOWNLOAD_STATE IS NULL AND EXISTS (SELECT FORMAT FROM CONTENT WHERE CONTENT.IDENTIFIER = USER_CHAPTER.CHAPTER_API_URL AND CONTENT.FORMAT = 'book section' LIMIT 1)");
        }
        getDatabase().execSQL(sql);
    }
}
