/*
 * Declares the SQLite bridge table that links lot series to presenters, one row per series and
 * presenter pair, with the composite primary key rejecting repeated pairs.
 */
package oreilly.queue.data.sources.local.throughtables

import oreilly.queue.data.sources.local.tables.Table

object LotSeriesPresentersThroughTable : Table {
    /**
     * Both foreign keys declare ON DELETE CASCADE, so when foreign keys are enforced, deleting a
     * series or a presenter also removes its bridge rows.
     */
    override val CREATE_TABLE = """
    CREATE TABLE IF NOT EXISTS  $TABLE_NAME (
      $COLUMN_SERIES_ID TEXT NOT NULL REFERENCES LOT_SERIES(IDENTIFIER)
      ON DELETE CASCADE,
      $COLUMN_PRESENTER_ID TEXT NOT NULL REFERENCES PRESENTERS(IDENTIFIER)
      ON DELETE CASCADE,
      PRIMARY KEY($COLUMN_SERIES_ID, $COLUMN_PRESENTER_ID))
      """

    const val TABLE_NAME = "LOT_SERIES_PRESENTERS_BRIDGE"
    const val COLUMN_SERIES_ID = "SERIES_ID"
    const val COLUMN_PRESENTER_ID = "PRESENTER_ID"
}
