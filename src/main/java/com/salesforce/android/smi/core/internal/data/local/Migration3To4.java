/*
 * Room migration from schema version 3 to 4 that adds a hidden flag to pre-chat fields.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration3To4 extends Migration {
    public Migration3To4() {
        super(3,4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Existing pre-chat fields take the false default, so they stay visible.
        database.execSQL("ALTER TABLE `DatabasePreChatField` ADD COLUMN `isHidden` INTEGER NOT NULL DEFAULT false");
    }
}
