/*
 * Stores deployments, each a developer name paired with an organization id, through the Room
 * database passed to the constructor. The constructor builds insert, delete and update adapters
 * whose bind routines copy the entity's fields into statement parameters. Each suspend write hands
 * a Callable to CoroutinesRoom.execute, which runs one adapter inside a transaction and marks it
 * successful before ending it. A throw from the adapter therefore undoes the write. developerName
 * is the key every delete and update matches on.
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
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseDeployment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeploymentDao_Impl extends DeploymentDao {
  // Database shared by the three adapters and every transaction below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseDeployment> __insertionAdapterOfDatabaseDeployment;

  private final EntityDeletionOrUpdateAdapter<DatabaseDeployment> __deletionAdapterOfDatabaseDeployment;

  private final EntityDeletionOrUpdateAdapter<DatabaseDeployment> __updateAdapterOfDatabaseDeployment;

  public DeploymentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseDeployment = new EntityInsertionAdapter<DatabaseDeployment>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE leaves an existing row with the same key untouched and reports -1.
        // Re-inserting a known developer name with a new organizationId changes nothing; update is
        // the path for that.
        return "INSERT OR IGNORE INTO `DatabaseDeployment` (`developerName`,`organizationId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseDeployment value) {
        // Nulls are bound as SQL NULL because bindString rejects null.
        if (value.getDeveloperName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeveloperName());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrganizationId());
        }
      }
    };
    this.__deletionAdapterOfDatabaseDeployment = new EntityDeletionOrUpdateAdapter<DatabaseDeployment>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches developerName alone, so the organizationId on the passed object plays
        // no part.
        return "DELETE FROM `DatabaseDeployment` WHERE `developerName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseDeployment value) {
        if (value.getDeveloperName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeveloperName());
        }
      }
    };
    this.__updateAdapterOfDatabaseDeployment = new EntityDeletionOrUpdateAdapter<DatabaseDeployment>(__db) {
      @Override
      public String createQuery() {
        // developerName is both set and matched, so in effect only organizationId changes. A row
        // (A, org1) updated with (A, org2) becomes (A, org2) and counts 1, while an unknown name
        // counts 0. OR ABORT turns a constraint failure into a throw that rolls the transaction
        // back.
        return "UPDATE OR ABORT `DatabaseDeployment` SET `developerName` = ?,`organizationId` = ? WHERE `developerName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseDeployment value) {
        if (value.getDeveloperName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeveloperName());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrganizationId());
        }
        // The third parameter is the WHERE key, filled from the same developerName as the first.
        if (value.getDeveloperName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeveloperName());
        }
      }
    };
  }

  // No converter instances have to be supplied for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DatabaseDeployment obj, final Continuation<? super Long> continuation) {
    // The true flag runs the Callable on Room's transaction dispatcher; the Object returned is the
    // coroutine result resumed through continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Row id of the inserted row, or -1 when an existing key made the insert a no-op.
          final Long _result = __insertionAdapterOfDatabaseDeployment.insertAndReturnId(obj);
          // Only reached after the insert returned, so endTransaction commits; on a throw it rolls
          // back instead.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends DatabaseDeployment> obj, final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Ids come back in input order with -1 for skipped rows, all inside one transaction.
          final List<Long> _result = __insertionAdapterOfDatabaseDeployment.insertAndReturnIdsList(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseDeployment obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Count of rows matched by developerName, 0 when none.
          final Integer _result = __updateAdapterOfDatabaseDeployment.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabaseDeployment obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Count of rows removed, 1 for a known developer name and 0 otherwise.
          final Integer _result = __deletionAdapterOfDatabaseDeployment.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
