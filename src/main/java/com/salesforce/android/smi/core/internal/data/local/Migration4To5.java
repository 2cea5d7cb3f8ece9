/*
 * Room migration from schema version 4 to 5 that adds a dirty flag to conversation entries.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration4To5 extends Migration {
    public Migration4To5() {
        super(4,5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // The true default marks every entry that already exists as dirty.
        database.execSQL("ALTER TABLE `DatabaseConversationEntry` ADD COLUMN `isDirty` INTEGER NOT NULL DEFAULT true");
    }
}
