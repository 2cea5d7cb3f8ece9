/*
 * Defines the LOT_COURSES schema. Each course row is tied through SERIES_IDENTIFIER to a row in
 * LotSeriesTable, and ON DELETE CASCADE removes a series' courses along with it.
 */
package oreilly.queue.data.sources.local.tables

object LotCoursesTable : Table {
    const val TABLE_NAME = "LOT_COURSES"
    const val COLUMN_IDENTIFIER = "IDENTIFIER"
    const val COLUMN_SERIES_IDENTIFIER = "SERIES_IDENTIFIER"
    const val COLUMN_COURSE_URL = "COURSE_URL"
    const val COLUMN_JOIN_URL = "JOIN_URL"
    const val COLUMN_CALENDAR_URL = "CALENDAR_URL"

    /**
     * The referenced column is written with this table's COLUMN_IDENTIFIER, so it names the series
     * table's "IDENTIFIER" column. SQLite enforces REFERENCES and CASCADE only on connections with
     * foreign keys turned on.
     */
    override val CREATE_TABLE = """
    CREATE TABLE IF NOT EXISTS  $TABLE_NAME (
      $COLUMN_IDENTIFIER TEXT NOT NULL PRIMARY KEY,
      $COLUMN_SERIES_IDENTIFIER TEXT NOT NULL REFERENCES ${LotSeriesTable.TABLE_NAME}($COLUMN_IDENTIFIER)
      ON DELETE CASCADE,
      $COLUMN_COURSE_URL TEXT,
      $COLUMN_JOIN_URL TEXT,
      $COLUMN_CALENDAR_URL TEXT
  ) """

}
