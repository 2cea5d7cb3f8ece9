/*
 * Keeps the link rows that join a conversation entry to a participant subject in the
 * DatabaseConversationEntryParticipantCrossRef table, with insert, update, delete and two reads.
 * The pair of entryId and subject identifies a row: delete and update match on both columns, while
 * the single-row read filters on entryId alone. Writes run inside CoroutinesRoom.execute as
 * transactions with begin, setTransactionSuccessful and end, so an exception rolls the write back.
 * Reads bind their arguments first, query without a transaction, and release the pooled query in a
 * finally block.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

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
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationEntryParticipantCrossRef;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationEntryParticipantCrossRefDao_Impl extends ConversationEntryParticipantCrossRefDao {
  // All adapters and queries are tied to this database, and every call runs through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseConversationEntryParticipantCrossRef> __insertionAdapterOfDatabaseConversationEntryParticipantCrossRef;

  private final EntityDeletionOrUpdateAdapter<DatabaseConversationEntryParticipantCrossRef> __deletionAdapterOfDatabaseConversationEntryParticipantCrossRef;

  private final EntityDeletionOrUpdateAdapter<DatabaseConversationEntryParticipantCrossRef> __updateAdapterOfDatabaseConversationEntryParticipantCrossRef;

  public ConversationEntryParticipantCrossRefDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE skips a pair that breaks a constraint, such as a link that already exists,
    // and reports -1 for it instead of throwing.
    this.__insertionAdapterOfDatabaseConversationEntryParticipantCrossRef = new EntityInsertionAdapter<DatabaseConversationEntryParticipantCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `DatabaseConversationEntryParticipantCrossRef` (`entryId`,`subject`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseConversationEntryParticipantCrossRef value) {
        if (value.getEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEntryId());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
      }
    };
    // Deletion needs both entryId and subject to match. An object whose pair is not stored deletes
    // nothing and returns 0.
    this.__deletionAdapterOfDatabaseConversationEntryParticipantCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseConversationEntryParticipantCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DatabaseConversationEntryParticipantCrossRef` WHERE `entryId` = ? AND `subject` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseConversationEntryParticipantCrossRef value) {
        if (value.getEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEntryId());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
      }
    };
    // Positions 1 and 2 take the new values and 3 and 4 take the match, all read from the same
    // object. The row's values therefore stay the same, and the count is 1 if the pair exists and
    // 0 otherwise.
    this.__updateAdapterOfDatabaseConversationEntryParticipantCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseConversationEntryParticipantCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DatabaseConversationEntryParticipantCrossRef` SET `entryId` = ?,`subject` = ? WHERE `entryId` = ? AND `subject` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseConversationEntryParticipantCrossRef value) {
        if (value.getEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEntryId());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
        if (value.getEntryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEntryId());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubject());
        }
      }
    };
  }

  // No type converters are needed, because both columns are plain strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DatabaseConversationEntryParticipantCrossRef obj, final Continuation<? super Long> continuation) {
    // The true flag runs the callable as a transaction, and the row is committed only if
    // insertAndReturnId returns normally.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfDatabaseConversationEntryParticipantCrossRef.insertAndReturnId(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends DatabaseConversationEntryParticipantCrossRef> obj, final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is inserted in one transaction, so a throw rolls back every element.
          // The ids follow list order, with -1 for pairs skipped by OR IGNORE.
          final List<Long> _result = __insertionAdapterOfDatabaseConversationEntryParticipantCrossRef.insertAndReturnIdsList(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseConversationEntryParticipantCrossRef obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns how many rows matched the pair, which is 0 or 1 when the pair is
          // unique.
          final Integer _result = __updateAdapterOfDatabaseConversationEntryParticipantCrossRef.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabaseConversationEntryParticipantCrossRef obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The result is the number of deleted rows, and 0 means the pair was not found.
          final Integer _result = __deletionAdapterOfDatabaseConversationEntryParticipantCrossRef.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object read(final String entryId, final Continuation<? super DatabaseConversationEntryParticipantCrossRef> continuation) {
    // Filters on entryId only. When one entry links to several subjects, only the first cursor row
    // is returned, and without ORDER BY SQLite does not fix which subject comes first.
    final String _sql = "SELECT * FROM DatabaseConversationEntryParticipantCrossRef WHERE entryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (entryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, entryId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the query without a transaction, and the cancellation signal lets a
    // cancelled coroutine interrupt it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DatabaseConversationEntryParticipantCrossRef>() {
      @Override
      public DatabaseConversationEntryParticipantCrossRef call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final DatabaseConversationEntryParticipantCrossRef _result;
          // An empty result yields null. A null entryId binds NULL, which never compares equal in
          // SQL, so that case also yields null.
          if (_cursor.moveToFirst()) {
            final String _tmpEntryId = _cursor.isNull(_cursorIndexOfEntryId) ? null : _cursor.getString(_cursorIndexOfEntryId);
            final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
            _result = new DatabaseConversationEntryParticipantCrossRef(_tmpEntryId,_tmpSubject);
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
  public Object read(final Continuation<? super List<DatabaseConversationEntryParticipantCrossRef>> continuation) {
    // Reads every link in the table with no filter, so the pooled query is acquired with zero
    // arguments.
    final String _sql = "SELECT * FROM DatabaseConversationEntryParticipantCrossRef";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DatabaseConversationEntryParticipantCrossRef>>() {
      @Override
      public List<DatabaseConversationEntryParticipantCrossRef> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          // The list is presized from the row count and is empty, never null, when the table has
          // no rows.
          final List<DatabaseConversationEntryParticipantCrossRef> _result = new ArrayList<DatabaseConversationEntryParticipantCrossRef>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DatabaseConversationEntryParticipantCrossRef _item;
            final String _tmpEntryId = _cursor.isNull(_cursorIndexOfEntryId) ? null : _cursor.getString(_cursorIndexOfEntryId);
            final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
            _item = new DatabaseConversationEntryParticipantCrossRef(_tmpEntryId,_tmpSubject);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query returns to the pool. Both steps sit in the
          // finally block, so they run even when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
