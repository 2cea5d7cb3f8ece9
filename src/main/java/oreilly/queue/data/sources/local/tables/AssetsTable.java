/*
 * Defines the ASSETS table for downloaded assets as string constants: the table name, each column
 * name, and the CREATE TABLE statement built from them.
 */
package oreilly.queue.data.sources.local.tables;

public class AssetsTable {

  public static final String TABLE_NAME =
          "ASSETS";
  public static final String COLUMN_FULL_PATH = "FULL_PATH";
  public static final String COLUMN_RELATIVE_URL =  "RELATIVE_URL";
  public static final String COLUMN_DOWNLOAD_STATUS = "DOWNLOAD_STATUS";
  public static final String COLUMN_ASSET_TYPE =  "ASSET_TYPE";
  public static final String COLUMN_CONTENT_IDENTIFIER = "CONTENT_IDENTIFIER";
  public static final String COLUMN_USER_ID = "USER_ID";

  /**
   * The three-column key lets one FULL_PATH appear in several rows, once per content identifier
   * and user. IF NOT EXISTS lets the statement run again on an existing database without error.
   */
  public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
          + TABLE_NAME
          + " ("
          + COLUMN_FULL_PATH
          + " TEXT, "
          + COLUMN_RELATIVE_URL
          + " TEXT, "
          + COLUMN_DOWNLOAD_STATUS
          + " TEXT, "
          + COLUMN_ASSET_TYPE
          + " TEXT, "
          + COLUMN_CONTENT_IDENTIFIER
          + " TEXT, "
          + COLUMN_USER_ID
          + " TEXT, PRIMARY KEY("
          + COLUMN_FULL_PATH
          + ", "
          + COLUMN_CONTENT_IDENTIFIER
          + ", "
          + COLUMN_USER_ID
          + "))";
}
