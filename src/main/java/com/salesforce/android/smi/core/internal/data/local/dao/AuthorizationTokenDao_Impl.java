/*
 * Stores and reads authorization tokens in DatabaseAuthorizationToken. Every update and delete
 * finds rows by the isAuthenticated flag alone, so each touches every row with the given flag.
 * Each write runs in its own transaction through CoroutinesRoom: begin, run the statement, mark
 * success, end. A thrown error therefore rolls the write back. Reads run outside a transaction
 * with a cancellation signal. Booleans are written as 1 or 0 and read back as non-zero.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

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
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseAuthorizationToken;
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.AuthorizationLastEventIdUpdate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AuthorizationTokenDao_Impl extends AuthorizationTokenDao {
  private final RoomDatabase __db;

  // Inserts all four columns with OR IGNORE. A row that breaks a uniqueness rule of the table is
  // skipped and the stored row is kept, not replaced.
  private final EntityInsertionAdapter<DatabaseAuthorizationToken> __insertionAdapterOfDatabaseAuthorizationToken;

  // Deletes by flag only. Deleting one token removes every row with the same isAuthenticated
  // value, whatever its jwt.
  private final EntityDeletionOrUpdateAdapter<DatabaseAuthorizationToken> __deletionAdapterOfDatabaseAuthorizationToken;

  // Rewrites jwt, refreshToken and lastEventId on every row carrying the object's flag. The flag
  // is bound to both SET and WHERE, so it never changes.
  private final EntityDeletionOrUpdateAdapter<DatabaseAuthorizationToken> __updateAdapterOfDatabaseAuthorizationToken;

  // Changes only lastEventId, because isAuthenticated is set to the same value it is matched on.
  private final EntityDeletionOrUpdateAdapter<AuthorizationLastEventIdUpdate> __updateAdapterOfAuthorizationLastEventIdUpdate;

  // One compiled DELETE reused across calls. deleteUserVerificationToken acquires it and releases
  // it each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUserVerificationToken;

  public AuthorizationTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseAuthorizationToken = new EntityInsertionAdapter<DatabaseAuthorizationToken>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `DatabaseAuthorizationToken` (`jwt`,`refreshToken`,`lastEventId`,`isAuthenticated`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseAuthorizationToken value) {
        // Null strings bind SQL NULL, since bindString does not accept null.
        if (value.getJwt() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJwt());
        }
        if (value.getRefreshToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRefreshToken());
        }
        if (value.getLastEventId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastEventId());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. read turns any
        // non-zero value back into true.
        final int _tmp4 = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(4, _tmp4);
      }
    };
    this.__deletionAdapterOfDatabaseAuthorizationToken = new EntityDeletionOrUpdateAdapter<DatabaseAuthorizationToken>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DatabaseAuthorizationToken` WHERE `isAuthenticated` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseAuthorizationToken value) {
        final int _tmp1 = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(1, _tmp1);
      }
    };
    this.__updateAdapterOfDatabaseAuthorizationToken = new EntityDeletionOrUpdateAdapter<DatabaseAuthorizationToken>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DatabaseAuthorizationToken` SET `jwt` = ?,`refreshToken` = ?,`lastEventId` = ?,`isAuthenticated` = ? WHERE `isAuthenticated` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseAuthorizationToken value) {
        if (value.getJwt() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJwt());
        }
        if (value.getRefreshToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRefreshToken());
        }
        if (value.getLastEventId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastEventId());
        }
        final int _tmp4 = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(4, _tmp4);
        // Parameter 5 is the WHERE value, taken from the same flag as parameter 4. A token with
        // isAuthenticated true gives SET isAuthenticated = 1 … WHERE isAuthenticated = 1.
        final int _tmp5 = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(5, _tmp5);
      }
    };
    this.__updateAdapterOfAuthorizationLastEventIdUpdate = new EntityDeletionOrUpdateAdapter<AuthorizationLastEventIdUpdate>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DatabaseAuthorizationToken` SET `isAuthenticated` = ?,`lastEventId` = ? WHERE `isAuthenticated` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthorizationLastEventIdUpdate value) {
        // Parameters 1 and 3 come from the same flag. With false, the statement becomes SET
        // isAuthenticated = 0, lastEventId = ? WHERE isAuthenticated = 0.
        final int _tmp1 = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(1, _tmp1);
        if (value.getLastEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastEventId());
        }
        final int _tmp3 = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(3, _tmp3);
      }
    };
    this.__preparedStmtOfDeleteUserVerificationToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows with isAuthenticated 1 are removed; rows with 0 stay.
        return "DELETE FROM DatabaseAuthorizationToken WHERE isAuthenticated = 1";
      }
    };
  }

  // No converters are needed, because every column is a String or a boolean bound directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DatabaseAuthorizationToken obj, final Continuation<? super Long> continuation) {
    // The true argument tells CoroutinesRoom this is a transactional write. The explicit begin,
    // success and end steps make the insert all or nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new row id. When OR IGNORE skips the row, the insert reports -1.
          final Long _result = __insertionAdapterOfDatabaseAuthorizationToken.insertAndReturnId(obj);
          // Skipped if the adapter throws, so endTransaction then rolls the insert back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends DatabaseAuthorizationToken> obj, final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in one transaction, so an exception on any element undoes the
          // earlier ones. The result has one id per element.
          final List<Long> _result = __insertionAdapterOfDatabaseAuthorizationToken.insertAndReturnIdsList(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseAuthorizationToken obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns how many rows changed. 0 means no row carried that flag, and nothing is
          // inserted in that case.
          final Integer _result = __updateAdapterOfDatabaseAuthorizationToken.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabaseAuthorizationToken obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the number of rows removed, which is more than one when several rows share the
          // flag.
          final Integer _result = __deletionAdapterOfDatabaseAuthorizationToken.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateLastEventId(final AuthorizationLastEventIdUpdate obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the number of rows whose lastEventId was rewritten, or 0 when no row has the
          // flag.
          final Integer _result = __updateAdapterOfAuthorizationLastEventIdUpdate.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object read(final boolean isAuthenticated, final Continuation<? super DatabaseAuthorizationToken> continuation) {
    // With no ORDER BY, LIMIT 1 returns whichever matching row SQLite reaches first if several
    // share the flag.
    final String _sql = "SELECT * FROM DatabaseAuthorizationToken WHERE isAuthenticated = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bound as 1 or 0 to match how the flag is stored.
    final int _tmp1 = isAuthenticated ? 1 : 0;
    _statement.bindLong(1, _tmp1);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs outside a transaction. The cancellation signal lets a cancelled coroutine interrupt the
    // query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DatabaseAuthorizationToken>() {
      @Override
      public DatabaseAuthorizationToken call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfJwt = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt");
          final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
          final int _cursorIndexOfLastEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEventId");
          final int _cursorIndexOfIsAuthenticated = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthenticated");
          final DatabaseAuthorizationToken _result;
          // No matching row gives null rather than an exception.
          if (_cursor.moveToFirst()) {
            final String _tmpJwt = _cursor.isNull(_cursorIndexOfJwt) ? null : _cursor.getString(_cursorIndexOfJwt);
            final String _tmpRefreshToken = _cursor.isNull(_cursorIndexOfRefreshToken) ? null : _cursor.getString(_cursorIndexOfRefreshToken);
            final String _tmpLastEventId = _cursor.isNull(_cursorIndexOfLastEventId) ? null : _cursor.getString(_cursorIndexOfLastEventId);
            // Any non-zero stored value reads as true.
            final boolean _tmpIsAuthenticated = _cursor.getInt(_cursorIndexOfIsAuthenticated) != 0;
            _result = new DatabaseAuthorizationToken(_tmpJwt,_tmpRefreshToken,_tmpLastEventId,_tmpIsAuthenticated);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs even when reading fails, closing the cursor and returning the query object to its
          // pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteUserVerificationToken(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquired before the transaction and released only in the finally block after it ends.
        // The shared statement is thus always handed back, even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserVerificationToken.acquire();
        __db.beginTransaction();
        try {
          // Returns the number of authenticated rows deleted, 0 when there were none.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteUserVerificationToken.release(_stmt);
        }
      }
    }, continuation);
  }
}
