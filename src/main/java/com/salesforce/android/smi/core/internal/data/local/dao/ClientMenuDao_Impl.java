/*
 * Stores client menu rows keyed by their subject text, using the Room database passed to the
 * constructor. The constructor builds three adapters: insert, delete and update. Each holds its
 * SQL and a bind routine that copies the subject into the statement. Every public write is a
 * suspend call that hands a Callable to CoroutinesRoom.execute. The Callable opens a transaction,
 * runs one adapter and marks success before ending, so a throw inside rolls the write back. The
 * methods share only the database and the three adapters.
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
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseClientMenu;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ClientMenuDao_Impl extends ClientMenuDao {
  // Database that every adapter is bound to and every transaction below begins and ends on.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert overloads, so the SQL is not rebuilt
  // on each call.
  private final EntityInsertionAdapter<DatabaseClientMenu> __insertionAdapterOfDatabaseClientMenu;

  private final EntityDeletionOrUpdateAdapter<DatabaseClientMenu> __deletionAdapterOfDatabaseClientMenu;

  private final EntityDeletionOrUpdateAdapter<DatabaseClientMenu> __updateAdapterOfDatabaseClientMenu;

  public ClientMenuDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE skips a row whose subject clashes with an existing key instead of failing,
    // and insertAndReturnId then reports -1 for it.
    this.__insertionAdapterOfDatabaseClientMenu = new EntityInsertionAdapter<DatabaseClientMenu>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `DatabaseClientMenu` (`subject`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseClientMenu value) {
        // bindString does not accept null, so a null subject is bound as SQL NULL.
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
      }
    };
    this.__deletionAdapterOfDatabaseClientMenu = new EntityDeletionOrUpdateAdapter<DatabaseClientMenu>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DatabaseClientMenu` WHERE `subject` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseClientMenu value) {
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
      }
    };
    // Subject is both the only column and the match key, so the same value is bound twice. A match
    // rewrites the row with the value it already holds and counts 1, and no match counts 0.
    this.__updateAdapterOfDatabaseClientMenu = new EntityDeletionOrUpdateAdapter<DatabaseClientMenu>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DatabaseClientMenu` SET `subject` = ? WHERE `subject` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseClientMenu value) {
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
      }
    };
  }

  // No converter instances have to be supplied for this DAO, hence the empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DatabaseClientMenu obj, final Continuation<? super Long> continuation) {
    // The true flag runs the Callable on Room's transaction dispatcher rather than the caller's
    // thread. The Object returned is the coroutine result, resumed through continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Row id of the new row, or -1 when the insert was ignored because the subject already
          // existed.
          final Long _result = __insertionAdapterOfDatabaseClientMenu.insertAndReturnId(obj);
          // Reached only if the insert returned normally; without this mark, endTransaction in the
          // finally block rolls the work back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends DatabaseClientMenu> obj, final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // One id per input element in input order, with -1 for skipped ones. The whole list
          // shares one transaction, so a throw midway keeps none of it.
          final List<Long> _result = __insertionAdapterOfDatabaseClientMenu.insertAndReturnIdsList(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseClientMenu obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns how many rows matched the subject: 1 when present, 0 when absent.
          final Integer _result = __updateAdapterOfDatabaseClientMenu.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabaseClientMenu obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Removes by subject only; a null subject binds NULL, which no = comparison matches, so
          // nothing is deleted and 0 is returned.
          final Integer _result = __deletionAdapterOfDatabaseClientMenu.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
