/*
 * Room auto-migration spec for schema version 6 to 7 that drops one column each from the auth and
 * deployment tables and renames three tables, including the auth table.
 */
package com.salesforce.android.smi.core.internal.data.local.migration

import androidx.room.DeleteColumn
import androidx.room.RenameTable
import androidx.room.migration.AutoMigrationSpec

@DeleteColumn.Entries(
    DeleteColumn(tableName = "DatabaseAuth", columnName = "developerName"),
    DeleteColumn(tableName = "DatabaseDeployment", columnName = "lastEventId")
)
@RenameTable.Entries(
    RenameTable(fromTableName = "DatabaseAuth", toTableName = "DatabaseAuthorizationToken"),
    RenameTable(fromTableName = "DatabaseDevice", toTableName = "DatabaseNotificationToken"),
    RenameTable(
        fromTableName = "DatabaseEntriesCrossRef",
        toTableName = "DatabaseEntriesParticipantCrossRef"
    )
)
/**
 * Has no body, because Room reads the annotations above to generate the migration steps.
 */
internal class Migration6to7 : AutoMigrationSpec
