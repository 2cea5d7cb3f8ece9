/*
 * Moves the schema from version 6 to 7 in five steps. It rebuilds DatabaseDeployment with only
 * developerName and organizationId, and copies token pairs from DatabaseAuth into
 * DatabaseAuthorizationToken. It then renames two tables in place. The statements run in the order
 * written, and each copy must finish before its source table is dropped or its rows are lost.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// Auto migration 6 -> 7 (spec: migration/Migration6to7): renames the auth, device and entries
// cross-reference tables and drops DatabaseAuth.developerName and DatabaseDeployment.lastEventId.
class Migration6To7 extends Migration {

  public Migration6To7() {
    super(6, 7);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    // ALTER TABLE in SQLite cannot change a primary key and in older versions cannot drop a
    // column. So the table is built under a temporary name, filled from the old one, and renamed
    // over it once the old one is gone.
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabaseDeployment` (`developerName` TEXT NOT NULL, `organizationId` TEXT NOT NULL, PRIMARY KEY(`developerName`))");
    database.execSQL("INSERT INTO `_new_DatabaseDeployment` (`developerName`,`organizationId`) SELECT `developerName`,`organizationId` FROM `DatabaseDeployment`");
    database.execSQL("DROP TABLE `DatabaseDeployment`");
    database.execSQL("ALTER TABLE `_new_DatabaseDeployment` RENAME TO `DatabaseDeployment`");
    database.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseAuthorizationToken` (`jwt` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, PRIMARY KEY(`jwt`))");
    // Only jwt and refreshToken carry over; every other DatabaseAuth column is lost when that
    // table is dropped next.
    database.execSQL("INSERT INTO `DatabaseAuthorizationToken` (`jwt`,`refreshToken`) SELECT `jwt`,`refreshToken` FROM `DatabaseAuth`");
    database.execSQL("DROP TABLE `DatabaseAuth`");
    // Plain renames keep every row and column as they are.
    database.execSQL("ALTER TABLE `DatabaseDevice` RENAME TO `DatabaseNotificationToken`");
    database.execSQL("ALTER TABLE `DatabaseEntriesCrossRef` RENAME TO `DatabaseEntriesParticipantCrossRef`");
  }
}
