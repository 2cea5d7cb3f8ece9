/*
 * Stores and loads web-view message components in the DatabaseWebView table, turning URL and map
 * fields into text on the way in and back into objects on the way out. Each write runs as a
 * Callable inside CoroutinesRoom.execute with the transaction flag set, and wraps its statement in
 * begin, setTransactionSuccessful and end, so a thrown exception rolls the write back. Reads bind
 * their argument before the coroutine starts, then map cursor rows to DatabaseWebView through its
 * seven-argument constructor in table column order. The adapters and the shared updateUrl
 * statement are built once in the constructor and reused for every call.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.salesforce.android.smi.core.internal.data.local.converters.MapConverter;
import com.salesforce.android.smi.core.internal.data.local.converters.UrlConverter;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WebViewDao_Impl extends WebViewDao {
  // Every adapter, statement and query in this class is bound to this database, and all work runs
  // through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseWebView> __insertionAdapterOfDatabaseWebView;

  private final EntityDeletionOrUpdateAdapter<DatabaseWebView> __deletionAdapterOfDatabaseWebView;

  private final EntityDeletionOrUpdateAdapter<DatabaseWebView> __updateAdapterOfDatabaseWebView;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUrl;

  public WebViewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE skips a row that breaks a constraint, such as a repeated id, instead of
    // failing, so insert never overwrites an existing row and reports -1 as the row id for a
    // skipped one.
    this.__insertionAdapterOfDatabaseWebView = new EntityInsertionAdapter<DatabaseWebView>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `DatabaseWebView` (`id`,`title`,`url`,`queryParams`,`pathParams`,`parentEntryId`,`formattedUrl`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseWebView value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          // URLs are stored as text through UrlConverter, and the read paths turn them back with
          // stringToUrl.
          stmt.bindString(3, UrlConverter.urlToString(value.getUrl()));
        }
        if (value.getQueryParams() == null) {
          stmt.bindNull(4);
        } else {
          // Each parameter map is serialized into one text column. A null map stays NULL, while an
          // empty but non-null map still goes through mapToString, so the two remain distinct.
          stmt.bindString(4, MapConverter.mapToString(value.getQueryParams()));
        }
        if (value.getPathParams() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, MapConverter.mapToString(value.getPathParams()));
        }
        if (value.getParentEntryId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentEntryId());
        }
        if (value.getFormattedUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, UrlConverter.urlToString(value.getFormattedUrl()));
        }
      }
    };
    // Deletion matches on id alone, and the other fields of the passed object play no part.
    this.__deletionAdapterOfDatabaseWebView = new EntityDeletionOrUpdateAdapter<DatabaseWebView>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DatabaseWebView` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseWebView value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // UPDATE OR ABORT rewrites every column of the row whose id matches. If the new values break a
    // constraint, the statement aborts and throws, which rolls back the transaction opened in
    // update.
    this.__updateAdapterOfDatabaseWebView = new EntityDeletionOrUpdateAdapter<DatabaseWebView>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DatabaseWebView` SET `id` = ?,`title` = ?,`url` = ?,`queryParams` = ?,`pathParams` = ?,`parentEntryId` = ?,`formattedUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseWebView value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, UrlConverter.urlToString(value.getUrl()));
        }
        if (value.getQueryParams() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, MapConverter.mapToString(value.getQueryParams()));
        }
        if (value.getPathParams() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, MapConverter.mapToString(value.getPathParams()));
        }
        if (value.getParentEntryId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentEntryId());
        }
        if (value.getFormattedUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, UrlConverter.urlToString(value.getFormattedUrl()));
        }
        // Placeholder 8 is the WHERE id and takes the same id as placeholder 1, so update cannot
        // change a row's id. An object whose id is not in the table updates zero rows.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
      }
    };
    // This statement is reused by updateUrl. Each acquire must be paired with a release so the
    // compiled statement can be handed out again.
    this.__preparedStmtOfUpdateUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE DatabaseWebView SET formattedUrl = ? WHERE (id = ?)";
      }
    };
  }

  // The database builder needs to supply no type converters for this class, because UrlConverter
  // and MapConverter are called directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DatabaseWebView obj, final Continuation<? super Long> continuation) {
    // The true flag runs the callable as a transaction. The explicit begin and end then commit
    // only if insertAndReturnId returns without throwing.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfDatabaseWebView.insertAndReturnId(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends DatabaseWebView> obj, final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction covers the whole list, so a failure on any element rolls back the
          // earlier inserts. The returned ids follow list order, with -1 for each element skipped
          // by OR IGNORE.
          final List<Long> _result = __insertionAdapterOfDatabaseWebView.insertAndReturnIdsList(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseWebView obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed: 1 when the id matched and 0 when it did
          // not.
          final Integer _result = __updateAdapterOfDatabaseWebView.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabaseWebView obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The result is the count of deleted rows, and 0 means no row had that id.
          final Integer _result = __deletionAdapterOfDatabaseWebView.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object read(final String id, final Continuation<? super DatabaseWebView> continuation) {
    // The argument is bound to a pooled RoomSQLiteQuery before the coroutine starts, and the
    // finally block releases it back to the pool once the cursor is closed.
    final String _sql = "SELECT * FROM DatabaseWebView WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the query without a transaction. The cancellation signal lets a
    // cancelled coroutine stop a query that is still running.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DatabaseWebView>() {
      @Override
      public DatabaseWebView call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before any row is read. A missing column
          // throws instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfQueryParams = CursorUtil.getColumnIndexOrThrow(_cursor, "queryParams");
          final int _cursorIndexOfPathParams = CursorUtil.getColumnIndexOrThrow(_cursor, "pathParams");
          final int _cursorIndexOfParentEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntryId");
          final int _cursorIndexOfFormattedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "formattedUrl");
          final DatabaseWebView _result;
          // Rows after the first are ignored, and an empty result yields null. A null id binds
          // NULL, and under SQL comparison NULL never equals anything, so that case also yields
          // null.
          if (_cursor.moveToFirst()) {
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
            // The URL columns pass null into stringToUrl, while the map columns skip the converter
            // on null, so here the converter alone decides what a NULL column becomes.
            final URL _tmpUrl = UrlConverter.stringToUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
            final Map<String, String> _tmpQueryParams = _cursor.isNull(_cursorIndexOfQueryParams) ? null : MapConverter.stringToMap(_cursor.getString(_cursorIndexOfQueryParams));
            final Map<String, String> _tmpPathParams = _cursor.isNull(_cursorIndexOfPathParams) ? null : MapConverter.stringToMap(_cursor.getString(_cursorIndexOfPathParams));
            final String _tmpParentEntryId = _cursor.isNull(_cursorIndexOfParentEntryId) ? null : _cursor.getString(_cursorIndexOfParentEntryId);
            final URL _tmpFormattedUrl = UrlConverter.stringToUrl(_cursor.isNull(_cursorIndexOfFormattedUrl) ? null : _cursor.getString(_cursorIndexOfFormattedUrl));
            _result = new DatabaseWebView(_tmpId,_tmpTitle,_tmpUrl,_tmpQueryParams,_tmpPathParams,_tmpParentEntryId,_tmpFormattedUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object readAll(final String parentEntryId, final Continuation<? super List<DatabaseWebView>> continuation) {
    // Matching uses =, so a null parentEntryId matches no rows and gives an empty list, never the
    // rows whose parent is NULL.
    final String _sql = "SELECT * FROM DatabaseWebView WHERE parentEntryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (parentEntryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, parentEntryId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DatabaseWebView>>() {
      @Override
      public List<DatabaseWebView> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfQueryParams = CursorUtil.getColumnIndexOrThrow(_cursor, "queryParams");
          final int _cursorIndexOfPathParams = CursorUtil.getColumnIndexOrThrow(_cursor, "pathParams");
          final int _cursorIndexOfParentEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntryId");
          final int _cursorIndexOfFormattedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "formattedUrl");
          // The list is presized from the row count and is never null. It is empty when nothing
          // matches.
          final List<DatabaseWebView> _result = new ArrayList<DatabaseWebView>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DatabaseWebView _item;
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
            final URL _tmpUrl = UrlConverter.stringToUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
            final Map<String, String> _tmpQueryParams = _cursor.isNull(_cursorIndexOfQueryParams) ? null : MapConverter.stringToMap(_cursor.getString(_cursorIndexOfQueryParams));
            final Map<String, String> _tmpPathParams = _cursor.isNull(_cursorIndexOfPathParams) ? null : MapConverter.stringToMap(_cursor.getString(_cursorIndexOfPathParams));
            final String _tmpParentEntryId = _cursor.isNull(_cursorIndexOfParentEntryId) ? null : _cursor.getString(_cursorIndexOfParentEntryId);
            final URL _tmpFormattedUrl = UrlConverter.stringToUrl(_cursor.isNull(_cursorIndexOfFormattedUrl) ? null : _cursor.getString(_cursorIndexOfFormattedUrl));
            _item = new DatabaseWebView(_tmpId,_tmpTitle,_tmpUrl,_tmpQueryParams,_tmpPathParams,_tmpParentEntryId,_tmpFormattedUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateUrl(final String entryId, final URL formattedUrl, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUrl.acquire();
        if (entryId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, entryId);
        }
        if (formattedUrl == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, UrlConverter.urlToString(formattedUrl));
        }
        // Binding happens before the transaction starts. executeUpdateDelete returns the count of
        // changed rows, which is 0 when no row has that id.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // The release sits in the finally after endTransaction, so the shared statement is
          // returned even when execution throws.
          __preparedStmtOfUpdateUrl.release(_stmt);
        }
      }
    }, continuation);
  }
}
