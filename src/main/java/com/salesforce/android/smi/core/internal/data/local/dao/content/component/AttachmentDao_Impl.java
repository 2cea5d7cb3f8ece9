/*
 * Persists DatabaseAttachment rows and reads them back by file id or by parent entry, with every
 * call exposed as a suspending function. The constructor builds three statement adapters bound to
 * the same RoomDatabase: the insert skips conflicting rows, while the delete and the update
 * identify a row by the pair of id and parentEntryId. Each write runs inside its own transaction,
 * which is marked successful only after the adapter returns, so a thrown error rolls it back.
 * Reads acquire a pooled query, bind the key, map each cursor row into a new DatabaseAttachment,
 * and always close the cursor and release the query.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseAttachment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttachmentDao_Impl extends AttachmentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseAttachment> __insertionAdapterOfDatabaseAttachment;

  private final EntityDeletionOrUpdateAdapter<DatabaseAttachment> __deletionAdapterOfDatabaseAttachment;

  private final EntityDeletionOrUpdateAdapter<DatabaseAttachment> __updateAdapterOfDatabaseAttachment;

  public AttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseAttachment = new EntityInsertionAdapter<DatabaseAttachment>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that hits a key or unique conflict is left as stored and is not
        // overwritten, so changing an existing attachment has to go through update.
        return "INSERT OR IGNORE INTO `DatabaseAttachment` (`id`,`name`,`mimeType`,`url`,`parentEntryId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseAttachment value) {
        // Placeholders 1 to 5 follow the column order of the INSERT above, and a null field is
        // bound as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMimeType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getParentEntryId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParentEntryId());
        }
      }
    };
    this.__deletionAdapterOfDatabaseAttachment = new EntityDeletionOrUpdateAdapter<DatabaseAttachment>(__db) {
      @Override
      public String createQuery() {
        // A row is removed only when both id and parentEntryId match, so the same id under another
        // parent entry survives. Because `= NULL` never holds in SQL, an attachment with a null id
        // or parentEntryId deletes nothing and the call returns 0.
        return "DELETE FROM `DatabaseAttachment` WHERE `id` = ? AND `parentEntryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseAttachment value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getParentEntryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParentEntryId());
        }
      }
    };
    this.__updateAdapterOfDatabaseAttachment = new EntityDeletionOrUpdateAdapter<DatabaseAttachment>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception instead of
        // silently skipping the row.
        return "UPDATE OR ABORT `DatabaseAttachment` SET `id` = ?,`name` = ?,`mimeType` = ?,`url` = ?,`parentEntryId` = ? WHERE `id` = ? AND `parentEntryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseAttachment value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMimeType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getParentEntryId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParentEntryId());
        }
        // Parameters 6 and 7 reuse the object's own id and parentEntryId for the WHERE clause, so
        // the key columns are rewritten with the values they already hold. For an attachment with
        // id "a" under entry "e1", the statement sets every column and matches only the row ("a",
        // "e1"); a key pair that is not stored yields 0 updated rows.
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getId());
        }
        if (value.getParentEntryId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParentEntryId());
        }
      }
    };
  }

  // Returns an empty list because this class needs no type-converter instances; every column here
  // is a plain string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DatabaseAttachment obj, final Continuation<? super Long> continuation) {
    // Passing true runs the callable as a write in a transaction context. The return type is
    // Object because, seen from Java, a suspend function may hand back either its result or a
    // suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new rowid, or -1 when OR IGNORE skipped the row because of a conflict.
          final Long _result = __insertionAdapterOfDatabaseAttachment.insertAndReturnId(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends DatabaseAttachment> obj, final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // All elements are inserted in one transaction, and the returned ids keep the input
          // order, with -1 for each skipped element. An empty list yields an empty result, and an
          // exception on any element rolls back the elements already written.
          final List<Long> _result = __insertionAdapterOfDatabaseAttachment.insertAndReturnIdsList(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseAttachment obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows the UPDATE changed, which is 0 when no row has this
          // id and parentEntryId.
          final Integer _result = __updateAdapterOfDatabaseAttachment.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabaseAttachment obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the number of rows deleted, using the id-and-parent match described on the
          // delete statement.
          final Integer _result = __deletionAdapterOfDatabaseAttachment.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object read(final String fileId, final Continuation<? super DatabaseAttachment> continuation) {
    final String _sql = "SELECT * FROM DatabaseAttachment WHERE id = ?";
    // acquire takes a pooled query sized for one argument. It must be released after use, which
    // the finally block below does even when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null fileId is bound as NULL, and since `id = NULL` never matches, the read then resolves
    // to null.
    if (fileId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, fileId);
    }
    // The signal lets cancelling the calling coroutine interrupt a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DatabaseAttachment>() {
      @Override
      public DatabaseAttachment call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name because the query selects *, and a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfParentEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntryId");
          final DatabaseAttachment _result;
          // Only the first row is mapped, and no row gives null. The query filters on id alone, so
          // if the same id is stored under several parent entries, just one of them is returned.
          if (_cursor.moveToFirst()) {
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpMimeType = _cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType);
            final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
            final String _tmpParentEntryId = _cursor.isNull(_cursorIndexOfParentEntryId) ? null : _cursor.getString(_cursorIndexOfParentEntryId);
            _result = new DatabaseAttachment(_tmpId,_tmpName,_tmpMimeType,_tmpUrl,_tmpParentEntryId);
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
  public Object readAll(final String parentEntryId, final Continuation<? super List<DatabaseAttachment>> continuation) {
    final String _sql = "SELECT * FROM DatabaseAttachment WHERE parentEntryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (parentEntryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, parentEntryId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DatabaseAttachment>>() {
      @Override
      public List<DatabaseAttachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfParentEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntryId");
          // The list is presized to the row count and is empty, never null, when no attachment
          // belongs to the parent entry; the loop keeps the cursor's row order.
          final List<DatabaseAttachment> _result = new ArrayList<DatabaseAttachment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DatabaseAttachment _item;
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpMimeType = _cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType);
            final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
            final String _tmpParentEntryId = _cursor.isNull(_cursorIndexOfParentEntryId) ? null : _cursor.getString(_cursorIndexOfParentEntryId);
            _item = new DatabaseAttachment(_tmpId,_tmpName,_tmpMimeType,_tmpUrl,_tmpParentEntryId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is handed back, on both the normal and
          // the exceptional path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
