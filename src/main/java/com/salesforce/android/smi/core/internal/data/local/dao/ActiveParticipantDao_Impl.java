/*
 * Runs the one query that lists the DatabaseActiveParticipant rows of a conversation, as a
 * suspending call through CoroutinesRoom. The UUID is bound as bytes and the cursor is read row by
 * row into a list. The cursor and the pooled statement are given back in a finally block, whatever
 * happens.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.salesforce.android.smi.core.internal.data.local.dto.views.DatabaseActiveParticipant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActiveParticipantDao_Impl extends ActiveParticipantDao {
  private final RoomDatabase __db;

  public ActiveParticipantDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // No type converters are needed, because the UUID is turned into bytes directly with UUIDUtil.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object read(final UUID conversationId, final Continuation<? super List<DatabaseActiveParticipant>> continuation) {
    final String _sql = "SELECT * FROM DatabaseActiveParticipant WHERE conversationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL. Since NULL = NULL is never true in SQL, the query then returns an
    // empty list.
    if (conversationId == null) {
      _statement.bindNull(1);
    } else {
      // Stored ids must be in the same byte form UUIDUtil produces, or no rows will match.
      _statement.bindBlob(1, UUIDUtil.convertUUIDToByte(conversationId));
    }
    // Passing false keeps the read outside a transaction, and the cancellation signal lets a
    // cancelled coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DatabaseActiveParticipant>>() {
      @Override
      public List<DatabaseActiveParticipant> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws IllegalArgumentException if the view lacks the column, instead of reading a
          // wrong index.
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          // Sized from the row count up front. No matching rows give an empty list, never null.
          final List<DatabaseActiveParticipant> _result = new ArrayList<DatabaseActiveParticipant>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DatabaseActiveParticipant _item;
            final UUID _tmpConversationId = _cursor.isNull(_cursorIndexOfConversationId) ? null : UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfConversationId));
            final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
            _item = new DatabaseActiveParticipant(_tmpConversationId,_tmpSubject);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even when mapping throws, so the cursor closes and the query object returns to
          // RoomSQLiteQuery's pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
