/*
 * Defines the SQLite schema for stored annotations: the table and column names as constants, and a
 * CREATE_TABLE statement built from those same constants, so queries and the schema use one
 * spelling. Each row is keyed by IDENTIFIER and must have an EPUB_URL; every other column may be
 * null.
 */
package oreilly.queue.data.sources.local.tables

object AnnotationsTable : Table {

    const val TABLE_NAME = "ANNOTATIONS"
    const val COLUMN_IDENTIFIER = "IDENTIFIER"
    const val COLUMN_EPUB_URL = "EPUB_URL"
    const val COLUMN_TEXT = "TEXT"
    const val COLUMN_QUOTE = "QUOTE"
    const val COLUMN_FRAGMENT = "FRAGMENT"
    /**
     * Stored as an integer, because SQLite has no boolean type. A row inserted without this column
     * defaults to false.
     */
    const val COLUMN_IS_PUBLIC = "IS_PUBLIC"
    const val COLUMN_LAST_MODIFIED_TIME = "LAST_MODIFIED_TIME"
    const val COLUMN_USER_ID = "USER_ID"
    const val COLUMN_CHAPTER_ID = "CHAPTER_ID"
    const val COLUMN_CHAPTER_API_URL = "CHAPTER_API_URL"
    const val COLUMN_CHAPTER_URL = "CHAPTER_URL"
    const val COLUMN_CHAPTER_OURN = "CHAPTER_OURN"

    /**
     * IF NOT EXISTS lets this statement run again against an existing table without an error.
     */
    override val CREATE_TABLE = """
    CREATE TABLE IF NOT EXISTS  $TABLE_NAME (
      $COLUMN_IDENTIFIER TEXT NOT NULL PRIMARY KEY,
      $COLUMN_EPUB_URL TEXT NOT NULL,
      $COLUMN_TEXT TEXT,
      $COLUMN_QUOTE TEXT,
      $COLUMN_FRAGMENT TEXT,
      $COLUMN_IS_PUBLIC INTEGER DEFAULT FALSE,
      $COLUMN_LAST_MODIFIED_TIME TEXT,
      $COLUMN_USER_ID TEXT,
      $COLUMN_CHAPTER_ID TEXT,
      $COLUMN_CHAPTER_API_URL TEXT,
      $COLUMN_CHAPTER_URL TEXT,
      $COLUMN_CHAPTER_OURN TEXT
  ) """
}
