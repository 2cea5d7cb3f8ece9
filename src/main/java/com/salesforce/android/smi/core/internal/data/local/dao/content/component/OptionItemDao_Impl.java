/*
 * Stores DatabaseOptionItem rows keyed by optionId and reads them back one at a time or all at
 * once, all through suspending calls. The type field passes through FormatTypeConverter in both
 * directions: typeToString when binding inserts and updates, and stringToType when mapping cursor
 * rows. Each write runs in a transaction on the shared RoomDatabase and commits only after the
 * adapter returns. Reads bind their argument into a pooled query and always release it after
 * closing the cursor.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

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
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OptionItemDao_Impl extends OptionItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseOptionItem> __insertionAdapterOfDatabaseOptionItem;

  private final EntityDeletionOrUpdateAdapter<DatabaseOptionItem> __deletionAdapterOfDatabaseOptionItem;

  private final EntityDeletionOrUpdateAdapter<DatabaseOptionItem> __updateAdapterOfDatabaseOptionItem;

  public OptionItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseOptionItem = new EntityInsertionAdapter<DatabaseOptionItem>(__db) {
      @Override
      public String createQuery() {
        // A conflicting optionId is skipped by OR IGNORE instead of replacing the stored title,
        // type or sortId.
        return "INSERT OR IGNORE INTO `DatabaseOptionItem` (`optionId`,`title`,`type`,`sortId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseOptionItem value) {
        if (value.getOptionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOptionId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        // A null type is stored as NULL without calling the converter. Otherwise the converter's
        // string is what the type column holds, and stringToType must be able to read it back.
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, FormatTypeConverter.typeToString(value.getType()));
        }
        // sortId is a primitive int, so it is always bound, widened to a long; it has no null
        // case.
        stmt.bindLong(4, value.getSortId());
      }
    };
    this.__deletionAdapterOfDatabaseOptionItem = new EntityDeletionOrUpdateAdapter<DatabaseOptionItem>(__db) {
      @Override
      public String createQuery() {
        // Matching is on optionId alone. An item with a null optionId matches no row, because `=
        // NULL` is never true.
        return "DELETE FROM `DatabaseOptionItem` WHERE `optionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseOptionItem value) {
        if (value.getOptionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOptionId());
        }
      }
    };
    this.__updateAdapterOfDatabaseOptionItem = new EntityDeletionOrUpdateAdapter<DatabaseOptionItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DatabaseOptionItem` SET `optionId` = ?,`title` = ?,`type` = ?,`sortId` = ? WHERE `optionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseOptionItem value) {
        if (value.getOptionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOptionId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, FormatTypeConverter.typeToString(value.getType()));
        }
        stmt.bindLong(4, value.getSortId());
        // The fifth parameter repeats optionId for the WHERE clause. An update therefore rewrites
        // the title, type and sortId of the row with that id, returns 0 when no such row exists,
        // and cannot move a row to a different optionId.
        if (value.getOptionId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOptionId());
        }
      }
    };
  }

  // No converter instances are needed here, because FormatTypeConverter is called through static
  // methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DatabaseOptionItem obj, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns -1 when the item was ignored because of a conflict.
          final Long _result = __insertionAdapterOfDatabaseOptionItem.insertAndReturnId(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends DatabaseOptionItem> obj, final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction covers the whole list. Skipped conflicts appear as -1 in their
          // positions, and any thrown error rolls back every item in the batch.
          final List<Long> _result = __insertionAdapterOfDatabaseOptionItem.insertAndReturnIdsList(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseOptionItem obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The UPDATE OR ABORT statement throws on a constraint violation; the skipped
          // setTransactionSuccessful then makes endTransaction roll back.
          final Integer _result = __updateAdapterOfDatabaseOptionItem.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabaseOptionItem obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns how many rows were deleted, which is 0 if the optionId was not stored.
          final Integer _result = __deletionAdapterOfDatabaseOptionItem.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object read(final String optionId, final Continuation<? super DatabaseOptionItem> continuation) {
    final String _sql = "SELECT * FROM DatabaseOptionItem WHERE optionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (optionId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, optionId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DatabaseOptionItem>() {
      @Override
      public DatabaseOptionItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "optionId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sortId");
          final DatabaseOptionItem _result;
          // Returns the single row for this optionId, or null when it is absent.
          if (_cursor.moveToFirst()) {
            final String _tmpOptionId = _cursor.isNull(_cursorIndexOfOptionId) ? null : _cursor.getString(_cursorIndexOfOptionId);
            final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
            // Mirrors the write path: NULL becomes a null type, and any other text goes through
            // stringToType.
            final MessageFormat.FormatType _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : FormatTypeConverter.stringToType(_cursor.getString(_cursorIndexOfType));
            // sortId is read without a null check, matching its always-bound int on the write
            // side.
            final int _tmpSortId = _cursor.getInt(_cursorIndexOfSortId);
            _result = new DatabaseOptionItem(_tmpOptionId,_tmpTitle,_tmpType,_tmpSortId);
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

  @Override
  public Object readAll(final Continuation<? super List<DatabaseOptionItem>> continuation) {
    final String _sql = "SELECT * FROM DatabaseOptionItem";
    // The query has no placeholders, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DatabaseOptionItem>>() {
      @Override
      public List<DatabaseOptionItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "optionId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sortId");
          // Returns every stored option item in the order SQLite yields rows; sortId is carried on
          // each item but is not used to order the list. An empty table gives an empty list.
          final List<DatabaseOptionItem> _result = new ArrayList<DatabaseOptionItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DatabaseOptionItem _item;
            final String _tmpOptionId = _cursor.isNull(_cursorIndexOfOptionId) ? null : _cursor.getString(_cursorIndexOfOptionId);
            final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
            final MessageFormat.FormatType _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : FormatTypeConverter.stringToType(_cursor.getString(_cursorIndexOfType));
            final int _tmpSortId = _cursor.getInt(_cursorIndexOfSortId);
            _item = new DatabaseOptionItem(_tmpOptionId,_tmpTitle,_tmpType,_tmpSortId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing returns the query to the pool. It runs after the cursor closes, even if a
          // row fails to map.
          _statement.release();
        }
      }
    }, continuation);
  }
}
