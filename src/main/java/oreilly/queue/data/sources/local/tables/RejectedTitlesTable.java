/*
 * Defines the REJECTED_TITLES table, which holds content identifiers.
 */
package oreilly.queue.data.sources.local.tables;

public class RejectedTitlesTable {

  public static final String TABLE_NAME = "REJECTED_TITLES";
  public static final String COLUMN_IDENTIFIER = "IDENTIFIER";

  /**
   * The single key column records each identifier at most once.
   */
  public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
      + TABLE_NAME
      + " ("
      + COLUMN_IDENTIFIER
      + " TEXT PRIMARY KEY"
      + ")";
}
