/*
 * Upgrades the database from version 8 to 9. It adds a displayName column to DatabaseParticipant,
 * creates tables for a participant's client menu and its option links, and creates the
 * DatabaseActiveParticipant view.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration8To9 extends Migration {
    public Migration8To9() {
        super(8, 9);
    }

    /**
     * The 'User' default lets SQLite add a NOT NULL column to a filled table. In the view,
     * MAX(transcriptedTimestamp) makes SQLite take operation and entryId from each group's latest
     * ParticipantChanged entry, and HAVING keeps the group only if that operation is Add. A
     * subject added at 100 and removed at 200 is left out.
     */
    @Override
    public void migrate(SupportSQLiteDatabase database) {

        // Adds a display name column to participants
        database.execSQL("ALTER TABLE `DatabaseParticipant` ADD COLUMN `displayName` TEXT NOT NULL DEFAULT 'User'");

        // Keyed by participant subject, so each participant has at most one menu, which cascades
        // away with the participant.
        database.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseClientMenu` (`subject` TEXT NOT NULL, PRIMARY KEY(`subject`), FOREIGN KEY(`subject`) REFERENCES `DatabaseParticipant`(`subject`) ON UPDATE CASCADE ON DELETE CASCADE )");

        database.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseClientMenuOptionItemCrossRef` (`subject` TEXT NOT NULL, `optionId` TEXT NOT NULL, PRIMARY KEY(`subject`, `optionId`), FOREIGN KEY(`subject`) REFERENCES `DatabaseClientMenu`(`subject`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseClientMenuOptionItemCrossRef_optionId` ON `DatabaseClientMenuOptionItemCrossRef` (`optionId`)");

        // View of the participants currently added to each conversation
        database.execSQL("CREATE VIEW `DatabaseActiveParticipant` AS SELECT conversationId, subject, operation, entryId, MAX(transcriptedTimestamp) as transcriptedTimestamp FROM DatabaseEntriesParticipantCrossRef\n" +
                "       \n" +
                "        INNER JOIN(SELECT unitId as parentUnitId, operation, entryId FROM DatabaseEntries)\n" +
                "            ON unitId = parentUnitId\n" +
                "            \n" +
                "            INNER JOIN(SELECT conversationId, entryId as parentEntryId, transcriptedTimestamp, entryType FROM DatabaseConversationEntry)\n" +
                "            ON entryId = parentEntryId AND entryType = \"ParticipantChanged\"\n" +
                "\n" +
                "        GROUP BY conversationId, subject\n" +
                "        HAVING operation = \"Add\"\n" +
                "        ORDER BY transcriptedTimestamp ASC");
    }
}
