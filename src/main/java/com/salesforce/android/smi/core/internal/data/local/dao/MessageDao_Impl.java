/*
 * Stores message payloads keyed by entryId through the Room database passed to the constructor.
 * The constructor builds insert, delete and update adapters, each pairing fixed SQL with a bind
 * routine. The routine copies the message's fields into numbered parameters: enums by constant
 * name, formatType through FormatTypeConverter, nulls as SQL NULL. Every suspend write sends a
 * Callable through CoroutinesRoom.execute, which wraps one adapter call in a transaction. The
 * transaction commits only when the adapter returns, so a failed write leaves the table as it was.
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
import com.salesforce.android.smi.core.internal.data.local.converters.FormatTypeConverter;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl extends MessageDao {
  // Database that the adapters are bound to and that every transaction begins and ends on.
  private final RoomDatabase __db;

  // Built once and reused by both insert overloads, with its SQL fixed at construction.
  private final EntityInsertionAdapter<DatabaseMessage> __insertionAdapterOfDatabaseMessage;

  private final EntityDeletionOrUpdateAdapter<DatabaseMessage> __deletionAdapterOfDatabaseMessage;

  private final EntityDeletionOrUpdateAdapter<DatabaseMessage> __updateAdapterOfDatabaseMessage;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseMessage = new EntityInsertionAdapter<DatabaseMessage>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a second insert with an existing entryId a no-op reporting -1, so
        // changed text or format must go through update.
        return "INSERT OR IGNORE INTO `DatabaseMessage` (`entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseMessage value) {
        if (value.getEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEntryId());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(2);
        } else {
          // messageType is stored as its enum constant name, so renaming a constant changes the
          // stored text.
          stmt.bindString(2, value.getMessageType().name());
        }
        if (value.getFormatType() == null) {
          stmt.bindNull(3);
        } else {
          // FormatTypeConverter.typeToString decides the stored form of the format type; only the
          // non-null case reaches it.
          stmt.bindString(3, FormatTypeConverter.typeToString(value.getFormatType()));
        }
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        if (value.getInReplyToMessageId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInReplyToMessageId());
        }
        if (value.getMessageReason() == null) {
          stmt.bindNull(6);
        } else {
          // messageReason is stored by enum constant name as well, and null when absent.
          stmt.bindString(6, value.getMessageReason().name());
        }
      }
    };
    this.__deletionAdapterOfDatabaseMessage = new EntityDeletionOrUpdateAdapter<DatabaseMessage>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches entryId alone; every other field of the passed message is ignored.
        return "DELETE FROM `DatabaseMessage` WHERE `entryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseMessage value) {
        if (value.getEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEntryId());
        }
      }
    };
    this.__updateAdapterOfDatabaseMessage = new EntityDeletionOrUpdateAdapter<DatabaseMessage>(__db) {
      @Override
      public String createQuery() {
        // All six columns are rewritten from the entity, and the row is found by entryId. OR ABORT
        // makes a constraint failure throw and roll the transaction back.
        return "UPDATE OR ABORT `DatabaseMessage` SET `entryId` = ?,`messageType` = ?,`formatType` = ?,`text` = ?,`inReplyToMessageId` = ?,`messageReason` = ? WHERE `entryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseMessage value) {
        // Parameters 1 to 6 mirror the insert binding in the same order; parameter 7 is the WHERE
        // key.
        if (value.getEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEntryId());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageType().name());
        }
        if (value.getFormatType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, FormatTypeConverter.typeToString(value.getFormatType()));
        }
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        if (value.getInReplyToMessageId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInReplyToMessageId());
        }
        if (value.getMessageReason() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessageReason().name());
        }
        // entryId is bound a second time as the match key; since it equals the value just set, the
        // key never changes.
        if (value.getEntryId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEntryId());
        }
      }
    };
  }

  // No converter instances have to be supplied; FormatTypeConverter is called statically inside
  // the bind routines.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DatabaseMessage obj, final Continuation<? super Long> continuation) {
    // The true flag runs the Callable on Room's transaction dispatcher; the Object returned is the
    // coroutine result resumed through continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Row id of the new row, or -1 when the entryId already existed and the insert was
          // ignored.
          final Long _result = __insertionAdapterOfDatabaseMessage.insertAndReturnId(obj);
          // Only reached after the insert returned, so endTransaction commits; on a throw it rolls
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
  public Object insert(final List<? extends DatabaseMessage> obj, final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // One id per message in input order, all in a single transaction, so a failure part way
          // keeps none of the list.
          final List<Long> _result = __insertionAdapterOfDatabaseMessage.insertAndReturnIdsList(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseMessage obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Count of rows matched by entryId: 1 when present, 0 when absent.
          final Integer _result = __updateAdapterOfDatabaseMessage.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabaseMessage obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Count of rows removed by entryId.
          final Integer _result = __deletionAdapterOfDatabaseMessage.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
