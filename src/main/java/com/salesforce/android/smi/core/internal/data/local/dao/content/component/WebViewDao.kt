/*
 * Reads web-view components by id or by parent entry and rewrites a stored component's formatted
 * URL in place; whole rows are written through the inherited insert-then-update save.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters
import com.salesforce.android.smi.core.internal.data.local.converters.UrlConverter
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView
import java.net.URL

@Dao
internal abstract class WebViewDao : UpsertBaseDao<DatabaseWebView>() {

    @Query("SELECT * FROM DatabaseWebView WHERE id = :id")
    abstract suspend fun read(id: String): DatabaseWebView?

    @Query("SELECT * FROM DatabaseWebView WHERE parentEntryId = :parentEntryId")
    abstract suspend fun readAll(parentEntryId: String): List<DatabaseWebView>?

    @Transaction
    @Query("""
        UPDATE DatabaseWebView SET formattedUrl = :formattedUrl  WHERE (id = :entryId) 
        """)
    /**
     * formattedUrl is turned into a column value by UrlConverter before binding; the returned
     * count is the rows changed, 0 when no web view has entryId.
     */
    @TypeConverters(UrlConverter::class)
    abstract suspend fun updateUrl(entryId: String, formattedUrl: URL?): Int
}
