/*
 * Reads the presenters linked to one lot series. query joins PRESENTERS to the bridge table on the
 * presenter id and keeps only rows whose series id matches. read turns each row into a Presenter
 * through GetPresenterReader.toPresenter.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.lots.Presenter
import oreilly.queue.data.sources.local.JoinedTable
import oreilly.queue.data.sources.local.throughtables.LotSeriesPresentersThroughTable
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.toMutableList

class GetLotSeriesPresentersReader(
    val seriesIdentifier: String) : Transacter.Reader<List<Presenter>> {

        override fun query(database: SQLiteDatabase): Cursor {
            val table = JoinedTable("PRESENTERS", "IDENTIFIER")
            table.join(LotSeriesPresentersThroughTable.TABLE_NAME,
                LotSeriesPresentersThroughTable.COLUMN_PRESENTER_ID)
            // The series id is bound as a parameter and used only in the WHERE clause, not in the
            // join.
            return database.query(
                table.toString(),
                null,
                "${LotSeriesPresentersThroughTable.COLUMN_SERIES_ID} = ? ",
                arrayOf(seriesIdentifier),
                null,
                null,
                null
            )
        }

        override fun read(cursor: Cursor?): List<Presenter> {
            // A null cursor yields an empty list instead of a null result.
            return cursor?.toMutableList { GetPresenterReader.toPresenter(cursor) } ?: emptyList()
        }
    }
