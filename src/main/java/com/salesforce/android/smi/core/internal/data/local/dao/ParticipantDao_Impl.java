/*
 * Stores chat participants keyed by their subject string in a SQLite table through Room, with
 * single and batch insert, delete, update and lookup by subject. Every operation is a suspending
 * call routed through CoroutinesRoom.execute. Each write runs inside a transaction so an exception
 * rolls it back. The lookup binds its subject argument before the query runs and maps the first
 * matching row back into a participant. The isLocal flag is stored as the integer 1 or 0 and
 * turned back into a boolean on read.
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

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ParticipantDao_Impl extends ParticipantDao {
  private final RoomDatabase database;

  // Uses INSERT OR IGNORE, so a participant whose subject key already exists is skipped rather
  // than replacing the stored row.
  private final EntityInsertionAdapter __insertionAdapterOfDatabaseParticipant;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDatabaseParticipant;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDatabaseParticipant;

  public ParticipantDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfDatabaseParticipant = new EntityInsertionAdapter<DatabaseParticipant>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the bind indexes 1 to 6 used in bind below.
        return "INSERT OR IGNORE INTO `DatabaseParticipant` (`subject`,`isLocal`,`app`,`role`,`context`,`displayName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseParticipant value) {
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        _tmp = value.isLocal() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getApp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApp());
        }
        if (value.getRole() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRole());
        }
        if (value.getContext() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContext());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
      }
    };
    this.__deletionAdapterOfDatabaseParticipant = new EntityDeletionOrUpdateAdapter<DatabaseParticipant>(__db) {
      @Override
      public String createQuery() {
        // Only the subject is compared. A null subject binds NULL, and because `subject = NULL` is
        // never true in SQL, nothing is deleted.
        return "DELETE FROM `DatabaseParticipant` WHERE `subject` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseParticipant value) {
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
      }
    };
    this.__updateAdapterOfDatabaseParticipant = new EntityDeletionOrUpdateAdapter<DatabaseParticipant>(__db) {
      @Override
      public String createQuery() {
        // The subject is both written and used as the WHERE key, so an update cannot move a row to
        // a different subject.
        return "UPDATE OR ABORT `DatabaseParticipant` SET `subject` = ?,`isLocal` = ?,`app` = ?,`role` = ?,`context` = ?,`displayName` = ? WHERE `subject` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseParticipant value) {
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
        final int _tmp;
        _tmp = value.isLocal() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getApp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApp());
        }
        if (value.getRole() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRole());
        }
        if (value.getContext() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContext());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        // The seventh placeholder is the WHERE key; it repeats the subject bound at index 1.
        if (value.getSubject() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubject());
        }
      }
    };
  }

  // Reports no type converters; the boolean and string columns are mapped inline.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DatabaseParticipant participant, final Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // Returns the new row id, or -1 when OR IGNORE skipped a duplicate subject.
          final Long _result = __insertionAdapterOfDatabaseParticipant.insertAndReturnId(participant);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object insert(final List<? extends DatabaseParticipant> participant,
      final Continuation<? super List<Long>> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // All participants are inserted in one transaction, so a failure rolls back the whole
          // list. The ids follow the input order, with -1 for each skipped duplicate.
          final List<Long> _result = __insertionAdapterOfDatabaseParticipant.insertAndReturnIdsList(participant);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object delete(final DatabaseParticipant participant, final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        database.beginTransaction();
        try {
          // Reports how many rows were removed: 0 when no row has this subject.
          _total +=__deletionAdapterOfDatabaseParticipant.handle(participant);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object read(final String subject, final Continuation<? super DatabaseParticipant> p1) {
    // A null subject never matches a row, because SQL equality with NULL is never true.
    final String _sql = "SELECT * FROM DatabaseParticipant WHERE subject = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound on the calling thread, before the query is handed to the database
    // executor.
    if (subject == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subject);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<DatabaseParticipant>() {
      @Override
      public DatabaseParticipant call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final DatabaseParticipant _result;
          // Only the first row is read; when there is no match the result is null.
          if(_cursor.moveToFirst()) {
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final boolean _tmpIsLocal;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocal);
            // Any nonzero stored value reads as true; for example 1 gives true and 0 gives false.
            _tmpIsLocal = _tmp != 0;
            final String _tmpApp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmpApp = null;
            } else {
              _tmpApp = _cursor.getString(_cursorIndexOfApp);
            }
            final String _tmpRole;
            if (_cursor.isNull(_cursorIndexOfRole)) {
              _tmpRole = null;
            } else {
              _tmpRole = _cursor.getString(_cursorIndexOfRole);
            }
            final String _tmpContext;
            if (_cursor.isNull(_cursorIndexOfContext)) {
              _tmpContext = null;
            } else {
              _tmpContext = _cursor.getString(_cursorIndexOfContext);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _result = new DatabaseParticipant(_tmpSubject,_tmpIsLocal,_tmpApp,_tmpRole,_tmpContext,_tmpDisplayName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the pooled query are always released, including when a column lookup
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  public Object update(final DatabaseParticipant participant, final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        database.beginTransaction();
        try {
          // Returns 1 when a row with this subject was updated and 0 when none exists. OR ABORT
          // makes a constraint violation fail the call, and the transaction is then rolled back.
          _total +=__updateAdapterOfDatabaseParticipant.handle(participant);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, p1);
  }
}
