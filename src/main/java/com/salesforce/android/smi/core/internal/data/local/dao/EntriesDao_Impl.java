/*
 * Stores participant change entries, each holding an entry id, an operation, a display name and a
 * numeric unitId. unitId is the key that delete and update match on. The constructor builds
 * insert, delete and update adapters whose bind routines turn the entity into statement
 * parameters. Each suspend write passes a Callable to CoroutinesRoom.execute, which runs one
 * adapter inside a transaction and commits only if it returns. The operation enum is stored as
 * text by its constant name.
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
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntries;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EntriesDao_Impl extends EntriesDao {
  // Database every adapter and transaction here runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseEntries> __insertionAdapterOfDatabaseEntries;

  private final EntityDeletionOrUpdateAdapter<DatabaseEntries> __deletionAdapterOfDatabaseEntries;

  private final EntityDeletionOrUpdateAdapter<DatabaseEntries> __updateAdapterOfDatabaseEntries;

  public EntriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseEntries = new EntityInsertionAdapter<DatabaseEntries>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a unitId of 0 into NULL, so 0 means the entity has no key of its own yet;
        // any other unitId is written as given. OR IGNORE skips rows clashing with an existing key
        // and reports -1.
        return "INSERT OR IGNORE INTO `DatabaseEntries` (`entryId`,`operation`,`displayName`,`unitId`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseEntries value) {
        if (value.getEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEntryId());
        }
        if (value.getOperation() == null) {
          stmt.bindNull(2);
        } else {
          // Stored by enum constant name, so renaming a ParticipantChangedOperation constant
          // changes what this column holds.
          stmt.bindString(2, value.getOperation().name());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayName());
        }
        // unitId is a primitive, bound with no null branch; the 0-to-NULL mapping lives in the
        // insert SQL, not here.
        stmt.bindLong(4, value.getUnitId());
      }
    };
    this.__deletionAdapterOfDatabaseEntries = new EntityDeletionOrUpdateAdapter<DatabaseEntries>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches unitId alone; the other fields of the passed entity are ignored.
        return "DELETE FROM `DatabaseEntries` WHERE `unitId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseEntries value) {
        stmt.bindLong(1, value.getUnitId());
      }
    };
    this.__updateAdapterOfDatabaseEntries = new EntityDeletionOrUpdateAdapter<DatabaseEntries>(__db) {
      @Override
      public String createQuery() {
        // Unlike insert there is no nullif here, so an entity whose unitId is 0 matches only a row
        // whose unitId is 0.
        return "UPDATE OR ABORT `DatabaseEntries` SET `entryId` = ?,`operation` = ?,`displayName` = ?,`unitId` = ? WHERE `unitId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseEntries value) {
        if (value.getEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEntryId());
        }
        if (value.getOperation() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOperation().name());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayName());
        }
        // Parameter 4 sets unitId and parameter 5 finds the row; both take the same value, so the
        // key itself never changes.
        stmt.bindLong(4, value.getUnitId());
        stmt.bindLong(5, value.getUnitId());
      }
    };
  }

  // No converter instances have to be supplied for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DatabaseEntries obj, final Continuation<? super Long> continuation) {
    // The true flag runs the Callable on Room's transaction dispatcher; the Object returned is the
    // coroutine result resumed through continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Row id of the inserted row, which is the assigned key when unitId went in as NULL; -1
          // when ignored.
          final Long _result = __insertionAdapterOfDatabaseEntries.insertAndReturnId(obj);
          // Only reached after a normal return, so endTransaction commits; a throw leaves it
          // unmarked and the insert is rolled back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends DatabaseEntries> obj, final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // One id per element in input order, all written in one transaction, so a failure midway
          // keeps none.
          final List<Long> _result = __insertionAdapterOfDatabaseEntries.insertAndReturnIdsList(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseEntries obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Count of rows matched by unitId, 0 when no row has it.
          final Integer _result = __updateAdapterOfDatabaseEntries.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabaseEntries obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Count of rows removed by unitId.
          final Integer _result = __deletionAdapterOfDatabaseEntries.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
