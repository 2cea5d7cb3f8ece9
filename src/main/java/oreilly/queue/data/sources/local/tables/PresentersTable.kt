/*
 * Describes the SQLite schema for presenters as column constants and DDL. A presenter row is keyed
 * by identifier, name and biography together, so one identifier can hold several rows that differ
 * in name or biography.
 */
package oreilly.queue.data.sources.local.tables

object PresentersTable : Table {

    const val TABLE_NAME = "PRESENTERS"

    const val COLUMN_IDENTIFIER = "IDENTIFIER"
    const val COLUMN_NAME = "NAME"
    const val COLUMN_BIOGRAPHY = "BIOGRAPHY"
    const val COLUMN_IMAGE_URL = "IMAGE_URL"
    const val COLUMN_PERSONAL_URL = "PERSONAL_URL"
    const val COLUMN_TWITTER_URL = "TWITTER_URL"
    const val COLUMN_LINKEDIN_URL = "LINKEDIN_URL"

    /**
     * The image URL is required, but the personal, Twitter and LinkedIn links may be NULL.
     */
    override val CREATE_TABLE: String = """
    CREATE TABLE IF NOT EXISTS  $TABLE_NAME (
      $COLUMN_IDENTIFIER TEXT NOT NULL,
      $COLUMN_NAME TEXT NOT NULL,
      $COLUMN_BIOGRAPHY TEXT NOT NULL,
      $COLUMN_IMAGE_URL TEXT NOT NULL,
      $COLUMN_PERSONAL_URL TEXT,
      $COLUMN_TWITTER_URL TEXT,
      $COLUMN_LINKEDIN_URL TEXT,
      PRIMARY KEY($COLUMN_IDENTIFIER, $COLUMN_NAME, $COLUMN_BIOGRAPHY)
  ) """
}
