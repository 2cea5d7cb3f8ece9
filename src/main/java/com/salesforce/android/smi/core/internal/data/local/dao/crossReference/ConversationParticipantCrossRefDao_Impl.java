/*
 * Room data access for rows linking a conversation identifier, stored as a UUID blob, to a subject
 * string. Three statement adapters are built once in the constructor; each binds an entity's two
 * fields to its INSERT OR IGNORE, DELETE or UPDATE statement. Every suspending write runs its
 * adapter inside its own transaction through CoroutinesRoom.execute. The two reads acquire a
 * pooled query, run it with a cancellation signal, map each cursor row back to an entity, and
 * release the cursor and query in a finally block.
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
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationParticipantCrossRef;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationParticipantCrossRefDao_Impl extends ConversationParticipantCrossRefDao {
  private final RoomDatabase __db;

  // With INSERT OR IGNORE, a row that hits a uniqueness conflict is skipped rather than failing.
  // Android's executeInsert then reports -1 as its id.
  private final EntityInsertionAdapter<DatabaseConversationParticipantCrossRef> __insertionAdapterOfDatabaseConversationParticipantCrossRef;

  // A row is deleted only when both its identifier and its subject equal the entity's values.
  private final EntityDeletionOrUpdateAdapter<DatabaseConversationParticipantCrossRef> __deletionAdapterOfDatabaseConversationParticipantCrossRef;

  // The WHERE clause uses the same two values the statement sets, so the row is found by the whole
  // pair. handle returns how many rows matched. With OR ABORT, a constraint conflict throws and
  // undoes only this statement.
  private final EntityDeletionOrUpdateAdapter<DatabaseConversationParticipantCrossRef> __updateAdapterOfDatabaseConversationParticipantCrossRef;

  public ConversationParticipantCrossRefDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseConversationParticipantCrossRef = new EntityInsertionAdapter<DatabaseConversationParticipantCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `DatabaseConversationParticipantCrossRef` (`identifier`,`subject`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseConversationParticipantCrossRef value) {
        if (value.getIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          // Writes store the UUID with convertUUIDToByte and the reads decode it with
          // convertByteToUUID, so both sides must keep the same conversion.
          stmt.bindBlob(1, UUIDUtil.convertUUIDToByte(value.getIdentifier()));
        }
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
      }
    };
    this.__deletionAdapterOfDatabaseConversationParticipantCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseConversationParticipantCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DatabaseConversationParticipantCrossRef` WHERE `identifier` = ? AND `subject` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseConversationParticipantCrossRef value) {
        // A null field binds SQL NULL, and a comparison like `identifier = NULL` never matches. So
        // an entity with a null field deletes or updates no rows.
        if (value.getIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, UUIDUtil.convertUUIDToByte(value.getIdentifier()));
        }
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
      }
    };
    this.__updateAdapterOfDatabaseConversationParticipantCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseConversationParticipantCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DatabaseConversationParticipantCrossRef` SET `identifier` = ?,`subject` = ? WHERE `identifier` = ? AND `subject` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseConversationParticipantCrossRef value) {
        // Placeholders 1 and 2 are the SET values and 3 and 4 the WHERE values; both pairs are
        // bound from the same two fields.
        if (value.getIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, UUIDUtil.convertUUIDToByte(value.getIdentifier()));
        }
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
        if (value.getIdentifier() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, UUIDUtil.convertUUIDToByte(value.getIdentifier()));
        }
        if (value.getSubject() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubject());
        }
      }
    };
  }

  // The entity's columns need no custom type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns the new row id, or -1 when the insert was ignored.
  @Override
  public Object insert(final DatabaseConversationParticipantCrossRef obj, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful must run before endTransaction for the insert to commit. An
        // exception skips it, so endTransaction rolls the transaction back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfDatabaseConversationParticipantCrossRef.insertAndReturnId(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // All rows go in one transaction and the ids come back in list order. Ignored rows get -1, so
  // inserting the same pair twice yields [id, -1].
  @Override
  public Object insert(final List<? extends DatabaseConversationParticipantCrossRef> obj, final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfDatabaseConversationParticipantCrossRef.insertAndReturnIdsList(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns 0 when no row has the entity's identifier and subject.
  @Override
  public Object update(final DatabaseConversationParticipantCrossRef obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfDatabaseConversationParticipantCrossRef.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns the number of rows removed, which is 0 when the pair is absent.
  @Override
  public Object delete(final DatabaseConversationParticipantCrossRef obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __deletionAdapterOfDatabaseConversationParticipantCrossRef.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // With no ORDER BY, if several rows share the identifier, the one returned depends on SQLite's
  // row order.
  @Override
  public Object read(final UUID conversationId, final Continuation<? super DatabaseConversationParticipantCrossRef> continuation) {
    final String _sql = "SELECT * FROM DatabaseConversationParticipantCrossRef WHERE identifier = ?";
    // Takes a pooled statement with one argument slot. It is released in finally and must not be
    // used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (conversationId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindBlob(1, UUIDUtil.convertUUIDToByte(conversationId));
    }
    // The signal lets coroutine cancellation cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DatabaseConversationParticipantCrossRef>() {
      @Override
      public DatabaseConversationParticipantCrossRef call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Both lookups throw if a column is missing, rather than reading the wrong column.
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final DatabaseConversationParticipantCrossRef _result;
          // An empty result leaves moveToFirst false, and the method returns null.
          if (_cursor.moveToFirst()) {
            final UUID _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfIdentifier));
            final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
            _result = new DatabaseConversationParticipantCrossRef(_tmpIdentifier,_tmpSubject);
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

  // Reads every row, with no filter or ordering.
  @Override
  public Object read(final Continuation<? super List<DatabaseConversationParticipantCrossRef>> continuation) {
    final String _sql = "SELECT * FROM DatabaseConversationParticipantCrossRef";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DatabaseConversationParticipantCrossRef>>() {
      @Override
      public List<DatabaseConversationParticipantCrossRef> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          // The cursor's row count sizes the list up front, so adding rows never grows it.
          final List<DatabaseConversationParticipantCrossRef> _result = new ArrayList<DatabaseConversationParticipantCrossRef>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once. No rows
          // gives an empty list, never null.
          while (_cursor.moveToNext()) {
            final DatabaseConversationParticipantCrossRef _item;
            final UUID _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfIdentifier));
            final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
            _item = new DatabaseConversationParticipantCrossRef(_tmpIdentifier,_tmpSubject);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the statement returns both to Room even when
          // mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
