/*
 * Keeps one notification-token record in a SQLite table through Room and exposes insert, update,
 * delete, read and status-update operations as suspending calls via CoroutinesRoom.execute. Each
 * write runs inside a database transaction, so an exception rolls the change back. Reads use a
 * CancellationSignal so a cancelled coroutine can stop the query. Registration statuses are stored
 * as their enum names and converted back by two private switch helpers. read and updateStatus
 * always target the row with id 1, while insert, update and delete use the id carried by the token
 * object.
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

import com.salesforce.android.smi.core.internal.data.domain.DeviceRegistrationStatus;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNotificationToken;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationTokenDao_Impl extends NotificationTokenDao {
  // Shared by every adapter and operation below; all statements run against this database.
  private final RoomDatabase database;

  // Uses INSERT OR IGNORE, so a token whose id already exists is skipped rather than raising a
  // conflict.
  private final EntityInsertionAdapter __insertionAdapterOfDatabaseNotificationToken;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDatabaseNotificationToken;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDatabaseNotificationToken;

  // One prepared statement that is reused across calls; each use must pair acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  public NotificationTokenDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfDatabaseNotificationToken = new EntityInsertionAdapter<DatabaseNotificationToken>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list fixes the bind indexes: deviceId=1, deviceToken=2,
        // appVersion=3, status=4, id=5.
        return "INSERT OR IGNORE INTO `DatabaseNotificationToken` (`deviceId`,`deviceToken`,`appVersion`,`status`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseNotificationToken value) {
        if (value.getDeviceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceId());
        }
        if (value.getDeviceToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceToken());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppVersion());
        }
        // A null status is stored as NULL; any other status is stored as its name, for example
        // Registered becomes "Registered".
        if(value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __DeviceRegistrationStatus_enumToString(value.getStatus()));
        }
        // The id is a primitive long, so it needs no null check.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__deletionAdapterOfDatabaseNotificationToken = new EntityDeletionOrUpdateAdapter<DatabaseNotificationToken>(__db) {
      @Override
      public String createQuery() {
        // Matches only on id; the other fields of the token passed in have no effect on which row
        // is deleted.
        return "DELETE FROM `DatabaseNotificationToken` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseNotificationToken value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDatabaseNotificationToken = new EntityDeletionOrUpdateAdapter<DatabaseNotificationToken>(__db) {
      @Override
      public String createQuery() {
        // The id is written back to itself, and OR ABORT makes a constraint violation abort the
        // statement.
        return "UPDATE OR ABORT `DatabaseNotificationToken` SET `deviceId` = ?,`deviceToken` = ?,`appVersion` = ?,`status` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseNotificationToken value) {
        if (value.getDeviceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceId());
        }
        if (value.getDeviceToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceToken());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppVersion());
        }
        if(value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __DeviceRegistrationStatus_enumToString(value.getStatus()));
        }
        stmt.bindLong(5, value.getId());
        // The sixth placeholder is the WHERE key, so a token whose id has no row changes nothing
        // and reports 0.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The id is fixed at 1, so only that row is touched, whatever other rows exist.
        final String _query = "UPDATE DatabaseNotificationToken SET status=? WHERE id=1";
        return _query;
      }
    };
  }

  // A null input gives null. Any constant other than the two listed throws
  // IllegalArgumentException, so adding a status means adding a case here and in the reverse
  // helper.
  private String __DeviceRegistrationStatus_enumToString(
      final DeviceRegistrationStatus _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case Unregistered: return "Unregistered";
      case Registered: return "Registered";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // The match is exact and case-sensitive: "registered" in lowercase would throw instead of
  // mapping.
  private DeviceRegistrationStatus __DeviceRegistrationStatus_stringToEnum(
      final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "Unregistered": return DeviceRegistrationStatus.Unregistered;
      case "Registered": return DeviceRegistrationStatus.Registered;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Reports no type converters because the enum mapping is handled by the private helpers above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DatabaseNotificationToken notificationToken,
      final Continuation<? super Long> p1) {
    // Passing true runs the callable as a transactional write; the result reaches the caller
    // through the continuation.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // Returns the new row id, or -1 when OR IGNORE skipped the row.
          final Long _result = __insertionAdapterOfDatabaseNotificationToken.insertAndReturnId(notificationToken);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object insert(final List<? extends DatabaseNotificationToken> notificationToken,
      final Continuation<? super List<Long>> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // All tokens are inserted in one transaction, so an exception partway through rolls back
          // the whole batch. The ids follow the input order, with -1 for each skipped row.
          final List<Long> _result = __insertionAdapterOfDatabaseNotificationToken.insertAndReturnIdsList(notificationToken);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object delete(final DatabaseNotificationToken notificationToken,
      final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        database.beginTransaction();
        try {
          // handle returns the number of rows removed: 1 if a row with that id existed, otherwise
          // 0.
          _total +=__deletionAdapterOfDatabaseNotificationToken.handle(notificationToken);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object read(final Continuation<? super DatabaseNotificationToken> p0) {
    // LIMIT 1 together with the fixed id means at most the single record is returned.
    final String _sql = "SELECT * FROM DatabaseNotificationToken WHERE id=1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<DatabaseNotificationToken>() {
      @Override
      public DatabaseNotificationToken call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfDeviceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceToken");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final DatabaseNotificationToken _result;
          // An empty table, or one with no row whose id is 1, yields null rather than an
          // exception.
          if(_cursor.moveToFirst()) {
            final String _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            final String _tmpDeviceToken;
            if (_cursor.isNull(_cursorIndexOfDeviceToken)) {
              _tmpDeviceToken = null;
            } else {
              _tmpDeviceToken = _cursor.getString(_cursorIndexOfDeviceToken);
            }
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final DeviceRegistrationStatus _tmpStatus;
            // There is no isNull check here; a NULL column gives a null string, which the helper
            // maps to a null status.
            _tmpStatus = __DeviceRegistrationStatus_stringToEnum(_cursor.getString(_cursorIndexOfStatus));
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new DatabaseNotificationToken(_tmpDeviceId,_tmpDeviceToken,_tmpAppVersion,_tmpStatus,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the pooled query are released even when mapping throws; the query was
          // acquired outside the callable, so each read call uses it exactly once.
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  @Override
  public Object updateStatus(final DeviceRegistrationStatus status, final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired before the transaction begins and released only after
        // endTransaction in the finally block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        int _argIndex = 1;
        if(status == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, __DeviceRegistrationStatus_enumToString(status));
        }
        database.beginTransaction();
        try {
          // Returns the number of rows changed: 1 when the row with id 1 exists, 0 when it does
          // not.
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
          __preparedStmtOfUpdateStatus.release(_stmt);
        }
      }
    }, p1);
  }

  @Override
  public Object update(final DatabaseNotificationToken notificationToken,
      final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        database.beginTransaction();
        try {
          // Returns 0 when no row matches the token's id, 1 when one does.
          _total +=__updateAdapterOfDatabaseNotificationToken.handle(notificationToken);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, p1);
  }
}
