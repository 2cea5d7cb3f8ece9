/*
 * Describes the schema for the text ranges of annotations, stored as start and end paths with
 * integer offsets.
 */
package oreilly.queue.data.sources.local.tables

object RangesTable : Table {

    const val TABLE_NAME = "RANGES"

    const val COLUMN_ANNOTATION_ID = "ANNOTATION_ID"

    const val COLUMN_START_PATH = "START_PATH"
    const val COLUMN_END_PATH = "END_PATH"
    const val COLUMN_START_OFFSET = "START_OFFSET"
    const val COLUMN_END_OFFSET = "END_OFFSET"


    /**
     * There is no primary key, so one annotation can own any number of ranges. The cascade clause
     * removes them with their annotation.
     */
    override val CREATE_TABLE: String = """
    CREATE TABLE IF NOT EXISTS  $TABLE_NAME (
      $COLUMN_ANNOTATION_ID TEXT NOT NULL
        REFERENCES ANNOTATIONS (IDENTIFIER)
        ON DELETE CASCADE,
      $COLUMN_START_PATH TEXT NOT NULL,
      $COLUMN_END_PATH TEXT NOT NULL,
      $COLUMN_START_OFFSET INTEGER NOT NULL,
      $COLUMN_END_OFFSET INTEGER NOT NULL
  ) """
}
