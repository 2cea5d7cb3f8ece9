/*
 * Upgrades from version 9 to 10 by adding three timestamp columns to DatabaseConversation.
 * DatabaseActiveParticipant is dropped first and recreated afterwards with an unchanged
 * definition.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration9To10 extends Migration {
    public Migration9To10() {
        super(9, 10);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {

        database.execSQL("DROP VIEW DatabaseActiveParticipant");
        // createdAt and preChatSubmissionTimestamp are nullable and start as NULL on existing
        // rows. lastActivityTimestamp is NOT NULL, so its DEFAULT 0 is what lets SQLite add it to
        // a filled table.
        database.execSQL("ALTER TABLE `DatabaseConversation` ADD COLUMN `createdAt` INTEGER DEFAULT NULL");
        database.execSQL("ALTER TABLE `DatabaseConversation` ADD COLUMN `lastActivityTimestamp` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `DatabaseConversation` ADD COLUMN `preChatSubmissionTimestamp` INTEGER DEFAULT NULL");

        // The text matches the 8-to-9 definition, so the view returns the same rows as before the
        // upgrade.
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
