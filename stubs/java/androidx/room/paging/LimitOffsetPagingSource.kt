// Stand-in for room-paging 2.6's LimitOffsetPagingSource (only 2.8.4 is served, with another API):
// pages a Room query with LIMIT/OFFSET and turns rows into items with convertRows(Cursor).
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String,
) : PagingSource<Int, Value>() {

    init {
        db.invalidationTracker.addObserver(object : androidx.room.InvalidationTracker.Observer(tables) {
            override fun onInvalidated(tables: Set<String>) = invalidate()
        })
    }

    protected abstract fun convertRows(cursor: Cursor): List<Value>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        val offset = params.key ?: 0
        val limit = params.loadSize
        val sql = "SELECT * FROM ( ${sourceQuery.sql} ) LIMIT $limit OFFSET $offset"
        val query = RoomSQLiteQuery.copyFrom(sourceQuery).let { copy ->
            RoomSQLiteQuery.acquire(sql, sourceQuery.argCount).also { it.copyArgumentsFrom(copy) }
        }
        // Like Room's own source, the query runs on the database's query executor, off the caller's thread.
        val items = withContext(db.queryExecutor.asCoroutineDispatcher()) { db.query(query).use { convertRows(it) } }
        query.release()
        // Pages carry no itemsBefore or itemsAfter, so no placeholders are shown; Room's own
        // source counts the rows on the first load to fill them.
        return LoadResult.Page(
            data = items,
            prevKey = if (offset == 0) null else maxOf(0, offset - limit),
            nextKey = if (items.size < limit) null else offset + items.size,
        )
    }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
