/*
 * Defines the LOT_SESSIONS schema. Each session belongs through COURSE_ID to a course in
 * LotCoursesTable, with a cascading delete. Deleting a series therefore removes its courses and
 * then their sessions, and every session must have start and end times.
 */
package oreilly.queue.data.sources.local.tables

object LotSessionsTable : Table {
    const val TABLE_NAME = "LOT_SESSIONS"
    const val COLUMN_IDENTIFIER = "IDENTIFIER"
    const val COLUMN_COURSE_ID = "COURSE_ID"
    const val COLUMN_OURN = "OURN"
    const val COLUMN_RECORDING_URL = "RECORDING_URL"
    /**
     * The constant names differ from the stored column names, START_TIME and END_TIME.
     */
    const val COLUMN_START = "START_TIME"
    const val COLUMN_END = "END_TIME"

    override val CREATE_TABLE = """
    CREATE TABLE IF NOT EXISTS  $TABLE_NAME (
      $COLUMN_IDENTIFIER TEXT NOT NULL PRIMARY KEY,
      $COLUMN_OURN TEXT,
      $COLUMN_RECORDING_URL TEXT,
      $COLUMN_COURSE_ID TEXT NOT NULL REFERENCES ${LotCoursesTable.TABLE_NAME}($COLUMN_IDENTIFIER)
      ON DELETE CASCADE,
      $COLUMN_START TEXT NOT NULL,
      $COLUMN_END TEXT NOT NULL
  ) """

}
