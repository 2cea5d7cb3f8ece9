/*
 * Room migration from schema version 1 to 2 that adds routing-result and conversation-entry
 * columns in place, so existing rows are kept.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration1To2 extends Migration {

    public Migration1To2(){
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // add 3 new columns to DatabaseRoutingResult table
        database.execSQL("ALTER TABLE `DatabaseRoutingResult` ADD COLUMN `isEWTRequested` INTEGER DEFAULT NULL");
        // Rows that already exist get NULL for the new nullable columns.
        database.execSQL("ALTER TABLE `DatabaseRoutingResult` ADD COLUMN `estimatedWaitTimeInSeconds` INTEGER DEFAULT NULL");
        // A NOT NULL column added to a table that has rows needs a non-null default, so existing
        // rows get an empty failure reason.
        database.execSQL("ALTER TABLE `DatabaseRoutingResult` ADD COLUMN `failureReason` TEXT NOT NULL DEFAULT ''");
        // add 2 new columns to DatabaseConversationEntry
        database.execSQL("ALTER TABLE `DatabaseConversationEntry` ADD COLUMN `errorMessage` TEXT DEFAULT NULL");
        database.execSQL("ALTER TABLE `DatabaseConversationEntry` ADD COLUMN `errorCode` INTEGER DEFAULT NULL");
    }
}
