/*
 * Stores pre-chat form fields and reads them back by conversation. A field is keyed by its name
 * together with the conversation it belongs to. The constructor builds insert, delete and update
 * adapters whose bind routines flatten a field into columns: enums as constant names, booleans as
 * 1 or 0, the conversation UUID as a byte blob via UUIDUtil, and the labels object as just its
 * display string. The two read methods reverse that mapping row by row from a cursor. Writes run
 * inside transactions on Room's transaction dispatcher, while reads run as plain queries that can
 * be cancelled with their coroutine.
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
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabasePreChatField;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PreChatFieldDao_Impl extends PreChatFieldDao {
  // Database that adapters, transactions and the read queries all use.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabasePreChatField> __insertionAdapterOfDatabasePreChatField;

  private final EntityDeletionOrUpdateAdapter<DatabasePreChatField> __deletionAdapterOfDatabasePreChatField;

  private final EntityDeletionOrUpdateAdapter<DatabasePreChatField> __updateAdapterOfDatabasePreChatField;

  public PreChatFieldDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabasePreChatField = new EntityInsertionAdapter<DatabasePreChatField>(__db) {
      @Override
      public String createQuery() {
        // Ten columns in the order the bind routine fills them; display is the labels object
        // reduced to one string. OR IGNORE skips a field whose name and conversation already exist
        // and reports -1.
        return "INSERT OR IGNORE INTO `DatabasePreChatField` (`name`,`order`,`type`,`required`,`maxLength`,`userInput`,`errorType`,`isHidden`,`conversationId`,`display`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabasePreChatField value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        // order and maxLength are primitives, bound directly with no null branch.
        stmt.bindLong(2, value.getOrder());
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType().name());
        }
        // Booleans are stored as 1 or 0; the read side treats any non-zero value as true.
        final int _tmp4 = value.getRequired() ? 1 : 0;
        stmt.bindLong(4, _tmp4);
        stmt.bindLong(5, value.getMaxLength());
        if (value.getUserInput() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserInput());
        }
        if (value.getErrorType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getErrorType().name());
        }
        final int _tmp8 = value.isHidden() ? 1 : 0;
        stmt.bindLong(8, _tmp8);
        if (value.getConversationId() == null) {
          stmt.bindNull(9);
        } else {
          // The conversation UUID is stored as a blob through UUIDUtil. Every query on
          // conversationId must bind it the same way, or equality never matches.
          stmt.bindBlob(9, UUIDUtil.convertUUIDToByte(value.getConversationId()));
        }
        // Only the display string of the labels is persisted; getLabels() itself is dereferenced
        // without a null check.
        if (value.getLabels().getDisplay() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLabels().getDisplay());
        }
      }
    };
    this.__deletionAdapterOfDatabasePreChatField = new EntityDeletionOrUpdateAdapter<DatabasePreChatField>(__db) {
      @Override
      public String createQuery() {
        // The composite key: a field is removed only when both name and conversationId match, so
        // equal names in other conversations stay.
        return "DELETE FROM `DatabasePreChatField` WHERE `name` = ? AND `conversationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabasePreChatField value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, UUIDUtil.convertUUIDToByte(value.getConversationId()));
        }
      }
    };
    this.__updateAdapterOfDatabasePreChatField = new EntityDeletionOrUpdateAdapter<DatabasePreChatField>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten from the entity, and the row is found by the old name and
        // conversationId. Because the WHERE values come from the same getters, the key cannot
        // change through this update.
        return "UPDATE OR ABORT `DatabasePreChatField` SET `name` = ?,`order` = ?,`type` = ?,`required` = ?,`maxLength` = ?,`userInput` = ?,`errorType` = ?,`isHidden` = ?,`conversationId` = ?,`display` = ? WHERE `name` = ? AND `conversationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabasePreChatField value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getOrder());
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType().name());
        }
        final int _tmp4 = value.getRequired() ? 1 : 0;
        stmt.bindLong(4, _tmp4);
        stmt.bindLong(5, value.getMaxLength());
        if (value.getUserInput() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserInput());
        }
        if (value.getErrorType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getErrorType().name());
        }
        final int _tmp8 = value.isHidden() ? 1 : 0;
        stmt.bindLong(8, _tmp8);
        if (value.getConversationId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, UUIDUtil.convertUUIDToByte(value.getConversationId()));
        }
        if (value.getLabels().getDisplay() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLabels().getDisplay());
        }
        // Parameters 11 and 12 repeat name and conversationId as the WHERE key, after the ten SET
        // values.
        if (value.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getName());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindBlob(12, UUIDUtil.convertUUIDToByte(value.getConversationId()));
        }
      }
    };
  }

  // No converter instances have to be supplied for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DatabasePreChatField obj, final Continuation<? super Long> continuation) {
    // The true flag runs the Callable on Room's transaction dispatcher; the Object returned is the
    // coroutine result resumed through continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Row id of the new row, or -1 when a field with this name already exists in the
          // conversation.
          final Long _result = __insertionAdapterOfDatabasePreChatField.insertAndReturnId(obj);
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
  public Object insert(final List<? extends DatabasePreChatField> obj, final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // One id per field in input order, all in one transaction, so a failure midway keeps
          // none.
          final List<Long> _result = __insertionAdapterOfDatabasePreChatField.insertAndReturnIdsList(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabasePreChatField obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Count of rows matched by name and conversation, 0 when absent.
          final Integer _result = __updateAdapterOfDatabasePreChatField.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabasePreChatField obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Count of rows removed for that name and conversation.
          final Integer _result = __deletionAdapterOfDatabasePreChatField.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Finds one field by conversation and name. It yields null when none matches, and it reads only
  // the first row if several would.
  @Override
  public Object read(final UUID conversationId, final String name, final Continuation<? super DatabasePreChatField> continuation) {
    final String _sql = "SELECT * FROM DatabasePreChatField WHERE conversationId = ? AND name = ?";
    // acquire takes a statement from Room's pool sized for two arguments; release in the finally
    // block gives it back once the query is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null id binds NULL, and = NULL is never true in SQL, so the query then finds nothing.
    if (conversationId == null) {
      _statement.bindNull(1);
    } else {
      // Bound in the same blob form the adapters store, so equality on conversationId matches
      // stored rows.
      _statement.bindBlob(1, UUIDUtil.convertUUIDToByte(conversationId));
    }
    if (name == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, name);
    }
    // The signal lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened, as this is a single read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DatabasePreChatField>() {
      @Override
      public DatabasePreChatField call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, so a missing column throws before any row is read rather
          // than misreading by position.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
          final int _cursorIndexOfMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLength");
          final int _cursorIndexOfUserInput = CursorUtil.getColumnIndexOrThrow(_cursor, "userInput");
          final int _cursorIndexOfErrorType = CursorUtil.getColumnIndexOrThrow(_cursor, "errorType");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
          final DatabasePreChatField _result;
          // moveToFirst is false on an empty result, leading to the null branch.
          if (_cursor.moveToFirst()) {
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            // valueOf throws IllegalArgumentException for a stored name no PreChatFieldType
            // constant has, so renaming a constant breaks reading older rows.
            final PreChatFieldType _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : PreChatFieldType.valueOf(_cursor.getString(_cursorIndexOfType));
            // Any non-zero integer reads as true, matching the 1 or 0 written by the adapters.
            final boolean _tmpRequired = _cursor.getInt(_cursorIndexOfRequired) != 0;
            final int _tmpMaxLength = _cursor.getInt(_cursorIndexOfMaxLength);
            final String _tmpUserInput = _cursor.isNull(_cursorIndexOfUserInput) ? null : _cursor.getString(_cursorIndexOfUserInput);
            final PreChatErrorType _tmpErrorType = _cursor.isNull(_cursorIndexOfErrorType) ? null : PreChatErrorType.valueOf(_cursor.getString(_cursorIndexOfErrorType));
            final boolean _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden) != 0;
            // Reverses the blob encoding from the bind routines; a NULL column yields a null UUID.
            final UUID _tmpConversationId = _cursor.isNull(_cursorIndexOfConversationId) ? null : UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfConversationId));
            // The one display column is wrapped back into a PreChatLabels, the reverse of storing
            // getDisplay().
            final PreChatLabels _tmpDisplay = new PreChatLabels(_cursor.getString(_cursorIndexOfDisplay));
            // The constructor takes labels third, after name and order, not in column order; keep
            // that order if either side changes.
            _result = new DatabasePreChatField(_tmpName,_tmpOrder,_tmpDisplay,_tmpType,_tmpRequired,_tmpMaxLength,_tmpUserInput,_tmpErrorType,_tmpIsHidden,_tmpConversationId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Runs whether mapping succeeded or threw, so neither the cursor nor the pooled
          // statement leaks.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns every field stored for the conversation, in no set order, as an empty list rather than
  // null when there are none.
  @Override
  public Object read(final UUID conversationId, final Continuation<? super List<DatabasePreChatField>> continuation) {
    final String _sql = "SELECT * FROM DatabasePreChatField WHERE conversationId = ?";
    // Pooled statement for a single argument, released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (conversationId == null) {
      _statement.bindNull(1);
    } else {
      // Uses the same blob encoding as the writes so stored rows match.
      _statement.bindBlob(1, UUIDUtil.convertUUIDToByte(conversationId));
    }
    // Cancelling the calling coroutine cancels this query through the signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DatabasePreChatField>>() {
      @Override
      public List<DatabasePreChatField> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
          final int _cursorIndexOfMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLength");
          final int _cursorIndexOfUserInput = CursorUtil.getColumnIndexOrThrow(_cursor, "userInput");
          final int _cursorIndexOfErrorType = CursorUtil.getColumnIndexOrThrow(_cursor, "errorType");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
          // Presized to the cursor's row count so adding rows does not regrow the list.
          final List<DatabasePreChatField> _result = new ArrayList<DatabasePreChatField>(_cursor.getCount());
          // moveToNext walks from before the first row, so no row is skipped and an empty cursor
          // ends the loop at once.
          while (_cursor.moveToNext()) {
            final DatabasePreChatField _item;
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            // Same name-based enum decoding as the single read; an unknown stored name throws and
            // ends the whole read.
            final PreChatFieldType _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : PreChatFieldType.valueOf(_cursor.getString(_cursorIndexOfType));
            final boolean _tmpRequired = _cursor.getInt(_cursorIndexOfRequired) != 0;
            final int _tmpMaxLength = _cursor.getInt(_cursorIndexOfMaxLength);
            final String _tmpUserInput = _cursor.isNull(_cursorIndexOfUserInput) ? null : _cursor.getString(_cursorIndexOfUserInput);
            final PreChatErrorType _tmpErrorType = _cursor.isNull(_cursorIndexOfErrorType) ? null : PreChatErrorType.valueOf(_cursor.getString(_cursorIndexOfErrorType));
            final boolean _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden) != 0;
            final UUID _tmpConversationId = _cursor.isNull(_cursorIndexOfConversationId) ? null : UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfConversationId));
            // Rebuilds labels from the display column alone, as the single read does.
            final PreChatLabels _tmpDisplay = new PreChatLabels(_cursor.getString(_cursorIndexOfDisplay));
            // Same argument order as the single read, labels third.
            _item = new DatabasePreChatField(_tmpName,_tmpOrder,_tmpDisplay,_tmpType,_tmpRequired,_tmpMaxLength,_tmpUserInput,_tmpErrorType,_tmpIsHidden,_tmpConversationId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement returned to the pool even when a row fails to
          // map.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
