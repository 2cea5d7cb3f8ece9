/*
 * Defines the CHAPTERS table, which stores reading details for a chapter, including its links to
 * neighbouring chapters and its position.
 */
package oreilly.queue.data.sources.local.tables;

public class ChapterTable {

  public static final String TABLE_NAME = "CHAPTERS";

  public static final String COLUMN_URL = "URL";
  public static final String COLUMN_MINUTES_REQUIRED = "MINUTES_REQUIRED";
  public static final String COLUMN_NEXT_CHAPTER = "NEXT_CHAPTER";
  public static final String COLUMN_PREVIOUS_CHAPTER = "PREVIOUS_CHAPTER";
  public static final String COLUMN_FULL_PATH = "FULL_PATH";
  public static final String COLUMN_PATH = "PATH";
  public static final String COLUMN_WEB_URL = "WEB_URL";
  public static final String COLUMN_ORDER = "CHAPTER_ORDER";
  public static final String COLUMN_IS_SKIPPABLE = "IS_SKIPPABLE";

  /**
   * URL is the key and references CONTENT.URL, which ContentTable declares UNIQUE so it can be
   * referenced. IS_SKIPPABLE defaults to 0 when an insert leaves it out.
   */
  public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
      + TABLE_NAME
      + " ("
      + COLUMN_URL
      + " TEXT PRIMARY KEY NOT NULL REFERENCES "
      + ContentTable.TABLE_NAME
      + "("
      + ContentTable.COLUMN_URL
      + ") ON UPDATE CASCADE,"
      + COLUMN_MINUTES_REQUIRED
      + " REAL, "
      + COLUMN_NEXT_CHAPTER
      + " TEXT, "
      + COLUMN_PREVIOUS_CHAPTER
      + " TEXT, "
      + COLUMN_FULL_PATH
      + " TEXT,"
      + COLUMN_PATH
      + " TEXT,"
      + COLUMN_WEB_URL
      + " TEXT,"
      + COLUMN_ORDER
      + " INTEGER,"
      + COLUMN_IS_SKIPPABLE
      + " INTEGER DEFAULT 0"
      + ")";
}
