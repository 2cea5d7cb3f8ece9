/*
 * Stores and reads DatabaseOptionItemCrossRef rows in the Room database handed to the constructor;
 * each row pairs a text entryId with a text optionId, and either may be null. The constructor
 * builds one insert, one delete and one update adapter, and the write methods share them. Each
 * write runs in its own transaction through CoroutinesRoom and hands its result back as a
 * suspending call. Reads bind their argument into a pooled query, rebuild entities from the
 * cursor, and free cursor and query in a finally block. Inserts skip rows that would break a table
 * constraint, and delete and update find a row by both columns together.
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

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseOptionItemCrossRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OptionItemCrossRefDao_Impl extends OptionItemCrossRefDao {
  // The adapters and queries all share this database, which owns the transactions that every write
  // opens.
  private final RoomDatabase database;

  // Holds one INSERT OR IGNORE statement that the single and list insert methods both reuse.
  private final EntityInsertionAdapter __insertionAdapterOfDatabaseOptionItemCrossRef;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDatabaseOptionItemCrossRef;

  // Matches a row by the entity's own pair of values and sets it to that same pair.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDatabaseOptionItemCrossRef;

  public OptionItemCrossRefDao_Impl(RoomDatabase database) {
    this.database = database;
    this.__insertionAdapterOfDatabaseOptionItemCrossRef = new EntityInsertionAdapter<DatabaseOptionItemCrossRef>(database) {
      @Override
      public String createQuery() {
        // A row that conflicts with a table constraint is skipped without error, so inserting a
        // pair that is already stored changes nothing.
        return "INSERT OR IGNORE INTO `DatabaseOptionItemCrossRef` (`entryId`,`optionId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseOptionItemCrossRef value) {
        // Both fields are nullable strings, so each is checked and bound as SQL NULL when absent.
        if (value.getEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEntryId());
        }
        if (value.getOptionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOptionId());
        }
      }
    };
    this.__deletionAdapterOfDatabaseOptionItemCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseOptionItemCrossRef>(database) {
      @Override
      public String createQuery() {
        // A row is deleted only when both columns equal the entity's values. A null in either
        // field binds NULL, which never compares equal in SQL, so nothing is deleted and the count
        // is 0.
        return "DELETE FROM `DatabaseOptionItemCrossRef` WHERE `entryId` = ? AND `optionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseOptionItemCrossRef value) {
        if (value.getEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEntryId());
        }
        if (value.getOptionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOptionId());
        }
      }
    };
    this.__updateAdapterOfDatabaseOptionItemCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseOptionItemCrossRef>(database) {
      @Override
      public String createQuery() {
        // SET and WHERE are bound from one entity. For entryId "e1" and optionId "o2", the row
        // ("e1", "o2") is set to ("e1", "o2") and the count is 1, or 0 when that pair is absent;
        // OR ABORT halts on a constraint conflict.
        return "UPDATE OR ABORT `DatabaseOptionItemCrossRef` SET `entryId` = ?,`optionId` = ? WHERE `entryId` = ? AND `optionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseOptionItemCrossRef value) {
        if (value.getEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEntryId());
        }
        if (value.getOptionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOptionId());
        }
        // Slots 3 and 4 bind the WHERE pair, repeating the values already bound to the SET slots.
        if (value.getEntryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEntryId());
        }
        if (value.getOptionId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOptionId());
        }
      }
    };
  }

  // No type converters are needed, since both columns are plain strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns the first row whose entryId equals the argument, or null. Passing null binds NULL, and
  // entryId = NULL matches no row, so the result is then null too.
  @NonNull
  @Override
  public Object read(String entryId,
      @NonNull Continuation<? super DatabaseOptionItemCrossRef> continuation) {
    final String _sql = "SELECT * FROM DatabaseOptionItemCrossRef WHERE entryId = ?";
    // The query comes from a pool sized for one argument; the finally block below returns it once
    // the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (entryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entryId);
    }
    // A cancelled calling coroutine triggers this signal, which stops the query in progress.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<DatabaseOptionItemCrossRef>() {
      @Override
      @Nullable
      public DatabaseOptionItemCrossRef call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Fails fast if either column is missing from the result, rather than reading a wrong
          // index.
          final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
          final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "optionId");
          final DatabaseOptionItemCrossRef _result;
          // Only the first row is used, and without an ORDER BY, which of several rows sharing an
          // entryId comes first is not fixed.
          if (_cursor.moveToFirst()) {
            final String _tmpEntryId;
            // A NULL cell gives a null field, checked before the string is read.
            if (_cursor.isNull(_cursorIndexOfEntryId)) {
              _tmpEntryId = null;
            } else {
              _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
            }
            final String _tmpOptionId;
            if (_cursor.isNull(_cursorIndexOfOptionId)) {
              _tmpOptionId = null;
            } else {
              _tmpOptionId = _cursor.getString(_cursorIndexOfOptionId);
            }
            _result = new DatabaseOptionItemCrossRef(_tmpEntryId,_tmpOptionId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs whether the read succeeds or throws, so the cursor is closed and the pooled query
          // returned either way.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Deletes the row equal to both fields of entity and returns the count removed, 0 when none
  // matched.
  @NonNull
  @Override
  public Object delete(@NonNull DatabaseOptionItemCrossRef entity,
      @NonNull Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _count = 0;
        // A throw inside handle skips setTransactionSuccessful, so endTransaction rolls the delete
        // back.
        database.beginTransaction();
        try {
          _count = __deletionAdapterOfDatabaseOptionItemCrossRef.handle(entity);
          database.setTransactionSuccessful();
          return _count;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns the inserted row id, or -1 when the row was ignored because of a conflict.
  @NonNull
  @Override
  public Object insert(@NonNull DatabaseOptionItemCrossRef entity,
      @NonNull Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          Long _result = __insertionAdapterOfDatabaseOptionItemCrossRef.insertAndReturnId(entity);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns how many rows the update matched, 0 when the pair is not stored.
  @NonNull
  @Override
  public Object update(@NonNull DatabaseOptionItemCrossRef entity,
      @NonNull Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _count = 0;
        database.beginTransaction();
        try {
          _count = __updateAdapterOfDatabaseOptionItemCrossRef.handle(entity);
          database.setTransactionSuccessful();
          return _count;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // The whole list is inserted in one transaction, so a failure part-way leaves none of it stored.
  // The returned ids follow input order, with -1 for each ignored entity.
  @NonNull
  @Override
  public Object insert(@NonNull List<? extends DatabaseOptionItemCrossRef> entities,
      @NonNull Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // Opening the transaction before the loop of inserts is what lets them commit or roll back
        // together.
        database.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfDatabaseOptionItemCrossRef.insertAndReturnIdsList(entities);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns every row in the table, or an empty list when the table is empty.
  @NonNull
  @Override
  public Object read(@NonNull Continuation<? super List<DatabaseOptionItemCrossRef>> continuation) {
    final String _sql = "SELECT * FROM DatabaseOptionItemCrossRef";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<DatabaseOptionItemCrossRef>>() {
      @Override
      @NonNull
      public List<DatabaseOptionItemCrossRef> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
          final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "optionId");
          // Sizing the list to the cursor's row count avoids regrowth while rows are added.
          final List<DatabaseOptionItemCrossRef> _result = new ArrayList<DatabaseOptionItemCrossRef>(_cursor.getCount());
          // Each row becomes one entity; an empty result skips the loop and returns the empty
          // list.
          while(_cursor.moveToNext()) {
            final DatabaseOptionItemCrossRef _item;
            final String _tmpEntryId;
            if (_cursor.isNull(_cursorIndexOfEntryId)) {
              _tmpEntryId = null;
            } else {
              _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
            }
            final String _tmpOptionId;
            if (_cursor.isNull(_cursorIndexOfOptionId)) {
              _tmpOptionId = null;
            } else {
              _tmpOptionId = _cursor.getString(_cursorIndexOfOptionId);
            }
            _item = new DatabaseOptionItemCrossRef(_tmpEntryId,_tmpOptionId);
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
