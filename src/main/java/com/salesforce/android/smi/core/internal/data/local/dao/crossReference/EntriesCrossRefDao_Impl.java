/*
 * Stores and reads DatabaseEntriesParticipantCrossRef rows in the Room database given to the
 * constructor; each row pairs a long unitId with a nullable text subject. The constructor builds
 * one insert, one delete and one update adapter, and the write methods reuse them. Each write runs
 * in its own transaction through CoroutinesRoom, so callers get suspending results. The two reads
 * bind their argument into a pooled query, turn cursor rows back into entities, and free the
 * cursor and the query in a finally block. Inserts skip rows that would break a table constraint,
 * and delete and update match a row on both columns at once.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseEntriesParticipantCrossRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * The unchecked suppression covers the raw adapter field types below, which are given typed
 * anonymous adapters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EntriesCrossRefDao_Impl extends EntriesCrossRefDao {
  // All three adapters and every method use this one database, which runs their transactions and
  // queries.
  private final RoomDatabase database;

  private final EntityInsertionAdapter __insertionAdapterOfDatabaseEntriesParticipantCrossRef;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDatabaseEntriesParticipantCrossRef;

  // Writes an entity's own values back over the row found by those same values.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDatabaseEntriesParticipantCrossRef;

  public EntriesCrossRefDao_Impl(RoomDatabase database) {
    this.database = database;
    this.__insertionAdapterOfDatabaseEntriesParticipantCrossRef = new EntityInsertionAdapter<DatabaseEntriesParticipantCrossRef>(database) {
      @Override
      public String createQuery() {
        // OR IGNORE turns a conflicting row into a silent no-op rather than an exception, so a
        // duplicate pair leaves the stored row as it was.
        return "INSERT OR IGNORE INTO `DatabaseEntriesParticipantCrossRef` (`unitId`,`subject`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseEntriesParticipantCrossRef value) {
        stmt.bindLong(1, value.getUnitId());
        // subject is nullable, so a null is bound as SQL NULL instead of a string.
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
      }
    };
    this.__deletionAdapterOfDatabaseEntriesParticipantCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseEntriesParticipantCrossRef>(database) {
      @Override
      public String createQuery() {
        // Both columns must match. A null subject binds NULL, and subject = NULL is never true in
        // SQL, so such an entity deletes nothing and handle reports 0.
        return "DELETE FROM `DatabaseEntriesParticipantCrossRef` WHERE `unitId` = ? AND `subject` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseEntriesParticipantCrossRef value) {
        stmt.bindLong(1, value.getUnitId());
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
      }
    };
    this.__updateAdapterOfDatabaseEntriesParticipantCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseEntriesParticipantCrossRef>(database) {
      @Override
      public String createQuery() {
        // SET and WHERE both take the same entity's values. For unitId 7 and subject "a", the row
        // (7, "a") is rewritten to itself and the count is 1, or 0 if no such row exists; OR ABORT
        // stops the statement on a constraint conflict.
        return "UPDATE OR ABORT `DatabaseEntriesParticipantCrossRef` SET `unitId` = ?,`subject` = ? WHERE `unitId` = ? AND `subject` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseEntriesParticipantCrossRef value) {
        stmt.bindLong(1, value.getUnitId());
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
        // Slots 3 and 4 repeat the same pair for the WHERE clause, in the order the query names
        // them.
        stmt.bindLong(3, value.getUnitId());
        if (value.getSubject() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubject());
        }
      }
    };
  }

  // This list is empty because both columns map straight to long and String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns, through the continuation, the first row whose unitId matches, or null when none does.
  @NonNull
  @Override
  public Object read(int unitId, @NonNull Continuation<? super DatabaseEntriesParticipantCrossRef> continuation) {
    final String _sql = "SELECT * FROM DatabaseEntriesParticipantCrossRef WHERE unitId = ?";
    // The pooled query is sized for one argument and must be released after reading, which the
    // finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, unitId);
    // Lets Room cancel the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<DatabaseEntriesParticipantCrossRef>() {
      @Override
      @Nullable
      public DatabaseEntriesParticipantCrossRef call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Throws if the result lacks either column, rather than reading from a wrong index.
          final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final DatabaseEntriesParticipantCrossRef _result;
          // Only the first matching row is read. With rows (3, "x") and (3, "y"), which one comes
          // back is not fixed, because the query has no ORDER BY.
          if (_cursor.moveToFirst()) {
            final long _tmpUnitId;
            _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            _result = new DatabaseEntriesParticipantCrossRef(_tmpUnitId,_tmpSubject);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // This runs on success and on exception, so neither the cursor nor the pooled query is
          // left open.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Removes the row matching both fields of entity and returns how many rows went, 0 if none
  // matched.
  @NonNull
  @Override
  public Object delete(@NonNull DatabaseEntriesParticipantCrossRef entity,
      @NonNull Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _count = 0;
        // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the work
        // back.
        database.beginTransaction();
        try {
          _count = __deletionAdapterOfDatabaseEntriesParticipantCrossRef.handle(entity);
          database.setTransactionSuccessful();
          return _count;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns the new row id, or -1 when OR IGNORE skipped the row because it conflicted with stored
  // data.
  @NonNull
  @Override
  public Object insert(@NonNull DatabaseEntriesParticipantCrossRef entity,
      @NonNull Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          Long _result = __insertionAdapterOfDatabaseEntriesParticipantCrossRef.insertAndReturnId(entity);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns the number of rows the update statement matched.
  @NonNull
  @Override
  public Object update(@NonNull DatabaseEntriesParticipantCrossRef entity,
      @NonNull Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _count = 0;
        database.beginTransaction();
        try {
          _count = __updateAdapterOfDatabaseEntriesParticipantCrossRef.handle(entity);
          database.setTransactionSuccessful();
          return _count;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // All entities go in under one transaction, so an exception part-way undoes the earlier inserts.
  // The ids come back in input order, with -1 for each skipped row.
  @NonNull
  @Override
  public Object insert(@NonNull List<? extends DatabaseEntriesParticipantCrossRef> entities,
      @NonNull Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfDatabaseEntriesParticipantCrossRef.insertAndReturnIdsList(entities);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns every row of the table, or an empty list when the table has none.
  @NonNull
  @Override
  public Object read(@NonNull Continuation<? super List<DatabaseEntriesParticipantCrossRef>> continuation) {
    final String _sql = "SELECT * FROM DatabaseEntriesParticipantCrossRef";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<DatabaseEntriesParticipantCrossRef>>() {
      @Override
      @NonNull
      public List<DatabaseEntriesParticipantCrossRef> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          // The list is presized to the row count so it does not grow while filling.
          final List<DatabaseEntriesParticipantCrossRef> _result = new ArrayList<DatabaseEntriesParticipantCrossRef>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DatabaseEntriesParticipantCrossRef _item;
            final long _tmpUnitId;
            _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            _item = new DatabaseEntriesParticipantCrossRef(_tmpUnitId,_tmpSubject);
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
}
