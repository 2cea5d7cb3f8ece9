/*
 * Writes and deletes rows of DatabaseClientMenuOptionItemCrossRef, each pairing a subject with an
 * option id. Update and delete find a row by subject and optionId together. Each write runs in its
 * own transaction through CoroutinesRoom, so a thrown error rolls it back. Inserts skip a row that
 * breaks a uniqueness rule instead of replacing the stored one.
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
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseClientMenuOptionItemCrossRef;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ClientMenuCrossRefDao_Impl extends ClientMenuCrossRefDao {
  private final RoomDatabase __db;

  // Binds subject then optionId under OR IGNORE, so a clashing row leaves the table as it was.
  private final EntityInsertionAdapter<DatabaseClientMenuOptionItemCrossRef> __insertionAdapterOfDatabaseClientMenuOptionItemCrossRef;

  // Removes only rows equal to the object's subject and optionId. Other options of the same
  // subject stay.
  private final EntityDeletionOrUpdateAdapter<DatabaseClientMenuOptionItemCrossRef> __deletionAdapterOfDatabaseClientMenuOptionItemCrossRef;

  // Parameters 1 and 2 are the values to set, and 3 and 4 the pair to match; all four come from
  // the same object.
  private final EntityDeletionOrUpdateAdapter<DatabaseClientMenuOptionItemCrossRef> __updateAdapterOfDatabaseClientMenuOptionItemCrossRef;

  public ClientMenuCrossRefDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseClientMenuOptionItemCrossRef = new EntityInsertionAdapter<DatabaseClientMenuOptionItemCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `DatabaseClientMenuOptionItemCrossRef` (`subject`,`optionId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseClientMenuOptionItemCrossRef value) {
        // A null subject or optionId binds SQL NULL, since bindString does not accept null.
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
        if (value.getOptionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOptionId());
        }
      }
    };
    this.__deletionAdapterOfDatabaseClientMenuOptionItemCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseClientMenuOptionItemCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DatabaseClientMenuOptionItemCrossRef` WHERE `subject` = ? AND `optionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseClientMenuOptionItemCrossRef value) {
        // A NULL bound here matches no row, since NULL = NULL is not true in SQL, so the delete
        // then returns 0.
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
        if (value.getOptionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOptionId());
        }
      }
    };
    this.__updateAdapterOfDatabaseClientMenuOptionItemCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseClientMenuOptionItemCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DatabaseClientMenuOptionItemCrossRef` SET `subject` = ?,`optionId` = ? WHERE `subject` = ? AND `optionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseClientMenuOptionItemCrossRef value) {
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
        if (value.getOptionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOptionId());
        }
        // Parameters 3 and 4 repeat the same getters. Subject "s" and option "o" give SET subject
        // = 's', optionId = 'o' WHERE subject = 's' AND optionId = 'o'.
        if (value.getSubject() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubject());
        }
        if (value.getOptionId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOptionId());
        }
      }
    };
  }

  // Both columns are plain strings, so no converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DatabaseClientMenuOptionItemCrossRef obj, final Continuation<? super Long> continuation) {
    // The true argument marks this as a transactional write. The begin, success and end steps make
    // the insert all or nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new row id, or -1 when OR IGNORE skipped the row.
          final Long _result = __insertionAdapterOfDatabaseClientMenuOptionItemCrossRef.insertAndReturnId(obj);
          // Reached only when the insert did not throw; otherwise endTransaction rolls the work
          // back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends DatabaseClientMenuOptionItemCrossRef> obj, final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is one transaction, so an exception on any element undoes the others.
          // Rows skipped by OR IGNORE do not fail it, and the result has one id per element.
          final List<Long> _result = __insertionAdapterOfDatabaseClientMenuOptionItemCrossRef.insertAndReturnIdsList(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseClientMenuOptionItemCrossRef obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns how many rows matched the pair, or 0 when that pair is not stored; it never
          // inserts a row.
          final Integer _result = __updateAdapterOfDatabaseClientMenuOptionItemCrossRef.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabaseClientMenuOptionItemCrossRef obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the number of rows removed, or 0 when the pair was not stored.
          final Integer _result = __deletionAdapterOfDatabaseClientMenuOptionItemCrossRef.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
