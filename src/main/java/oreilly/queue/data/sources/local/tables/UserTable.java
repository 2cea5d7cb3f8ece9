/*
 * Defines the USERS table, which pairs a GROOT_ID with an optional HERON_ID.
 */
package oreilly.queue.data.sources.local.tables;

public class UserTable {

  public static final String TABLE_NAME = "USERS";
  public static final String COLUMN_GROOT_ID = "GROOT_ID";
  public static final String COLUMN_HERON_ID = "HERON_ID";

  /**
   * GROOT_ID is the key. A HERON_ID, when present, can belong to only one row.
   */
  public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
      + TABLE_NAME
      + " ("
      + COLUMN_GROOT_ID
      + " TEXT PRIMARY KEY UNIQUE, "
      + COLUMN_HERON_ID
      + " TEXT UNIQUE"
      + ")";
}
