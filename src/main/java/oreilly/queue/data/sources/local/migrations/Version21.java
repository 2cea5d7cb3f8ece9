/*
 * Fills in a book format on content rows tied to annotations: one UPDATE sets FORMAT to book
 * section and PARENT_FORMAT to book wherever the correlated EXISTS subquery finds a match, passing
 * both values as bind arguments.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.logging.AppLogger;

/**
 * Version 21 sets a book format on annotated content that has no format or parent format.
 */
public class Version21 extends VersionMigration {

    public Version21(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Returns an unparenthesised OR clause, so the caller wraps each use in parentheses to keep it
     * from binding with the surrounding AND conditions.
     */
    private static String isNullOrEmpty(String columnId) {
        return columnId + " IS NULL OR " + columnId + " = \"\" ";
    }

    @Override
    public void migrate(int oldVersion, int newVersion) {

        String countQuery =
                "SELECT * FROM ANNOTATIONS WHERE " +
                        Databases.getColumnName("CONTENT", "IDENTIFIER") + " = " +
                        Databases.getColumnName("ANNOTATIONS", "CHAPTER_API_URL") +
                " AND (" +
                        isNullOrEmpty(Databases.getColumnName("CONTENT", "FORMAT")) + ") AND (" +

                        isNullOrEmpty((Databases.getColumnName("CONTENT", "PARENT_FORMAT"))) + ")";

        String query = "UPDATE CONTENT SET FORMAT = ?, PARENT_FORMAT = ?  WHERE EXISTS ( " + countQuery + " )";

        // A failure is logged and not rethrown, so migrate returns normally instead of propagating
        // the error.
        try {

            getDatabase().execSQL(query, new String[]{ "book section", "book" });

        } catch (Exception e) {
            AppLogger.e(e);
            AppLogger.printStackTrace();
        }
    }
}
