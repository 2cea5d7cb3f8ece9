/*
 * Upgrades a version-6 chat database to version 7 in one pass. DatabaseDevice is only renamed.
 * Each other table it touches is rebuilt: a `_new_` copy is created with the target schema, the
 * rows are copied over, the old table is dropped and the copy is renamed into place. After each
 * rebuild the table's indexes are created again, and for tables with foreign keys Room's
 * DBUtil.foreignKeyCheck fails the migration if a copied row points at a missing parent.
 * DatabaseEntriesCrossRef and DatabaseAuth end up under new names, and the last step hands the
 * database to the Migration6to7 spec held in a field.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.salesforce.android.smi.core.internal.data.local.migration.Migration6to7;

/**
 * Migrates the database from version 6 to 7.
 *
 * Renames DatabaseDevice to DatabaseNotificationToken and DatabaseAuth to DatabaseAuthorizationToken,
 * rebuilds the remaining tables with their new schemas and runs the {@link Migration6to7} post-migration step.
 */
class ClientInfo extends Migration {

    /**
     * Registers the step with start version 6 and end version 7, so Room picks it for the 6-to-7
     * leg of an upgrade path.
     */
    public ClientInfo() {
        super(6, 7);
    }

    /**
     * Statements run strictly in order, and an exception from any of them leaves migrate at that
     * point. Each rebuild group ends with its rename before its indexes and checks, and
     * onPostMigrate runs last.
     */
    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // A plain rename keeps the device rows and columns as they are, because this table's
        // schema is not changed here.
        database.execSQL("ALTER TABLE `DatabaseDevice` RENAME TO `DatabaseNotificationToken`");
        // SQLite's ALTER TABLE cannot change primary keys or foreign keys, so tables whose
        // constraints change are recreated under a `_new_` name, filled and swapped in.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabaseConversationEntryParticipantCrossRef` (`entryId` TEXT NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`entryId`, `subject`))");
        // INSERT and SELECT list the same columns in the same order and pair them by position, so
        // the column order in the CREATE statement does not matter.
        database.execSQL("INSERT INTO `_new_DatabaseConversationEntryParticipantCrossRef` (`subject`,`entryId`) SELECT `subject`,`entryId` FROM `DatabaseConversationEntryParticipantCrossRef`");
        // Dropping the old table also drops its indexes, which is why the index statements come
        // after the rename.
        database.execSQL("DROP TABLE `DatabaseConversationEntryParticipantCrossRef`");
        database.execSQL("ALTER TABLE `_new_DatabaseConversationEntryParticipantCrossRef` RENAME TO `DatabaseConversationEntryParticipantCrossRef`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversationEntryParticipantCrossRef_subject` ON `DatabaseConversationEntryParticipantCrossRef` (`subject`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversationEntryParticipantCrossRef_entryId` ON `DatabaseConversationEntryParticipantCrossRef` (`entryId`)");
        // The foreign key names DatabaseDeployment by table name, so it still resolves after
        // DatabaseDeployment is itself rebuilt and renamed at the end of migrate.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabaseConversation` (`identifier` BLOB NOT NULL, `developerName` TEXT NOT NULL, `inboundHighWatermarkEntryId` TEXT, `outboundHighWatermarkEntryId` TEXT, PRIMARY KEY(`identifier`), FOREIGN KEY(`developerName`) REFERENCES `DatabaseDeployment`(`developerName`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("INSERT INTO `_new_DatabaseConversation` (`identifier`,`inboundHighWatermarkEntryId`,`outboundHighWatermarkEntryId`,`developerName`) SELECT `identifier`,`inboundHighWatermarkEntryId`,`outboundHighWatermarkEntryId`,`developerName` FROM `DatabaseConversation`");
        database.execSQL("DROP TABLE `DatabaseConversation`");
        database.execSQL("ALTER TABLE `_new_DatabaseConversation` RENAME TO `DatabaseConversation`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversation_developerName` ON `DatabaseConversation` (`developerName`)");
        // Runs after the rename, so the check targets the final table name and covers every copied
        // conversation's developerName.
        DBUtil.foreignKeyCheck(database, "DatabaseConversation");
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabaseWebView` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `queryParams` TEXT NOT NULL, `pathParams` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, `formattedUrl` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("INSERT INTO `_new_DatabaseWebView` (`pathParams`,`queryParams`,`id`,`title`,`parentEntryId`,`formattedUrl`,`url`) SELECT `pathParams`,`queryParams`,`id`,`title`,`parentEntryId`,`formattedUrl`,`url` FROM `DatabaseWebView`");
        database.execSQL("DROP TABLE `DatabaseWebView`");
        database.execSQL("ALTER TABLE `_new_DatabaseWebView` RENAME TO `DatabaseWebView`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseWebView_parentEntryId` ON `DatabaseWebView` (`parentEntryId`)");
        // The unique index on (parentEntryId, id) sits beside the plain parentEntryId index, while
        // id alone is already the primary key.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseWebView_parentEntryId_id` ON `DatabaseWebView` (`parentEntryId`, `id`)");
        DBUtil.foreignKeyCheck(database, "DatabaseWebView");
        // unitId is copied explicitly so that cross-reference rows keep pointing at the same
        // units. With AUTOINCREMENT, SQLite records the largest inserted id, so new rows continue
        // above it: after copying ids 1 to 40, the next insert gets 41.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabaseEntries` (`entryId` TEXT NOT NULL, `operation` TEXT NOT NULL, `displayName` TEXT NOT NULL, `unitId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`entryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("INSERT INTO `_new_DatabaseEntries` (`displayName`,`unitId`,`operation`,`entryId`) SELECT `displayName`,`unitId`,`operation`,`entryId` FROM `DatabaseEntries`");
        database.execSQL("DROP TABLE `DatabaseEntries`");
        database.execSQL("ALTER TABLE `_new_DatabaseEntries` RENAME TO `DatabaseEntries`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseEntries_entryId` ON `DatabaseEntries` (`entryId`)");
        DBUtil.foreignKeyCheck(database, "DatabaseEntries");
        // This table, DatabasePreChatField, DatabaseConversationParticipantCrossRef and
        // DatabaseDeployment declare no foreign key, so their groups end without foreignKeyCheck.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabaseEntriesParticipantCrossRef` (`unitId` INTEGER NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`unitId`, `subject`))");
        // Rows are read from DatabaseEntriesCrossRef and end up under the new name
        // DatabaseEntriesParticipantCrossRef. The old name no longer exists after this group.
        database.execSQL("INSERT INTO `_new_DatabaseEntriesParticipantCrossRef` (`subject`,`unitId`) SELECT `subject`,`unitId` FROM `DatabaseEntriesCrossRef`");
        database.execSQL("DROP TABLE `DatabaseEntriesCrossRef`");
        database.execSQL("ALTER TABLE `_new_DatabaseEntriesParticipantCrossRef` RENAME TO `DatabaseEntriesParticipantCrossRef`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseEntriesParticipantCrossRef_subject` ON `DatabaseEntriesParticipantCrossRef` (`subject`)");
        // The composite key (id, parentEntryId) lets one attachment id appear once under each
        // message. For example, id a1 may exist under two different entries but not twice under
        // one.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabaseAttachment` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `url` TEXT, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`id`, `parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("INSERT INTO `_new_DatabaseAttachment` (`name`,`id`,`mimeType`,`parentEntryId`,`url`) SELECT `name`,`id`,`mimeType`,`parentEntryId`,`url` FROM `DatabaseAttachment`");
        database.execSQL("DROP TABLE `DatabaseAttachment`");
        database.execSQL("ALTER TABLE `_new_DatabaseAttachment` RENAME TO `DatabaseAttachment`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseAttachment_parentEntryId` ON `DatabaseAttachment` (`parentEntryId`)");
        DBUtil.foreignKeyCheck(database, "DatabaseAttachment");
        // lastEventId and isAuthenticated do not exist in DatabaseAuth. The INSERT below omits
        // them, so each copied row gets '0' and false (stored as 0).
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabaseAuthorizationToken` (`jwt` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `lastEventId` TEXT NOT NULL DEFAULT '0', `isAuthenticated` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`isAuthenticated`))");
        // isAuthenticated is the primary key and every copied row receives the same default, so
        // DatabaseAuth must hold at most one row. A second row would violate the key and abort the
        // migration.
        database.execSQL("INSERT INTO `_new_DatabaseAuthorizationToken` (`jwt`,`refreshToken`) SELECT `jwt`,`refreshToken` FROM `DatabaseAuth`");
        database.execSQL("DROP TABLE `DatabaseAuth`");
        database.execSQL("ALTER TABLE `_new_DatabaseAuthorizationToken` RENAME TO `DatabaseAuthorizationToken`");
        // entryId is both the primary key and a foreign key to DatabaseConversationEntry, so each
        // message is the detail row of a single conversation entry.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabaseMessage` (`entryId` TEXT NOT NULL, `messageType` TEXT NOT NULL, `formatType` TEXT NOT NULL, `text` TEXT, `inReplyToMessageId` TEXT, `messageReason` TEXT, PRIMARY KEY(`entryId`), FOREIGN KEY(`entryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("INSERT INTO `_new_DatabaseMessage` (`inReplyToMessageId`,`messageType`,`messageReason`,`text`,`formatType`,`entryId`) SELECT `inReplyToMessageId`,`messageType`,`messageReason`,`text`,`formatType`,`entryId` FROM `DatabaseMessage`");
        database.execSQL("DROP TABLE `DatabaseMessage`");
        database.execSQL("ALTER TABLE `_new_DatabaseMessage` RENAME TO `DatabaseMessage`");
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseMessage_entryId_inReplyToMessageId` ON `DatabaseMessage` (`entryId`, `inReplyToMessageId`)");
        DBUtil.foreignKeyCheck(database, "DatabaseMessage");
        // The copy supplies failureReason explicitly, so its DEFAULT '' only affects later
        // inserts. Every source row must already hold a non-null value to satisfy NOT NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabaseRoutingResult` (`id` TEXT NOT NULL, `recordId` TEXT NOT NULL, `failureType` TEXT NOT NULL, `routingType` TEXT NOT NULL, `failureReason` TEXT NOT NULL DEFAULT '', `parentEntryId` TEXT NOT NULL, `isEWTRequested` INTEGER, `estimatedWaitTimeInSeconds` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("INSERT INTO `_new_DatabaseRoutingResult` (`recordId`,`isEWTRequested`,`routingType`,`estimatedWaitTimeInSeconds`,`failureReason`,`failureType`,`id`,`parentEntryId`) SELECT `recordId`,`isEWTRequested`,`routingType`,`estimatedWaitTimeInSeconds`,`failureReason`,`failureType`,`id`,`parentEntryId` FROM `DatabaseRoutingResult`");
        database.execSQL("DROP TABLE `DatabaseRoutingResult`");
        database.execSQL("ALTER TABLE `_new_DatabaseRoutingResult` RENAME TO `DatabaseRoutingResult`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseRoutingResult_parentEntryId` ON `DatabaseRoutingResult` (`parentEntryId`)");
        DBUtil.foreignKeyCheck(database, "DatabaseRoutingResult");
        // isDirty is copied from the old table, so its DEFAULT true only applies to rows inserted
        // after the migration.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabaseConversationEntry` (`senderDisplayName` TEXT NOT NULL, `conversationId` BLOB NOT NULL, `identifier` TEXT NOT NULL, `entryType` TEXT NOT NULL, `transcriptedTimestamp` INTEGER, `timestamp` INTEGER NOT NULL, `status` INTEGER NOT NULL, `entryId` TEXT NOT NULL, `isDirty` INTEGER NOT NULL DEFAULT true, `errorMessage` TEXT, `errorCode` INTEGER, PRIMARY KEY(`entryId`), FOREIGN KEY(`conversationId`) REFERENCES `DatabaseConversation`(`identifier`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("INSERT INTO `_new_DatabaseConversationEntry` (`senderDisplayName`,`identifier`,`entryType`,`isDirty`,`conversationId`,`errorMessage`,`errorCode`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`) SELECT `senderDisplayName`,`identifier`,`entryType`,`isDirty`,`conversationId`,`errorMessage`,`errorCode`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId` FROM `DatabaseConversationEntry`");
        database.execSQL("DROP TABLE `DatabaseConversationEntry`");
        database.execSQL("ALTER TABLE `_new_DatabaseConversationEntry` RENAME TO `DatabaseConversationEntry`");
        // SQLite treats NULLs as distinct in a unique index. Many entries of one conversation may
        // therefore have a null transcriptedTimestamp, but non-null timestamps must differ within
        // a conversation.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseConversationEntry_conversationId_transcriptedTimestamp` ON `DatabaseConversationEntry` (`conversationId`, `transcriptedTimestamp`)");
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseConversationEntry_conversationId_identifier` ON `DatabaseConversationEntry` (`conversationId`, `identifier`)");
        // DatabaseConversation was rebuilt earlier in this method, so the check compares
        // conversationId against the final conversation table.
        DBUtil.foreignKeyCheck(database, "DatabaseConversationEntry");
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabaseRichLink` (`imageId` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `assetUrl` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `description` TEXT, `name` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`imageId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("INSERT INTO `_new_DatabaseRichLink` (`imageId`,`name`,`description`,`mimeType`,`title`,`parentEntryId`,`url`,`assetUrl`) SELECT `imageId`,`name`,`description`,`mimeType`,`title`,`parentEntryId`,`url`,`assetUrl` FROM `DatabaseRichLink`");
        database.execSQL("DROP TABLE `DatabaseRichLink`");
        database.execSQL("ALTER TABLE `_new_DatabaseRichLink` RENAME TO `DatabaseRichLink`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseRichLink_parentEntryId` ON `DatabaseRichLink` (`parentEntryId`)");
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseRichLink_parentEntryId_imageId` ON `DatabaseRichLink` (`parentEntryId`, `imageId`)");
        DBUtil.foreignKeyCheck(database, "DatabaseRichLink");
        // `order` is quoted because it is an SQL keyword. The key (name, conversationId) lets the
        // same field name appear once per conversation.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabasePreChatField` (`name` TEXT NOT NULL, `order` INTEGER NOT NULL, `type` TEXT NOT NULL, `required` INTEGER NOT NULL, `maxLength` INTEGER NOT NULL, `userInput` TEXT NOT NULL, `errorType` TEXT NOT NULL, `isHidden` INTEGER NOT NULL DEFAULT false, `conversationId` BLOB NOT NULL, `display` TEXT NOT NULL, PRIMARY KEY(`name`, `conversationId`))");
        database.execSQL("INSERT INTO `_new_DatabasePreChatField` (`errorType`,`conversationId`,`display`,`name`,`userInput`,`type`,`required`,`maxLength`,`order`,`isHidden`) SELECT `errorType`,`conversationId`,`display`,`name`,`userInput`,`type`,`required`,`maxLength`,`order`,`isHidden` FROM `DatabasePreChatField`");
        database.execSQL("DROP TABLE `DatabasePreChatField`");
        database.execSQL("ALTER TABLE `_new_DatabasePreChatField` RENAME TO `DatabasePreChatField`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabasePreChatField_conversationId` ON `DatabasePreChatField` (`conversationId`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabaseRoutingWorkResult` (`id` TEXT NOT NULL, `workType` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("INSERT INTO `_new_DatabaseRoutingWorkResult` (`workType`,`id`,`parentEntryId`) SELECT `workType`,`id`,`parentEntryId` FROM `DatabaseRoutingWorkResult`");
        database.execSQL("DROP TABLE `DatabaseRoutingWorkResult`");
        database.execSQL("ALTER TABLE `_new_DatabaseRoutingWorkResult` RENAME TO `DatabaseRoutingWorkResult`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseRoutingWorkResult_parentEntryId` ON `DatabaseRoutingWorkResult` (`parentEntryId`)");
        DBUtil.foreignKeyCheck(database, "DatabaseRoutingWorkResult");
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabaseConversationParticipantCrossRef` (`identifier` BLOB NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`identifier`, `subject`))");
        database.execSQL("INSERT INTO `_new_DatabaseConversationParticipantCrossRef` (`identifier`,`subject`) SELECT `identifier`,`subject` FROM `DatabaseConversationParticipantCrossRef`");
        database.execSQL("DROP TABLE `DatabaseConversationParticipantCrossRef`");
        database.execSQL("ALTER TABLE `_new_DatabaseConversationParticipantCrossRef` RENAME TO `DatabaseConversationParticipantCrossRef`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversationParticipantCrossRef_subject` ON `DatabaseConversationParticipantCrossRef` (`subject`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversationParticipantCrossRef_identifier` ON `DatabaseConversationParticipantCrossRef` (`identifier`)");
        // DatabaseDeployment is rebuilt last, and DatabaseConversation's foreign key resolves to
        // it by name after the rename below.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabaseDeployment` (`developerName` TEXT NOT NULL, `organizationId` TEXT NOT NULL, PRIMARY KEY(`developerName`))");
        database.execSQL("INSERT INTO `_new_DatabaseDeployment` (`organizationId`,`developerName`) SELECT `organizationId`,`developerName` FROM `DatabaseDeployment`");
        database.execSQL("DROP TABLE `DatabaseDeployment`");
        database.execSQL("ALTER TABLE `_new_DatabaseDeployment` RENAME TO `DatabaseDeployment`");
        // Called only after every table has its version-7 form, so the spec's post-migration work
        // sees the final schema.
        autoMigrationSpec.onPostMigrate(database);
    }

    /**
     * Spec whose onPostMigrate is the final step of migrate. It is created once per migration
     * object.
     */
    private final AutoMigrationSpec autoMigrationSpec = new Migration6to7();
}
