/*
 * Persists DatabaseRichLink rows, eight nullable string columns keyed by imageId, and reads them
 * back by image id or by parent entry, all as suspending calls. Three adapters built in the
 * constructor share the RoomDatabase: an insert that leaves conflicting rows untouched, a delete,
 * and an update. The delete and the update match on imageId only, even though parentEntryId is
 * stored too. Every write opens a transaction that commits only when the adapter returns normally.
 * Every read binds one key into a pooled query, maps the cursor column by column into new
 * DatabaseRichLink objects, and closes and releases everything in a finally block.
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
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseRichLink;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RichLinkDao_Impl extends RichLinkDao {
  private final RoomDatabase __db;

  // Each adapter supplies its SQL through createQuery and fills the placeholders through bind for
  // every object passed to it.
  private final EntityInsertionAdapter<DatabaseRichLink> __insertionAdapterOfDatabaseRichLink;

  private final EntityDeletionOrUpdateAdapter<DatabaseRichLink> __deletionAdapterOfDatabaseRichLink;

  private final EntityDeletionOrUpdateAdapter<DatabaseRichLink> __updateAdapterOfDatabaseRichLink;

  public RichLinkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseRichLink = new EntityInsertionAdapter<DatabaseRichLink>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that conflicts with a stored one is skipped, so the stored values,
        // including parentEntryId, stay as they were; new field values only land through update.
        return "INSERT OR IGNORE INTO `DatabaseRichLink` (`imageId`,`title`,`url`,`assetUrl`,`mimeType`,`description`,`name`,`parentEntryId`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseRichLink value) {
        // Positions 1 to 8 follow the column list above exactly; reordering either the list or
        // these bindings without the other would store values in the wrong columns.
        if (value.getImageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImageId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getAssetUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAssetUrl());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMimeType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getParentEntryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParentEntryId());
        }
      }
    };
    this.__deletionAdapterOfDatabaseRichLink = new EntityDeletionOrUpdateAdapter<DatabaseRichLink>(__db) {
      @Override
      public String createQuery() {
        // Only imageId identifies the row, so the parentEntryId on the passed object is ignored. A
        // null imageId deletes nothing, since `= NULL` never matches.
        return "DELETE FROM `DatabaseRichLink` WHERE `imageId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseRichLink value) {
        if (value.getImageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImageId());
        }
      }
    };
    this.__updateAdapterOfDatabaseRichLink = new EntityDeletionOrUpdateAdapter<DatabaseRichLink>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 8 overwrite every column, including parentEntryId, in the row whose
        // imageId equals parameter 9.
        return "UPDATE OR ABORT `DatabaseRichLink` SET `imageId` = ?,`title` = ?,`url` = ?,`assetUrl` = ?,`mimeType` = ?,`description` = ?,`name` = ?,`parentEntryId` = ? WHERE `imageId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseRichLink value) {
        if (value.getImageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImageId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getAssetUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAssetUrl());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMimeType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getParentEntryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParentEntryId());
        }
        // Parameter 9 is the object's own imageId, so the key is rewritten to the same value. For
        // example, an object with imageId "i1" and a new parentEntryId "e2" moves the stored "i1"
        // row under "e2", while an imageId that is not stored updates 0 rows.
        if (value.getImageId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImageId());
        }
      }
    };
  }

  // Returns an empty list because every column is a plain string and needs no converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DatabaseRichLink obj, final Continuation<? super Long> continuation) {
    // Passing true marks this as a write that needs a transaction context. The callable still
    // manages its own begin and end, so the insert commits or rolls back as a unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId yields the rowid of the new row, or -1 when OR IGNORE skipped it.
          final Long _result = __insertionAdapterOfDatabaseRichLink.insertAndReturnId(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // This is reached on both success and failure; if setTransactionSuccessful has not run,
          // the transaction rolls back here.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends DatabaseRichLink> obj, final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in under one transaction, and ids come back in input order, with
          // -1 marking each skipped link. An empty list writes nothing and returns an empty list.
          final List<Long> _result = __insertionAdapterOfDatabaseRichLink.insertAndReturnIdsList(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseRichLink obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the count of rows changed. OR ABORT turns a constraint violation into an
          // exception, which skips the success mark and rolls back.
          final Integer _result = __updateAdapterOfDatabaseRichLink.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DatabaseRichLink obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the count of rows removed, which is 0 when the imageId was not stored.
          final Integer _result = __deletionAdapterOfDatabaseRichLink.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object read(final String imageId, final Continuation<? super DatabaseRichLink> continuation) {
    final String _sql = "SELECT * FROM DatabaseRichLink WHERE imageId = ?";
    // One bind slot is reserved for imageId. The query is taken from a pool and must be released,
    // which the finally block below does on every path.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (imageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, imageId);
    }
    // Cancelling the caller's coroutine can stop the query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DatabaseRichLink>() {
      @Override
      public DatabaseRichLink call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name because of SELECT *, so the table's column order does not
          // matter; a missing column throws.
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfAssetUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "assetUrl");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfParentEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntryId");
          final DatabaseRichLink _result;
          // moveToFirst returns false on an empty result, which gives null; otherwise the first
          // row found for this imageId becomes the result.
          if (_cursor.moveToFirst()) {
            // Each column is checked for NULL first, so missing values come back as null fields
            // instead of being read as strings.
            final String _tmpImageId = _cursor.isNull(_cursorIndexOfImageId) ? null : _cursor.getString(_cursorIndexOfImageId);
            final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
            final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
            final String _tmpAssetUrl = _cursor.isNull(_cursorIndexOfAssetUrl) ? null : _cursor.getString(_cursorIndexOfAssetUrl);
            final String _tmpMimeType = _cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType);
            final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpParentEntryId = _cursor.isNull(_cursorIndexOfParentEntryId) ? null : _cursor.getString(_cursorIndexOfParentEntryId);
            _result = new DatabaseRichLink(_tmpImageId,_tmpTitle,_tmpUrl,_tmpAssetUrl,_tmpMimeType,_tmpDescription,_tmpName,_tmpParentEntryId);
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
  public Object readAll(final String parentEntryId, final Continuation<? super List<DatabaseRichLink>> continuation) {
    // Links are grouped here by parentEntryId, the column that the delete and the update never
    // look at. A null argument matches nothing and yields an empty list.
    final String _sql = "SELECT * FROM DatabaseRichLink WHERE parentEntryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (parentEntryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, parentEntryId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DatabaseRichLink>>() {
      @Override
      public List<DatabaseRichLink> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfAssetUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "assetUrl");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfParentEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntryId");
          // The list is presized from the cursor count, and the loop visits rows in cursor order,
          // appending one new object per row.
          final List<DatabaseRichLink> _result = new ArrayList<DatabaseRichLink>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DatabaseRichLink _item;
            final String _tmpImageId = _cursor.isNull(_cursorIndexOfImageId) ? null : _cursor.getString(_cursorIndexOfImageId);
            final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
            final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
            final String _tmpAssetUrl = _cursor.isNull(_cursorIndexOfAssetUrl) ? null : _cursor.getString(_cursorIndexOfAssetUrl);
            final String _tmpMimeType = _cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType);
            final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpParentEntryId = _cursor.isNull(_cursorIndexOfParentEntryId) ? null : _cursor.getString(_cursorIndexOfParentEntryId);
            _item = new DatabaseRichLink(_tmpImageId,_tmpTitle,_tmpUrl,_tmpAssetUrl,_tmpMimeType,_tmpDescription,_tmpName,_tmpParentEntryId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the query frees both, even if mapping a row threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
