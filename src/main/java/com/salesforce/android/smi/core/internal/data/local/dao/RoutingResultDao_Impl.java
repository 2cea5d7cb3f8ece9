/*
 * Persists routing results in the DatabaseRoutingResult table through Room and reads one back by
 * id. Three statement adapters are built once in the constructor and reused: an insert that skips
 * rows whose key already exists, a delete keyed on id, and a full-row update keyed on id. The
 * suspending insert, update and delete methods each run their adapter inside a write transaction
 * on the shared RoomDatabase. The blocking read maps a cursor row back into a
 * DatabaseRoutingResult. Enums are stored as their names, and the nested EstimatedWaitTime is
 * spread over two nullable columns.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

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
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingResult;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoutingResultDao_Impl extends RoutingResultDao {
  // Database shared by all three adapters and by read; every statement in this class runs against
  // it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseRoutingResult> __insertionAdapterOfDatabaseRoutingResult;

  private final EntityDeletionOrUpdateAdapter<DatabaseRoutingResult> __deletionAdapterOfDatabaseRoutingResult;

  private final EntityDeletionOrUpdateAdapter<DatabaseRoutingResult> __updateAdapterOfDatabaseRoutingResult;

  public RoutingResultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused for every insert. Because of OR IGNORE, a row whose key already exists
    // is skipped rather than raising an error, and the returned row id for it is -1.
    this.__insertionAdapterOfDatabaseRoutingResult = new EntityInsertionAdapter<DatabaseRoutingResult>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `DatabaseRoutingResult` (`id`,`recordId`,`failureType`,`routingType`,`failureReason`,`parentEntryId`,`isEWTRequested`,`estimatedWaitTimeInSeconds`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseRoutingResult value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getRecordId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecordId());
        }
        if (value.getFailureType() == null) {
          stmt.bindNull(3);
        } else {
          // Enums are stored by name(), and read turns them back with valueOf. Renaming a constant
          // therefore makes read throw IllegalArgumentException on rows written under the old
          // name.
          stmt.bindString(3, value.getFailureType().name());
        }
        if (value.getRoutingType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRoutingType().name());
        }
        if (value.getFailureReason() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFailureReason());
        }
        if (value.getParentEntryId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentEntryId());
        }
        // EstimatedWaitTime is flattened into columns 7 and 8. A null EstimatedWaitTime writes
        // NULL to both, so read can tell it apart from a present one.
        final Boolean _tmp7 = value.getEstimatedWaitTime() == null ? null : value.getEstimatedWaitTime().isEWTRequested();
        if (_tmp7 == null) {
          stmt.bindNull(7);
        } else {
          // SQLite has no boolean type, so true is stored as 1 and false as 0.
          stmt.bindLong(7, _tmp7 ? 1 : 0);
        }
        final Integer _tmp8 = value.getEstimatedWaitTime() == null ? null : value.getEstimatedWaitTime().getEstimatedWaitTimeInSeconds();
        if (_tmp8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp8);
        }
      }
    };
    // Only id is bound, so a delete removes whichever row has that id, whatever the object's other
    // fields hold.
    this.__deletionAdapterOfDatabaseRoutingResult = new EntityDeletionOrUpdateAdapter<DatabaseRoutingResult>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DatabaseRoutingResult` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseRoutingResult value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Every column is rewritten, including id with its own value. The ninth placeholder, the WHERE
    // key, receives the same id, so a row is found only by the id it already has. OR ABORT makes a
    // constraint violation fail the statement.
    this.__updateAdapterOfDatabaseRoutingResult = new EntityDeletionOrUpdateAdapter<DatabaseRoutingResult>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DatabaseRoutingResult` SET `id` = ?,`recordId` = ?,`failureType` = ?,`routingType` = ?,`failureReason` = ?,`parentEntryId` = ?,`isEWTRequested` = ?,`estimatedWaitTimeInSeconds` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseRoutingResult value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getRecordId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecordId());
        }
        if (value.getFailureType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFailureType().name());
        }
        if (value.getRoutingType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRoutingType().name());
        }
        if (value.getFailureReason() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFailureReason());
        }
        if (value.getParentEntryId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentEntryId());
        }
        final Boolean _tmp7 = value.getEstimatedWaitTime() == null ? null : value.getEstimatedWaitTime().isEWTRequested();
        if (_tmp7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp7 ? 1 : 0);
        }
        final Integer _tmp8 = value.getEstimatedWaitTime() == null ? null : value.getEstimatedWaitTime().getEstimatedWaitTimeInSeconds();
        if (_tmp8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp8);
        }
        // The id is bound a second time as the WHERE key, after the eight SET values.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
  }

  // Empty because every conversion, for enums, booleans and the wait-time pair, is done inline in
  // this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns through the coroutine continuation. The true flag runs the callable on Room's
  // transaction path rather than on the caller's thread.
  @Override
  public Object insert(final DatabaseRoutingResult obj, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful is reached only if the insert returns normally. If it throws,
        // endTransaction in the finally block rolls the transaction back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfDatabaseRoutingResult.insertAndReturnId(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends DatabaseRoutingResult> obj, final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows go in within one transaction, and the returned ids follow the input order. A
          // duplicate gives -1 in its slot without aborting the rest.
          final List<Long> _result = __insertionAdapterOfDatabaseRoutingResult.insertAndReturnIdsList(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseRoutingResult obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed. It is 0 when no stored row has the object's
          // id.
          final Integer _result = __updateAdapterOfDatabaseRoutingResult.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabaseRoutingResult obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns 0 when no row has the given id, and 1 when a row was removed.
          final Integer _result = __deletionAdapterOfDatabaseRoutingResult.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public DatabaseRoutingResult read(final String id) {
    final String _sql = "SELECT * FROM DatabaseRoutingResult WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, and in SQL `id = NULL` is never true, so a null id always yields a
    // null result.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Throws if this thread is inside a suspending transaction, where a blocking query could
    // deadlock.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the order of SELECT * does not matter. A
      // missing column throws immediately.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfFailureType = CursorUtil.getColumnIndexOrThrow(_cursor, "failureType");
      final int _cursorIndexOfRoutingType = CursorUtil.getColumnIndexOrThrow(_cursor, "routingType");
      final int _cursorIndexOfFailureReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failureReason");
      final int _cursorIndexOfParentEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntryId");
      final int _cursorIndexOfIsEWTRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "isEWTRequested");
      final int _cursorIndexOfEstimatedWaitTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedWaitTimeInSeconds");
      final DatabaseRoutingResult _result;
      // Only the first row is mapped; an empty cursor leaves the result null.
      if (_cursor.moveToFirst()) {
        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
        final String _tmpRecordId = _cursor.isNull(_cursorIndexOfRecordId) ? null : _cursor.getString(_cursorIndexOfRecordId);
        final RoutingFailureType _tmpFailureType = _cursor.isNull(_cursorIndexOfFailureType) ? null : RoutingFailureType.valueOf(_cursor.getString(_cursorIndexOfFailureType));
        final RoutingType _tmpRoutingType = _cursor.isNull(_cursorIndexOfRoutingType) ? null : RoutingType.valueOf(_cursor.getString(_cursorIndexOfRoutingType));
        final String _tmpFailureReason = _cursor.isNull(_cursorIndexOfFailureReason) ? null : _cursor.getString(_cursorIndexOfFailureReason);
        final String _tmpParentEntryId = _cursor.isNull(_cursorIndexOfParentEntryId) ? null : _cursor.getString(_cursorIndexOfParentEntryId);
        // Any nonzero stored value reads as true.
        final Boolean _tmpIsEWTRequested = _cursor.isNull(_cursorIndexOfIsEWTRequested) ? null : _cursor.getInt(_cursorIndexOfIsEWTRequested) != 0;
        final Integer _tmpEstimatedWaitTimeInSeconds = _cursor.isNull(_cursorIndexOfEstimatedWaitTimeInSeconds) ? null : _cursor.getInt(_cursorIndexOfEstimatedWaitTimeInSeconds);
        // EstimatedWaitTime is rebuilt whenever either column holds a value. For example,
        // isEWTRequested = 1 with seconds NULL gives EstimatedWaitTime(true, null), while both
        // NULL gives null, mirroring how bind wrote a null object.
        final EstimatedWaitTime _tmpEstimatedWaitTime = _tmpIsEWTRequested == null && _tmpEstimatedWaitTimeInSeconds == null ? null : new EstimatedWaitTime(_tmpIsEWTRequested, _tmpEstimatedWaitTimeInSeconds);
        _result = new DatabaseRoutingResult(_tmpId,_tmpRecordId,_tmpFailureType,_tmpRoutingType,_tmpFailureReason,_tmpEstimatedWaitTime,_tmpParentEntryId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including exceptions: the cursor is closed and the pooled query
      // statement is released for reuse.
      _cursor.close();
      _statement.release();
    }
  }
}
