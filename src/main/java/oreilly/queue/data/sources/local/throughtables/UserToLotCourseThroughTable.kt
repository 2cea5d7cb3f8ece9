/*
 * Describes the table of per-user course records, with a nullable status for each pair of user and
 * course.
 */
package oreilly.queue.data.sources.local.throughtables

import oreilly.queue.data.sources.local.tables.Table

object UserToLotCourseThroughTable : Table {

    const val TABLE_NAME = "USER_LOT_COURSES"
    const val COLUMN_USER_ID = "USER_ID"
    const val COLUMN_COURSE_ID = "COURSE_ID"
    const val COLUMN_STATUS = "STATUS"

    /**
     * The user ID has no foreign key, but the course ID cascades from LOT_COURSES. The composite
     * key allows one status per user per course.
     */
    override val CREATE_TABLE = """
    CREATE TABLE IF NOT EXISTS  $TABLE_NAME (
      $COLUMN_USER_ID TEXT NOT NULL,
      $COLUMN_COURSE_ID TEXT NOT NULL REFERENCES LOT_COURSES(IDENTIFIER)
      ON DELETE CASCADE,
      $COLUMN_STATUS TEXT,
      PRIMARY KEY ($COLUMN_USER_ID, $COLUMN_COURSE_ID)
  ) """
}
