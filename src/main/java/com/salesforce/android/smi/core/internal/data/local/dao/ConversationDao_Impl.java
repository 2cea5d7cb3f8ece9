/*
 * Stores conversation rows with Room and builds each one into a DatabaseConversationWithRelated,
 * together with its participants, pre-chat fields, high-watermark entries, active participants and
 * typing-indicator entry. Writes use insertion, deletion and update adapters and shared statements
 * that the constructor creates once, and each write runs inside its own transaction. Every read
 * runs the parent query and walks the cursor once to gather keys into maps. It then fills those
 * maps with the private __load helpers, which call one another for nested relations, and walks the
 * cursor again to build the results. Flow and paging readers run again whenever any table they
 * list changes.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.converters.ConversationEntryStatusConverter;
import com.salesforce.android.smi.core.internal.data.local.converters.FormatTypeConverter;
import com.salesforce.android.smi.core.internal.data.local.converters.MapConverter;
import com.salesforce.android.smi.core.internal.data.local.converters.UrlConverter;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNetworkError;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipantWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabasePreChatField;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseClientMenu;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseClientMenuWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntries;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntriesWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingResult;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingWorkResult;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessageWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseAttachment;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseRichLink;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView;
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationInboundHighWatermarkUpdate;
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationOutboundHighWatermarkUpdate;
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationPreChatSubmissionUpdate;
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationStaticValuesUpdate;
import com.salesforce.android.smi.core.internal.data.local.dto.views.DatabaseActiveParticipant;
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message.ConversationEntryMessageType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat.FormatType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels;

import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every query, adapter and shared statement below works against the one RoomDatabase passed to the
 * constructor. All fields are final, so an instance keeps no state between calls, and each public
 * method opens and closes its own transaction. The unchecked suppression covers the casts used
 * when a chunk map is merged back into its caller's map with putAll, in the loaders that split
 * oversized key sets.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDao_Impl extends ConversationDao {
  // Shared by every method. Each write, and each read that issues several queries, runs between
  // beginTransaction and endTransaction on this object. The parent query and all nested relation
  // queries therefore read one consistent state of the tables, and no other write can land between
  // them.
  private final RoomDatabase __db;

  // Inserts whole rows with INSERT OR IGNORE. When a row with the same key already exists, the
  // stored row is kept unchanged and no exception is thrown, and the reported row id is -1.
  // Callers can therefore tell a skipped insert from a new one by the sign of the id.
  private final EntityInsertionAdapter<DatabaseConversation> __insertionAdapterOfDatabaseConversation;

  // Deletes by identifier alone. Every other field of the entity passed in is ignored, so even a
  // stale copy of a conversation removes the current row.
  private final EntityDeletionOrUpdateAdapter<DatabaseConversation> __deletionAdapterOfDatabaseConversation;

  // Overwrites all seven columns of the row with the same identifier. With OR ABORT, a constraint
  // violation throws and undoes just this statement. An identifier that matches no row is not an
  // error and simply reports 0 rows updated, so this never creates a row.
  private final EntityDeletionOrUpdateAdapter<DatabaseConversation> __updateAdapterOfDatabaseConversation;

  // Writes only inboundHighWatermarkEntryId, keyed by identifier. Values held in the other
  // columns, such as the outbound watermark or the timestamps, are left as they are.
  private final EntityDeletionOrUpdateAdapter<ConversationInboundHighWatermarkUpdate> __updateAdapterOfConversationInboundHighWatermarkUpdate;

  // Writes only outboundHighWatermarkEntryId, keyed by identifier, and leaves every other column
  // as it is.
  private final EntityDeletionOrUpdateAdapter<ConversationOutboundHighWatermarkUpdate> __updateAdapterOfConversationOutboundHighWatermarkUpdate;

  // Writes developerName and createdAt only. Both watermark ids, lastActivityTimestamp and
  // preChatSubmissionTimestamp keep their stored values.
  private final EntityDeletionOrUpdateAdapter<ConversationStaticValuesUpdate> __updateAdapterOfConversationStaticValuesUpdate;

  // Writes preChatSubmissionTimestamp only, keyed by identifier.
  private final EntityDeletionOrUpdateAdapter<ConversationPreChatSubmissionUpdate> __updateAdapterOfConversationPreChatSubmissionUpdate;

  // Deletes one conversation by its 16-byte identifier blob. Acquiring and releasing it around
  // each call lets the compiled statement be reused instead of being built for every delete.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Deletes every conversation that has a given developerName, which can be any number of rows.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeveloperName;

  // Moves lastActivityTimestamp forward only. Its SQL compares the stored value with the new one
  // before writing.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastActivity;

  // Creates every adapter and shared statement once. Their SQL and their binding code stay fixed
  // for the life of the DAO, and each write method below reuses them.
  public ConversationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseConversation = new EntityInsertionAdapter<DatabaseConversation>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders 1 to 7 follow the column list in order, and bind below fills them by those
        // same numbers. Adding or moving a column therefore means renumbering every bind call.
        return "INSERT OR IGNORE INTO `DatabaseConversation` (`identifier`,`developerName`,`createdAt`,`inboundHighWatermarkEntryId`,`outboundHighWatermarkEntryId`,`lastActivityTimestamp`,`preChatSubmissionTimestamp`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DatabaseConversation entity) {
        // UUIDUtil turns the identifier into a 16-byte blob, the same form every identifier lookup
        // in this class binds, so byte equality decides which rows match. A null identifier binds
        // SQL NULL.
        if (entity.getIdentifier() == null) {
          statement.bindNull(1);
        } else {
          statement.bindBlob(1, UUIDUtil.convertUUIDToByte(entity.getIdentifier()));
        }
        if (entity.getDeveloperName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDeveloperName());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getCreatedAt());
        }
        if (entity.getInboundHighWatermarkEntryId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getInboundHighWatermarkEntryId());
        }
        if (entity.getOutboundHighWatermarkEntryId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOutboundHighWatermarkEntryId());
        }
        // lastActivityTimestamp is bound with no null branch, which matches how the readers treat
        // it as a plain long. createdAt and preChatSubmissionTimestamp are nullable and bind NULL
        // when absent.
        statement.bindLong(6, entity.getLastActivityTimestamp());
        if (entity.getPreChatSubmissionTimestamp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getPreChatSubmissionTimestamp());
        }
      }
    };
    this.__deletionAdapterOfDatabaseConversation = new EntityDeletionOrUpdateAdapter<DatabaseConversation>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A null identifier becomes `identifier = NULL`, which SQL never treats as true. Such a
        // delete removes nothing and reports 0.
        return "DELETE FROM `DatabaseConversation` WHERE `identifier` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DatabaseConversation entity) {
        if (entity.getIdentifier() == null) {
          statement.bindNull(1);
        } else {
          statement.bindBlob(1, UUIDUtil.convertUUIDToByte(entity.getIdentifier()));
        }
      }
    };
    this.__updateAdapterOfDatabaseConversation = new EntityDeletionOrUpdateAdapter<DatabaseConversation>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Eight placeholders: seven for the SET values in column order, plus the WHERE key, which
        // bind fills at index 8 with the same identifier.
        return "UPDATE OR ABORT `DatabaseConversation` SET `identifier` = ?,`developerName` = ?,`createdAt` = ?,`inboundHighWatermarkEntryId` = ?,`outboundHighWatermarkEntryId` = ?,`lastActivityTimestamp` = ?,`preChatSubmissionTimestamp` = ? WHERE `identifier` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DatabaseConversation entity) {
        if (entity.getIdentifier() == null) {
          statement.bindNull(1);
        } else {
          statement.bindBlob(1, UUIDUtil.convertUUIDToByte(entity.getIdentifier()));
        }
        if (entity.getDeveloperName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDeveloperName());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getCreatedAt());
        }
        if (entity.getInboundHighWatermarkEntryId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getInboundHighWatermarkEntryId());
        }
        if (entity.getOutboundHighWatermarkEntryId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOutboundHighWatermarkEntryId());
        }
        statement.bindLong(6, entity.getLastActivityTimestamp());
        if (entity.getPreChatSubmissionTimestamp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getPreChatSubmissionTimestamp());
        }
        // Binding the identifier again for WHERE means SET writes the key back with its own value,
        // so the row is found and keeps its key. A null identifier matches no row.
        if (entity.getIdentifier() == null) {
          statement.bindNull(8);
        } else {
          statement.bindBlob(8, UUIDUtil.convertUUIDToByte(entity.getIdentifier()));
        }
      }
    };
    // handle on this adapter returns the number of rows changed: 1 when the identifier exists, 0
    // when it does not.
    this.__updateAdapterOfConversationInboundHighWatermarkUpdate = new EntityDeletionOrUpdateAdapter<ConversationInboundHighWatermarkUpdate>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `DatabaseConversation` SET `identifier` = ?,`inboundHighWatermarkEntryId` = ? WHERE `identifier` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationInboundHighWatermarkUpdate entity) {
        if (entity.getIdentifier() == null) {
          statement.bindNull(1);
        } else {
          statement.bindBlob(1, UUIDUtil.convertUUIDToByte(entity.getIdentifier()));
        }
        // A null watermark id binds NULL, so it clears the stored value rather than leaving the
        // old one in place.
        if (entity.getInboundHighWatermarkEntryId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getInboundHighWatermarkEntryId());
        }
        if (entity.getIdentifier() == null) {
          statement.bindNull(3);
        } else {
          statement.bindBlob(3, UUIDUtil.convertUUIDToByte(entity.getIdentifier()));
        }
      }
    };
    this.__updateAdapterOfConversationOutboundHighWatermarkUpdate = new EntityDeletionOrUpdateAdapter<ConversationOutboundHighWatermarkUpdate>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `DatabaseConversation` SET `identifier` = ?,`outboundHighWatermarkEntryId` = ? WHERE `identifier` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationOutboundHighWatermarkUpdate entity) {
        if (entity.getIdentifier() == null) {
          statement.bindNull(1);
        } else {
          statement.bindBlob(1, UUIDUtil.convertUUIDToByte(entity.getIdentifier()));
        }
        if (entity.getOutboundHighWatermarkEntryId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getOutboundHighWatermarkEntryId());
        }
        if (entity.getIdentifier() == null) {
          statement.bindNull(3);
        } else {
          statement.bindBlob(3, UUIDUtil.convertUUIDToByte(entity.getIdentifier()));
        }
      }
    };
    this.__updateAdapterOfConversationStaticValuesUpdate = new EntityDeletionOrUpdateAdapter<ConversationStaticValuesUpdate>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `DatabaseConversation` SET `identifier` = ?,`developerName` = ?,`createdAt` = ? WHERE `identifier` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationStaticValuesUpdate entity) {
        if (entity.getIdentifier() == null) {
          statement.bindNull(1);
        } else {
          statement.bindBlob(1, UUIDUtil.convertUUIDToByte(entity.getIdentifier()));
        }
        if (entity.getDeveloperName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDeveloperName());
        }
        // createdAt is bound with no null branch, so whenever this update succeeds it writes a
        // number into the column. The full update adapter, by contrast, can store NULL there.
        statement.bindLong(3, entity.getCreatedAt());
        if (entity.getIdentifier() == null) {
          statement.bindNull(4);
        } else {
          statement.bindBlob(4, UUIDUtil.convertUUIDToByte(entity.getIdentifier()));
        }
      }
    };
    this.__updateAdapterOfConversationPreChatSubmissionUpdate = new EntityDeletionOrUpdateAdapter<ConversationPreChatSubmissionUpdate>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `DatabaseConversation` SET `identifier` = ?,`preChatSubmissionTimestamp` = ? WHERE `identifier` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationPreChatSubmissionUpdate entity) {
        if (entity.getIdentifier() == null) {
          statement.bindNull(1);
        } else {
          statement.bindBlob(1, UUIDUtil.convertUUIDToByte(entity.getIdentifier()));
        }
        // The submission timestamp is bound with no null branch as well, so this adapter sets a
        // value and never clears the column.
        statement.bindLong(2, entity.getPreChatSubmissionTimestamp());
        if (entity.getIdentifier() == null) {
          statement.bindNull(3);
        } else {
          statement.bindBlob(3, UUIDUtil.convertUUIDToByte(entity.getIdentifier()));
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM DatabaseConversation WHERE identifier = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDeveloperName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on developerName rather than the key, so one call can remove any number of rows.
        // A null name matches none of them.
        final String _query = "DELETE FROM DatabaseConversation WHERE developerName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastActivity = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The `lastActivityTimestamp < ?` guard keeps the value from moving backwards. With 100
        // stored, passing 90 or 100 leaves the row alone and returns 0, while passing 120 writes
        // it and returns 1. The same timestamp fills placeholders 1 and 3.
        final String _query = "\n"
                + "        UPDATE DatabaseConversation SET lastActivityTimestamp = ? \n"
                + "        WHERE identifier = ? AND lastActivityTimestamp < ?\n"
                + "    ";
        return _query;
      }
    };
  }

  // Fills each key of the map, a parent entry id, with the DatabaseRichLink whose parentEntryId
  // matches it, and leaves null under keys that have no link. The keys must already be in the map,
  // with any value, before the call; only the keys are read, and their values are replaced.
  private void __loadRichLinks(ArrayMap<String, DatabaseRichLink> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means nothing to load, so no query is run and the map comes back as it was given.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // More keys than MAX_BIND_PARAMETER_CNT (999 in Room) will not fit in one IN list. The keys
    // are therefore copied in chunks into a new map, each chunk is loaded by a recursive call, and
    // the results are merged back. For 2,500 keys that makes three calls, with 999, 999 and 502
    // keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, DatabaseRichLink> _tmpInnerMap = new ArrayMap<String, DatabaseRichLink>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Only the keys are copied into the chunk. Its values start as null because the recursive
        // call replaces them with whatever it finds.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadRichLinks(_tmpInnerMap);
          // The chunk map owns the loaded values, so putAll copies them into the caller's map.
          // Without this step the links found for the chunk would be lost when the chunk map is
          // replaced on the next line.
          _map.putAll((Map<String, DatabaseRichLink>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, DatabaseRichLink>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk. When the key count is an exact multiple of the cap,
      // _tmpIndex is 0 at this point and no empty chunk is loaded.
      if (_tmpIndex > 0) {
        __loadRichLinks(_tmpInnerMap);
        _map.putAll((Map<String, DatabaseRichLink>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects every rich link column plus parentEntryId, so each row can be routed back to the key
    // that asked for it.
    _stringBuilder.append("SELECT `imageId`,`title`,`url`,`assetUrl`,`mimeType`,`description`,`name`,`parentEntryId` FROM `DatabaseRichLink` WHERE `parentEntryId` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder per key; three keys, for example, give `IN (?,?,?)`. _argCount below must
    // equal this count, because the acquired query is sized by it.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are numbered from 1 in key-set order. Any order works for IN, but every key
    // needs exactly one slot.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // This loader walks its cursor only once and passes false. The loaders that rewind their
    // cursor for a second pass pass true instead.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no parentEntryId column, the method returns early and every key keeps
      // its prior value; the finally block below still closes the cursor. Only the key column is
      // looked up by name.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions follow the SELECT list above, so each constant must change whenever that
      // list changes.
      final int _cursorIndexOfImageId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfUrl = 2;
      final int _cursorIndexOfAssetUrl = 3;
      final int _cursorIndexOfMimeType = 4;
      final int _cursorIndexOfDescription = 5;
      final int _cursorIndexOfName = 6;
      final int _cursorIndexOfParentEntryId = 7;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose parent id is not a key are skipped. If two rows share a parent id, the later
        // row replaces the earlier one, so each key ends with at most one link.
        if (_map.containsKey(_tmpKey)) {
          final String _tmpImageId;
          if (_cursor.isNull(_cursorIndexOfImageId)) {
            _tmpImageId = null;
          } else {
            _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final String _tmpAssetUrl;
          if (_cursor.isNull(_cursorIndexOfAssetUrl)) {
            _tmpAssetUrl = null;
          } else {
            _tmpAssetUrl = _cursor.getString(_cursorIndexOfAssetUrl);
          }
          final String _tmpMimeType;
          if (_cursor.isNull(_cursorIndexOfMimeType)) {
            _tmpMimeType = null;
          } else {
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpParentEntryId;
          if (_cursor.isNull(_cursorIndexOfParentEntryId)) {
            _tmpParentEntryId = null;
          } else {
            _tmpParentEntryId = _cursor.getString(_cursorIndexOfParentEntryId);
          }
          // The arguments here follow the SELECT order. The DatabaseRoutingResult constructor
          // below does not, so check each constructor call on its own before reordering columns.
          final DatabaseRichLink _item_1 = new DatabaseRichLink(_tmpImageId,_tmpTitle,_tmpUrl,_tmpAssetUrl,_tmpMimeType,_tmpDescription,_tmpName,_tmpParentEntryId);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Closing in finally frees the cursor on every path: a normal end, the early return, or an
      // exception thrown by a converter.
      _cursor.close();
    }
  }

  // Fills each parent entry id with the DatabaseRoutingResult stored for it, or leaves it null
  // when there is none. Chunking above the cap, placeholder order and the rule that the last row
  // wins for a duplicated parent id all work as in __loadRichLinks.
  private void __loadRoutingResults(ArrayMap<String, DatabaseRoutingResult> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, DatabaseRoutingResult> _tmpInnerMap = new ArrayMap<String, DatabaseRoutingResult>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadRoutingResults(_tmpInnerMap);
          _map.putAll((Map<String, DatabaseRoutingResult>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, DatabaseRoutingResult>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __loadRoutingResults(_tmpInnerMap);
        _map.putAll((Map<String, DatabaseRoutingResult>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The nested EstimatedWaitTime is rebuilt from the isEWTRequested and
    // estimatedWaitTimeInSeconds columns of the same row.
    _stringBuilder.append("SELECT `id`,`recordId`,`failureType`,`routingType`,`failureReason`,`parentEntryId`,`isEWTRequested`,`estimatedWaitTimeInSeconds` FROM `DatabaseRoutingResult` WHERE `parentEntryId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfRecordId = 1;
      final int _cursorIndexOfFailureType = 2;
      final int _cursorIndexOfRoutingType = 3;
      final int _cursorIndexOfFailureReason = 4;
      final int _cursorIndexOfParentEntryId = 5;
      final int _cursorIndexOfIsEWTRequested = 6;
      final int _cursorIndexOfEstimatedWaitTimeInSeconds = 7;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpRecordId;
          if (_cursor.isNull(_cursorIndexOfRecordId)) {
            _tmpRecordId = null;
          } else {
            _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
          }
          final RoutingFailureType _tmpFailureType;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfFailureType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfFailureType);
          }
          // Stored enum names go back through the switch converters further down. An unknown name
          // throws IllegalArgumentException, which ends the whole read, not just this row.
          _tmpFailureType = __RoutingFailureType_stringToEnum(_tmp);
          final RoutingType _tmpRoutingType;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfRoutingType)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfRoutingType);
          }
          // RoutingType accepts only Initial and Transfer. A NULL column gives a null routing
          // type, not a default value.
          _tmpRoutingType = __RoutingType_stringToEnum(_tmp_1);
          final String _tmpFailureReason;
          if (_cursor.isNull(_cursorIndexOfFailureReason)) {
            _tmpFailureReason = null;
          } else {
            _tmpFailureReason = _cursor.getString(_cursorIndexOfFailureReason);
          }
          final String _tmpParentEntryId;
          if (_cursor.isNull(_cursorIndexOfParentEntryId)) {
            _tmpParentEntryId = null;
          } else {
            _tmpParentEntryId = _cursor.getString(_cursorIndexOfParentEntryId);
          }
          final EstimatedWaitTime _tmpEstimatedWaitTime;
          // EstimatedWaitTime is null only when both of its columns are NULL. If just one of them
          // is set, the object is still built and carries a null for the other field.
          if ((_cursor.isNull(_cursorIndexOfIsEWTRequested) && _cursor.isNull(_cursorIndexOfEstimatedWaitTimeInSeconds))) {
            _tmpEstimatedWaitTime = null;
          } else {
            final Boolean _tmpIsEwtRequested;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsEWTRequested)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsEWTRequested);
            }
            // SQLite has no boolean type, so the flag is stored as an integer. NULL stays null, 0
            // becomes false, and any other value, such as 1, becomes true.
            if (_tmp_2 == null) {
              _tmpIsEwtRequested = null;
            } else {
              _tmpIsEwtRequested = _tmp_2 != 0;
            }
            final Integer _tmpEstimatedWaitTimeInSeconds;
            if (_cursor.isNull(_cursorIndexOfEstimatedWaitTimeInSeconds)) {
              _tmpEstimatedWaitTimeInSeconds = null;
            } else {
              _tmpEstimatedWaitTimeInSeconds = _cursor.getInt(_cursorIndexOfEstimatedWaitTimeInSeconds);
            }
            _tmpEstimatedWaitTime = new EstimatedWaitTime(_tmpIsEwtRequested,_tmpEstimatedWaitTimeInSeconds);
          }
          // The constructor takes the wait time before parentEntryId, which differs from the
          // SELECT order, so these arguments follow the constructor and not the column positions.
          final DatabaseRoutingResult _item_1 = new DatabaseRoutingResult(_tmpId,_tmpRecordId,_tmpFailureType,_tmpRoutingType,_tmpFailureReason,_tmpEstimatedWaitTime,_tmpParentEntryId);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each parent entry id with its single DatabaseRoutingWorkResult, with the work type
  // converted from its stored name. Chunking works as in the other single-value loaders, and the
  // last row read wins for a duplicated parent id.
  private void __loadRoutingWorkResults(ArrayMap<String, DatabaseRoutingWorkResult> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, DatabaseRoutingWorkResult> _tmpInnerMap = new ArrayMap<String, DatabaseRoutingWorkResult>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadRoutingWorkResults(_tmpInnerMap);
          _map.putAll((Map<String, DatabaseRoutingWorkResult>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, DatabaseRoutingWorkResult>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __loadRoutingWorkResults(_tmpInnerMap);
        _map.putAll((Map<String, DatabaseRoutingWorkResult>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only three columns exist for a work result as read here: its id, its work type and the
    // parent entry id used as the key.
    _stringBuilder.append("SELECT `id`,`workType`,`parentEntryId` FROM `DatabaseRoutingWorkResult` WHERE `parentEntryId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfWorkType = 1;
      final int _cursorIndexOfParentEntryId = 2;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final RoutingWorkType _tmpWorkType;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfWorkType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfWorkType);
          }
          // RoutingWorkType accepts Accepted, Assigned, Declined and Closed. Any other stored name
          // throws, and NULL gives null.
          _tmpWorkType = __RoutingWorkType_stringToEnum(_tmp);
          final String _tmpParentEntryId;
          if (_cursor.isNull(_cursorIndexOfParentEntryId)) {
            _tmpParentEntryId = null;
          } else {
            _tmpParentEntryId = _cursor.getString(_cursorIndexOfParentEntryId);
          }
          final DatabaseRoutingWorkResult _item_1 = new DatabaseRoutingWorkResult(_tmpId,_tmpWorkType,_tmpParentEntryId);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each parent entry id with its DatabaseWebView. The stored url and formattedUrl strings
  // become URL objects, and the two stored parameter strings become maps.
  private void __loadWebViews(ArrayMap<String, DatabaseWebView> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, DatabaseWebView> _tmpInnerMap = new ArrayMap<String, DatabaseWebView>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadWebViews(_tmpInnerMap);
          _map.putAll((Map<String, DatabaseWebView>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, DatabaseWebView>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __loadWebViews(_tmpInnerMap);
        _map.putAll((Map<String, DatabaseWebView>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // formattedUrl is stored as a column of its own next to url, so it is read back as stored
    // rather than rebuilt from url and the parameters.
    _stringBuilder.append("SELECT `id`,`title`,`url`,`queryParams`,`pathParams`,`parentEntryId`,`formattedUrl` FROM `DatabaseWebView` WHERE `parentEntryId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfUrl = 2;
      final int _cursorIndexOfQueryParams = 3;
      final int _cursorIndexOfPathParams = 4;
      final int _cursorIndexOfParentEntryId = 5;
      final int _cursorIndexOfFormattedUrl = 6;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final URL _tmpUrl;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfUrl);
          }
          // UrlConverter.stringToUrl turns the stored text into a URL. Both url and formattedUrl
          // pass through it, so they share the same handling of null and of text that is not a
          // valid URL.
          _tmpUrl = UrlConverter.stringToUrl(_tmp);
          final Map<String, String> _tmpQueryParams;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfQueryParams)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfQueryParams);
          }
          // Query and path parameters are each stored as one string and expanded into a map by
          // MapConverter, separately for each column.
          _tmpQueryParams = MapConverter.stringToMap(_tmp_1);
          final Map<String, String> _tmpPathParams;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfPathParams)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfPathParams);
          }
          _tmpPathParams = MapConverter.stringToMap(_tmp_2);
          final String _tmpParentEntryId;
          if (_cursor.isNull(_cursorIndexOfParentEntryId)) {
            _tmpParentEntryId = null;
          } else {
            _tmpParentEntryId = _cursor.getString(_cursorIndexOfParentEntryId);
          }
          final URL _tmpFormattedUrl;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfFormattedUrl)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfFormattedUrl);
          }
          _tmpFormattedUrl = UrlConverter.stringToUrl(_tmp_3);
          final DatabaseWebView _item_1 = new DatabaseWebView(_tmpId,_tmpTitle,_tmpUrl,_tmpQueryParams,_tmpPathParams,_tmpParentEntryId,_tmpFormattedUrl);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Maps a stored name back to its enum constant by exact, case-sensitive string match, so
  // "ChoicesMessage" works and "choicesMessage" throws IllegalArgumentException. Null gives null.
  private ConversationEntryMessageType __ConversationEntryMessageType_stringToEnum(
      @Nullable final String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "ChoicesMessage":
      return Message.ConversationEntryMessageType.ChoicesMessage;
      case "StaticContentMessage":
      return Message.ConversationEntryMessageType.StaticContentMessage;
      case "ChoicesResponseMessage":
      return Message.ConversationEntryMessageType.ChoicesResponseMessage;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Converts the entry type name read from DatabaseConversationEntry. Only the nine names below
  // are accepted; an unknown name throws out of the read, and NULL gives a null type.
  private ConversationEntryType __ConversationEntryType_stringToEnum(@Nullable final String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "Message":
      return ConversationEntryType.Message;
      case "TypingStoppedIndicator":
      return ConversationEntryType.TypingStoppedIndicator;
      case "RoutingResult":
      return ConversationEntryType.RoutingResult;
      case "DeliveryAcknowledgement":
      return ConversationEntryType.DeliveryAcknowledgement;
      case "ParticipantChanged":
      return ConversationEntryType.ParticipantChanged;
      case "ReadAcknowledgement":
      return ConversationEntryType.ReadAcknowledgement;
      case "TypingStartedIndicator":
      return ConversationEntryType.TypingStartedIndicator;
      case "TypingIndicator":
      return ConversationEntryType.TypingIndicator;
      case "RoutingWorkResult":
      return ConversationEntryType.RoutingWorkResult;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Only AutomatedResponse is accepted. A NULL column gives a null reason, and any other name
  // throws.
  private MessageReason __MessageReason_stringToEnum(@Nullable final String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "AutomatedResponse":
      return MessageReason.AutomatedResponse;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Converts the operation stored on each sub-entry. Add, Remove and Unknown are accepted, and
  // anything else throws.
  private ParticipantChangedOperation __ParticipantChangedOperation_stringToEnum(
      @Nullable final String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "Remove":
      return ParticipantChangedOperation.Remove;
      case "Add":
      return ParticipantChangedOperation.Add;
      case "Unknown":
      return ParticipantChangedOperation.Unknown;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // The list is empty because the converters used here are called as static methods, so no
  // converter instance has to be supplied for this DAO.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Converts the error type stored on a pre-chat field. None is a constant of its own and is
  // distinct from NULL, which gives null.
  private PreChatErrorType __PreChatErrorType_stringToEnum(@Nullable final String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "EmailFormat":
      return PreChatErrorType.EmailFormat;
      case "None":
      return PreChatErrorType.None;
      case "PhoneFormat":
      return PreChatErrorType.PhoneFormat;
      case "NumberFormat":
      return PreChatErrorType.NumberFormat;
      case "MaxLength":
      return PreChatErrorType.MaxLength;
      case "RequiredField":
      return PreChatErrorType.RequiredField;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Converts the type name stored on a pre-chat field into one of six field types: Number,
  // ChoiceList, Text, Email, Phone and Checkbox.
  private PreChatFieldType __PreChatFieldType_stringToEnum(@Nullable final String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "Number":
      return PreChatFieldType.Number;
      case "ChoiceList":
      return PreChatFieldType.ChoiceList;
      case "Text":
      return PreChatFieldType.Text;
      case "Email":
      return PreChatFieldType.Email;
      case "Phone":
      return PreChatFieldType.Phone;
      case "Checkbox":
      return PreChatFieldType.Checkbox;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // RoutingFailureType has both None and Unknown as real constants, so only SQL NULL yields null
  // here.
  private RoutingFailureType __RoutingFailureType_stringToEnum(@Nullable final String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "Cancelled":
      return RoutingFailureType.Cancelled;
      case "SubmissionError":
      return RoutingFailureType.SubmissionError;
      case "RoutingError":
      return RoutingFailureType.RoutingError;
      case "None":
      return RoutingFailureType.None;
      case "Unknown":
      return RoutingFailureType.Unknown;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Recognizes two routing types, Initial and Transfer.
  private RoutingType __RoutingType_stringToEnum(@Nullable final String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "Initial":
      return RoutingType.Initial;
      case "Transfer":
      return RoutingType.Transfer;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Converts the stored work type for __loadRoutingWorkResults.
  private RoutingWorkType __RoutingWorkType_stringToEnum(@Nullable final String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "Accepted":
      return RoutingWorkType.Accepted;
      case "Assigned":
      return RoutingWorkType.Assigned;
      case "Declined":
      return RoutingWorkType.Declined;
      case "Closed":
      return RoutingWorkType.Closed;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Appends DatabaseActiveParticipant rows to the list already stored under each conversation key.
  // The lists must exist before the call, because rows whose key maps to null are skipped and
  // nothing here creates a list.
  private void __loadActiveParticipants(ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>> _map) {
    final Set<ByteBuffer> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>> _tmpInnerMap = new ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunks share the caller's list objects, so rows appended by the recursive call land in
        // the caller's lists. Unlike the single-value loaders, no putAll is needed afterwards.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadActiveParticipants(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __loadActiveParticipants(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Active participants are matched on conversationId and carry only the conversation id and the
    // participant subject.
    _stringBuilder.append("SELECT `conversationId`,`subject` FROM `DatabaseActiveParticipant` WHERE `conversationId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (ByteBuffer _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // The key's backing array is the 16-byte identifier the caller wrapped, so array() sends
        // exactly the stored blob.
        _stmt.bindBlob(_argIndex, _item.array());
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "conversationId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfConversationId = 0;
      final int _cursorIndexOfSubject = 1;
      while (_cursor.moveToNext()) {
        final ByteBuffer _tmpKey;
        // A new ByteBuffer around the row's blob still finds the caller's key, because ByteBuffer
        // equality and hash code compare the remaining bytes, not the identity of the array.
        _tmpKey = ByteBuffer.wrap(_cursor.getBlob(_itemKeyIndex));
        final ArrayList<DatabaseActiveParticipant> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final UUID _tmpConversationId;
          if (_cursor.isNull(_cursorIndexOfConversationId)) {
            _tmpConversationId = null;
          } else {
            _tmpConversationId = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfConversationId));
          }
          final String _tmpSubject;
          if (_cursor.isNull(_cursorIndexOfSubject)) {
            _tmpSubject = null;
          } else {
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
          }
          // Each matching row adds one item, so a conversation with three active-participant rows
          // ends with a three-item list in cursor order.
          final DatabaseActiveParticipant _item_1 = new DatabaseActiveParticipant(_tmpConversationId,_tmpSubject);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each parent entry id with one DatabaseAttachment, or null when there is none. When an
  // entry has several attachment rows, only the last row read is kept.
  private void __loadAttachments(ArrayMap<String, DatabaseAttachment> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, DatabaseAttachment> _tmpInnerMap = new ArrayMap<String, DatabaseAttachment>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadAttachments(_tmpInnerMap);
          _map.putAll((Map<String, DatabaseAttachment>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, DatabaseAttachment>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __loadAttachments(_tmpInnerMap);
        _map.putAll((Map<String, DatabaseAttachment>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the attachment's id, name, mime type and url, and its parentEntryId for routing the
    // row back to its key.
    _stringBuilder.append("SELECT `id`,`name`,`mimeType`,`url`,`parentEntryId` FROM `DatabaseAttachment` WHERE `parentEntryId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfMimeType = 2;
      final int _cursorIndexOfUrl = 3;
      final int _cursorIndexOfParentEntryId = 4;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpMimeType;
          if (_cursor.isNull(_cursorIndexOfMimeType)) {
            _tmpMimeType = null;
          } else {
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
          }
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final String _tmpParentEntryId;
          if (_cursor.isNull(_cursorIndexOfParentEntryId)) {
            _tmpParentEntryId = null;
          } else {
            _tmpParentEntryId = _cursor.getString(_cursorIndexOfParentEntryId);
          }
          final DatabaseAttachment _item_1 = new DatabaseAttachment(_tmpId,_tmpName,_tmpMimeType,_tmpUrl,_tmpParentEntryId);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each participant subject with its DatabaseClientMenuWithRelated: the menu row plus its
  // option items. The cursor is walked twice, first to gather the subjects so all their option
  // items load in one batched call, then to build each result.
  private void __loadClientMenus(
      ArrayMap<String, DatabaseClientMenuWithRelated> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, DatabaseClientMenuWithRelated> _tmpInnerMap = new ArrayMap<String, DatabaseClientMenuWithRelated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadClientMenus(_tmpInnerMap);
          _map.putAll((Map<String, DatabaseClientMenuWithRelated>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, DatabaseClientMenuWithRelated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __loadClientMenus(_tmpInnerMap);
        _map.putAll((Map<String, DatabaseClientMenuWithRelated>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // DatabaseClientMenu is read here through its subject column only, so each menu is rebuilt
    // from that single value.
    _stringBuilder.append("SELECT `subject` FROM `DatabaseClientMenu` WHERE `subject` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Passes true because this cursor is rewound for a second pass after the option items have
    // loaded.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "subject");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfSubject = 0;
      // One option list is created per subject ahead of time and filled in place by
      // __loadMenuOptionItems, which only appends to lists it finds.
      final ArrayMap<String, ArrayList<DatabaseOptionItem>> _collectionOptions = new ArrayMap<String, ArrayList<DatabaseOptionItem>>();
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfSubject);
        ArrayList<DatabaseOptionItem> _tmpOptionsCollection = _collectionOptions.get(_tmpKey);
        if (_tmpOptionsCollection == null) {
          _tmpOptionsCollection = new ArrayList<DatabaseOptionItem>();
          _collectionOptions.put(_tmpKey, _tmpOptionsCollection);
        }
      }
      // moveToPosition(-1) places the cursor before the first row, so the next moveToNext starts
      // the second pass at row 0.
      _cursor.moveToPosition(-1);
      __loadMenuOptionItems(_collectionOptions);
      while (_cursor.moveToNext()) {
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_1)) {
          final DatabaseClientMenu _tmpMenu;
          // A menu object is built only when subject, its one column, is non-NULL. Otherwise the
          // menu is null, but an item with an options list is still stored under the key.
          if (!(_cursor.isNull(_cursorIndexOfSubject))) {
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            _tmpMenu = new DatabaseClientMenu(_tmpSubject);
          } else {
            _tmpMenu = null;
          }
          // Every subject seen in the first pass already has a list, possibly empty, so the
          // new-list fallback applies only when the lookup itself returns null.
          final ArrayList<DatabaseOptionItem> _tmpOptionsCollection_1 = _collectionOptions.get(_cursor.getString(_cursorIndexOfSubject));
          final ArrayList<DatabaseOptionItem> _tmpOptions;
          if (_tmpOptionsCollection_1 == null) {
            _tmpOptions = new ArrayList<DatabaseOptionItem>();
          } else {
            _tmpOptions = _tmpOptionsCollection_1;
          }
          final DatabaseClientMenuWithRelated _item_1 = new DatabaseClientMenuWithRelated(_tmpMenu,_tmpOptions);
          _map.put(_tmpKey_1, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads every DatabaseConversationEntry whose identifier is a key and fills that key with the
  // entry plus its sender participant, message, sub-entries, two reply messages, routing result
  // and routing work result. A first pass gathers keys for seven nested loads, which run before a
  // second pass builds each item.
  private void __loadConversationEntries(
      ArrayMap<String, DatabaseConversationEntryWithRelated> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, DatabaseConversationEntryWithRelated> _tmpInnerMap = new ArrayMap<String, DatabaseConversationEntryWithRelated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadConversationEntries(_tmpInnerMap);
          _map.putAll((Map<String, DatabaseConversationEntryWithRelated>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, DatabaseConversationEntryWithRelated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __loadConversationEntries(_tmpInnerMap);
        _map.putAll((Map<String, DatabaseConversationEntryWithRelated>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Entries are matched on identifier, while most nested relations are keyed by entryId. The two
    // ids are separate columns of the entry, and both are used below.
    _stringBuilder.append("SELECT `senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode` FROM `DatabaseConversationEntry` WHERE `identifier` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Passes true because the cursor is walked twice, with the nested loaders running in between.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "identifier");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfSenderDisplayName = 0;
      final int _cursorIndexOfConversationId = 1;
      final int _cursorIndexOfIdentifier = 2;
      final int _cursorIndexOfEntryType = 3;
      final int _cursorIndexOfTranscriptedTimestamp = 4;
      final int _cursorIndexOfTimestamp = 5;
      final int _cursorIndexOfStatus = 6;
      final int _cursorIndexOfEntryId = 7;
      final int _cursorIndexOfIsDirty = 8;
      final int _cursorIndexOfErrorMessage = 9;
      final int _cursorIndexOfErrorCode = 10;
      // One key map per nested relation. All but _collectionDatabaseMessages are keyed by the
      // row's entryId; that one is keyed by its identifier.
      final ArrayMap<String, DatabaseParticipant> _collectionParticipant = new ArrayMap<String, DatabaseParticipant>();
      final ArrayMap<String, DatabaseMessageWithRelated> _collectionMessage = new ArrayMap<String, DatabaseMessageWithRelated>();
      final ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>> _collectionEntries = new ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>>();
      final ArrayMap<String, DatabaseMessageWithRelated> _collectionInReplyToMessage = new ArrayMap<String, DatabaseMessageWithRelated>();
      final ArrayMap<String, DatabaseMessageWithRelated> _collectionDatabaseMessages = new ArrayMap<String, DatabaseMessageWithRelated>();
      final ArrayMap<String, DatabaseRoutingResult> _collectionRoutingResult = new ArrayMap<String, DatabaseRoutingResult>();
      final ArrayMap<String, DatabaseRoutingWorkResult> _collectionRoutingWorkResult = new ArrayMap<String, DatabaseRoutingWorkResult>();
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        // A NULL entryId gives a null key. The loaders bind it as NULL, which no IN comparison
        // matches, so that entry's relations stay null or empty.
        _tmpKey = _cursor.getString(_cursorIndexOfEntryId);
        if (_collectionParticipant.containsKey(_tmpKey)) {
          // validate that the key is present in the map
        } else {
          _collectionParticipant.put(_cursor.getString(_cursorIndexOfEntryId), null);
        }
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_cursorIndexOfEntryId);
        if (_collectionMessage.containsKey(_tmpKey_1)) {
          // validate that the key is present in the map
        } else {
          _collectionMessage.put(_cursor.getString(_cursorIndexOfEntryId), null);
        }
        final String _tmpKey_2;
        _tmpKey_2 = _cursor.getString(_cursorIndexOfEntryId);
        // Sub-entries are a list relation, so the list is created here in the first pass and
        // __loadEntries appends to it in place. The single-value maps start with null values
        // instead.
        ArrayList<DatabaseEntriesWithRelated> _tmpEntriesCollection = _collectionEntries.get(_tmpKey_2);
        if (_tmpEntriesCollection == null) {
          _tmpEntriesCollection = new ArrayList<DatabaseEntriesWithRelated>();
          _collectionEntries.put(_tmpKey_2, _tmpEntriesCollection);
        }
        final String _tmpKey_3;
        _tmpKey_3 = _cursor.getString(_cursorIndexOfEntryId);
        if (_collectionInReplyToMessage.containsKey(_tmpKey_3)) {
          // validate that the key is present in the map
        } else {
          _collectionInReplyToMessage.put(_cursor.getString(_cursorIndexOfEntryId), null);
        }
        final String _tmpKey_4;
        // Keyed by identifier, so the loader below looks for messages whose inReplyToMessageId
        // equals this entry's identifier.
        _tmpKey_4 = _cursor.getString(_cursorIndexOfIdentifier);
        if (_collectionDatabaseMessages.containsKey(_tmpKey_4)) {
          // validate that the key is present in the map
        } else {
          _collectionDatabaseMessages.put(_cursor.getString(_cursorIndexOfIdentifier), null);
        }
        final String _tmpKey_5;
        _tmpKey_5 = _cursor.getString(_cursorIndexOfEntryId);
        if (_collectionRoutingResult.containsKey(_tmpKey_5)) {
          // validate that the key is present in the map
        } else {
          _collectionRoutingResult.put(_cursor.getString(_cursorIndexOfEntryId), null);
        }
        final String _tmpKey_6;
        _tmpKey_6 = _cursor.getString(_cursorIndexOfEntryId);
        if (_collectionRoutingWorkResult.containsKey(_tmpKey_6)) {
          // validate that the key is present in the map
        } else {
          _collectionRoutingWorkResult.put(_cursor.getString(_cursorIndexOfEntryId), null);
        }
      }
      // Rewinds before the nested loaders run; each of them runs its own queries and leaves this
      // cursor alone.
      _cursor.moveToPosition(-1);
      // Each loader fills only its own map, so their order among themselves is free. Every one
      // must still finish before the second pass reads the maps.
      __loadEntryParticipants(_collectionParticipant);
      __loadMessages(_collectionMessage);
      __loadEntries(_collectionEntries);
      // __loadRepliedMessages matches on inReplyToMessageId. This call finds a message replying to
      // each entry's entryId, and the next call finds a message replying to each entry's
      // identifier.
      __loadRepliedMessages(_collectionInReplyToMessage);
      __loadRepliedMessages(_collectionDatabaseMessages);
      __loadRoutingResults(_collectionRoutingResult);
      __loadRoutingWorkResults(_collectionRoutingWorkResult);
      while (_cursor.moveToNext()) {
        final String _tmpKey_7;
        // A row with a NULL identifier cannot be a key of the map, so it is skipped before any
        // value is read.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        _tmpKey_7 = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_7)) {
          final DatabaseConversationEntry _tmpEntry;
          // The entry is null only when all eleven columns are NULL. A single non-NULL column
          // yields an entry object with nulls in the other fields.
          if (!(_cursor.isNull(_cursorIndexOfSenderDisplayName) && _cursor.isNull(_cursorIndexOfConversationId) && _cursor.isNull(_cursorIndexOfIdentifier) && _cursor.isNull(_cursorIndexOfEntryType) && _cursor.isNull(_cursorIndexOfTranscriptedTimestamp) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfEntryId) && _cursor.isNull(_cursorIndexOfIsDirty) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode))) {
            final String _tmpSenderDisplayName;
            if (_cursor.isNull(_cursorIndexOfSenderDisplayName)) {
              _tmpSenderDisplayName = null;
            } else {
              _tmpSenderDisplayName = _cursor.getString(_cursorIndexOfSenderDisplayName);
            }
            final UUID _tmpConversationId;
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _tmpConversationId = null;
            } else {
              _tmpConversationId = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfConversationId));
            }
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final ConversationEntryType _tmpEntryType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfEntryType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfEntryType);
            }
            _tmpEntryType = __ConversationEntryType_stringToEnum(_tmp);
            final Long _tmpTranscriptedTimestamp;
            if (_cursor.isNull(_cursorIndexOfTranscriptedTimestamp)) {
              _tmpTranscriptedTimestamp = null;
            } else {
              _tmpTranscriptedTimestamp = _cursor.getLong(_cursorIndexOfTranscriptedTimestamp);
            }
            final long _tmpTimestamp;
            // timestamp, status and isDirty are read with no null check. status is stored as an
            // integer and mapped back through ConversationEntryStatusConverter.
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final ConversationEntryStatus _tmpStatus;
            _tmpStatus = ConversationEntryStatusConverter.intToStatus(_cursor.getInt(_cursorIndexOfStatus));
            final String _tmpEntryId;
            if (_cursor.isNull(_cursorIndexOfEntryId)) {
              _tmpEntryId = null;
            } else {
              _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
            }
            final boolean _tmpIsDirty;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDirty);
            // isDirty is stored as an integer, where 0 is false and any other value is true.
            _tmpIsDirty = _tmp_1 != 0;
            final DatabaseNetworkError _tmpError;
            // The network error is null only when both its columns are NULL. A code without a
            // message, for example 500 with a NULL message, still yields an error object that
            // carries a null message.
            if ((_cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode))) {
              _tmpError = null;
            } else {
              final String _tmpMessage;
              if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = _cursor.getString(_cursorIndexOfErrorMessage);
              }
              final Integer _tmpCode;
              if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                _tmpCode = null;
              } else {
                _tmpCode = _cursor.getInt(_cursorIndexOfErrorCode);
              }
              _tmpError = new DatabaseNetworkError(_tmpMessage,_tmpCode);
            }
            _tmpEntry = new DatabaseConversationEntry(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty);
          } else {
            _tmpEntry = null;
          }
          final DatabaseParticipant _tmpReplyParticipant;
          final String _tmpKey_8;
          _tmpKey_8 = _cursor.getString(_cursorIndexOfEntryId);
          // These lookups return null when the nested loader found nothing, and the item is built
          // with those nulls; only the sub-entry list falls back to an empty list.
          _tmpReplyParticipant = _collectionParticipant.get(_tmpKey_8);
          final DatabaseMessageWithRelated _tmpMessage;
          final String _tmpKey_9;
          _tmpKey_9 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpMessage = _collectionMessage.get(_tmpKey_9);
          final ArrayList<DatabaseEntriesWithRelated> _tmpSubEntriesCollection = _collectionEntries.get(_cursor.getString(_cursorIndexOfEntryId));
          final ArrayList<DatabaseEntriesWithRelated> _tmpSubEntries;
          if (_tmpSubEntriesCollection == null) {
            _tmpSubEntries = new ArrayList<DatabaseEntriesWithRelated>();
          } else {
            _tmpSubEntries = _tmpSubEntriesCollection;
          }
          final DatabaseMessageWithRelated _tmpReplyMessage;
          final String _tmpKey_10;
          _tmpKey_10 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpReplyMessage = _collectionInReplyToMessage.get(_tmpKey_10);
          final DatabaseMessageWithRelated _tmpReplyDatabaseMessage;
          final String _tmpKey_11;
          _tmpKey_11 = _cursor.getString(_cursorIndexOfIdentifier);
          // This reply lookup is keyed by identifier, matching how _collectionDatabaseMessages was
          // filled in the first pass.
          _tmpReplyDatabaseMessage = _collectionDatabaseMessages.get(_tmpKey_11);
          final DatabaseRoutingResult _tmpRoutingResult;
          final String _tmpKey_12;
          _tmpKey_12 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpRoutingResult = _collectionRoutingResult.get(_tmpKey_12);
          final DatabaseRoutingWorkResult _tmpRoutingWorkResult;
          final String _tmpKey_13;
          _tmpKey_13 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpRoutingWorkResult = _collectionRoutingWorkResult.get(_tmpKey_13);
          final DatabaseConversationEntryWithRelated _item_1 = new DatabaseConversationEntryWithRelated(_tmpEntry,_tmpReplyParticipant,_tmpMessage,_tmpSubEntries,_tmpReplyMessage,_tmpReplyDatabaseMessage,_tmpRoutingResult,_tmpRoutingWorkResult);
          // Stored under the entry's identifier. If two rows share an identifier, the later row's
          // item replaces the earlier one.
          _map.put(_tmpKey_7, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Builds entries the same way as __loadConversationEntries, except that entries are matched on
  // transcriptedTimestamp and the keys are longs held in a LongSparseArray. Callers pass
  // conversations' lastActivityTimestamp values, so each key ends up holding the entry
  // transcripted at exactly that time, or null when there is none.
  private void __loadEntriesByTranscriptedTimestamp(
      LongSparseArray<DatabaseConversationEntryWithRelated> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Chunking works as in the string loaders but over a LongSparseArray. Its keyAt walks keys in
    // ascending order, so each chunk covers an ascending range of timestamps.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<DatabaseConversationEntryWithRelated> _tmpInnerMap = new LongSparseArray<DatabaseConversationEntryWithRelated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadEntriesByTranscriptedTimestamp(_tmpInnerMap);
          // LongSparseArray.putAll copies the chunk's loaded entries back into the caller's array;
          // keys with no match keep their null.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<DatabaseConversationEntryWithRelated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __loadEntriesByTranscriptedTimestamp(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode` FROM `DatabaseConversationEntry` WHERE `transcriptedTimestamp` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _i = 0; _i < _map.size(); _i++) {
      // The keys are primitive longs, so there is no NULL branch as there is in the string
      // loaders.
      _stmt.bindLong(_argIndex, _map.keyAt(_i));
      _argIndex++;
    }
    // Passes true for the same two-pass walk as the identifier-keyed loader.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "transcriptedTimestamp");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfSenderDisplayName = 0;
      final int _cursorIndexOfConversationId = 1;
      final int _cursorIndexOfIdentifier = 2;
      final int _cursorIndexOfEntryType = 3;
      final int _cursorIndexOfTranscriptedTimestamp = 4;
      final int _cursorIndexOfTimestamp = 5;
      final int _cursorIndexOfStatus = 6;
      final int _cursorIndexOfEntryId = 7;
      final int _cursorIndexOfIsDirty = 8;
      final int _cursorIndexOfErrorMessage = 9;
      final int _cursorIndexOfErrorCode = 10;
      final ArrayMap<String, DatabaseParticipant> _collectionParticipant = new ArrayMap<String, DatabaseParticipant>();
      final ArrayMap<String, DatabaseMessageWithRelated> _collectionMessage = new ArrayMap<String, DatabaseMessageWithRelated>();
      final ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>> _collectionEntries = new ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>>();
      final ArrayMap<String, DatabaseMessageWithRelated> _collectionInReplyToMessage = new ArrayMap<String, DatabaseMessageWithRelated>();
      final ArrayMap<String, DatabaseMessageWithRelated> _collectionDatabaseMessages = new ArrayMap<String, DatabaseMessageWithRelated>();
      final ArrayMap<String, DatabaseRoutingResult> _collectionRoutingResult = new ArrayMap<String, DatabaseRoutingResult>();
      final ArrayMap<String, DatabaseRoutingWorkResult> _collectionRoutingWorkResult = new ArrayMap<String, DatabaseRoutingWorkResult>();
      // This key pass matches the one in __loadConversationEntries: nested keys are still the
      // entry's entryId or identifier, never its timestamp.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfEntryId);
        if (_collectionParticipant.containsKey(_tmpKey)) {
          // validate that the key is present in the map
        } else {
          _collectionParticipant.put(_cursor.getString(_cursorIndexOfEntryId), null);
        }
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_cursorIndexOfEntryId);
        if (_collectionMessage.containsKey(_tmpKey_1)) {
          // validate that the key is present in the map
        } else {
          _collectionMessage.put(_cursor.getString(_cursorIndexOfEntryId), null);
        }
        final String _tmpKey_2;
        _tmpKey_2 = _cursor.getString(_cursorIndexOfEntryId);
        ArrayList<DatabaseEntriesWithRelated> _tmpEntriesCollection = _collectionEntries.get(_tmpKey_2);
        if (_tmpEntriesCollection == null) {
          _tmpEntriesCollection = new ArrayList<DatabaseEntriesWithRelated>();
          _collectionEntries.put(_tmpKey_2, _tmpEntriesCollection);
        }
        final String _tmpKey_3;
        _tmpKey_3 = _cursor.getString(_cursorIndexOfEntryId);
        if (_collectionInReplyToMessage.containsKey(_tmpKey_3)) {
          // validate that the key is present in the map
        } else {
          _collectionInReplyToMessage.put(_cursor.getString(_cursorIndexOfEntryId), null);
        }
        final String _tmpKey_4;
        _tmpKey_4 = _cursor.getString(_cursorIndexOfIdentifier);
        if (_collectionDatabaseMessages.containsKey(_tmpKey_4)) {
          // validate that the key is present in the map
        } else {
          _collectionDatabaseMessages.put(_cursor.getString(_cursorIndexOfIdentifier), null);
        }
        final String _tmpKey_5;
        _tmpKey_5 = _cursor.getString(_cursorIndexOfEntryId);
        if (_collectionRoutingResult.containsKey(_tmpKey_5)) {
          // validate that the key is present in the map
        } else {
          _collectionRoutingResult.put(_cursor.getString(_cursorIndexOfEntryId), null);
        }
        final String _tmpKey_6;
        _tmpKey_6 = _cursor.getString(_cursorIndexOfEntryId);
        if (_collectionRoutingWorkResult.containsKey(_tmpKey_6)) {
          // validate that the key is present in the map
        } else {
          _collectionRoutingWorkResult.put(_cursor.getString(_cursorIndexOfEntryId), null);
        }
      }
      _cursor.moveToPosition(-1);
      __loadEntryParticipants(_collectionParticipant);
      __loadMessages(_collectionMessage);
      __loadEntries(_collectionEntries);
      __loadRepliedMessages(_collectionInReplyToMessage);
      __loadRepliedMessages(_collectionDatabaseMessages);
      __loadRoutingResults(_collectionRoutingResult);
      __loadRoutingWorkResults(_collectionRoutingWorkResult);
      while (_cursor.moveToNext()) {
        final long _tmpKey_7;
        // IN never matches NULL, so every row here has a real transcriptedTimestamp and getLong
        // reads it without a null check.
        _tmpKey_7 = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_7)) {
          final DatabaseConversationEntry _tmpEntry;
          if (!(_cursor.isNull(_cursorIndexOfSenderDisplayName) && _cursor.isNull(_cursorIndexOfConversationId) && _cursor.isNull(_cursorIndexOfIdentifier) && _cursor.isNull(_cursorIndexOfEntryType) && _cursor.isNull(_cursorIndexOfTranscriptedTimestamp) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfEntryId) && _cursor.isNull(_cursorIndexOfIsDirty) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode))) {
            final String _tmpSenderDisplayName;
            if (_cursor.isNull(_cursorIndexOfSenderDisplayName)) {
              _tmpSenderDisplayName = null;
            } else {
              _tmpSenderDisplayName = _cursor.getString(_cursorIndexOfSenderDisplayName);
            }
            final UUID _tmpConversationId;
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _tmpConversationId = null;
            } else {
              _tmpConversationId = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfConversationId));
            }
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final ConversationEntryType _tmpEntryType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfEntryType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfEntryType);
            }
            _tmpEntryType = __ConversationEntryType_stringToEnum(_tmp);
            final Long _tmpTranscriptedTimestamp;
            if (_cursor.isNull(_cursorIndexOfTranscriptedTimestamp)) {
              _tmpTranscriptedTimestamp = null;
            } else {
              _tmpTranscriptedTimestamp = _cursor.getLong(_cursorIndexOfTranscriptedTimestamp);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final ConversationEntryStatus _tmpStatus;
            _tmpStatus = ConversationEntryStatusConverter.intToStatus(_cursor.getInt(_cursorIndexOfStatus));
            final String _tmpEntryId;
            if (_cursor.isNull(_cursorIndexOfEntryId)) {
              _tmpEntryId = null;
            } else {
              _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
            }
            final boolean _tmpIsDirty;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDirty);
            _tmpIsDirty = _tmp_1 != 0;
            final DatabaseNetworkError _tmpError;
            if ((_cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode))) {
              _tmpError = null;
            } else {
              final String _tmpMessage;
              if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = _cursor.getString(_cursorIndexOfErrorMessage);
              }
              final Integer _tmpCode;
              if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                _tmpCode = null;
              } else {
                _tmpCode = _cursor.getInt(_cursorIndexOfErrorCode);
              }
              _tmpError = new DatabaseNetworkError(_tmpMessage,_tmpCode);
            }
            _tmpEntry = new DatabaseConversationEntry(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty);
          } else {
            _tmpEntry = null;
          }
          final DatabaseParticipant _tmpReplyParticipant;
          final String _tmpKey_8;
          _tmpKey_8 = _cursor.getString(_cursorIndexOfEntryId);
          // Relation lookups match those of the identifier-keyed loader; the nested results do not
          // depend on which column selected the entry.
          _tmpReplyParticipant = _collectionParticipant.get(_tmpKey_8);
          final DatabaseMessageWithRelated _tmpMessage;
          final String _tmpKey_9;
          _tmpKey_9 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpMessage = _collectionMessage.get(_tmpKey_9);
          final ArrayList<DatabaseEntriesWithRelated> _tmpSubEntriesCollection = _collectionEntries.get(_cursor.getString(_cursorIndexOfEntryId));
          final ArrayList<DatabaseEntriesWithRelated> _tmpSubEntries;
          if (_tmpSubEntriesCollection == null) {
            _tmpSubEntries = new ArrayList<DatabaseEntriesWithRelated>();
          } else {
            _tmpSubEntries = _tmpSubEntriesCollection;
          }
          final DatabaseMessageWithRelated _tmpReplyMessage;
          final String _tmpKey_10;
          _tmpKey_10 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpReplyMessage = _collectionInReplyToMessage.get(_tmpKey_10);
          final DatabaseMessageWithRelated _tmpReplyDatabaseMessage;
          final String _tmpKey_11;
          _tmpKey_11 = _cursor.getString(_cursorIndexOfIdentifier);
          _tmpReplyDatabaseMessage = _collectionDatabaseMessages.get(_tmpKey_11);
          final DatabaseRoutingResult _tmpRoutingResult;
          final String _tmpKey_12;
          _tmpKey_12 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpRoutingResult = _collectionRoutingResult.get(_tmpKey_12);
          final DatabaseRoutingWorkResult _tmpRoutingWorkResult;
          final String _tmpKey_13;
          _tmpKey_13 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpRoutingWorkResult = _collectionRoutingWorkResult.get(_tmpKey_13);
          final DatabaseConversationEntryWithRelated _item_1 = new DatabaseConversationEntryWithRelated(_tmpEntry,_tmpReplyParticipant,_tmpMessage,_tmpSubEntries,_tmpReplyMessage,_tmpReplyDatabaseMessage,_tmpRoutingResult,_tmpRoutingWorkResult);
          // Entries with the same timestamp overwrite each other. Two entries at 500, for example,
          // leave only the later row's item under key 500.
          _map.put(_tmpKey_7, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends the DatabaseEntries sub-entry rows for each entryId to the caller's list, pairing each
  // one with the participant found through its unitId. The lists must exist before the call.
  private void __loadEntries(
      ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>> _tmpInnerMap = new ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadEntries(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __loadEntries(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // entryId here is the owning entry's id, and one entry can own many sub-entry rows, so each
    // key holds a list.
    _stringBuilder.append("SELECT `entryId`,`operation`,`displayName`,`unitId` FROM `DatabaseEntries` WHERE `entryId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Passes true because the cursor is walked again after the unit participants have loaded.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "entryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfEntryId = 0;
      final int _cursorIndexOfOperation = 1;
      final int _cursorIndexOfDisplayName = 2;
      final int _cursorIndexOfUnitId = 3;
      // Participants are keyed by unitId, a long, so a LongSparseArray holds them. Many
      // sub-entries can share one unit and then resolve to the same participant object.
      final LongSparseArray<DatabaseParticipant> _collectionParticipant = new LongSparseArray<DatabaseParticipant>();
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        // Every row's unitId is collected with no null check, and repeated unit ids collapse into
        // one key.
        _tmpKey = _cursor.getLong(_cursorIndexOfUnitId);
        _collectionParticipant.put(_tmpKey, null);
      }
      _cursor.moveToPosition(-1);
      __loadEntriesParticipants(_collectionParticipant);
      while (_cursor.moveToNext()) {
        // Rows are appended to the caller's list for their entryId; a key mapped to null would
        // cause its rows to be skipped.
        final ArrayList<DatabaseEntriesWithRelated> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final DatabaseEntries _tmpEntries;
          // The sub-entry object is null only when all four of its columns are NULL.
          if (!(_cursor.isNull(_cursorIndexOfEntryId) && _cursor.isNull(_cursorIndexOfOperation) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfUnitId))) {
            final String _tmpEntryId;
            if (_cursor.isNull(_cursorIndexOfEntryId)) {
              _tmpEntryId = null;
            } else {
              _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
            }
            final ParticipantChangedOperation _tmpOperation;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOperation)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOperation);
            }
            _tmpOperation = __ParticipantChangedOperation_stringToEnum(_tmp);
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final long _tmpUnitId;
            _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
            _tmpEntries = new DatabaseEntries(_tmpEntryId,_tmpOperation,_tmpDisplayName,_tmpUnitId);
          } else {
            _tmpEntries = null;
          }
          final DatabaseParticipant _tmpParticipant;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfUnitId);
          // A unit with no participant row leaves the participant null here, and the sub-entry is
          // still added to the list.
          _tmpParticipant = _collectionParticipant.get(_tmpKey_1);
          final DatabaseEntriesWithRelated _item_1 = new DatabaseEntriesWithRelated(_tmpEntries,_tmpParticipant);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each entryId key with its DatabaseMessageWithRelated: the message row plus its
  // attachment, option items, rich link and web view. These come from four nested loaders that run
  // between two passes over the cursor.
  private void __loadMessages(ArrayMap<String, DatabaseMessageWithRelated> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, DatabaseMessageWithRelated> _tmpInnerMap = new ArrayMap<String, DatabaseMessageWithRelated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadMessages(_tmpInnerMap);
          _map.putAll((Map<String, DatabaseMessageWithRelated>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, DatabaseMessageWithRelated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __loadMessages(_tmpInnerMap);
        _map.putAll((Map<String, DatabaseMessageWithRelated>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Messages are matched on their own entryId, unlike __loadRepliedMessages, which uses the same
    // columns but filters on inReplyToMessageId.
    _stringBuilder.append("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason` FROM `DatabaseMessage` WHERE `entryId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "entryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfEntryId = 0;
      final int _cursorIndexOfMessageType = 1;
      final int _cursorIndexOfFormatType = 2;
      final int _cursorIndexOfText = 3;
      final int _cursorIndexOfInReplyToMessageId = 4;
      final int _cursorIndexOfMessageReason = 5;
      // All four nested relations are keyed by the message's entryId; the options form a list and
      // the others are single values.
      final ArrayMap<String, DatabaseAttachment> _collectionAttachment = new ArrayMap<String, DatabaseAttachment>();
      final ArrayMap<String, ArrayList<DatabaseOptionItem>> _collectionOptions = new ArrayMap<String, ArrayList<DatabaseOptionItem>>();
      final ArrayMap<String, DatabaseRichLink> _collectionRichLink = new ArrayMap<String, DatabaseRichLink>();
      final ArrayMap<String, DatabaseWebView> _collectionWebView = new ArrayMap<String, DatabaseWebView>();
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfEntryId);
        if (_collectionAttachment.containsKey(_tmpKey)) {
          // validate that the key is present in the map
        } else {
          _collectionAttachment.put(_cursor.getString(_cursorIndexOfEntryId), null);
        }
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_cursorIndexOfEntryId);
        ArrayList<DatabaseOptionItem> _tmpOptionsCollection = _collectionOptions.get(_tmpKey_1);
        if (_tmpOptionsCollection == null) {
          _tmpOptionsCollection = new ArrayList<DatabaseOptionItem>();
          _collectionOptions.put(_tmpKey_1, _tmpOptionsCollection);
        }
        final String _tmpKey_2;
        _tmpKey_2 = _cursor.getString(_cursorIndexOfEntryId);
        if (_collectionRichLink.containsKey(_tmpKey_2)) {
          // validate that the key is present in the map
        } else {
          _collectionRichLink.put(_cursor.getString(_cursorIndexOfEntryId), null);
        }
        final String _tmpKey_3;
        _tmpKey_3 = _cursor.getString(_cursorIndexOfEntryId);
        if (_collectionWebView.containsKey(_tmpKey_3)) {
          // validate that the key is present in the map
        } else {
          _collectionWebView.put(_cursor.getString(_cursorIndexOfEntryId), null);
        }
      }
      _cursor.moveToPosition(-1);
      // These four loaders are independent of one another, so their relative order is free; each
      // one reads and fills only its own map.
      __loadAttachments(_collectionAttachment);
      // Message option items come through DatabaseOptionItemCrossRef keyed by entryId, not through
      // the menu cross-reference used for client menus.
      __loadEntryOptionItems(_collectionOptions);
      __loadRichLinks(_collectionRichLink);
      __loadWebViews(_collectionWebView);
      while (_cursor.moveToNext()) {
        final String _tmpKey_4;
        _tmpKey_4 = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_4)) {
          final DatabaseMessage _tmpMessage;
          // The message is null only when all six of its columns are NULL.
          if (!(_cursor.isNull(_cursorIndexOfEntryId) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfFormatType) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfInReplyToMessageId) && _cursor.isNull(_cursorIndexOfMessageReason))) {
            final String _tmpEntryId;
            if (_cursor.isNull(_cursorIndexOfEntryId)) {
              _tmpEntryId = null;
            } else {
              _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
            }
            final ConversationEntryMessageType _tmpMessageType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMessageType);
            }
            _tmpMessageType = __ConversationEntryMessageType_stringToEnum(_tmp);
            final FormatType _tmpFormatType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFormatType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFormatType);
            }
            // FormatTypeConverter maps the stored format name to FormatType; the same converter
            // decodes the option item types further down.
            _tmpFormatType = FormatTypeConverter.stringToType(_tmp_1);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpInReplyToMessageId;
            if (_cursor.isNull(_cursorIndexOfInReplyToMessageId)) {
              _tmpInReplyToMessageId = null;
            } else {
              _tmpInReplyToMessageId = _cursor.getString(_cursorIndexOfInReplyToMessageId);
            }
            final MessageReason _tmpMessageReason;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMessageReason)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMessageReason);
            }
            _tmpMessageReason = __MessageReason_stringToEnum(_tmp_2);
            _tmpMessage = new DatabaseMessage(_tmpEntryId,_tmpMessageType,_tmpFormatType,_tmpText,_tmpInReplyToMessageId,_tmpMessageReason);
          } else {
            _tmpMessage = null;
          }
          final DatabaseAttachment _tmpMessageAttachment;
          final String _tmpKey_5;
          _tmpKey_5 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpMessageAttachment = _collectionAttachment.get(_tmpKey_5);
          // Every message seen in the first pass already has an option list from the options
          // loader, possibly empty.
          final ArrayList<DatabaseOptionItem> _tmpOptionsCollection_1 = _collectionOptions.get(_cursor.getString(_cursorIndexOfEntryId));
          final ArrayList<DatabaseOptionItem> _tmpOptions;
          if (_tmpOptionsCollection_1 == null) {
            _tmpOptions = new ArrayList<DatabaseOptionItem>();
          } else {
            _tmpOptions = _tmpOptionsCollection_1;
          }
          final DatabaseRichLink _tmpRichLink;
          final String _tmpKey_6;
          _tmpKey_6 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpRichLink = _collectionRichLink.get(_tmpKey_6);
          final DatabaseWebView _tmpMessageWebView;
          final String _tmpKey_7;
          _tmpKey_7 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpMessageWebView = _collectionWebView.get(_tmpKey_7);
          final DatabaseMessageWithRelated _item_1 = new DatabaseMessageWithRelated(_tmpMessage,_tmpMessageAttachment,_tmpOptions,_tmpRichLink,_tmpMessageWebView);
          // One message per entryId; a duplicate row replaces the earlier item.
          _map.put(_tmpKey_4, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each key with a message whose inReplyToMessageId equals that key, together with the
  // message's attachment, options, rich link and web view. The key is the id being replied to, not
  // the reply's own entryId. When several messages reply to the same id, the last row read is the
  // one kept.
  private void __loadRepliedMessages(
      ArrayMap<String, DatabaseMessageWithRelated> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, DatabaseMessageWithRelated> _tmpInnerMap = new ArrayMap<String, DatabaseMessageWithRelated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadRepliedMessages(_tmpInnerMap);
          _map.putAll((Map<String, DatabaseMessageWithRelated>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, DatabaseMessageWithRelated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __loadRepliedMessages(_tmpInnerMap);
        _map.putAll((Map<String, DatabaseMessageWithRelated>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Reads the same columns as __loadMessages but filters on inReplyToMessageId; the nested
    // relations are still keyed by the reply's own entryId.
    _stringBuilder.append("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason` FROM `DatabaseMessage` WHERE `inReplyToMessageId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "inReplyToMessageId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfEntryId = 0;
      final int _cursorIndexOfMessageType = 1;
      final int _cursorIndexOfFormatType = 2;
      final int _cursorIndexOfText = 3;
      final int _cursorIndexOfInReplyToMessageId = 4;
      final int _cursorIndexOfMessageReason = 5;
      final ArrayMap<String, DatabaseAttachment> _collectionAttachment = new ArrayMap<String, DatabaseAttachment>();
      final ArrayMap<String, ArrayList<DatabaseOptionItem>> _collectionOptions = new ArrayMap<String, ArrayList<DatabaseOptionItem>>();
      final ArrayMap<String, DatabaseRichLink> _collectionRichLink = new ArrayMap<String, DatabaseRichLink>();
      final ArrayMap<String, DatabaseWebView> _collectionWebView = new ArrayMap<String, DatabaseWebView>();
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfEntryId);
        if (_collectionAttachment.containsKey(_tmpKey)) {
          // validate that the key is present in the map
        } else {
          _collectionAttachment.put(_cursor.getString(_cursorIndexOfEntryId), null);
        }
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_cursorIndexOfEntryId);
        ArrayList<DatabaseOptionItem> _tmpOptionsCollection = _collectionOptions.get(_tmpKey_1);
        if (_tmpOptionsCollection == null) {
          _tmpOptionsCollection = new ArrayList<DatabaseOptionItem>();
          _collectionOptions.put(_tmpKey_1, _tmpOptionsCollection);
        }
        final String _tmpKey_2;
        _tmpKey_2 = _cursor.getString(_cursorIndexOfEntryId);
        if (_collectionRichLink.containsKey(_tmpKey_2)) {
          // validate that the key is present in the map
        } else {
          _collectionRichLink.put(_cursor.getString(_cursorIndexOfEntryId), null);
        }
        final String _tmpKey_3;
        _tmpKey_3 = _cursor.getString(_cursorIndexOfEntryId);
        if (_collectionWebView.containsKey(_tmpKey_3)) {
          // validate that the key is present in the map
        } else {
          _collectionWebView.put(_cursor.getString(_cursorIndexOfEntryId), null);
        }
      }
      _cursor.moveToPosition(-1);
      __loadAttachments(_collectionAttachment);
      __loadEntryOptionItems(_collectionOptions);
      __loadRichLinks(_collectionRichLink);
      __loadWebViews(_collectionWebView);
      while (_cursor.moveToNext()) {
        final String _tmpKey_4;
        // The map key comes from inReplyToMessageId, so the result sits under the replied-to id,
        // while its relations were looked up by the reply's entryId.
        _tmpKey_4 = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_4)) {
          final DatabaseMessage _tmpMessage;
          if (!(_cursor.isNull(_cursorIndexOfEntryId) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfFormatType) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfInReplyToMessageId) && _cursor.isNull(_cursorIndexOfMessageReason))) {
            final String _tmpEntryId;
            if (_cursor.isNull(_cursorIndexOfEntryId)) {
              _tmpEntryId = null;
            } else {
              _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
            }
            final ConversationEntryMessageType _tmpMessageType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMessageType);
            }
            _tmpMessageType = __ConversationEntryMessageType_stringToEnum(_tmp);
            final FormatType _tmpFormatType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFormatType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFormatType);
            }
            _tmpFormatType = FormatTypeConverter.stringToType(_tmp_1);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpInReplyToMessageId;
            if (_cursor.isNull(_cursorIndexOfInReplyToMessageId)) {
              _tmpInReplyToMessageId = null;
            } else {
              _tmpInReplyToMessageId = _cursor.getString(_cursorIndexOfInReplyToMessageId);
            }
            final MessageReason _tmpMessageReason;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMessageReason)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMessageReason);
            }
            _tmpMessageReason = __MessageReason_stringToEnum(_tmp_2);
            _tmpMessage = new DatabaseMessage(_tmpEntryId,_tmpMessageType,_tmpFormatType,_tmpText,_tmpInReplyToMessageId,_tmpMessageReason);
          } else {
            _tmpMessage = null;
          }
          final DatabaseAttachment _tmpMessageAttachment;
          final String _tmpKey_5;
          _tmpKey_5 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpMessageAttachment = _collectionAttachment.get(_tmpKey_5);
          final ArrayList<DatabaseOptionItem> _tmpOptionsCollection_1 = _collectionOptions.get(_cursor.getString(_cursorIndexOfEntryId));
          final ArrayList<DatabaseOptionItem> _tmpOptions;
          if (_tmpOptionsCollection_1 == null) {
            _tmpOptions = new ArrayList<DatabaseOptionItem>();
          } else {
            _tmpOptions = _tmpOptionsCollection_1;
          }
          final DatabaseRichLink _tmpRichLink;
          final String _tmpKey_6;
          _tmpKey_6 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpRichLink = _collectionRichLink.get(_tmpKey_6);
          final DatabaseWebView _tmpMessageWebView;
          final String _tmpKey_7;
          _tmpKey_7 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpMessageWebView = _collectionWebView.get(_tmpKey_7);
          final DatabaseMessageWithRelated _item_1 = new DatabaseMessageWithRelated(_tmpMessage,_tmpMessageAttachment,_tmpOptions,_tmpRichLink,_tmpMessageWebView);
          // The last write wins: with replies A and then B to the same id, only B remains under
          // that id.
          _map.put(_tmpKey_4, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends the option items linked to each client menu subject through
  // DatabaseClientMenuOptionItemCrossRef. The inner join drops any cross-reference whose option
  // row is missing.
  private void __loadMenuOptionItems(
      ArrayMap<String, ArrayList<DatabaseOptionItem>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<DatabaseOptionItem>> _tmpInnerMap = new ArrayMap<String, ArrayList<DatabaseOptionItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadMenuOptionItems(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<DatabaseOptionItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __loadMenuOptionItems(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The junction's subject column is selected last and without an alias, after the four option
    // columns.
    _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,_junction.`subject` FROM `DatabaseClientMenuOptionItemCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`subject` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The key is the fifth selected column, so its index is fixed at 4 instead of being looked up
    // by name.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.subject;
      final int _itemKeyIndex = 4;
      final int _cursorIndexOfOptionId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfSortId = 3;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows are appended to the caller's list for their subject; a subject whose value is null
        // has its rows skipped.
        final ArrayList<DatabaseOptionItem> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpOptionId;
          if (_cursor.isNull(_cursorIndexOfOptionId)) {
            _tmpOptionId = null;
          } else {
            _tmpOptionId = _cursor.getString(_cursorIndexOfOptionId);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final FormatType _tmpType;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfType);
          }
          _tmpType = FormatTypeConverter.stringToType(_tmp);
          final int _tmpSortId;
          // sortId is stored on each item but is not used for ordering here; the items stay in
          // cursor order.
          _tmpSortId = _cursor.getInt(_cursorIndexOfSortId);
          final DatabaseOptionItem _item_1 = new DatabaseOptionItem(_tmpOptionId,_tmpTitle,_tmpType,_tmpSortId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Works like __loadMenuOptionItems, but links option items to message entryIds through
  // DatabaseOptionItemCrossRef. The lists must exist before the call.
  private void __loadEntryOptionItems(
      ArrayMap<String, ArrayList<DatabaseOptionItem>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<DatabaseOptionItem>> _tmpInnerMap = new ArrayMap<String, ArrayList<DatabaseOptionItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadEntryOptionItems(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<DatabaseOptionItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __loadEntryOptionItems(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,_junction.`entryId` FROM `DatabaseOptionItemCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`entryId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The junction entryId is again the fifth column, at the fixed index 4.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.entryId;
      final int _itemKeyIndex = 4;
      final int _cursorIndexOfOptionId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfSortId = 3;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<DatabaseOptionItem> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpOptionId;
          if (_cursor.isNull(_cursorIndexOfOptionId)) {
            _tmpOptionId = null;
          } else {
            _tmpOptionId = _cursor.getString(_cursorIndexOfOptionId);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final FormatType _tmpType;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfType);
          }
          _tmpType = FormatTypeConverter.stringToType(_tmp);
          final int _tmpSortId;
          _tmpSortId = _cursor.getInt(_cursorIndexOfSortId);
          final DatabaseOptionItem _item_1 = new DatabaseOptionItem(_tmpOptionId,_tmpTitle,_tmpType,_tmpSortId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each entryId with the one DatabaseParticipant linked to it in
  // DatabaseConversationEntryParticipantCrossRef. When an entry has several links, the last row
  // read is kept.
  private void __loadEntryParticipants(
      ArrayMap<String, DatabaseParticipant> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, DatabaseParticipant> _tmpInnerMap = new ArrayMap<String, DatabaseParticipant>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadEntryParticipants(_tmpInnerMap);
          _map.putAll((Map<String, DatabaseParticipant>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, DatabaseParticipant>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __loadEntryParticipants(_tmpInnerMap);
        _map.putAll((Map<String, DatabaseParticipant>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`entryId` FROM `DatabaseConversationEntryParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`entryId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The junction entryId follows the six participant columns, so its index is the constant 6.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.entryId;
      final int _itemKeyIndex = 6;
      final int _cursorIndexOfSubject = 0;
      final int _cursorIndexOfIsLocal = 1;
      final int _cursorIndexOfApp = 2;
      final int _cursorIndexOfRole = 3;
      final int _cursorIndexOfContext = 4;
      final int _cursorIndexOfDisplayName = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final String _tmpSubject;
          if (_cursor.isNull(_cursorIndexOfSubject)) {
            _tmpSubject = null;
          } else {
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
          }
          final boolean _tmpIsLocal;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsLocal);
          // isLocal is an integer flag, where 0 is false and anything else is true.
          _tmpIsLocal = _tmp != 0;
          final String _tmpApp;
          if (_cursor.isNull(_cursorIndexOfApp)) {
            _tmpApp = null;
          } else {
            _tmpApp = _cursor.getString(_cursorIndexOfApp);
          }
          final String _tmpRole;
          if (_cursor.isNull(_cursorIndexOfRole)) {
            _tmpRole = null;
          } else {
            _tmpRole = _cursor.getString(_cursorIndexOfRole);
          }
          final String _tmpContext;
          if (_cursor.isNull(_cursorIndexOfContext)) {
            _tmpContext = null;
          } else {
            _tmpContext = _cursor.getString(_cursorIndexOfContext);
          }
          final String _tmpDisplayName;
          if (_cursor.isNull(_cursorIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
          }
          final DatabaseParticipant _tmpRelation = new DatabaseParticipant(_tmpSubject,_tmpIsLocal,_tmpApp,_tmpRole,_tmpContext,_tmpDisplayName);
          // put replaces any participant stored earlier for the same entry.
          _map.put(_tmpKey, _tmpRelation);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends each conversation's participants, found through
  // DatabaseConversationParticipantCrossRef, to the list under its identifier key, pairing each
  // with that participant's client menu. The lists must exist before the call.
  private void __loadConversationParticipants(
      ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>> _map) {
    final Set<ByteBuffer> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>> _tmpInnerMap = new ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunks share the caller's list objects, so no merge step follows the recursive calls.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadConversationParticipants(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __loadConversationParticipants(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`identifier` FROM `DatabaseConversationParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`identifier` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (ByteBuffer _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindBlob(_argIndex, _item.array());
      }
      _argIndex++;
    }
    // Passes true because the client menus load between two passes over this cursor.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.identifier;
      final int _itemKeyIndex = 6;
      final int _cursorIndexOfSubject = 0;
      final int _cursorIndexOfIsLocal = 1;
      final int _cursorIndexOfApp = 2;
      final int _cursorIndexOfRole = 3;
      final int _cursorIndexOfContext = 4;
      final int _cursorIndexOfDisplayName = 5;
      // Client menus are keyed by participant subject, so a subject that appears in several rows
      // has its menu loaded only once.
      final ArrayMap<String, DatabaseClientMenuWithRelated> _collectionClientMenu = new ArrayMap<String, DatabaseClientMenuWithRelated>();
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfSubject);
        if (_collectionClientMenu.containsKey(_tmpKey)) {
          // validate that the key is present in the map
        } else {
          _collectionClientMenu.put(_cursor.getString(_cursorIndexOfSubject), null);
        }
      }
      _cursor.moveToPosition(-1);
      __loadClientMenus(_collectionClientMenu);
      while (_cursor.moveToNext()) {
        final ByteBuffer _tmpKey_1;
        // The junction identifier blob is wrapped so that it compares equal, by content, to the
        // caller's ByteBuffer key.
        _tmpKey_1 = ByteBuffer.wrap(_cursor.getBlob(_itemKeyIndex));
        final ArrayList<DatabaseParticipantWithRelated> _tmpRelation = _map.get(_tmpKey_1);
        if (_tmpRelation != null) {
          final DatabaseParticipantWithRelated _item_1;
          final DatabaseParticipant _tmpParticipant;
          // The participant is null only when all six columns are NULL; the item is still appended
          // with that null.
          if (!(_cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfIsLocal) && _cursor.isNull(_cursorIndexOfApp) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDisplayName))) {
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final boolean _tmpIsLocal;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocal);
            _tmpIsLocal = _tmp != 0;
            final String _tmpApp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmpApp = null;
            } else {
              _tmpApp = _cursor.getString(_cursorIndexOfApp);
            }
            final String _tmpRole;
            if (_cursor.isNull(_cursorIndexOfRole)) {
              _tmpRole = null;
            } else {
              _tmpRole = _cursor.getString(_cursorIndexOfRole);
            }
            final String _tmpContext;
            if (_cursor.isNull(_cursorIndexOfContext)) {
              _tmpContext = null;
            } else {
              _tmpContext = _cursor.getString(_cursorIndexOfContext);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _tmpParticipant = new DatabaseParticipant(_tmpSubject,_tmpIsLocal,_tmpApp,_tmpRole,_tmpContext,_tmpDisplayName);
          } else {
            _tmpParticipant = null;
          }
          final DatabaseClientMenuWithRelated _tmpClientMenu;
          final String _tmpKey_2;
          _tmpKey_2 = _cursor.getString(_cursorIndexOfSubject);
          // A subject with no menu row maps to null, which leaves the item's menu null.
          _tmpClientMenu = _collectionClientMenu.get(_tmpKey_2);
          _item_1 = new DatabaseParticipantWithRelated(_tmpParticipant,_tmpClientMenu);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each unitId key with the participant linked through DatabaseEntriesParticipantCrossRef.
  // Each unit holds one participant, and the last row read wins.
  private void __loadEntriesParticipants(LongSparseArray<DatabaseParticipant> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<DatabaseParticipant> _tmpInnerMap = new LongSparseArray<DatabaseParticipant>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadEntriesParticipants(_tmpInnerMap);
          // putAll copies the chunk's participants back into the caller's LongSparseArray.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<DatabaseParticipant>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __loadEntriesParticipants(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`unitId` FROM `DatabaseEntriesParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`unitId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _i = 0; _i < _map.size(); _i++) {
      // Unit ids are bound as longs in the array's ascending key order.
      _stmt.bindLong(_argIndex, _map.keyAt(_i));
      _argIndex++;
    }
    // The junction unitId follows the six participant columns, at the fixed index 6.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.unitId;
      final int _itemKeyIndex = 6;
      final int _cursorIndexOfSubject = 0;
      final int _cursorIndexOfIsLocal = 1;
      final int _cursorIndexOfApp = 2;
      final int _cursorIndexOfRole = 3;
      final int _cursorIndexOfContext = 4;
      final int _cursorIndexOfDisplayName = 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final String _tmpSubject;
          if (_cursor.isNull(_cursorIndexOfSubject)) {
            _tmpSubject = null;
          } else {
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
          }
          final boolean _tmpIsLocal;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsLocal);
          _tmpIsLocal = _tmp != 0;
          final String _tmpApp;
          if (_cursor.isNull(_cursorIndexOfApp)) {
            _tmpApp = null;
          } else {
            _tmpApp = _cursor.getString(_cursorIndexOfApp);
          }
          final String _tmpRole;
          if (_cursor.isNull(_cursorIndexOfRole)) {
            _tmpRole = null;
          } else {
            _tmpRole = _cursor.getString(_cursorIndexOfRole);
          }
          final String _tmpContext;
          if (_cursor.isNull(_cursorIndexOfContext)) {
            _tmpContext = null;
          } else {
            _tmpContext = _cursor.getString(_cursorIndexOfContext);
          }
          final String _tmpDisplayName;
          if (_cursor.isNull(_cursorIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
          }
          final DatabaseParticipant _tmpRelation = new DatabaseParticipant(_tmpSubject,_tmpIsLocal,_tmpApp,_tmpRole,_tmpContext,_tmpDisplayName);
          _map.put(_tmpKey, _tmpRelation);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends each conversation's DatabasePreChatField rows to the list under its identifier key.
  // The lists must already exist, because rows for a key mapped to null are skipped.
  private void __loadPreChatFields(
      ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>> _map) {
    final Set<ByteBuffer> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>> _tmpInnerMap = new ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __loadPreChatFields(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __loadPreChatFields(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // `order` is an SQL keyword; the backticks let it be used as a column name.
    _stringBuilder.append("SELECT `name`,`order`,`type`,`required`,`maxLength`,`userInput`,`errorType`,`isHidden`,`conversationId`,`display` FROM `DatabasePreChatField` WHERE `conversationId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (ByteBuffer _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindBlob(_argIndex, _item.array());
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "conversationId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfName = 0;
      final int _cursorIndexOfOrder = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfRequired = 3;
      final int _cursorIndexOfMaxLength = 4;
      final int _cursorIndexOfUserInput = 5;
      final int _cursorIndexOfErrorType = 6;
      final int _cursorIndexOfIsHidden = 7;
      final int _cursorIndexOfConversationId = 8;
      final int _cursorIndexOfDisplay = 9;
      while (_cursor.moveToNext()) {
        final ByteBuffer _tmpKey;
        _tmpKey = ByteBuffer.wrap(_cursor.getBlob(_itemKeyIndex));
        final ArrayList<DatabasePreChatField> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final int _tmpOrder;
          // order, required, maxLength and isHidden are read with no null check. required and
          // isHidden are integer flags, where 0 is false.
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
          final PreChatFieldType _tmpType;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfType);
          }
          _tmpType = __PreChatFieldType_stringToEnum(_tmp);
          final boolean _tmpRequired;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfRequired);
          _tmpRequired = _tmp_1 != 0;
          final int _tmpMaxLength;
          _tmpMaxLength = _cursor.getInt(_cursorIndexOfMaxLength);
          final String _tmpUserInput;
          if (_cursor.isNull(_cursorIndexOfUserInput)) {
            _tmpUserInput = null;
          } else {
            _tmpUserInput = _cursor.getString(_cursorIndexOfUserInput);
          }
          final PreChatErrorType _tmpErrorType;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfErrorType)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfErrorType);
          }
          // The stored error type may be the constant None or NULL; only NULL gives a null
          // errorType.
          _tmpErrorType = __PreChatErrorType_stringToEnum(_tmp_2);
          final boolean _tmpIsHidden;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsHidden);
          _tmpIsHidden = _tmp_3 != 0;
          final UUID _tmpConversationId;
          if (_cursor.isNull(_cursorIndexOfConversationId)) {
            _tmpConversationId = null;
          } else {
            _tmpConversationId = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfConversationId));
          }
          final PreChatLabels _tmpDisplay;
          // display is rebuilt as a PreChatLabels from its single stored string. A NULL column
          // gives a null display rather than an empty label.
          if (!(_cursor.isNull(_cursorIndexOfDisplay))) {
            final String _tmpDisplay_1;
            if (_cursor.isNull(_cursorIndexOfDisplay)) {
              _tmpDisplay_1 = null;
            } else {
              _tmpDisplay_1 = _cursor.getString(_cursorIndexOfDisplay);
            }
            _tmpDisplay = new PreChatLabels(_tmpDisplay_1);
          } else {
            _tmpDisplay = null;
          }
          // The constructor takes display third, although it is last in the SELECT, and
          // conversationId closes the argument list.
          final DatabasePreChatField _item_1 = new DatabasePreChatField(_tmpName,_tmpOrder,_tmpDisplay,_tmpType,_tmpRequired,_tmpMaxLength,_tmpUserInput,_tmpErrorType,_tmpIsHidden,_tmpConversationId);
          // Fields are appended in cursor order; the stored order value is carried along but is
          // not used for sorting here.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Suspends while CoroutinesRoom runs the lookup inside a transaction. Returns the conversation
  // with every relation filled, or null when no row has this identifier.
  @Override
  public Object read(final UUID identifier,
      final Continuation<? super DatabaseConversationWithRelated> continuation) {
    // LIMIT 1 caps the parent query at one row, so each relation loader receives at most one key.
    final String _sql = "SELECT * FROM DatabaseConversation WHERE identifier = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The identifier is bound as a 16-byte blob before the work is scheduled, in the same form
      // the insert adapter stores.
      _statement.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(identifier));
    }
    // The cancellation signal lets a cancelled coroutine cancel the query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<DatabaseConversationWithRelated>() {
      @Override
      @Nullable
      public DatabaseConversationWithRelated call() throws Exception {
        // One transaction around the parent query and every nested load makes them all read the
        // same state, so no relation can come from a newer or older version of the tables than the
        // conversation row.
        __db.beginTransaction();
        try {
          // Passes true because the cursor is walked twice, once for keys and once to build the
          // result.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // getColumnIndexOrThrow fails immediately if SELECT * stops returning a column the
            // entity needs, rather than reading a wrong position.
            final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
            final int _cursorIndexOfDeveloperName = CursorUtil.getColumnIndexOrThrow(_cursor, "developerName");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfInboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "inboundHighWatermarkEntryId");
            final int _cursorIndexOfOutboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "outboundHighWatermarkEntryId");
            final int _cursorIndexOfLastActivityTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivityTimestamp");
            final int _cursorIndexOfPreChatSubmissionTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "preChatSubmissionTimestamp");
            // Six relation maps. Participants, pre-chat fields and active participants hold lists
            // made ahead of time for each identifier. The two watermark maps and the
            // typing-indicator map hold one entry per key and start with null values.
            final ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>> _collectionParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>>();
            final ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>> _collectionPreChatFields = new ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>>();
            final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionInboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
            final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionOutboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
            final ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>> _collectionActiveParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>>();
            final LongSparseArray<DatabaseConversationEntryWithRelated> _collectionTypingIndicator = new LongSparseArray<DatabaseConversationEntryWithRelated>();
            while (_cursor.moveToNext()) {
              final ByteBuffer _tmpKey;
              // Identifiers are blobs, so the keys are ByteBuffers, which compare by content. A
              // byte[] key would compare by array identity and never match.
              _tmpKey = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
              if (_collectionParticipants.containsKey(_tmpKey)) {
                // validate that the key is present in the map
              } else {
                _collectionParticipants.put(_tmpKey, new ArrayList<DatabaseParticipantWithRelated>());
              }
              final ByteBuffer _tmpKey_1;
              _tmpKey_1 = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
              if (_collectionPreChatFields.containsKey(_tmpKey_1)) {
                // validate that the key is present in the map
              } else {
                _collectionPreChatFields.put(_tmpKey_1, new ArrayList<DatabasePreChatField>());
              }
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
              }
              // A NULL watermark id adds no key, so no entry is loaded for it and the lookup in
              // the second pass returns null.
              if (_tmpKey_2 != null) {
                if (_collectionInboundHighWatermark.containsKey(_tmpKey_2)) {
                  // validate that the key is present in the map
                } else {
                  _collectionInboundHighWatermark.put(_tmpKey_2, null);
                }
              }
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
              }
              if (_tmpKey_3 != null) {
                if (_collectionOutboundHighWatermark.containsKey(_tmpKey_3)) {
                  // validate that the key is present in the map
                } else {
                  _collectionOutboundHighWatermark.put(_tmpKey_3, null);
                }
              }
              final ByteBuffer _tmpKey_4;
              _tmpKey_4 = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
              if (_collectionActiveParticipants.containsKey(_tmpKey_4)) {
                // validate that the key is present in the map
              } else {
                _collectionActiveParticipants.put(_tmpKey_4, new ArrayList<DatabaseActiveParticipant>());
              }
              final long _tmpKey_5;
              // The typing-indicator key is the conversation's lastActivityTimestamp, which the
              // loader matches against each entry's transcriptedTimestamp.
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
              if (_collectionTypingIndicator.containsKey(_tmpKey_5)) {
                // validate that the key is present in the map
              } else {
                _collectionTypingIndicator.put(_tmpKey_5, null);
              }
            }
            // Rewinds so that, once the loaders have filled the maps, the build pass starts again
            // at row 0.
            _cursor.moveToPosition(-1);
            // Each loader fills one map. The watermark entries and the typing indicator each go
            // through the full entry build, so a single read can issue many nested queries.
            __loadConversationParticipants(_collectionParticipants);
            __loadPreChatFields(_collectionPreChatFields);
            __loadConversationEntries(_collectionInboundHighWatermark);
            __loadConversationEntries(_collectionOutboundHighWatermark);
            __loadActiveParticipants(_collectionActiveParticipants);
            __loadEntriesByTranscriptedTimestamp(_collectionTypingIndicator);
            final DatabaseConversationWithRelated _result;
            // moveToFirst reads the single row if there is one; an empty cursor yields a null
            // result.
            if (_cursor.moveToFirst()) {
              final DatabaseConversation _tmpEntity;
              // The entity is null only when all seven columns are NULL. `identifier = ?` only
              // matches a non-NULL stored identifier, so any row found here always builds an
              // entity.
              if (!(_cursor.isNull(_cursorIndexOfIdentifier) && _cursor.isNull(_cursorIndexOfDeveloperName) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId) && _cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId) && _cursor.isNull(_cursorIndexOfLastActivityTimestamp) && _cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp))) {
                final UUID _tmpIdentifier;
                if (_cursor.isNull(_cursorIndexOfIdentifier)) {
                  _tmpIdentifier = null;
                } else {
                  _tmpIdentifier = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfIdentifier));
                }
                final String _tmpDeveloperName;
                if (_cursor.isNull(_cursorIndexOfDeveloperName)) {
                  _tmpDeveloperName = null;
                } else {
                  _tmpDeveloperName = _cursor.getString(_cursorIndexOfDeveloperName);
                }
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmpCreatedAt = null;
                } else {
                  _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final String _tmpInboundHighWatermarkEntryId;
                if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
                  _tmpInboundHighWatermarkEntryId = null;
                } else {
                  _tmpInboundHighWatermarkEntryId = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
                }
                final String _tmpOutboundHighWatermarkEntryId;
                if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
                  _tmpOutboundHighWatermarkEntryId = null;
                } else {
                  _tmpOutboundHighWatermarkEntryId = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
                }
                final long _tmpLastActivityTimestamp;
                _tmpLastActivityTimestamp = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
                final Long _tmpPreChatSubmissionTimestamp;
                if (_cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp)) {
                  _tmpPreChatSubmissionTimestamp = null;
                } else {
                  _tmpPreChatSubmissionTimestamp = _cursor.getLong(_cursorIndexOfPreChatSubmissionTimestamp);
                }
                _tmpEntity = new DatabaseConversation(_tmpIdentifier,_tmpDeveloperName,_tmpCreatedAt,_tmpInboundHighWatermarkEntryId,_tmpOutboundHighWatermarkEntryId,_tmpLastActivityTimestamp,_tmpPreChatSubmissionTimestamp);
              } else {
                _tmpEntity = null;
              }
              // A fresh wrap of the same blob finds the list by content; the empty-list fallback
              // covers a lookup miss.
              final ArrayList<DatabaseParticipantWithRelated> _tmpParticipantsCollection = _collectionParticipants.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
              final ArrayList<DatabaseParticipantWithRelated> _tmpParticipants;
              if (_tmpParticipantsCollection == null) {
                _tmpParticipants = new ArrayList<DatabaseParticipantWithRelated>();
              } else {
                _tmpParticipants = _tmpParticipantsCollection;
              }
              final ArrayList<DatabasePreChatField> _tmpPreChatFieldsCollection = _collectionPreChatFields.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
              final ArrayList<DatabasePreChatField> _tmpPreChatFields;
              if (_tmpPreChatFieldsCollection == null) {
                _tmpPreChatFields = new ArrayList<DatabasePreChatField>();
              } else {
                _tmpPreChatFields = _tmpPreChatFieldsCollection;
              }
              final DatabaseConversationEntryWithRelated _tmpInboundHighWatermark;
              final String _tmpKey_6;
              if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
                _tmpKey_6 = null;
              } else {
                _tmpKey_6 = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
              }
              // ArrayMap.get(null) returns null here because no null key was ever added, so a
              // conversation without a watermark gets a null entry.
              _tmpInboundHighWatermark = _collectionInboundHighWatermark.get(_tmpKey_6);
              final DatabaseConversationEntryWithRelated _tmpOutboundHighWatermark;
              final String _tmpKey_7;
              if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
                _tmpKey_7 = null;
              } else {
                _tmpKey_7 = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
              }
              _tmpOutboundHighWatermark = _collectionOutboundHighWatermark.get(_tmpKey_7);
              final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipantsCollection = _collectionActiveParticipants.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
              final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipants;
              if (_tmpActiveParticipantsCollection == null) {
                _tmpActiveParticipants = new ArrayList<DatabaseActiveParticipant>();
              } else {
                _tmpActiveParticipants = _tmpActiveParticipantsCollection;
              }
              final DatabaseConversationEntryWithRelated _tmpTypingIndicator;
              final long _tmpKey_8;
              _tmpKey_8 = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
              // For example, lastActivityTimestamp 1700 picks the entry whose
              // transcriptedTimestamp is 1700; with no such entry the typing indicator is null.
              _tmpTypingIndicator = _collectionTypingIndicator.get(_tmpKey_8);
              _result = new DatabaseConversationWithRelated(_tmpEntity,_tmpParticipants,_tmpPreChatFields,_tmpInboundHighWatermark,_tmpOutboundHighWatermark,_tmpActiveParticipants,_tmpTypingIndicator);
            } else {
              _result = null;
            }
            // The transaction is marked successful only after the result is built. An exception
            // before this point makes endTransaction finish without that mark.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // This statement serves a single call, so it is released here; the flow readers keep
            // theirs until finalize.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Emits the conversation for this identifier, and emits again whenever any of the nineteen
  // listed tables changes, rebuilding everything each time. Emits null while no row matches.
  @Override
  public Flow<DatabaseConversationWithRelated> readAsFlow(final UUID identifier) {
    final String _sql = "SELECT * FROM DatabaseConversation WHERE identifier = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(identifier));
    }
    // Lists every table the nested loaders read, so a change to a rich link, for instance, makes
    // the conversation emit again. A table left out of this list would not trigger an update.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"DatabaseClientMenuOptionItemCrossRef",
        "DatabaseOptionItem",
        "DatabaseClientMenu",
        "DatabaseConversationParticipantCrossRef",
        "DatabaseParticipant",
        "DatabasePreChatField",
        "DatabaseConversationEntryParticipantCrossRef",
        "DatabaseAttachment",
        "DatabaseOptionItemCrossRef",
        "DatabaseRichLink",
        "DatabaseWebView",
        "DatabaseMessage",
        "DatabaseEntriesParticipantCrossRef",
        "DatabaseEntries",
        "DatabaseRoutingResult",
        "DatabaseRoutingWorkResult",
        "DatabaseConversationEntry",
        "DatabaseActiveParticipant",
        "DatabaseConversation"}, new Callable<DatabaseConversationWithRelated>() {
      @Override
      @Nullable
      public DatabaseConversationWithRelated call() throws Exception {
        // Each emission runs in its own transaction, so one emission sees a single consistent
        // state across all of its relation queries.
        __db.beginTransaction();
        try {
          // The same statement runs again on every emission; it is bound once above and never
          // rebound.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
            final int _cursorIndexOfDeveloperName = CursorUtil.getColumnIndexOrThrow(_cursor, "developerName");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfInboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "inboundHighWatermarkEntryId");
            final int _cursorIndexOfOutboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "outboundHighWatermarkEntryId");
            final int _cursorIndexOfLastActivityTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivityTimestamp");
            final int _cursorIndexOfPreChatSubmissionTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "preChatSubmissionTimestamp");
            final ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>> _collectionParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>>();
            final ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>> _collectionPreChatFields = new ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>>();
            final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionInboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
            final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionOutboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
            final ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>> _collectionActiveParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>>();
            final LongSparseArray<DatabaseConversationEntryWithRelated> _collectionTypingIndicator = new LongSparseArray<DatabaseConversationEntryWithRelated>();
            while (_cursor.moveToNext()) {
              final ByteBuffer _tmpKey;
              _tmpKey = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
              if (_collectionParticipants.containsKey(_tmpKey)) {
                // validate that the key is present in the map
              } else {
                _collectionParticipants.put(_tmpKey, new ArrayList<DatabaseParticipantWithRelated>());
              }
              final ByteBuffer _tmpKey_1;
              _tmpKey_1 = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
              if (_collectionPreChatFields.containsKey(_tmpKey_1)) {
                // validate that the key is present in the map
              } else {
                _collectionPreChatFields.put(_tmpKey_1, new ArrayList<DatabasePreChatField>());
              }
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
              }
              if (_tmpKey_2 != null) {
                if (_collectionInboundHighWatermark.containsKey(_tmpKey_2)) {
                  // validate that the key is present in the map
                } else {
                  _collectionInboundHighWatermark.put(_tmpKey_2, null);
                }
              }
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
              }
              if (_tmpKey_3 != null) {
                if (_collectionOutboundHighWatermark.containsKey(_tmpKey_3)) {
                  // validate that the key is present in the map
                } else {
                  _collectionOutboundHighWatermark.put(_tmpKey_3, null);
                }
              }
              final ByteBuffer _tmpKey_4;
              _tmpKey_4 = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
              if (_collectionActiveParticipants.containsKey(_tmpKey_4)) {
                // validate that the key is present in the map
              } else {
                _collectionActiveParticipants.put(_tmpKey_4, new ArrayList<DatabaseActiveParticipant>());
              }
              final long _tmpKey_5;
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
              if (_collectionTypingIndicator.containsKey(_tmpKey_5)) {
                // validate that the key is present in the map
              } else {
                _collectionTypingIndicator.put(_tmpKey_5, null);
              }
            }
            _cursor.moveToPosition(-1);
            __loadConversationParticipants(_collectionParticipants);
            __loadPreChatFields(_collectionPreChatFields);
            __loadConversationEntries(_collectionInboundHighWatermark);
            __loadConversationEntries(_collectionOutboundHighWatermark);
            __loadActiveParticipants(_collectionActiveParticipants);
            // The loaders must run before the build pass, because that pass only reads their maps.
            __loadEntriesByTranscriptedTimestamp(_collectionTypingIndicator);
            final DatabaseConversationWithRelated _result;
            if (_cursor.moveToFirst()) {
              final DatabaseConversation _tmpEntity;
              if (!(_cursor.isNull(_cursorIndexOfIdentifier) && _cursor.isNull(_cursorIndexOfDeveloperName) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId) && _cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId) && _cursor.isNull(_cursorIndexOfLastActivityTimestamp) && _cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp))) {
                final UUID _tmpIdentifier;
                if (_cursor.isNull(_cursorIndexOfIdentifier)) {
                  _tmpIdentifier = null;
                } else {
                  _tmpIdentifier = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfIdentifier));
                }
                final String _tmpDeveloperName;
                if (_cursor.isNull(_cursorIndexOfDeveloperName)) {
                  _tmpDeveloperName = null;
                } else {
                  _tmpDeveloperName = _cursor.getString(_cursorIndexOfDeveloperName);
                }
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmpCreatedAt = null;
                } else {
                  _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final String _tmpInboundHighWatermarkEntryId;
                if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
                  _tmpInboundHighWatermarkEntryId = null;
                } else {
                  _tmpInboundHighWatermarkEntryId = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
                }
                final String _tmpOutboundHighWatermarkEntryId;
                if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
                  _tmpOutboundHighWatermarkEntryId = null;
                } else {
                  _tmpOutboundHighWatermarkEntryId = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
                }
                final long _tmpLastActivityTimestamp;
                _tmpLastActivityTimestamp = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
                final Long _tmpPreChatSubmissionTimestamp;
                if (_cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp)) {
                  _tmpPreChatSubmissionTimestamp = null;
                } else {
                  _tmpPreChatSubmissionTimestamp = _cursor.getLong(_cursorIndexOfPreChatSubmissionTimestamp);
                }
                _tmpEntity = new DatabaseConversation(_tmpIdentifier,_tmpDeveloperName,_tmpCreatedAt,_tmpInboundHighWatermarkEntryId,_tmpOutboundHighWatermarkEntryId,_tmpLastActivityTimestamp,_tmpPreChatSubmissionTimestamp);
              } else {
                _tmpEntity = null;
              }
              final ArrayList<DatabaseParticipantWithRelated> _tmpParticipantsCollection = _collectionParticipants.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
              final ArrayList<DatabaseParticipantWithRelated> _tmpParticipants;
              if (_tmpParticipantsCollection == null) {
                _tmpParticipants = new ArrayList<DatabaseParticipantWithRelated>();
              } else {
                _tmpParticipants = _tmpParticipantsCollection;
              }
              final ArrayList<DatabasePreChatField> _tmpPreChatFieldsCollection = _collectionPreChatFields.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
              final ArrayList<DatabasePreChatField> _tmpPreChatFields;
              if (_tmpPreChatFieldsCollection == null) {
                _tmpPreChatFields = new ArrayList<DatabasePreChatField>();
              } else {
                _tmpPreChatFields = _tmpPreChatFieldsCollection;
              }
              final DatabaseConversationEntryWithRelated _tmpInboundHighWatermark;
              final String _tmpKey_6;
              if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
                _tmpKey_6 = null;
              } else {
                _tmpKey_6 = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
              }
              _tmpInboundHighWatermark = _collectionInboundHighWatermark.get(_tmpKey_6);
              final DatabaseConversationEntryWithRelated _tmpOutboundHighWatermark;
              final String _tmpKey_7;
              if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
                _tmpKey_7 = null;
              } else {
                _tmpKey_7 = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
              }
              _tmpOutboundHighWatermark = _collectionOutboundHighWatermark.get(_tmpKey_7);
              final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipantsCollection = _collectionActiveParticipants.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
              final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipants;
              if (_tmpActiveParticipantsCollection == null) {
                _tmpActiveParticipants = new ArrayList<DatabaseActiveParticipant>();
              } else {
                _tmpActiveParticipants = _tmpActiveParticipantsCollection;
              }
              final DatabaseConversationEntryWithRelated _tmpTypingIndicator;
              final long _tmpKey_8;
              _tmpKey_8 = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
              _tmpTypingIndicator = _collectionTypingIndicator.get(_tmpKey_8);
              _result = new DatabaseConversationWithRelated(_tmpEntity,_tmpParticipants,_tmpPreChatFields,_tmpInboundHighWatermark,_tmpOutboundHighWatermark,_tmpActiveParticipants,_tmpTypingIndicator);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here; the statement has to survive for later emissions.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement is reused every time the flow runs again, so it is released only when this
      // callable is finalized, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits up to limit conversations, least recently active first, with ties broken by the older
  // createdAt, and emits again on any change to the listed tables.
  @Override
  public Flow<List<DatabaseConversationWithRelated>> readByLastActivityAscAsFlow(final int limit) {
    // With equal lastActivityTimestamp, for example two rows at 100 created at 5 and 9, the one
    // created at 5 comes first.
    final String _sql = "SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp ASC, createdAt ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit fills the LIMIT placeholder; SQLite treats a negative limit as no limit at all.
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"DatabaseClientMenuOptionItemCrossRef",
        "DatabaseOptionItem",
        "DatabaseClientMenu",
        "DatabaseConversationParticipantCrossRef",
        "DatabaseParticipant",
        "DatabasePreChatField",
        "DatabaseConversationEntryParticipantCrossRef",
        "DatabaseAttachment",
        "DatabaseOptionItemCrossRef",
        "DatabaseRichLink",
        "DatabaseWebView",
        "DatabaseMessage",
        "DatabaseEntriesParticipantCrossRef",
        "DatabaseEntries",
        "DatabaseRoutingResult",
        "DatabaseRoutingWorkResult",
        "DatabaseConversationEntry",
        "DatabaseActiveParticipant",
        "DatabaseConversation"}, new Callable<List<DatabaseConversationWithRelated>>() {
      @Override
      @NonNull
      public List<DatabaseConversationWithRelated> call() throws Exception {
        __db.beginTransaction();
        try {
          // Passes true for the two passes. The number of relation queries grows with the distinct
          // keys gathered, in chunks of at most 999 keys each.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
            final int _cursorIndexOfDeveloperName = CursorUtil.getColumnIndexOrThrow(_cursor, "developerName");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfInboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "inboundHighWatermarkEntryId");
            final int _cursorIndexOfOutboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "outboundHighWatermarkEntryId");
            final int _cursorIndexOfLastActivityTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivityTimestamp");
            final int _cursorIndexOfPreChatSubmissionTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "preChatSubmissionTimestamp");
            final ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>> _collectionParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>>();
            final ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>> _collectionPreChatFields = new ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>>();
            final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionInboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
            final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionOutboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
            final ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>> _collectionActiveParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>>();
            final LongSparseArray<DatabaseConversationEntryWithRelated> _collectionTypingIndicator = new LongSparseArray<DatabaseConversationEntryWithRelated>();
            // lastActivityTimestamp values can repeat across conversations; the containsKey check
            // keeps one key per value, so each timestamp is queried only once.
            while (_cursor.moveToNext()) {
              final ByteBuffer _tmpKey;
              _tmpKey = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
              if (_collectionParticipants.containsKey(_tmpKey)) {
                // validate that the key is present in the map
              } else {
                _collectionParticipants.put(_tmpKey, new ArrayList<DatabaseParticipantWithRelated>());
              }
              final ByteBuffer _tmpKey_1;
              _tmpKey_1 = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
              if (_collectionPreChatFields.containsKey(_tmpKey_1)) {
                // validate that the key is present in the map
              } else {
                _collectionPreChatFields.put(_tmpKey_1, new ArrayList<DatabasePreChatField>());
              }
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
              }
              if (_tmpKey_2 != null) {
                if (_collectionInboundHighWatermark.containsKey(_tmpKey_2)) {
                  // validate that the key is present in the map
                } else {
                  _collectionInboundHighWatermark.put(_tmpKey_2, null);
                }
              }
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
              }
              if (_tmpKey_3 != null) {
                if (_collectionOutboundHighWatermark.containsKey(_tmpKey_3)) {
                  // validate that the key is present in the map
                } else {
                  _collectionOutboundHighWatermark.put(_tmpKey_3, null);
                }
              }
              final ByteBuffer _tmpKey_4;
              _tmpKey_4 = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
              if (_collectionActiveParticipants.containsKey(_tmpKey_4)) {
                // validate that the key is present in the map
              } else {
                _collectionActiveParticipants.put(_tmpKey_4, new ArrayList<DatabaseActiveParticipant>());
              }
              final long _tmpKey_5;
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
              if (_collectionTypingIndicator.containsKey(_tmpKey_5)) {
                // validate that the key is present in the map
              } else {
                _collectionTypingIndicator.put(_tmpKey_5, null);
              }
            }
            _cursor.moveToPosition(-1);
            __loadConversationParticipants(_collectionParticipants);
            __loadPreChatFields(_collectionPreChatFields);
            __loadConversationEntries(_collectionInboundHighWatermark);
            __loadConversationEntries(_collectionOutboundHighWatermark);
            __loadActiveParticipants(_collectionActiveParticipants);
            __loadEntriesByTranscriptedTimestamp(_collectionTypingIndicator);
            // The list is sized by getCount, since every row adds exactly one item.
            final List<DatabaseConversationWithRelated> _result = new ArrayList<DatabaseConversationWithRelated>(_cursor.getCount());
            // The cursor was rewound before the loaders ran, so this loop sees every row again in
            // ORDER BY order, and the returned list keeps that order.
            while (_cursor.moveToNext()) {
              final DatabaseConversationWithRelated _item;
              final DatabaseConversation _tmpEntity;
              // createdAt is nullable and read as a Long, while lastActivityTimestamp is read as a
              // plain long, matching how the adapters bind them.
              if (!(_cursor.isNull(_cursorIndexOfIdentifier) && _cursor.isNull(_cursorIndexOfDeveloperName) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId) && _cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId) && _cursor.isNull(_cursorIndexOfLastActivityTimestamp) && _cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp))) {
                final UUID _tmpIdentifier;
                if (_cursor.isNull(_cursorIndexOfIdentifier)) {
                  _tmpIdentifier = null;
                } else {
                  _tmpIdentifier = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfIdentifier));
                }
                final String _tmpDeveloperName;
                if (_cursor.isNull(_cursorIndexOfDeveloperName)) {
                  _tmpDeveloperName = null;
                } else {
                  _tmpDeveloperName = _cursor.getString(_cursorIndexOfDeveloperName);
                }
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmpCreatedAt = null;
                } else {
                  _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final String _tmpInboundHighWatermarkEntryId;
                if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
                  _tmpInboundHighWatermarkEntryId = null;
                } else {
                  _tmpInboundHighWatermarkEntryId = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
                }
                final String _tmpOutboundHighWatermarkEntryId;
                if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
                  _tmpOutboundHighWatermarkEntryId = null;
                } else {
                  _tmpOutboundHighWatermarkEntryId = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
                }
                final long _tmpLastActivityTimestamp;
                _tmpLastActivityTimestamp = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
                final Long _tmpPreChatSubmissionTimestamp;
                if (_cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp)) {
                  _tmpPreChatSubmissionTimestamp = null;
                } else {
                  _tmpPreChatSubmissionTimestamp = _cursor.getLong(_cursorIndexOfPreChatSubmissionTimestamp);
                }
                _tmpEntity = new DatabaseConversation(_tmpIdentifier,_tmpDeveloperName,_tmpCreatedAt,_tmpInboundHighWatermarkEntryId,_tmpOutboundHighWatermarkEntryId,_tmpLastActivityTimestamp,_tmpPreChatSubmissionTimestamp);
              } else {
                _tmpEntity = null;
              }
              final ArrayList<DatabaseParticipantWithRelated> _tmpParticipantsCollection = _collectionParticipants.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
              final ArrayList<DatabaseParticipantWithRelated> _tmpParticipants;
              if (_tmpParticipantsCollection == null) {
                _tmpParticipants = new ArrayList<DatabaseParticipantWithRelated>();
              } else {
                _tmpParticipants = _tmpParticipantsCollection;
              }
              final ArrayList<DatabasePreChatField> _tmpPreChatFieldsCollection = _collectionPreChatFields.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
              final ArrayList<DatabasePreChatField> _tmpPreChatFields;
              if (_tmpPreChatFieldsCollection == null) {
                _tmpPreChatFields = new ArrayList<DatabasePreChatField>();
              } else {
                _tmpPreChatFields = _tmpPreChatFieldsCollection;
              }
              final DatabaseConversationEntryWithRelated _tmpInboundHighWatermark;
              final String _tmpKey_6;
              if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
                _tmpKey_6 = null;
              } else {
                _tmpKey_6 = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
              }
              _tmpInboundHighWatermark = _collectionInboundHighWatermark.get(_tmpKey_6);
              final DatabaseConversationEntryWithRelated _tmpOutboundHighWatermark;
              final String _tmpKey_7;
              if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
                _tmpKey_7 = null;
              } else {
                _tmpKey_7 = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
              }
              _tmpOutboundHighWatermark = _collectionOutboundHighWatermark.get(_tmpKey_7);
              final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipantsCollection = _collectionActiveParticipants.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
              final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipants;
              if (_tmpActiveParticipantsCollection == null) {
                _tmpActiveParticipants = new ArrayList<DatabaseActiveParticipant>();
              } else {
                _tmpActiveParticipants = _tmpActiveParticipantsCollection;
              }
              final DatabaseConversationEntryWithRelated _tmpTypingIndicator;
              final long _tmpKey_8;
              _tmpKey_8 = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
              // Conversations with equal lastActivityTimestamp share one key, so they receive the
              // same typing-indicator entry object.
              _tmpTypingIndicator = _collectionTypingIndicator.get(_tmpKey_8);
              _item = new DatabaseConversationWithRelated(_tmpEntity,_tmpParticipants,_tmpPreChatFields,_tmpInboundHighWatermark,_tmpOutboundHighWatermark,_tmpActiveParticipants,_tmpTypingIndicator);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Released only when the callable is finalized, because this query object is bound once and
      // reused on every emission.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Pages conversations in the same ascending order through LimitOffsetPagingSource, which adds a
  // limit and offset for each page and invalidates the source when a listed table changes.
  @Override
  public PagingSource<Integer, DatabaseConversationWithRelated> readByLastActivityAscPagedList() {
    final String _sql = "SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp ASC, createdAt ASC";
    // The query has no placeholders of its own; the paging source supplies the limit and offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new LimitOffsetPagingSource<DatabaseConversationWithRelated>(_statement, __db, "DatabaseClientMenuOptionItemCrossRef", "DatabaseOptionItem", "DatabaseClientMenu", "DatabaseConversationParticipantCrossRef", "DatabaseParticipant", "DatabasePreChatField", "DatabaseConversationEntryParticipantCrossRef", "DatabaseAttachment", "DatabaseOptionItemCrossRef", "DatabaseRichLink", "DatabaseWebView", "DatabaseMessage", "DatabaseEntriesParticipantCrossRef", "DatabaseEntries", "DatabaseRoutingResult", "DatabaseRoutingWorkResult", "DatabaseConversationEntry", "DatabaseActiveParticipant", "DatabaseConversation") {
      @Override
      @NonNull
      protected List<DatabaseConversationWithRelated> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
        final int _cursorIndexOfDeveloperName = CursorUtil.getColumnIndexOrThrow(cursor, "developerName");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
        final int _cursorIndexOfInboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(cursor, "inboundHighWatermarkEntryId");
        final int _cursorIndexOfOutboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(cursor, "outboundHighWatermarkEntryId");
        final int _cursorIndexOfLastActivityTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "lastActivityTimestamp");
        final int _cursorIndexOfPreChatSubmissionTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "preChatSubmissionTimestamp");
        final ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>> _collectionParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>>();
        final ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>> _collectionPreChatFields = new ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>>();
        final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionInboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
        final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionOutboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
        final ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>> _collectionActiveParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>>();
        final LongSparseArray<DatabaseConversationEntryWithRelated> _collectionTypingIndicator = new LongSparseArray<DatabaseConversationEntryWithRelated>();
        while (cursor.moveToNext()) {
          final ByteBuffer _tmpKey;
          _tmpKey = ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier));
          if (_collectionParticipants.containsKey(_tmpKey)) {
            // validate that the key is present in the map
          } else {
            _collectionParticipants.put(_tmpKey, new ArrayList<DatabaseParticipantWithRelated>());
          }
          final ByteBuffer _tmpKey_1;
          _tmpKey_1 = ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier));
          if (_collectionPreChatFields.containsKey(_tmpKey_1)) {
            // validate that the key is present in the map
          } else {
            _collectionPreChatFields.put(_tmpKey_1, new ArrayList<DatabasePreChatField>());
          }
          final String _tmpKey_2;
          if (cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
          }
          if (_tmpKey_2 != null) {
            if (_collectionInboundHighWatermark.containsKey(_tmpKey_2)) {
              // validate that the key is present in the map
            } else {
              _collectionInboundHighWatermark.put(_tmpKey_2, null);
            }
          }
          final String _tmpKey_3;
          if (cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
          }
          if (_tmpKey_3 != null) {
            if (_collectionOutboundHighWatermark.containsKey(_tmpKey_3)) {
              // validate that the key is present in the map
            } else {
              _collectionOutboundHighWatermark.put(_tmpKey_3, null);
            }
          }
          final ByteBuffer _tmpKey_4;
          _tmpKey_4 = ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier));
          if (_collectionActiveParticipants.containsKey(_tmpKey_4)) {
            // validate that the key is present in the map
          } else {
            _collectionActiveParticipants.put(_tmpKey_4, new ArrayList<DatabaseActiveParticipant>());
          }
          final long _tmpKey_5;
          _tmpKey_5 = cursor.getLong(_cursorIndexOfLastActivityTimestamp);
          if (_collectionTypingIndicator.containsKey(_tmpKey_5)) {
            // validate that the key is present in the map
          } else {
            _collectionTypingIndicator.put(_tmpKey_5, null);
          }
        }
        // Rewound after the key pass, because the page's rows must be read a second time to build
        // the items.
        cursor.moveToPosition(-1);
        __loadConversationParticipants(_collectionParticipants);
        __loadPreChatFields(_collectionPreChatFields);
        __loadConversationEntries(_collectionInboundHighWatermark);
        __loadConversationEntries(_collectionOutboundHighWatermark);
        __loadActiveParticipants(_collectionActiveParticipants);
        __loadEntriesByTranscriptedTimestamp(_collectionTypingIndicator);
        // The page list keeps the ORDER BY order of the rows in this page.
        final List<DatabaseConversationWithRelated> _result = new ArrayList<DatabaseConversationWithRelated>(cursor.getCount());
        while (cursor.moveToNext()) {
          final DatabaseConversationWithRelated _item;
          final DatabaseConversation _tmpEntity;
          if (!(cursor.isNull(_cursorIndexOfIdentifier) && cursor.isNull(_cursorIndexOfDeveloperName) && cursor.isNull(_cursorIndexOfCreatedAt) && cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId) && cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId) && cursor.isNull(_cursorIndexOfLastActivityTimestamp) && cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp))) {
            final UUID _tmpIdentifier;
            if (cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = UUIDUtil.convertByteToUUID(cursor.getBlob(_cursorIndexOfIdentifier));
            }
            final String _tmpDeveloperName;
            if (cursor.isNull(_cursorIndexOfDeveloperName)) {
              _tmpDeveloperName = null;
            } else {
              _tmpDeveloperName = cursor.getString(_cursorIndexOfDeveloperName);
            }
            final Long _tmpCreatedAt;
            if (cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final String _tmpInboundHighWatermarkEntryId;
            if (cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
              _tmpInboundHighWatermarkEntryId = null;
            } else {
              _tmpInboundHighWatermarkEntryId = cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
            }
            final String _tmpOutboundHighWatermarkEntryId;
            if (cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
              _tmpOutboundHighWatermarkEntryId = null;
            } else {
              _tmpOutboundHighWatermarkEntryId = cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
            }
            final long _tmpLastActivityTimestamp;
            _tmpLastActivityTimestamp = cursor.getLong(_cursorIndexOfLastActivityTimestamp);
            final Long _tmpPreChatSubmissionTimestamp;
            if (cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp)) {
              _tmpPreChatSubmissionTimestamp = null;
            } else {
              _tmpPreChatSubmissionTimestamp = cursor.getLong(_cursorIndexOfPreChatSubmissionTimestamp);
            }
            _tmpEntity = new DatabaseConversation(_tmpIdentifier,_tmpDeveloperName,_tmpCreatedAt,_tmpInboundHighWatermarkEntryId,_tmpOutboundHighWatermarkEntryId,_tmpLastActivityTimestamp,_tmpPreChatSubmissionTimestamp);
          } else {
            _tmpEntity = null;
          }
          final ArrayList<DatabaseParticipantWithRelated> _tmpParticipantsCollection = _collectionParticipants.get(ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier)));
          final ArrayList<DatabaseParticipantWithRelated> _tmpParticipants;
          if (_tmpParticipantsCollection == null) {
            _tmpParticipants = new ArrayList<DatabaseParticipantWithRelated>();
          } else {
            _tmpParticipants = _tmpParticipantsCollection;
          }
          final ArrayList<DatabasePreChatField> _tmpPreChatFieldsCollection = _collectionPreChatFields.get(ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier)));
          final ArrayList<DatabasePreChatField> _tmpPreChatFields;
          if (_tmpPreChatFieldsCollection == null) {
            _tmpPreChatFields = new ArrayList<DatabasePreChatField>();
          } else {
            _tmpPreChatFields = _tmpPreChatFieldsCollection;
          }
          final DatabaseConversationEntryWithRelated _tmpInboundHighWatermark;
          final String _tmpKey_6;
          if (cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
          }
          _tmpInboundHighWatermark = _collectionInboundHighWatermark.get(_tmpKey_6);
          final DatabaseConversationEntryWithRelated _tmpOutboundHighWatermark;
          final String _tmpKey_7;
          if (cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
          }
          _tmpOutboundHighWatermark = _collectionOutboundHighWatermark.get(_tmpKey_7);
          final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipantsCollection = _collectionActiveParticipants.get(ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier)));
          final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipants;
          if (_tmpActiveParticipantsCollection == null) {
            _tmpActiveParticipants = new ArrayList<DatabaseActiveParticipant>();
          } else {
            _tmpActiveParticipants = _tmpActiveParticipantsCollection;
          }
          final DatabaseConversationEntryWithRelated _tmpTypingIndicator;
          final long _tmpKey_8;
          _tmpKey_8 = cursor.getLong(_cursorIndexOfLastActivityTimestamp);
          _tmpTypingIndicator = _collectionTypingIndicator.get(_tmpKey_8);
          _item = new DatabaseConversationWithRelated(_tmpEntity,_tmpParticipants,_tmpPreChatFields,_tmpInboundHighWatermark,_tmpOutboundHighWatermark,_tmpActiveParticipants,_tmpTypingIndicator);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Emits up to limit conversations, most recently active first, with ties going to the newer
  // createdAt.
  @Override
  public Flow<List<DatabaseConversationWithRelated>> readByLastActivityDescAsFlow(final int limit) {
    // For example, activity values 300, 200 and 200 with createdAt 1, 7 and 4 come out as 300,
    // then 200 created at 7, then 200 created at 4.
    final String _sql = "SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp DESC, createdAt DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is bound as a long; a limit of zero gives an empty list on every emission.
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"DatabaseClientMenuOptionItemCrossRef",
        "DatabaseOptionItem",
        "DatabaseClientMenu",
        "DatabaseConversationParticipantCrossRef",
        "DatabaseParticipant",
        "DatabasePreChatField",
        "DatabaseConversationEntryParticipantCrossRef",
        "DatabaseAttachment",
        "DatabaseOptionItemCrossRef",
        "DatabaseRichLink",
        "DatabaseWebView",
        "DatabaseMessage",
        "DatabaseEntriesParticipantCrossRef",
        "DatabaseEntries",
        "DatabaseRoutingResult",
        "DatabaseRoutingWorkResult",
        "DatabaseConversationEntry",
        "DatabaseActiveParticipant",
        "DatabaseConversation"}, new Callable<List<DatabaseConversationWithRelated>>() {
      @Override
      @NonNull
      public List<DatabaseConversationWithRelated> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
            final int _cursorIndexOfDeveloperName = CursorUtil.getColumnIndexOrThrow(_cursor, "developerName");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfInboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "inboundHighWatermarkEntryId");
            final int _cursorIndexOfOutboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "outboundHighWatermarkEntryId");
            final int _cursorIndexOfLastActivityTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivityTimestamp");
            final int _cursorIndexOfPreChatSubmissionTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "preChatSubmissionTimestamp");
            final ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>> _collectionParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>>();
            final ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>> _collectionPreChatFields = new ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>>();
            final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionInboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
            final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionOutboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
            final ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>> _collectionActiveParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>>();
            final LongSparseArray<DatabaseConversationEntryWithRelated> _collectionTypingIndicator = new LongSparseArray<DatabaseConversationEntryWithRelated>();
            // Watermark ids repeat when two conversations point at the same entry. The map then
            // holds one key, and both items share the loaded object.
            while (_cursor.moveToNext()) {
              final ByteBuffer _tmpKey;
              _tmpKey = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
              if (_collectionParticipants.containsKey(_tmpKey)) {
                // validate that the key is present in the map
              } else {
                _collectionParticipants.put(_tmpKey, new ArrayList<DatabaseParticipantWithRelated>());
              }
              final ByteBuffer _tmpKey_1;
              _tmpKey_1 = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
              if (_collectionPreChatFields.containsKey(_tmpKey_1)) {
                // validate that the key is present in the map
              } else {
                _collectionPreChatFields.put(_tmpKey_1, new ArrayList<DatabasePreChatField>());
              }
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
              }
              if (_tmpKey_2 != null) {
                if (_collectionInboundHighWatermark.containsKey(_tmpKey_2)) {
                  // validate that the key is present in the map
                } else {
                  _collectionInboundHighWatermark.put(_tmpKey_2, null);
                }
              }
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
              }
              if (_tmpKey_3 != null) {
                if (_collectionOutboundHighWatermark.containsKey(_tmpKey_3)) {
                  // validate that the key is present in the map
                } else {
                  _collectionOutboundHighWatermark.put(_tmpKey_3, null);
                }
              }
              final ByteBuffer _tmpKey_4;
              _tmpKey_4 = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
              if (_collectionActiveParticipants.containsKey(_tmpKey_4)) {
                // validate that the key is present in the map
              } else {
                _collectionActiveParticipants.put(_tmpKey_4, new ArrayList<DatabaseActiveParticipant>());
              }
              final long _tmpKey_5;
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
              if (_collectionTypingIndicator.containsKey(_tmpKey_5)) {
                // validate that the key is present in the map
              } else {
                _collectionTypingIndicator.put(_tmpKey_5, null);
              }
            }
            _cursor.moveToPosition(-1);
            __loadConversationParticipants(_collectionParticipants);
            __loadPreChatFields(_collectionPreChatFields);
            __loadConversationEntries(_collectionInboundHighWatermark);
            __loadConversationEntries(_collectionOutboundHighWatermark);
            __loadActiveParticipants(_collectionActiveParticipants);
            __loadEntriesByTranscriptedTimestamp(_collectionTypingIndicator);
            final List<DatabaseConversationWithRelated> _result = new ArrayList<DatabaseConversationWithRelated>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DatabaseConversationWithRelated _item;
              final DatabaseConversation _tmpEntity;
              // The row's values are copied into a new DatabaseConversation; the relation objects
              // attached next come from the maps, not from the cursor.
              if (!(_cursor.isNull(_cursorIndexOfIdentifier) && _cursor.isNull(_cursorIndexOfDeveloperName) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId) && _cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId) && _cursor.isNull(_cursorIndexOfLastActivityTimestamp) && _cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp))) {
                final UUID _tmpIdentifier;
                if (_cursor.isNull(_cursorIndexOfIdentifier)) {
                  _tmpIdentifier = null;
                } else {
                  _tmpIdentifier = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfIdentifier));
                }
                final String _tmpDeveloperName;
                if (_cursor.isNull(_cursorIndexOfDeveloperName)) {
                  _tmpDeveloperName = null;
                } else {
                  _tmpDeveloperName = _cursor.getString(_cursorIndexOfDeveloperName);
                }
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmpCreatedAt = null;
                } else {
                  _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final String _tmpInboundHighWatermarkEntryId;
                if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
                  _tmpInboundHighWatermarkEntryId = null;
                } else {
                  _tmpInboundHighWatermarkEntryId = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
                }
                final String _tmpOutboundHighWatermarkEntryId;
                if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
                  _tmpOutboundHighWatermarkEntryId = null;
                } else {
                  _tmpOutboundHighWatermarkEntryId = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
                }
                final long _tmpLastActivityTimestamp;
                _tmpLastActivityTimestamp = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
                final Long _tmpPreChatSubmissionTimestamp;
                if (_cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp)) {
                  _tmpPreChatSubmissionTimestamp = null;
                } else {
                  _tmpPreChatSubmissionTimestamp = _cursor.getLong(_cursorIndexOfPreChatSubmissionTimestamp);
                }
                _tmpEntity = new DatabaseConversation(_tmpIdentifier,_tmpDeveloperName,_tmpCreatedAt,_tmpInboundHighWatermarkEntryId,_tmpOutboundHighWatermarkEntryId,_tmpLastActivityTimestamp,_tmpPreChatSubmissionTimestamp);
              } else {
                _tmpEntity = null;
              }
              final ArrayList<DatabaseParticipantWithRelated> _tmpParticipantsCollection = _collectionParticipants.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
              final ArrayList<DatabaseParticipantWithRelated> _tmpParticipants;
              if (_tmpParticipantsCollection == null) {
                _tmpParticipants = new ArrayList<DatabaseParticipantWithRelated>();
              } else {
                _tmpParticipants = _tmpParticipantsCollection;
              }
              final ArrayList<DatabasePreChatField> _tmpPreChatFieldsCollection = _collectionPreChatFields.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
              final ArrayList<DatabasePreChatField> _tmpPreChatFields;
              if (_tmpPreChatFieldsCollection == null) {
                _tmpPreChatFields = new ArrayList<DatabasePreChatField>();
              } else {
                _tmpPreChatFields = _tmpPreChatFieldsCollection;
              }
              final DatabaseConversationEntryWithRelated _tmpInboundHighWatermark;
              final String _tmpKey_6;
              if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
                _tmpKey_6 = null;
              } else {
                _tmpKey_6 = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
              }
              _tmpInboundHighWatermark = _collectionInboundHighWatermark.get(_tmpKey_6);
              final DatabaseConversationEntryWithRelated _tmpOutboundHighWatermark;
              final String _tmpKey_7;
              if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
                _tmpKey_7 = null;
              } else {
                _tmpKey_7 = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
              }
              _tmpOutboundHighWatermark = _collectionOutboundHighWatermark.get(_tmpKey_7);
              final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipantsCollection = _collectionActiveParticipants.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
              final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipants;
              if (_tmpActiveParticipantsCollection == null) {
                _tmpActiveParticipants = new ArrayList<DatabaseActiveParticipant>();
              } else {
                _tmpActiveParticipants = _tmpActiveParticipantsCollection;
              }
              final DatabaseConversationEntryWithRelated _tmpTypingIndicator;
              final long _tmpKey_8;
              _tmpKey_8 = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
              _tmpTypingIndicator = _collectionTypingIndicator.get(_tmpKey_8);
              _item = new DatabaseConversationWithRelated(_tmpEntity,_tmpParticipants,_tmpPreChatFields,_tmpInboundHighWatermark,_tmpOutboundHighWatermark,_tmpActiveParticipants,_tmpTypingIndicator);
              _result.add(_item);
            }
            // The read transaction is marked as finished without error, and endTransaction then
            // closes it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // As in the other flow readers, the bound statement lives until this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Paged counterpart of the descending flow, with the same ORDER BY and no fixed limit.
  @Override
  public PagingSource<Integer, DatabaseConversationWithRelated> readByLastActivityDescPagedList() {
    final String _sql = "SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp DESC, createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new LimitOffsetPagingSource<DatabaseConversationWithRelated>(_statement, __db, "DatabaseClientMenuOptionItemCrossRef", "DatabaseOptionItem", "DatabaseClientMenu", "DatabaseConversationParticipantCrossRef", "DatabaseParticipant", "DatabasePreChatField", "DatabaseConversationEntryParticipantCrossRef", "DatabaseAttachment", "DatabaseOptionItemCrossRef", "DatabaseRichLink", "DatabaseWebView", "DatabaseMessage", "DatabaseEntriesParticipantCrossRef", "DatabaseEntries", "DatabaseRoutingResult", "DatabaseRoutingWorkResult", "DatabaseConversationEntry", "DatabaseActiveParticipant", "DatabaseConversation") {
      @Override
      @NonNull
      protected List<DatabaseConversationWithRelated> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
        final int _cursorIndexOfDeveloperName = CursorUtil.getColumnIndexOrThrow(cursor, "developerName");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
        final int _cursorIndexOfInboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(cursor, "inboundHighWatermarkEntryId");
        final int _cursorIndexOfOutboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(cursor, "outboundHighWatermarkEntryId");
        final int _cursorIndexOfLastActivityTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "lastActivityTimestamp");
        final int _cursorIndexOfPreChatSubmissionTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "preChatSubmissionTimestamp");
        final ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>> _collectionParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>>();
        final ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>> _collectionPreChatFields = new ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>>();
        final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionInboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
        final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionOutboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
        final ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>> _collectionActiveParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>>();
        final LongSparseArray<DatabaseConversationEntryWithRelated> _collectionTypingIndicator = new LongSparseArray<DatabaseConversationEntryWithRelated>();
        // Identifier keys get their list here so the loaders can append to it in place.
        while (cursor.moveToNext()) {
          final ByteBuffer _tmpKey;
          _tmpKey = ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier));
          if (_collectionParticipants.containsKey(_tmpKey)) {
            // validate that the key is present in the map
          } else {
            _collectionParticipants.put(_tmpKey, new ArrayList<DatabaseParticipantWithRelated>());
          }
          final ByteBuffer _tmpKey_1;
          _tmpKey_1 = ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier));
          if (_collectionPreChatFields.containsKey(_tmpKey_1)) {
            // validate that the key is present in the map
          } else {
            _collectionPreChatFields.put(_tmpKey_1, new ArrayList<DatabasePreChatField>());
          }
          final String _tmpKey_2;
          if (cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
          }
          if (_tmpKey_2 != null) {
            if (_collectionInboundHighWatermark.containsKey(_tmpKey_2)) {
              // validate that the key is present in the map
            } else {
              _collectionInboundHighWatermark.put(_tmpKey_2, null);
            }
          }
          final String _tmpKey_3;
          if (cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
          }
          if (_tmpKey_3 != null) {
            if (_collectionOutboundHighWatermark.containsKey(_tmpKey_3)) {
              // validate that the key is present in the map
            } else {
              _collectionOutboundHighWatermark.put(_tmpKey_3, null);
            }
          }
          final ByteBuffer _tmpKey_4;
          _tmpKey_4 = ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier));
          if (_collectionActiveParticipants.containsKey(_tmpKey_4)) {
            // validate that the key is present in the map
          } else {
            _collectionActiveParticipants.put(_tmpKey_4, new ArrayList<DatabaseActiveParticipant>());
          }
          final long _tmpKey_5;
          _tmpKey_5 = cursor.getLong(_cursorIndexOfLastActivityTimestamp);
          if (_collectionTypingIndicator.containsKey(_tmpKey_5)) {
            // validate that the key is present in the map
          } else {
            _collectionTypingIndicator.put(_tmpKey_5, null);
          }
        }
        cursor.moveToPosition(-1);
        __loadConversationParticipants(_collectionParticipants);
        __loadPreChatFields(_collectionPreChatFields);
        __loadConversationEntries(_collectionInboundHighWatermark);
        __loadConversationEntries(_collectionOutboundHighWatermark);
        __loadActiveParticipants(_collectionActiveParticipants);
        __loadEntriesByTranscriptedTimestamp(_collectionTypingIndicator);
        final List<DatabaseConversationWithRelated> _result = new ArrayList<DatabaseConversationWithRelated>(cursor.getCount());
        while (cursor.moveToNext()) {
          final DatabaseConversationWithRelated _item;
          final DatabaseConversation _tmpEntity;
          // Each page builds fresh relation maps, so loaded objects are shared within a page but
          // never across pages.
          if (!(cursor.isNull(_cursorIndexOfIdentifier) && cursor.isNull(_cursorIndexOfDeveloperName) && cursor.isNull(_cursorIndexOfCreatedAt) && cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId) && cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId) && cursor.isNull(_cursorIndexOfLastActivityTimestamp) && cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp))) {
            final UUID _tmpIdentifier;
            if (cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = UUIDUtil.convertByteToUUID(cursor.getBlob(_cursorIndexOfIdentifier));
            }
            final String _tmpDeveloperName;
            if (cursor.isNull(_cursorIndexOfDeveloperName)) {
              _tmpDeveloperName = null;
            } else {
              _tmpDeveloperName = cursor.getString(_cursorIndexOfDeveloperName);
            }
            final Long _tmpCreatedAt;
            if (cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final String _tmpInboundHighWatermarkEntryId;
            if (cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
              _tmpInboundHighWatermarkEntryId = null;
            } else {
              _tmpInboundHighWatermarkEntryId = cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
            }
            final String _tmpOutboundHighWatermarkEntryId;
            if (cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
              _tmpOutboundHighWatermarkEntryId = null;
            } else {
              _tmpOutboundHighWatermarkEntryId = cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
            }
            final long _tmpLastActivityTimestamp;
            _tmpLastActivityTimestamp = cursor.getLong(_cursorIndexOfLastActivityTimestamp);
            final Long _tmpPreChatSubmissionTimestamp;
            if (cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp)) {
              _tmpPreChatSubmissionTimestamp = null;
            } else {
              _tmpPreChatSubmissionTimestamp = cursor.getLong(_cursorIndexOfPreChatSubmissionTimestamp);
            }
            _tmpEntity = new DatabaseConversation(_tmpIdentifier,_tmpDeveloperName,_tmpCreatedAt,_tmpInboundHighWatermarkEntryId,_tmpOutboundHighWatermarkEntryId,_tmpLastActivityTimestamp,_tmpPreChatSubmissionTimestamp);
          } else {
            _tmpEntity = null;
          }
          final ArrayList<DatabaseParticipantWithRelated> _tmpParticipantsCollection = _collectionParticipants.get(ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier)));
          final ArrayList<DatabaseParticipantWithRelated> _tmpParticipants;
          if (_tmpParticipantsCollection == null) {
            _tmpParticipants = new ArrayList<DatabaseParticipantWithRelated>();
          } else {
            _tmpParticipants = _tmpParticipantsCollection;
          }
          final ArrayList<DatabasePreChatField> _tmpPreChatFieldsCollection = _collectionPreChatFields.get(ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier)));
          final ArrayList<DatabasePreChatField> _tmpPreChatFields;
          if (_tmpPreChatFieldsCollection == null) {
            _tmpPreChatFields = new ArrayList<DatabasePreChatField>();
          } else {
            _tmpPreChatFields = _tmpPreChatFieldsCollection;
          }
          final DatabaseConversationEntryWithRelated _tmpInboundHighWatermark;
          final String _tmpKey_6;
          if (cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
          }
          _tmpInboundHighWatermark = _collectionInboundHighWatermark.get(_tmpKey_6);
          final DatabaseConversationEntryWithRelated _tmpOutboundHighWatermark;
          final String _tmpKey_7;
          if (cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
          }
          _tmpOutboundHighWatermark = _collectionOutboundHighWatermark.get(_tmpKey_7);
          final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipantsCollection = _collectionActiveParticipants.get(ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier)));
          final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipants;
          if (_tmpActiveParticipantsCollection == null) {
            _tmpActiveParticipants = new ArrayList<DatabaseActiveParticipant>();
          } else {
            _tmpActiveParticipants = _tmpActiveParticipantsCollection;
          }
          final DatabaseConversationEntryWithRelated _tmpTypingIndicator;
          final long _tmpKey_8;
          _tmpKey_8 = cursor.getLong(_cursorIndexOfLastActivityTimestamp);
          _tmpTypingIndicator = _collectionTypingIndicator.get(_tmpKey_8);
          _item = new DatabaseConversationWithRelated(_tmpEntity,_tmpParticipants,_tmpPreChatFields,_tmpInboundHighWatermark,_tmpOutboundHighWatermark,_tmpActiveParticipants,_tmpTypingIndicator);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Blocking read of up to count conversations with their relations, in one transaction on the
  // calling thread. Without an ORDER BY, the row order is whatever SQLite returns.
  @Override
  public List<DatabaseConversationWithRelated> readList(final int count) {
    final String _sql = "SELECT * FROM DatabaseConversation LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    // Throws if called inside a transaction started from a coroutine, since this method blocks the
    // calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Passes true because the cursor is read twice on this thread.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
        final int _cursorIndexOfDeveloperName = CursorUtil.getColumnIndexOrThrow(_cursor, "developerName");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
        final int _cursorIndexOfInboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "inboundHighWatermarkEntryId");
        final int _cursorIndexOfOutboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "outboundHighWatermarkEntryId");
        final int _cursorIndexOfLastActivityTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivityTimestamp");
        final int _cursorIndexOfPreChatSubmissionTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "preChatSubmissionTimestamp");
        final ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>> _collectionParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>>();
        final ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>> _collectionPreChatFields = new ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>>();
        final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionInboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
        final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionOutboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
        final ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>> _collectionActiveParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>>();
        final LongSparseArray<DatabaseConversationEntryWithRelated> _collectionTypingIndicator = new LongSparseArray<DatabaseConversationEntryWithRelated>();
        // The first pass only gathers keys; no result object is built until the loaders have run.
        while (_cursor.moveToNext()) {
          final ByteBuffer _tmpKey;
          _tmpKey = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
          if (_collectionParticipants.containsKey(_tmpKey)) {
            // validate that the key is present in the map
          } else {
            _collectionParticipants.put(_tmpKey, new ArrayList<DatabaseParticipantWithRelated>());
          }
          final ByteBuffer _tmpKey_1;
          _tmpKey_1 = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
          if (_collectionPreChatFields.containsKey(_tmpKey_1)) {
            // validate that the key is present in the map
          } else {
            _collectionPreChatFields.put(_tmpKey_1, new ArrayList<DatabasePreChatField>());
          }
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
          }
          if (_tmpKey_2 != null) {
            if (_collectionInboundHighWatermark.containsKey(_tmpKey_2)) {
              // validate that the key is present in the map
            } else {
              _collectionInboundHighWatermark.put(_tmpKey_2, null);
            }
          }
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
          }
          if (_tmpKey_3 != null) {
            if (_collectionOutboundHighWatermark.containsKey(_tmpKey_3)) {
              // validate that the key is present in the map
            } else {
              _collectionOutboundHighWatermark.put(_tmpKey_3, null);
            }
          }
          final ByteBuffer _tmpKey_4;
          _tmpKey_4 = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
          if (_collectionActiveParticipants.containsKey(_tmpKey_4)) {
            // validate that the key is present in the map
          } else {
            _collectionActiveParticipants.put(_tmpKey_4, new ArrayList<DatabaseActiveParticipant>());
          }
          final long _tmpKey_5;
          _tmpKey_5 = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
          if (_collectionTypingIndicator.containsKey(_tmpKey_5)) {
            // validate that the key is present in the map
          } else {
            _collectionTypingIndicator.put(_tmpKey_5, null);
          }
        }
        _cursor.moveToPosition(-1);
        __loadConversationParticipants(_collectionParticipants);
        __loadPreChatFields(_collectionPreChatFields);
        __loadConversationEntries(_collectionInboundHighWatermark);
        __loadConversationEntries(_collectionOutboundHighWatermark);
        __loadActiveParticipants(_collectionActiveParticipants);
        __loadEntriesByTranscriptedTimestamp(_collectionTypingIndicator);
        final List<DatabaseConversationWithRelated> _result = new ArrayList<DatabaseConversationWithRelated>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final DatabaseConversationWithRelated _item;
          final DatabaseConversation _tmpEntity;
          // Each row becomes one item even when its relations are missing; missing lists become
          // empty lists and missing single values stay null.
          if (!(_cursor.isNull(_cursorIndexOfIdentifier) && _cursor.isNull(_cursorIndexOfDeveloperName) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId) && _cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId) && _cursor.isNull(_cursorIndexOfLastActivityTimestamp) && _cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp))) {
            final UUID _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfIdentifier));
            }
            final String _tmpDeveloperName;
            if (_cursor.isNull(_cursorIndexOfDeveloperName)) {
              _tmpDeveloperName = null;
            } else {
              _tmpDeveloperName = _cursor.getString(_cursorIndexOfDeveloperName);
            }
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final String _tmpInboundHighWatermarkEntryId;
            if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
              _tmpInboundHighWatermarkEntryId = null;
            } else {
              _tmpInboundHighWatermarkEntryId = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
            }
            final String _tmpOutboundHighWatermarkEntryId;
            if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
              _tmpOutboundHighWatermarkEntryId = null;
            } else {
              _tmpOutboundHighWatermarkEntryId = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
            }
            final long _tmpLastActivityTimestamp;
            _tmpLastActivityTimestamp = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
            final Long _tmpPreChatSubmissionTimestamp;
            if (_cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp)) {
              _tmpPreChatSubmissionTimestamp = null;
            } else {
              _tmpPreChatSubmissionTimestamp = _cursor.getLong(_cursorIndexOfPreChatSubmissionTimestamp);
            }
            _tmpEntity = new DatabaseConversation(_tmpIdentifier,_tmpDeveloperName,_tmpCreatedAt,_tmpInboundHighWatermarkEntryId,_tmpOutboundHighWatermarkEntryId,_tmpLastActivityTimestamp,_tmpPreChatSubmissionTimestamp);
          } else {
            _tmpEntity = null;
          }
          final ArrayList<DatabaseParticipantWithRelated> _tmpParticipantsCollection = _collectionParticipants.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
          final ArrayList<DatabaseParticipantWithRelated> _tmpParticipants;
          if (_tmpParticipantsCollection == null) {
            _tmpParticipants = new ArrayList<DatabaseParticipantWithRelated>();
          } else {
            _tmpParticipants = _tmpParticipantsCollection;
          }
          final ArrayList<DatabasePreChatField> _tmpPreChatFieldsCollection = _collectionPreChatFields.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
          final ArrayList<DatabasePreChatField> _tmpPreChatFields;
          if (_tmpPreChatFieldsCollection == null) {
            _tmpPreChatFields = new ArrayList<DatabasePreChatField>();
          } else {
            _tmpPreChatFields = _tmpPreChatFieldsCollection;
          }
          final DatabaseConversationEntryWithRelated _tmpInboundHighWatermark;
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
          }
          _tmpInboundHighWatermark = _collectionInboundHighWatermark.get(_tmpKey_6);
          final DatabaseConversationEntryWithRelated _tmpOutboundHighWatermark;
          final String _tmpKey_7;
          if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
          }
          _tmpOutboundHighWatermark = _collectionOutboundHighWatermark.get(_tmpKey_7);
          final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipantsCollection = _collectionActiveParticipants.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
          final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipants;
          if (_tmpActiveParticipantsCollection == null) {
            _tmpActiveParticipants = new ArrayList<DatabaseActiveParticipant>();
          } else {
            _tmpActiveParticipants = _tmpActiveParticipantsCollection;
          }
          final DatabaseConversationEntryWithRelated _tmpTypingIndicator;
          final long _tmpKey_8;
          _tmpKey_8 = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
          _tmpTypingIndicator = _collectionTypingIndicator.get(_tmpKey_8);
          _item = new DatabaseConversationWithRelated(_tmpEntity,_tmpParticipants,_tmpPreChatFields,_tmpInboundHighWatermark,_tmpOutboundHighWatermark,_tmpActiveParticipants,_tmpTypingIndicator);
          _result.add(_item);
        }
        // Marks the read transaction complete. The finally blocks then close the cursor, release
        // the single-use statement and end the transaction, in that order.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Pages every conversation with the newest createdAt first; lastActivityTimestamp plays no part
  // in this order.
  @Override
  public PagingSource<Integer, DatabaseConversationWithRelated> readPagedList() {
    final String _sql = "SELECT * FROM DatabaseConversation ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new LimitOffsetPagingSource<DatabaseConversationWithRelated>(_statement, __db, "DatabaseClientMenuOptionItemCrossRef", "DatabaseOptionItem", "DatabaseClientMenu", "DatabaseConversationParticipantCrossRef", "DatabaseParticipant", "DatabasePreChatField", "DatabaseConversationEntryParticipantCrossRef", "DatabaseAttachment", "DatabaseOptionItemCrossRef", "DatabaseRichLink", "DatabaseWebView", "DatabaseMessage", "DatabaseEntriesParticipantCrossRef", "DatabaseEntries", "DatabaseRoutingResult", "DatabaseRoutingWorkResult", "DatabaseConversationEntry", "DatabaseActiveParticipant", "DatabaseConversation") {
      @Override
      @NonNull
      protected List<DatabaseConversationWithRelated> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
        final int _cursorIndexOfDeveloperName = CursorUtil.getColumnIndexOrThrow(cursor, "developerName");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
        final int _cursorIndexOfInboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(cursor, "inboundHighWatermarkEntryId");
        final int _cursorIndexOfOutboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(cursor, "outboundHighWatermarkEntryId");
        final int _cursorIndexOfLastActivityTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "lastActivityTimestamp");
        final int _cursorIndexOfPreChatSubmissionTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "preChatSubmissionTimestamp");
        final ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>> _collectionParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>>();
        final ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>> _collectionPreChatFields = new ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>>();
        final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionInboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
        final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionOutboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
        final ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>> _collectionActiveParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>>();
        final LongSparseArray<DatabaseConversationEntryWithRelated> _collectionTypingIndicator = new LongSparseArray<DatabaseConversationEntryWithRelated>();
        // Key pass for one page; the watermark and typing-indicator keys come only from this
        // page's conversations.
        while (cursor.moveToNext()) {
          final ByteBuffer _tmpKey;
          _tmpKey = ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier));
          if (_collectionParticipants.containsKey(_tmpKey)) {
            // validate that the key is present in the map
          } else {
            _collectionParticipants.put(_tmpKey, new ArrayList<DatabaseParticipantWithRelated>());
          }
          final ByteBuffer _tmpKey_1;
          _tmpKey_1 = ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier));
          if (_collectionPreChatFields.containsKey(_tmpKey_1)) {
            // validate that the key is present in the map
          } else {
            _collectionPreChatFields.put(_tmpKey_1, new ArrayList<DatabasePreChatField>());
          }
          final String _tmpKey_2;
          if (cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
          }
          if (_tmpKey_2 != null) {
            if (_collectionInboundHighWatermark.containsKey(_tmpKey_2)) {
              // validate that the key is present in the map
            } else {
              _collectionInboundHighWatermark.put(_tmpKey_2, null);
            }
          }
          final String _tmpKey_3;
          if (cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
          }
          if (_tmpKey_3 != null) {
            if (_collectionOutboundHighWatermark.containsKey(_tmpKey_3)) {
              // validate that the key is present in the map
            } else {
              _collectionOutboundHighWatermark.put(_tmpKey_3, null);
            }
          }
          final ByteBuffer _tmpKey_4;
          _tmpKey_4 = ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier));
          if (_collectionActiveParticipants.containsKey(_tmpKey_4)) {
            // validate that the key is present in the map
          } else {
            _collectionActiveParticipants.put(_tmpKey_4, new ArrayList<DatabaseActiveParticipant>());
          }
          final long _tmpKey_5;
          _tmpKey_5 = cursor.getLong(_cursorIndexOfLastActivityTimestamp);
          if (_collectionTypingIndicator.containsKey(_tmpKey_5)) {
            // validate that the key is present in the map
          } else {
            _collectionTypingIndicator.put(_tmpKey_5, null);
          }
        }
        cursor.moveToPosition(-1);
        __loadConversationParticipants(_collectionParticipants);
        __loadPreChatFields(_collectionPreChatFields);
        __loadConversationEntries(_collectionInboundHighWatermark);
        __loadConversationEntries(_collectionOutboundHighWatermark);
        __loadActiveParticipants(_collectionActiveParticipants);
        __loadEntriesByTranscriptedTimestamp(_collectionTypingIndicator);
        final List<DatabaseConversationWithRelated> _result = new ArrayList<DatabaseConversationWithRelated>(cursor.getCount());
        while (cursor.moveToNext()) {
          final DatabaseConversationWithRelated _item;
          final DatabaseConversation _tmpEntity;
          // Same null-only-when-all-NULL rule for the entity as in the other readers.
          if (!(cursor.isNull(_cursorIndexOfIdentifier) && cursor.isNull(_cursorIndexOfDeveloperName) && cursor.isNull(_cursorIndexOfCreatedAt) && cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId) && cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId) && cursor.isNull(_cursorIndexOfLastActivityTimestamp) && cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp))) {
            final UUID _tmpIdentifier;
            if (cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = UUIDUtil.convertByteToUUID(cursor.getBlob(_cursorIndexOfIdentifier));
            }
            final String _tmpDeveloperName;
            if (cursor.isNull(_cursorIndexOfDeveloperName)) {
              _tmpDeveloperName = null;
            } else {
              _tmpDeveloperName = cursor.getString(_cursorIndexOfDeveloperName);
            }
            final Long _tmpCreatedAt;
            if (cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final String _tmpInboundHighWatermarkEntryId;
            if (cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
              _tmpInboundHighWatermarkEntryId = null;
            } else {
              _tmpInboundHighWatermarkEntryId = cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
            }
            final String _tmpOutboundHighWatermarkEntryId;
            if (cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
              _tmpOutboundHighWatermarkEntryId = null;
            } else {
              _tmpOutboundHighWatermarkEntryId = cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
            }
            final long _tmpLastActivityTimestamp;
            _tmpLastActivityTimestamp = cursor.getLong(_cursorIndexOfLastActivityTimestamp);
            final Long _tmpPreChatSubmissionTimestamp;
            if (cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp)) {
              _tmpPreChatSubmissionTimestamp = null;
            } else {
              _tmpPreChatSubmissionTimestamp = cursor.getLong(_cursorIndexOfPreChatSubmissionTimestamp);
            }
            _tmpEntity = new DatabaseConversation(_tmpIdentifier,_tmpDeveloperName,_tmpCreatedAt,_tmpInboundHighWatermarkEntryId,_tmpOutboundHighWatermarkEntryId,_tmpLastActivityTimestamp,_tmpPreChatSubmissionTimestamp);
          } else {
            _tmpEntity = null;
          }
          final ArrayList<DatabaseParticipantWithRelated> _tmpParticipantsCollection = _collectionParticipants.get(ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier)));
          final ArrayList<DatabaseParticipantWithRelated> _tmpParticipants;
          if (_tmpParticipantsCollection == null) {
            _tmpParticipants = new ArrayList<DatabaseParticipantWithRelated>();
          } else {
            _tmpParticipants = _tmpParticipantsCollection;
          }
          final ArrayList<DatabasePreChatField> _tmpPreChatFieldsCollection = _collectionPreChatFields.get(ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier)));
          final ArrayList<DatabasePreChatField> _tmpPreChatFields;
          if (_tmpPreChatFieldsCollection == null) {
            _tmpPreChatFields = new ArrayList<DatabasePreChatField>();
          } else {
            _tmpPreChatFields = _tmpPreChatFieldsCollection;
          }
          final DatabaseConversationEntryWithRelated _tmpInboundHighWatermark;
          final String _tmpKey_6;
          if (cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
          }
          _tmpInboundHighWatermark = _collectionInboundHighWatermark.get(_tmpKey_6);
          final DatabaseConversationEntryWithRelated _tmpOutboundHighWatermark;
          final String _tmpKey_7;
          if (cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
          }
          _tmpOutboundHighWatermark = _collectionOutboundHighWatermark.get(_tmpKey_7);
          final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipantsCollection = _collectionActiveParticipants.get(ByteBuffer.wrap(cursor.getBlob(_cursorIndexOfIdentifier)));
          final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipants;
          if (_tmpActiveParticipantsCollection == null) {
            _tmpActiveParticipants = new ArrayList<DatabaseActiveParticipant>();
          } else {
            _tmpActiveParticipants = _tmpActiveParticipantsCollection;
          }
          final DatabaseConversationEntryWithRelated _tmpTypingIndicator;
          final long _tmpKey_8;
          _tmpKey_8 = cursor.getLong(_cursorIndexOfLastActivityTimestamp);
          // Even in a page ordered by createdAt, the typing indicator is still keyed by
          // lastActivityTimestamp.
          _tmpTypingIndicator = _collectionTypingIndicator.get(_tmpKey_8);
          _item = new DatabaseConversationWithRelated(_tmpEntity,_tmpParticipants,_tmpPreChatFields,_tmpInboundHighWatermark,_tmpOutboundHighWatermark,_tmpActiveParticipants,_tmpTypingIndicator);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Suspends while it advances lastActivityTimestamp only when the new value is later, and returns
  // the rows updated: 1 when the timestamp is later than the stored one, 0 when it is not or when
  // no row has this identifier.
  @Override
  public Object updateLastActivityTimestamp(final UUID identifier, final long timestamp,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // Acquired inside the callable, on the thread that runs it, and released in finally after
        // the transaction ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastActivity.acquire();
        int _argIndex = 1;
        // Placeholders 1 and 3 both take the timestamp and placeholder 2 takes the identifier
        // blob, matching the SET value, the WHERE key and the guard in the SQL.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        if (identifier == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(identifier));
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, timestamp);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released in finally, so the shared statement is handed back even when the update
          // throws.
          __preparedStmtOfUpdateLastActivity.release(_stmt);
        }
      }
    }, continuation);
  }

  // Writes only the inbound watermark id and returns the number of rows changed, which is 0 when
  // the identifier is unknown.
  @Override
  public Object updatePartial(final ConversationInboundHighWatermarkUpdate entity,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // handle returns the rows affected, which are added to _total, starting from 0.
          _total +=__updateAdapterOfConversationInboundHighWatermarkUpdate.handle(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes the row with the entity's identifier and returns 1 when it existed, 0 otherwise.
  @Override
  public Object delete(final DatabaseConversation entity, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__deletionAdapterOfDatabaseConversation.handle(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts one conversation and returns its row id, or -1 when OR IGNORE skipped it because the
  // identifier already exists.
  @Override
  public Object insert(final DatabaseConversation entity, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfDatabaseConversation.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Overwrites every column of the matching row and returns the rows changed; 0 means no row had
  // this identifier, and none is created.
  @Override
  public Object update(final DatabaseConversation entity, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__updateAdapterOfDatabaseConversation.handle(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Writes only the outbound watermark id and returns the rows changed.
  @Override
  public Object updatePartial(final ConversationOutboundHighWatermarkUpdate entity,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__updateAdapterOfConversationOutboundHighWatermarkUpdate.handle(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes by identifier through the shared statement and returns the rows removed, 0 or 1. A
  // null identifier removes nothing.
  @Override
  public Object delete(final UUID identifier, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        if (identifier == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(identifier));
        }
        // The statement is bound before the transaction opens; only its execution needs to run
        // inside the transaction.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  // Inserts all rows in one transaction and returns one id per input in the same order, with -1
  // for any row skipped as existing. An exception leaves the transaction unmarked, so every row is
  // rolled back.
  @Override
  public Object insert(final List<? extends DatabaseConversation> entity,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfDatabaseConversation.insertAndReturnIdsList(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Writes developerName and createdAt of the matching row and returns the rows changed.
  @Override
  public Object updatePartial(final ConversationStaticValuesUpdate entity,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__updateAdapterOfConversationStaticValuesUpdate.handle(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes every conversation with this developerName and returns how many rows went. A null name
  // matches none, since `= NULL` is never true.
  @Override
  public Object delete(final String developerName, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDeveloperName.acquire();
        int _argIndex = 1;
        if (developerName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, developerName);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByDeveloperName.release(_stmt);
        }
      }
    }, continuation);
  }

  // Writes only the pre-chat submission timestamp and returns the rows changed.
  @Override
  public Object updatePartial(final ConversationPreChatSubmissionUpdate entity,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__updateAdapterOfConversationPreChatSubmissionUpdate.handle(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Emits up to limit conversations created strictly before token, newest first, and emits again
  // on table changes. Passing the last createdAt of one page as the next token walks backwards:
  // with createdAt 50, 40, 30 and 20 and a limit of 2, token 60 gives 50 and 40, then token 40
  // gives 30 and 20.
  @Override
  public Flow<List<DatabaseConversationWithRelated>> readAsFlow(final int limit,
      final Long token) {
    final String _sql = "SELECT * FROM DatabaseConversation WHERE createdAt < ? ORDER BY createdAt DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null token binds NULL, and `createdAt < NULL` is never true in SQL, so a null token yields
    // an empty list.
    if (token == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, token);
    }
    _argIndex = 2;
    // limit fills the second placeholder, after the token.
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"DatabaseClientMenuOptionItemCrossRef",
        "DatabaseOptionItem",
        "DatabaseClientMenu",
        "DatabaseConversationParticipantCrossRef",
        "DatabaseParticipant",
        "DatabasePreChatField",
        "DatabaseConversationEntryParticipantCrossRef",
        "DatabaseAttachment",
        "DatabaseOptionItemCrossRef",
        "DatabaseRichLink",
        "DatabaseWebView",
        "DatabaseMessage",
        "DatabaseEntriesParticipantCrossRef",
        "DatabaseEntries",
        "DatabaseRoutingResult",
        "DatabaseRoutingWorkResult",
        "DatabaseConversationEntry",
        "DatabaseActiveParticipant",
        "DatabaseConversation"}, new Callable<List<DatabaseConversationWithRelated>>() {
      @Override
      @NonNull
      public List<DatabaseConversationWithRelated> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
            final int _cursorIndexOfDeveloperName = CursorUtil.getColumnIndexOrThrow(_cursor, "developerName");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfInboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "inboundHighWatermarkEntryId");
            final int _cursorIndexOfOutboundHighWatermarkEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "outboundHighWatermarkEntryId");
            final int _cursorIndexOfLastActivityTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivityTimestamp");
            final int _cursorIndexOfPreChatSubmissionTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "preChatSubmissionTimestamp");
            final ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>> _collectionParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseParticipantWithRelated>>();
            final ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>> _collectionPreChatFields = new ArrayMap<ByteBuffer, ArrayList<DatabasePreChatField>>();
            final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionInboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
            final ArrayMap<String, DatabaseConversationEntryWithRelated> _collectionOutboundHighWatermark = new ArrayMap<String, DatabaseConversationEntryWithRelated>();
            final ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>> _collectionActiveParticipants = new ArrayMap<ByteBuffer, ArrayList<DatabaseActiveParticipant>>();
            final LongSparseArray<DatabaseConversationEntryWithRelated> _collectionTypingIndicator = new LongSparseArray<DatabaseConversationEntryWithRelated>();
            // This key pass is the same as in the other list readers; only the parent query's
            // filter and order differ.
            while (_cursor.moveToNext()) {
              final ByteBuffer _tmpKey;
              _tmpKey = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
              if (_collectionParticipants.containsKey(_tmpKey)) {
                // validate that the key is present in the map
              } else {
                _collectionParticipants.put(_tmpKey, new ArrayList<DatabaseParticipantWithRelated>());
              }
              final ByteBuffer _tmpKey_1;
              _tmpKey_1 = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
              if (_collectionPreChatFields.containsKey(_tmpKey_1)) {
                // validate that the key is present in the map
              } else {
                _collectionPreChatFields.put(_tmpKey_1, new ArrayList<DatabasePreChatField>());
              }
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
              }
              if (_tmpKey_2 != null) {
                if (_collectionInboundHighWatermark.containsKey(_tmpKey_2)) {
                  // validate that the key is present in the map
                } else {
                  _collectionInboundHighWatermark.put(_tmpKey_2, null);
                }
              }
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
              }
              if (_tmpKey_3 != null) {
                if (_collectionOutboundHighWatermark.containsKey(_tmpKey_3)) {
                  // validate that the key is present in the map
                } else {
                  _collectionOutboundHighWatermark.put(_tmpKey_3, null);
                }
              }
              final ByteBuffer _tmpKey_4;
              _tmpKey_4 = ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier));
              if (_collectionActiveParticipants.containsKey(_tmpKey_4)) {
                // validate that the key is present in the map
              } else {
                _collectionActiveParticipants.put(_tmpKey_4, new ArrayList<DatabaseActiveParticipant>());
              }
              final long _tmpKey_5;
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
              if (_collectionTypingIndicator.containsKey(_tmpKey_5)) {
                // validate that the key is present in the map
              } else {
                _collectionTypingIndicator.put(_tmpKey_5, null);
              }
            }
            _cursor.moveToPosition(-1);
            __loadConversationParticipants(_collectionParticipants);
            __loadPreChatFields(_collectionPreChatFields);
            __loadConversationEntries(_collectionInboundHighWatermark);
            __loadConversationEntries(_collectionOutboundHighWatermark);
            __loadActiveParticipants(_collectionActiveParticipants);
            __loadEntriesByTranscriptedTimestamp(_collectionTypingIndicator);
            final List<DatabaseConversationWithRelated> _result = new ArrayList<DatabaseConversationWithRelated>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DatabaseConversationWithRelated _item;
              final DatabaseConversation _tmpEntity;
              // A conversation with a NULL createdAt never passes the `<` filter, so every entity
              // built here has a createdAt.
              if (!(_cursor.isNull(_cursorIndexOfIdentifier) && _cursor.isNull(_cursorIndexOfDeveloperName) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId) && _cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId) && _cursor.isNull(_cursorIndexOfLastActivityTimestamp) && _cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp))) {
                final UUID _tmpIdentifier;
                if (_cursor.isNull(_cursorIndexOfIdentifier)) {
                  _tmpIdentifier = null;
                } else {
                  _tmpIdentifier = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfIdentifier));
                }
                final String _tmpDeveloperName;
                if (_cursor.isNull(_cursorIndexOfDeveloperName)) {
                  _tmpDeveloperName = null;
                } else {
                  _tmpDeveloperName = _cursor.getString(_cursorIndexOfDeveloperName);
                }
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmpCreatedAt = null;
                } else {
                  _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final String _tmpInboundHighWatermarkEntryId;
                if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
                  _tmpInboundHighWatermarkEntryId = null;
                } else {
                  _tmpInboundHighWatermarkEntryId = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
                }
                final String _tmpOutboundHighWatermarkEntryId;
                if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
                  _tmpOutboundHighWatermarkEntryId = null;
                } else {
                  _tmpOutboundHighWatermarkEntryId = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
                }
                final long _tmpLastActivityTimestamp;
                _tmpLastActivityTimestamp = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
                final Long _tmpPreChatSubmissionTimestamp;
                if (_cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp)) {
                  _tmpPreChatSubmissionTimestamp = null;
                } else {
                  _tmpPreChatSubmissionTimestamp = _cursor.getLong(_cursorIndexOfPreChatSubmissionTimestamp);
                }
                _tmpEntity = new DatabaseConversation(_tmpIdentifier,_tmpDeveloperName,_tmpCreatedAt,_tmpInboundHighWatermarkEntryId,_tmpOutboundHighWatermarkEntryId,_tmpLastActivityTimestamp,_tmpPreChatSubmissionTimestamp);
              } else {
                _tmpEntity = null;
              }
              final ArrayList<DatabaseParticipantWithRelated> _tmpParticipantsCollection = _collectionParticipants.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
              final ArrayList<DatabaseParticipantWithRelated> _tmpParticipants;
              if (_tmpParticipantsCollection == null) {
                _tmpParticipants = new ArrayList<DatabaseParticipantWithRelated>();
              } else {
                _tmpParticipants = _tmpParticipantsCollection;
              }
              final ArrayList<DatabasePreChatField> _tmpPreChatFieldsCollection = _collectionPreChatFields.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
              final ArrayList<DatabasePreChatField> _tmpPreChatFields;
              if (_tmpPreChatFieldsCollection == null) {
                _tmpPreChatFields = new ArrayList<DatabasePreChatField>();
              } else {
                _tmpPreChatFields = _tmpPreChatFieldsCollection;
              }
              final DatabaseConversationEntryWithRelated _tmpInboundHighWatermark;
              final String _tmpKey_6;
              if (_cursor.isNull(_cursorIndexOfInboundHighWatermarkEntryId)) {
                _tmpKey_6 = null;
              } else {
                _tmpKey_6 = _cursor.getString(_cursorIndexOfInboundHighWatermarkEntryId);
              }
              _tmpInboundHighWatermark = _collectionInboundHighWatermark.get(_tmpKey_6);
              final DatabaseConversationEntryWithRelated _tmpOutboundHighWatermark;
              final String _tmpKey_7;
              if (_cursor.isNull(_cursorIndexOfOutboundHighWatermarkEntryId)) {
                _tmpKey_7 = null;
              } else {
                _tmpKey_7 = _cursor.getString(_cursorIndexOfOutboundHighWatermarkEntryId);
              }
              _tmpOutboundHighWatermark = _collectionOutboundHighWatermark.get(_tmpKey_7);
              final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipantsCollection = _collectionActiveParticipants.get(ByteBuffer.wrap(_cursor.getBlob(_cursorIndexOfIdentifier)));
              final ArrayList<DatabaseActiveParticipant> _tmpActiveParticipants;
              if (_tmpActiveParticipantsCollection == null) {
                _tmpActiveParticipants = new ArrayList<DatabaseActiveParticipant>();
              } else {
                _tmpActiveParticipants = _tmpActiveParticipantsCollection;
              }
              final DatabaseConversationEntryWithRelated _tmpTypingIndicator;
              final long _tmpKey_8;
              _tmpKey_8 = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
              // Two conversations in this page with equal lastActivityTimestamp receive the same
              // typing-indicator object.
              _tmpTypingIndicator = _collectionTypingIndicator.get(_tmpKey_8);
              _item = new DatabaseConversationWithRelated(_tmpEntity,_tmpParticipants,_tmpPreChatFields,_tmpInboundHighWatermark,_tmpOutboundHighWatermark,_tmpActiveParticipants,_tmpTypingIndicator);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Released when the callable is finalized, as each emission runs this already-bound
      // statement again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
