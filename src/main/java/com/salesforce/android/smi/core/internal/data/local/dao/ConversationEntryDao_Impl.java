/*
 * Stores and reads conversation entries in SQLite through Room. Writes go through adapters built
 * once in the constructor: insert-or-ignore, insert-or-replace, update and delete. Two reusable
 * prepared statements change only the status column or only the error columns. Reads that return
 * related data make two passes over one cursor: the first pass collects entry keys into
 * per-relation maps, the batch loaders lower in the class fill those maps with one IN query per
 * relation, and the second pass builds each result from its cursor row plus map lookups.
 * Suspending methods run their work in a transaction on Room's coroutine executor, while both save
 * overloads block the caller. Stored enum names are turned back into enums by private switch
 * helpers that throw on any unknown string.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNetworkError;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant;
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
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Holds one database handle and six write helpers for the DatabaseConversationEntry table, all
 * created in the constructor and reused by every call; the suppressed unchecked warnings cover the
 * raw adapter field types and the map casts in the batch loaders.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationEntryDao_Impl extends ConversationEntryDao {
  // Database that every adapter, statement and query in this class runs against; transactions are
  // opened and closed on it directly around each write and each multi-query read.
  private final RoomDatabase __db;

  // INSERT OR IGNORE adapter used by the suspending insert overloads: a row that clashes with an
  // existing unique key is skipped rather than overwritten, and its insert reports -1 instead of a
  // row id.
  private final EntityInsertionAdapter __insertionAdapterOfDatabaseConversationEntry;

  // INSERT OR REPLACE adapter used by both save overloads: a clashing stored row is removed and
  // the passed values take its place, so save leaves the passed object stored even when the entry
  // already exists.
  private final EntityInsertionAdapter __insertionAdapterOfDatabaseConversationEntry_1;

  // Deletes by entryId alone; no other field of the passed object affects which row is removed.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDatabaseConversationEntry;

  // Rewrites all eleven columns of the row whose entryId equals the passed object's entryId;
  // UPDATE OR ABORT makes a constraint violation stop the statement and surface as an exception.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDatabaseConversationEntry;

  // Reusable statement that overwrites errorMessage and errorCode on every row whose entryId or
  // identifier equals the given id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateError;

  // Reusable statement that sets status on matching rows, guarded so that a row changes only when
  // its current status is 1 or does not exceed the new value.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  // Builds the six write helpers once against the given database so each DAO call reuses them
  // instead of rebuilding SQL text; the read methods build their queries per call instead.
  public ConversationEntryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseConversationEntry = new EntityInsertionAdapter<DatabaseConversationEntry>(__db) {
      @Override
      public String createQuery() {
        // The column order here determines bind positions 1 to 11 in bind below; adding or
        // reordering a column means changing both together, and the other insert adapter and the
        // update adapter use the same order.
        return "INSERT OR IGNORE INTO `DatabaseConversationEntry` (`senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entry into the statement; nullable object fields become SQL NULL, while
      // timestamp, status and isDirty are always bound as integers.
      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseConversationEntry value) {
        if (value.getSenderDisplayName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSenderDisplayName());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(2);
        } else {
          // The conversation UUID is stored as a byte blob, so any lookup by conversationId must
          // bind the same blob form, as readPagedList and readList do.
          stmt.bindBlob(2, UUIDUtil.convertUUIDToByte(value.getConversationId()));
        }
        if (value.getIdentifier() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdentifier());
        }
        if (value.getEntryType() == null) {
          stmt.bindNull(4);
        } else {
          final String _tmp;
          // The entry type is stored by enum name through the switch helper, and the readers map
          // those same nine names back, so renaming a constant would make rows stored under the
          // old name unreadable.
          _tmp = __ConversationEntryType_enumToString(value.getEntryType());
          stmt.bindString(4, _tmp);
        }
        // transcriptedTimestamp is optional and stored as NULL rather than 0 when absent; the
        // readers turn NULL back into a null Long.
        if (value.getTranscriptedTimestamp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTranscriptedTimestamp());
        }
        // timestamp is a primitive long and is always bound; readPagedList and readList sort on
        // it, so two entries with equal values have no defined order between them.
        stmt.bindLong(6, value.getTimestamp());
        // Status is stored as the integer ConversationEntryStatusConverter produces; updateStatus
        // compares those same integers in SQL, so its guard depends on this mapping staying in
        // step.
        stmt.bindLong(7, ConversationEntryStatusConverter.statusToInt(value.getStatus()));
        if (value.getEntryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEntryId());
        }
        final int _tmp_2;
        // SQLite has no boolean type, so isDirty is stored as 1 or 0; the readers treat any
        // non-zero value as true.
        _tmp_2 = value.isDirty() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        // The nested DatabaseNetworkError is flattened into the errorMessage and errorCode
        // columns; a null error writes NULL to both.
        final DatabaseNetworkError _tmp_3;
        _tmp_3 = value.getError();
        // An error object whose message and code are both null is also written as two NULLs, and
        // the readers turn two NULL columns back into a null error, so such an object comes back
        // as no error at all.
        if (_tmp_3 != null) {
          if (_tmp_3.getErrorMessage() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmp_3.getErrorMessage());
          }
          if (_tmp_3.getErrorCode() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindLong(11, _tmp_3.getErrorCode());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    // Same column list and binding as the adapter above, differing only in the conflict clause;
    // the two bind bodies must stay identical or the two write paths would store different values
    // for the same object.
    this.__insertionAdapterOfDatabaseConversationEntry_1 = new EntityInsertionAdapter<DatabaseConversationEntry>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any row that clashes on a unique key before inserting, so the stored
        // row is the passed object in full, not a merge with the old values; a field left null on
        // the new object clears what was stored.
        return "INSERT OR REPLACE INTO `DatabaseConversationEntry` (`senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseConversationEntry value) {
        if (value.getSenderDisplayName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSenderDisplayName());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, UUIDUtil.convertUUIDToByte(value.getConversationId()));
        }
        if (value.getIdentifier() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdentifier());
        }
        if (value.getEntryType() == null) {
          stmt.bindNull(4);
        } else {
          final String _tmp;
          _tmp = __ConversationEntryType_enumToString(value.getEntryType());
          stmt.bindString(4, _tmp);
        }
        if (value.getTranscriptedTimestamp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTranscriptedTimestamp());
        }
        stmt.bindLong(6, value.getTimestamp());
        stmt.bindLong(7, ConversationEntryStatusConverter.statusToInt(value.getStatus()));
        if (value.getEntryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEntryId());
        }
        final int _tmp_2;
        _tmp_2 = value.isDirty() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final DatabaseNetworkError _tmp_3;
        _tmp_3 = value.getError();
        if (_tmp_3 != null) {
          if (_tmp_3.getErrorMessage() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmp_3.getErrorMessage());
          }
          if (_tmp_3.getErrorCode() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindLong(11, _tmp_3.getErrorCode());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    // Only entryId is bound, at position 1; a null entryId binds NULL, which never compares equal
    // in SQL, so nothing is deleted and handle returns 0.
    this.__deletionAdapterOfDatabaseConversationEntry = new EntityDeletionOrUpdateAdapter<DatabaseConversationEntry>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DatabaseConversationEntry` WHERE `entryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseConversationEntry value) {
        if (value.getEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEntryId());
        }
      }
    };
    this.__updateAdapterOfDatabaseConversationEntry = new EntityDeletionOrUpdateAdapter<DatabaseConversationEntry>(__db) {
      @Override
      public String createQuery() {
        // Because entryId is both set and matched on, an update cannot move a row to a different
        // entryId: the SET value at position 8 and the WHERE value at position 12 come from the
        // same field.
        return "UPDATE OR ABORT `DatabaseConversationEntry` SET `senderDisplayName` = ?,`conversationId` = ?,`identifier` = ?,`entryType` = ?,`transcriptedTimestamp` = ?,`timestamp` = ?,`status` = ?,`entryId` = ?,`isDirty` = ?,`errorMessage` = ?,`errorCode` = ? WHERE `entryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseConversationEntry value) {
        // Positions 1 to 11 follow the SET list, in the same order as the insert adapters' column
        // list.
        if (value.getSenderDisplayName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSenderDisplayName());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, UUIDUtil.convertUUIDToByte(value.getConversationId()));
        }
        if (value.getIdentifier() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdentifier());
        }
        if (value.getEntryType() == null) {
          stmt.bindNull(4);
        } else {
          final String _tmp;
          _tmp = __ConversationEntryType_enumToString(value.getEntryType());
          stmt.bindString(4, _tmp);
        }
        if (value.getTranscriptedTimestamp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTranscriptedTimestamp());
        }
        stmt.bindLong(6, value.getTimestamp());
        stmt.bindLong(7, ConversationEntryStatusConverter.statusToInt(value.getStatus()));
        if (value.getEntryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEntryId());
        }
        final int _tmp_2;
        _tmp_2 = value.isDirty() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final DatabaseNetworkError _tmp_3;
        _tmp_3 = value.getError();
        if (_tmp_3 != null) {
          if (_tmp_3.getErrorMessage() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmp_3.getErrorMessage());
          }
          if (_tmp_3.getErrorCode() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindLong(11, _tmp_3.getErrorCode());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        // Position 12 is the WHERE key; with a null entryId the update matches no row and handle
        // reports 0.
        if (value.getEntryId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEntryId());
        }
      }
    };
    this.__preparedStmtOfUpdateError = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same id is compared against both entryId and identifier, so a caller may pass either
        // kind of id; updateError binds it at positions 3 and 4.
        final String _query = "\n"
                + "        UPDATE DatabaseConversationEntry SET errorMessage = ?, errorCode = ? WHERE (entryId = ? OR identifier = ?)\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Positions: 1 is the new status, 2 and 3 the id checked against entryId and identifier, 4
        // the new status again for the guard. For example, with a new status stored as 3, rows at
        // 1, 2 or 3 are updated and a row at 5 keeps its value.
        final String _query = "\n"
                + "        UPDATE DatabaseConversationEntry SET status = ? WHERE (entryId = ? OR identifier = ?) \n"
                + "        AND (status = 1 OR status <= ?)\n"
                + "        ";
        return _query;
      }
    };
  }

  // Turns a stored message type name back into the enum; a NULL column stays null and any unlisted
  // name throws IllegalArgumentException, which aborts the whole read that met it.
  private Message.ConversationEntryMessageType __ConversationEntryMessageType_stringToEnum(
      final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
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
  }

  // Maps each entry type to its stored name; the names must match the cases in
  // __ConversationEntryType_stringToEnum exactly, since every row is read back through that
  // switch.
  private String __ConversationEntryType_enumToString(final ConversationEntryType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Message:
        return "Message";
        case ParticipantChanged:
        return "ParticipantChanged";
        case TypingIndicator:
        return "TypingIndicator";
        case TypingStartedIndicator:
        return "TypingStartedIndicator";
        case TypingStoppedIndicator:
        return "TypingStoppedIndicator";
        case DeliveryAcknowledgement:
        return "DeliveryAcknowledgement";
        case ReadAcknowledgement:
        return "ReadAcknowledgement";
        case RoutingResult:
        return "RoutingResult";
        case RoutingWorkResult:
        return "RoutingWorkResult";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Inverse of the helper above, with the same nine names in a different case order; an unlisted
  // name makes the read throw rather than return a partial row.
  private ConversationEntryType __ConversationEntryType_stringToEnum(
      final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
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
  }

  // Only AutomatedResponse is accepted; a NULL column gives a null reason and any other stored
  // text throws.
  private MessageReason __MessageReason_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "AutomatedResponse":
        return MessageReason.AutomatedResponse;
        default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Unknown is an ordinary stored name here, distinct from a NULL column, which yields null.
  private ParticipantChangedOperation __ParticipantChangedOperation_stringToEnum(
      final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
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
  }

  // None and Unknown are both ordinary stored names, while a NULL column yields null; any other
  // text throws.
  private RoutingFailureType __RoutingFailureType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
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
  }

  // Accepts only Initial and Transfer; any other non-null text throws.
  private RoutingType __RoutingType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Initial":
        return RoutingType.Initial;
        case "Transfer":
        return RoutingType.Transfer;
        default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Maps the four stored work types; unlisted text throws and NULL yields null.
  private RoutingWorkType __RoutingWorkType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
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
  }

  // Reports no converter instances for Room to supply, since every converter used here is called
  // through its class name.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Blocking upsert: runs the OR REPLACE insert in its own transaction and returns the row id
  // SQLite reports. The assertion makes Room throw if the call comes from a context tied to a
  // suspending transaction that this thread is not running.
  @Override
  public long save(final DatabaseConversationEntry entryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDatabaseConversationEntry_1.insertAndReturnId(entryEntity);
      // setTransactionSuccessful must run before endTransaction in the finally block; if the
      // insert throws, the flag is never set and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking batch upsert: all rows go in one transaction, so an exception on any row rolls back
  // the whole list; the returned ids follow the input order, one per element.
  @Override
  public List<Long> save(final List<DatabaseConversationEntry> conversationEntries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfDatabaseConversationEntry_1.insertAndReturnIdsList(conversationEntries);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending insert that keeps existing rows: with OR IGNORE a clashing entry is left as stored
  // and the result is -1. The true argument tells Room the callable opens a transaction, so it
  // runs on Room's transaction executor and the continuation resumes with the id.
  @Override
  public Object insert(final DatabaseConversationEntry entryEntity,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // A result of -1 means the row was skipped because of a conflict; other database errors
          // surface as exceptions and the finally block ends the transaction without committing.
          long _result = __insertionAdapterOfDatabaseConversationEntry.insertAndReturnId(entryEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Batch form of insert: every row is attempted in one transaction, and skipped rows produce -1
  // at their index, so callers can tell new rows from existing ones by position.
  @Override
  public Object insert(final List<? extends DatabaseConversationEntry> conversationEntries,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfDatabaseConversationEntry.insertAndReturnIdsList(conversationEntries);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns the number of rows removed, 0 when no stored row has the entry's entryId; other fields
  // of the object are ignored.
  @Override
  public Object delete(final DatabaseConversationEntry entryEntity,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds this one object into the DELETE and returns the affected row count.
          int _total = __deletionAdapterOfDatabaseConversationEntry.handle(entryEntity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns the number of rows changed; 0 means no stored row had this entryId, and in that case
  // nothing is inserted.
  @Override
  public Object update(final DatabaseConversationEntry entryEntity,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __updateAdapterOfDatabaseConversationEntry.handle(entryEntity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Sets or clears the stored error on rows whose entryId or identifier equals the given id;
  // passing null message and code clears both columns, and the result counts the rows matched.
  @Override
  public Object updateError(final String entryId, final String message, final Integer code,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // acquire hands out the shared compiled statement; it goes back through release in the
        // finally block so the next caller can reuse it even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateError.acquire();
        int _argIndex = 1;
        // Positions 1 and 2 take the new message and code; a null in either clears just that
        // column.
        if (message == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, message);
        }
        _argIndex = 2;
        if (code == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, code);
        }
        _argIndex = 3;
        // A null id binds NULL at both id positions, and NULL never compares equal in SQL, so no
        // row matches and the call returns 0.
        if (entryId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, entryId);
        }
        _argIndex = 4;
        if (entryId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, entryId);
        }
        __db.beginTransaction();
        try {
          // The count can exceed 1 when one row's entryId and another row's identifier share the
          // given value, since both columns are matched.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateError.release(_stmt);
        }
      }
    }, continuation);
  }

  // Changes the status of matching rows unless the guard stops it; a result of 0 comes both when
  // no row has the id and when every matching row fails the status check, so the count alone does
  // not tell these apart.
  @Override
  public Object updateStatus(final String entryId, final ConversationEntryStatus status,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        int _argIndex = 1;
        // The status is converted for the SET value here and again for the guard at position 4.
        _stmt.bindLong(_argIndex, ConversationEntryStatusConverter.statusToInt(status));
        _argIndex = 2;
        if (entryId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, entryId);
        }
        _argIndex = 3;
        if (entryId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, entryId);
        }
        _argIndex = 4;
        // The same converted status is the upper bound of the guard, so a row whose stored status
        // is already above the new value keeps it, unless that stored value is 1.
        _stmt.bindLong(_argIndex, ConversationEntryStatusConverter.statusToInt(status));
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateStatus.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns a PagingSource over one conversation's entries, newest first by timestamp. Room reruns
  // the query one page at a time with LIMIT and OFFSET and invalidates the source when any listed
  // table changes, so writes to messages, participants or routing rows also refresh the list.
  @Override
  public PagingSource<Integer, DatabaseConversationEntryWithRelated> readPagedList(
      final UUID conversationId) {
    final String _sql = "SELECT * FROM DatabaseConversationEntry WHERE conversationId = ? ORDER BY timestamp DESC";
    // The query is bound once here and kept by the paging source for every page it loads, so
    // conversationId cannot change for the source's lifetime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(conversationId));
    }
    // The listed tables are watched for invalidation; a table read by convertRows but left out of
    // this list would leave loaded pages stale after writes to it.
    return new LimitOffsetPagingSource<DatabaseConversationEntryWithRelated>(_statement, __db, "DatabaseConversationEntryParticipantCrossRef","DatabaseParticipant","DatabaseAttachment","DatabaseOptionItemCrossRef","DatabaseOptionItem","DatabaseRichLink","DatabaseWebView","DatabaseMessage","DatabaseEntriesParticipantCrossRef","DatabaseEntries","DatabaseRoutingResult","DatabaseRoutingWorkResult","DatabaseConversationEntry") {
      // Builds one page: a first pass over the page's rows registers keys in seven maps, the
      // loaders fill them, and a second pass builds each result in cursor order.
      @Override
      protected List<DatabaseConversationEntryWithRelated> convertRows(final Cursor cursor) {
        // Column positions are looked up by name once per page, not per row; getColumnIndexOrThrow
        // fails at once if the query result lacks a column.
        final int _cursorIndexOfSenderDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "senderDisplayName");
        final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
        final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
        final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(cursor, "entryType");
        final int _cursorIndexOfTranscriptedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "transcriptedTimestamp");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(cursor, "entryId");
        final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(cursor, "isDirty");
        final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
        // Each map goes from a parent key to the related object, or to a list for the one-to-many
        // entries relation; values start null and the loaders replace them.
        final androidx.collection.ArrayMap<String, DatabaseParticipant> _collectionParticipants = new androidx.collection.ArrayMap<String, DatabaseParticipant>();
        final androidx.collection.ArrayMap<String, DatabaseMessageWithRelated> _collectionMessageAndAttachments = new androidx.collection.ArrayMap<String, DatabaseMessageWithRelated>();
        final androidx.collection.ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>> _collectionEntries = new androidx.collection.ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>>();
        final androidx.collection.ArrayMap<String, DatabaseMessageWithRelated> _collectionReplyMessage = new androidx.collection.ArrayMap<String, DatabaseMessageWithRelated>();
        final androidx.collection.ArrayMap<String, DatabaseMessageWithRelated> _collectionIdentifierReplyMessage = new androidx.collection.ArrayMap<String, DatabaseMessageWithRelated>();
        final androidx.collection.ArrayMap<String, DatabaseRoutingResult> _collectionRoutingResultAndAttachments = new androidx.collection.ArrayMap<String, DatabaseRoutingResult>();
        final androidx.collection.ArrayMap<String, DatabaseRoutingWorkResult> _collectionRoutingWorkResultAndAttachments = new androidx.collection.ArrayMap<String, DatabaseRoutingWorkResult>();
        // First pass: only key columns are read here; full rows are converted in the second pass.
        while(cursor.moveToNext()) {
          // An ArrayMap keeps one slot per key, so several rows with the same entryId share one
          // slot and the loader binds that id once.
          final String _tmpKey = cursor.getString(_cursorIndexOfEntryId);
          _collectionParticipants.put(_tmpKey, null);
          final String _tmpKey_1 = cursor.getString(_cursorIndexOfEntryId);
          _collectionMessageAndAttachments.put(_tmpKey_1, null);
          final String _tmpKey_2 = cursor.getString(_cursorIndexOfEntryId);
          // The one-to-many relation gets an empty list now, so every key on the page ends with at
          // least an empty list even when the loader finds no rows.
          ArrayList<DatabaseEntriesWithRelated> _tmpEntries_2 = _collectionEntries.get(_tmpKey_2);
          if (_tmpEntries_2 == null) {
            _tmpEntries_2 = new ArrayList<DatabaseEntriesWithRelated>();
            _collectionEntries.put(_tmpKey_2, _tmpEntries_2);
          }
          final String _tmpKey_3 = cursor.getString(_cursorIndexOfEntryId);
          _collectionReplyMessage.put(_tmpKey_3, null);
          // This map is keyed by the entry's identifier, not its entryId, so its loader finds
          // messages whose inReplyToMessageId holds the identifier.
          final String _tmpKey_4 = cursor.getString(_cursorIndexOfIdentifier);
          _collectionIdentifierReplyMessage.put(_tmpKey_4, null);
          final String _tmpKey_5 = cursor.getString(_cursorIndexOfEntryId);
          _collectionRoutingResultAndAttachments.put(_tmpKey_5, null);
          final String _tmpKey_6 = cursor.getString(_cursorIndexOfEntryId);
          _collectionRoutingWorkResultAndAttachments.put(_tmpKey_6, null);
        }
        // Rewinding to before the first row lets the second loop start again at row one; without
        // it the build loop would see no rows and the page would come back empty.
        cursor.moveToPosition(-1);
        // Every loader returns at once on an empty map, so a page with no rows issues no relation
        // queries.
        __fetchRelationshipDatabaseParticipantAscomSalesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadParticipant(_collectionParticipants);
        __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated(_collectionMessageAndAttachments);
        __fetchRelationshipArrayListDatabaseEntriesWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseEntriesWithRelated(_collectionEntries);
        // The same reply loader runs twice with different keys: once with entryIds and once with
        // identifiers, filling two separate maps.
        __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated_2(_collectionReplyMessage);
        __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated_2(_collectionIdentifierReplyMessage);
        __fetchRelationshipDatabaseRoutingResultAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseRoutingResult(_collectionRoutingResultAndAttachments);
        __fetchRelationshipDatabaseRoutingWorkResultAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseRoutingWorkResult(_collectionRoutingWorkResultAndAttachments);
        // Capacity is preset from the row count since exactly one result is added per cursor row.
        final List<DatabaseConversationEntryWithRelated> _result = new ArrayList<DatabaseConversationEntryWithRelated>(cursor.getCount());
        // Second pass: one result per cursor row, in the cursor's timestamp order.
        while(cursor.moveToNext()) {
          final DatabaseConversationEntryWithRelated _item;
          final DatabaseConversationEntry _tmpEntry;
          // The entry part is null only when all eleven columns are NULL; a single non-NULL column
          // is enough to build it, with the other NULL fields mapped one by one.
          if (!(cursor.isNull(_cursorIndexOfSenderDisplayName) && cursor.isNull(_cursorIndexOfConversationId) && cursor.isNull(_cursorIndexOfIdentifier) && cursor.isNull(_cursorIndexOfEntryType) && cursor.isNull(_cursorIndexOfTranscriptedTimestamp) && cursor.isNull(_cursorIndexOfTimestamp) && cursor.isNull(_cursorIndexOfStatus) && cursor.isNull(_cursorIndexOfEntryId) && cursor.isNull(_cursorIndexOfIsDirty) && cursor.isNull(_cursorIndexOfErrorMessage) && cursor.isNull(_cursorIndexOfErrorCode))) {
            final String _tmpSenderDisplayName;
            if (cursor.isNull(_cursorIndexOfSenderDisplayName)) {
              _tmpSenderDisplayName = null;
            } else {
              _tmpSenderDisplayName = cursor.getString(_cursorIndexOfSenderDisplayName);
            }
            final UUID _tmpConversationId;
            if (cursor.isNull(_cursorIndexOfConversationId)) {
              _tmpConversationId = null;
            } else {
              _tmpConversationId = UUIDUtil.convertByteToUUID(cursor.getBlob(_cursorIndexOfConversationId));
            }
            final String _tmpIdentifier;
            if (cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = cursor.getString(_cursorIndexOfIdentifier);
            }
            final ConversationEntryType _tmpEntryType;
            // A NULL entryType column gives a null type; an unlisted name throws and fails the
            // page.
            _tmpEntryType = __ConversationEntryType_stringToEnum(cursor.getString(_cursorIndexOfEntryType));
            final Long _tmpTranscriptedTimestamp;
            if (cursor.isNull(_cursorIndexOfTranscriptedTimestamp)) {
              _tmpTranscriptedTimestamp = null;
            } else {
              _tmpTranscriptedTimestamp = cursor.getLong(_cursorIndexOfTranscriptedTimestamp);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
            final ConversationEntryStatus _tmpStatus;
            _tmpStatus = ConversationEntryStatusConverter.intToStatus(cursor.getInt(_cursorIndexOfStatus));
            final String _tmpEntryId;
            if (cursor.isNull(_cursorIndexOfEntryId)) {
              _tmpEntryId = null;
            } else {
              _tmpEntryId = cursor.getString(_cursorIndexOfEntryId);
            }
            final boolean _tmpIsDirty;
            final int _tmp_3;
            _tmp_3 = cursor.getInt(_cursorIndexOfIsDirty);
            _tmpIsDirty = _tmp_3 != 0;
            final DatabaseNetworkError _tmpError;
            // An error is rebuilt only if at least one of its two columns is non-NULL; for
            // example, errorMessage NULL and errorCode 500 gives an error with a null message and
            // code 500.
            if (!(cursor.isNull(_cursorIndexOfErrorMessage) && cursor.isNull(_cursorIndexOfErrorCode))) {
              final String _tmpErrorMessage;
              if (cursor.isNull(_cursorIndexOfErrorMessage)) {
                _tmpErrorMessage = null;
              } else {
                _tmpErrorMessage = cursor.getString(_cursorIndexOfErrorMessage);
              }
              final Integer _tmpErrorCode;
              if (cursor.isNull(_cursorIndexOfErrorCode)) {
                _tmpErrorCode = null;
              } else {
                _tmpErrorCode = cursor.getInt(_cursorIndexOfErrorCode);
              }
              _tmpError = new DatabaseNetworkError(_tmpErrorMessage,_tmpErrorCode);
            } else {
              _tmpError = null;
            }
            // The entry constructor takes the error before entryId and isDirty, an order that
            // differs from the column order.
            _tmpEntry = new DatabaseConversationEntry(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty);
          }  else  {
            _tmpEntry = null;
          }
          // A lookup whose key found no related row returns the null placeholder, so entries
          // without a participant, message or routing row carry null for that part.
          final DatabaseParticipant _tmpParticipants = _collectionParticipants.get(cursor.getString(_cursorIndexOfEntryId));
          final DatabaseMessageWithRelated _tmpMessageAndAttachments = _collectionMessageAndAttachments.get(cursor.getString(_cursorIndexOfEntryId));
          // The null check is a fallback; keys seen in the first pass already hold a list.
          ArrayList<DatabaseEntriesWithRelated> _tmpEntriesCollection = _collectionEntries.get(cursor.getString(_cursorIndexOfEntryId));
          if (_tmpEntriesCollection == null) {
            _tmpEntriesCollection = new ArrayList<DatabaseEntriesWithRelated>();
          }
          final DatabaseMessageWithRelated _tmpReplyMessage = _collectionReplyMessage.get(cursor.getString(_cursorIndexOfEntryId));
          final DatabaseMessageWithRelated _tmpIdentifierReplyMessage = _collectionIdentifierReplyMessage.get(cursor.getString(_cursorIndexOfIdentifier));
          final DatabaseRoutingResult _tmpRoutingResultAndAttachments = _collectionRoutingResultAndAttachments.get(cursor.getString(_cursorIndexOfEntryId));
          final DatabaseRoutingWorkResult _tmpRoutingWorkResultAndAttachments = _collectionRoutingWorkResultAndAttachments.get(cursor.getString(_cursorIndexOfEntryId));
          // Each fetched part goes into its own constructor slot; the two reply slots differ only
          // in whether entryId or identifier was the lookup key.
          _item = new DatabaseConversationEntryWithRelated(_tmpEntry,_tmpParticipants,_tmpMessageAndAttachments,_tmpEntriesCollection,_tmpReplyMessage,_tmpIdentifierReplyMessage,_tmpRoutingResultAndAttachments,_tmpRoutingWorkResultAndAttachments);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Loads one entry with all related rows by entryId and resumes with null when no row matches.
  // The main query and every loader query run in one transaction, so they read one consistent
  // state of the database.
  @Override
  public Object readConversationEntry(final String entryId,
      final Continuation<? super DatabaseConversationEntryWithRelated> continuation) {
    // LIMIT 1 caps the result to the first matching row, so the loaders see only that row's keys.
    final String _sql = "SELECT * FROM DatabaseConversationEntry WHERE entryId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (entryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entryId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<DatabaseConversationEntryWithRelated>() {
      @Override
      public DatabaseConversationEntryWithRelated call() throws Exception {
        // The transaction is opened inside the callable, on the thread Room runs it on, and ended
        // in the outer finally even if reading throws.
        __db.beginTransaction();
        try {
          // This cursor is read twice, once for keys and once to build the result.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfSenderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderDisplayName");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
            final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "entryType");
            final int _cursorIndexOfTranscriptedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "transcriptedTimestamp");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
            final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirty");
            final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final androidx.collection.ArrayMap<String, DatabaseParticipant> _collectionParticipants = new androidx.collection.ArrayMap<String, DatabaseParticipant>();
            final androidx.collection.ArrayMap<String, DatabaseMessageWithRelated> _collectionMessageAndAttachments = new androidx.collection.ArrayMap<String, DatabaseMessageWithRelated>();
            final androidx.collection.ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>> _collectionEntries = new androidx.collection.ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>>();
            final androidx.collection.ArrayMap<String, DatabaseMessageWithRelated> _collectionReplyMessage = new androidx.collection.ArrayMap<String, DatabaseMessageWithRelated>();
            final androidx.collection.ArrayMap<String, DatabaseMessageWithRelated> _collectionIdentifierReplyMessage = new androidx.collection.ArrayMap<String, DatabaseMessageWithRelated>();
            final androidx.collection.ArrayMap<String, DatabaseRoutingResult> _collectionRoutingResultAndAttachments = new androidx.collection.ArrayMap<String, DatabaseRoutingResult>();
            final androidx.collection.ArrayMap<String, DatabaseRoutingWorkResult> _collectionRoutingWorkResultAndAttachments = new androidx.collection.ArrayMap<String, DatabaseRoutingWorkResult>();
            // With LIMIT 1 the first pass registers at most one key per map, so each loader issues
            // a query with at most one placeholder.
            while(_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfEntryId);
              _collectionParticipants.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionMessageAndAttachments.put(_tmpKey_1, null);
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfEntryId);
              ArrayList<DatabaseEntriesWithRelated> _tmpEntries_2 = _collectionEntries.get(_tmpKey_2);
              if (_tmpEntries_2 == null) {
                _tmpEntries_2 = new ArrayList<DatabaseEntriesWithRelated>();
                _collectionEntries.put(_tmpKey_2, _tmpEntries_2);
              }
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionReplyMessage.put(_tmpKey_3, null);
              final String _tmpKey_4 = _cursor.getString(_cursorIndexOfIdentifier);
              _collectionIdentifierReplyMessage.put(_tmpKey_4, null);
              final String _tmpKey_5 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionRoutingResultAndAttachments.put(_tmpKey_5, null);
              final String _tmpKey_6 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionRoutingWorkResultAndAttachments.put(_tmpKey_6, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipDatabaseParticipantAscomSalesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadParticipant(_collectionParticipants);
            __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated(_collectionMessageAndAttachments);
            __fetchRelationshipArrayListDatabaseEntriesWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseEntriesWithRelated(_collectionEntries);
            __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated_2(_collectionReplyMessage);
            __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated_2(_collectionIdentifierReplyMessage);
            __fetchRelationshipDatabaseRoutingResultAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseRoutingResult(_collectionRoutingResultAndAttachments);
            __fetchRelationshipDatabaseRoutingWorkResultAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseRoutingWorkResult(_collectionRoutingWorkResultAndAttachments);
            final DatabaseConversationEntryWithRelated _result;
            // An empty result is the only path to null; a row whose columns are all NULL still
            // yields a wrapper holding a null entry.
            if(_cursor.moveToFirst()) {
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
                _tmpEntryType = __ConversationEntryType_stringToEnum(_cursor.getString(_cursorIndexOfEntryType));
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
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDirty);
                _tmpIsDirty = _tmp_3 != 0;
                final DatabaseNetworkError _tmpError;
                if (!(_cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode))) {
                  final String _tmpErrorMessage;
                  if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                    _tmpErrorMessage = null;
                  } else {
                    _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                  }
                  final Integer _tmpErrorCode;
                  if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmpErrorCode = null;
                  } else {
                    _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                  }
                  _tmpError = new DatabaseNetworkError(_tmpErrorMessage,_tmpErrorCode);
                } else {
                  _tmpError = null;
                }
                _tmpEntry = new DatabaseConversationEntry(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty);
              }  else  {
                _tmpEntry = null;
              }
              final DatabaseParticipant _tmpParticipants = _collectionParticipants.get(_cursor.getString(_cursorIndexOfEntryId));
              final DatabaseMessageWithRelated _tmpMessageAndAttachments = _collectionMessageAndAttachments.get(_cursor.getString(_cursorIndexOfEntryId));
              ArrayList<DatabaseEntriesWithRelated> _tmpEntriesCollection = _collectionEntries.get(_cursor.getString(_cursorIndexOfEntryId));
              if (_tmpEntriesCollection == null) {
                _tmpEntriesCollection = new ArrayList<DatabaseEntriesWithRelated>();
              }
              final DatabaseMessageWithRelated _tmpReplyMessage = _collectionReplyMessage.get(_cursor.getString(_cursorIndexOfEntryId));
              final DatabaseMessageWithRelated _tmpIdentifierReplyMessage = _collectionIdentifierReplyMessage.get(_cursor.getString(_cursorIndexOfIdentifier));
              final DatabaseRoutingResult _tmpRoutingResultAndAttachments = _collectionRoutingResultAndAttachments.get(_cursor.getString(_cursorIndexOfEntryId));
              final DatabaseRoutingWorkResult _tmpRoutingWorkResultAndAttachments = _collectionRoutingWorkResultAndAttachments.get(_cursor.getString(_cursorIndexOfEntryId));
              _result = new DatabaseConversationEntryWithRelated(_tmpEntry,_tmpParticipants,_tmpMessageAndAttachments,_tmpEntriesCollection,_tmpReplyMessage,_tmpIdentifierReplyMessage,_tmpRoutingResultAndAttachments,_tmpRoutingWorkResultAndAttachments);
            } else {
              _result = null;
            }
            // The transaction is marked successful although nothing was written; it serves only to
            // keep the reads consistent.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the pooled query released on every path, including when a
            // converter throws.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Looks up one bare entry by its identifier column, without related rows, and resumes with null
  // when none matches.
  @Override
  public Object readConversationEntryWithId(final String identifier,
      final Continuation<? super DatabaseConversationEntry> continuation) {
    // If several rows share an identifier, which one comes first is not determined by the query,
    // since it has no ORDER BY.
    final String _sql = "SELECT * FROM DatabaseConversationEntry WHERE identifier = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<DatabaseConversationEntry>() {
      @Override
      public DatabaseConversationEntry call() throws Exception {
        __db.beginTransaction();
        try {
          // No relation loaders run for this query, so the cursor is read only once.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfSenderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderDisplayName");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
            final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "entryType");
            final int _cursorIndexOfTranscriptedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "transcriptedTimestamp");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
            final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirty");
            final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final DatabaseConversationEntry _result;
            // Unlike the relation readers, this path skips the all-NULL check, so a found row
            // yields a non-null entry.
            if(_cursor.moveToFirst()) {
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
              _tmpEntryType = __ConversationEntryType_stringToEnum(_cursor.getString(_cursorIndexOfEntryType));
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
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsDirty);
              _tmpIsDirty = _tmp_3 != 0;
              final DatabaseNetworkError _tmpError;
              if (!(_cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode))) {
                final String _tmpErrorMessage;
                if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                  _tmpErrorMessage = null;
                } else {
                  _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                }
                final Integer _tmpErrorCode;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                  _tmpErrorCode = null;
                } else {
                  _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                }
                _tmpError = new DatabaseNetworkError(_tmpErrorMessage,_tmpErrorCode);
              } else {
                _tmpError = null;
              }
              _result = new DatabaseConversationEntry(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty);
            } else {
              _result = null;
            }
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
    }, continuation);
  }

  // Non-paged counterpart of readPagedList with the same query and ordering: all rows of the
  // conversation are loaded and assembled in one call, so memory use grows with the length of the
  // conversation.
  @Override
  public Object readList(final UUID conversationId,
      final Continuation<? super List<DatabaseConversationEntryWithRelated>> continuation) {
    // Sorting by timestamp DESC puts the newest entry first; rows with equal timestamps have no
    // defined relative order.
    final String _sql = "SELECT * FROM DatabaseConversationEntry WHERE conversationId = ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(conversationId));
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DatabaseConversationEntryWithRelated>>() {
      @Override
      public List<DatabaseConversationEntryWithRelated> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfSenderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderDisplayName");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
            final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "entryType");
            final int _cursorIndexOfTranscriptedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "transcriptedTimestamp");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
            final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirty");
            final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final androidx.collection.ArrayMap<String, DatabaseParticipant> _collectionParticipants = new androidx.collection.ArrayMap<String, DatabaseParticipant>();
            final androidx.collection.ArrayMap<String, DatabaseMessageWithRelated> _collectionMessageAndAttachments = new androidx.collection.ArrayMap<String, DatabaseMessageWithRelated>();
            final androidx.collection.ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>> _collectionEntries = new androidx.collection.ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>>();
            final androidx.collection.ArrayMap<String, DatabaseMessageWithRelated> _collectionReplyMessage = new androidx.collection.ArrayMap<String, DatabaseMessageWithRelated>();
            final androidx.collection.ArrayMap<String, DatabaseMessageWithRelated> _collectionIdentifierReplyMessage = new androidx.collection.ArrayMap<String, DatabaseMessageWithRelated>();
            final androidx.collection.ArrayMap<String, DatabaseRoutingResult> _collectionRoutingResultAndAttachments = new androidx.collection.ArrayMap<String, DatabaseRoutingResult>();
            final androidx.collection.ArrayMap<String, DatabaseRoutingWorkResult> _collectionRoutingWorkResultAndAttachments = new androidx.collection.ArrayMap<String, DatabaseRoutingWorkResult>();
            // For a long conversation this pass may collect more keys than one statement can bind;
            // each loader splits such a set into chunks itself.
            while(_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfEntryId);
              _collectionParticipants.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionMessageAndAttachments.put(_tmpKey_1, null);
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfEntryId);
              ArrayList<DatabaseEntriesWithRelated> _tmpEntries_2 = _collectionEntries.get(_tmpKey_2);
              if (_tmpEntries_2 == null) {
                _tmpEntries_2 = new ArrayList<DatabaseEntriesWithRelated>();
                _collectionEntries.put(_tmpKey_2, _tmpEntries_2);
              }
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionReplyMessage.put(_tmpKey_3, null);
              final String _tmpKey_4 = _cursor.getString(_cursorIndexOfIdentifier);
              _collectionIdentifierReplyMessage.put(_tmpKey_4, null);
              final String _tmpKey_5 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionRoutingResultAndAttachments.put(_tmpKey_5, null);
              final String _tmpKey_6 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionRoutingWorkResultAndAttachments.put(_tmpKey_6, null);
            }
            // Rewinds so the build loop below starts from the first row again.
            _cursor.moveToPosition(-1);
            __fetchRelationshipDatabaseParticipantAscomSalesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadParticipant(_collectionParticipants);
            __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated(_collectionMessageAndAttachments);
            __fetchRelationshipArrayListDatabaseEntriesWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseEntriesWithRelated(_collectionEntries);
            __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated_2(_collectionReplyMessage);
            __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated_2(_collectionIdentifierReplyMessage);
            __fetchRelationshipDatabaseRoutingResultAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseRoutingResult(_collectionRoutingResultAndAttachments);
            __fetchRelationshipDatabaseRoutingWorkResultAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseRoutingWorkResult(_collectionRoutingWorkResultAndAttachments);
            final List<DatabaseConversationEntryWithRelated> _result = new ArrayList<DatabaseConversationEntryWithRelated>(_cursor.getCount());
            // Each cursor row adds exactly one result, including rows whose entry part came back
            // null.
            while(_cursor.moveToNext()) {
              final DatabaseConversationEntryWithRelated _item;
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
                _tmpEntryType = __ConversationEntryType_stringToEnum(_cursor.getString(_cursorIndexOfEntryType));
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
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDirty);
                _tmpIsDirty = _tmp_3 != 0;
                final DatabaseNetworkError _tmpError;
                if (!(_cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode))) {
                  final String _tmpErrorMessage;
                  if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                    _tmpErrorMessage = null;
                  } else {
                    _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                  }
                  final Integer _tmpErrorCode;
                  if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmpErrorCode = null;
                  } else {
                    _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                  }
                  _tmpError = new DatabaseNetworkError(_tmpErrorMessage,_tmpErrorCode);
                } else {
                  _tmpError = null;
                }
                _tmpEntry = new DatabaseConversationEntry(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty);
              }  else  {
                _tmpEntry = null;
              }
              final DatabaseParticipant _tmpParticipants = _collectionParticipants.get(_cursor.getString(_cursorIndexOfEntryId));
              final DatabaseMessageWithRelated _tmpMessageAndAttachments = _collectionMessageAndAttachments.get(_cursor.getString(_cursorIndexOfEntryId));
              ArrayList<DatabaseEntriesWithRelated> _tmpEntriesCollection = _collectionEntries.get(_cursor.getString(_cursorIndexOfEntryId));
              if (_tmpEntriesCollection == null) {
                _tmpEntriesCollection = new ArrayList<DatabaseEntriesWithRelated>();
              }
              final DatabaseMessageWithRelated _tmpReplyMessage = _collectionReplyMessage.get(_cursor.getString(_cursorIndexOfEntryId));
              final DatabaseMessageWithRelated _tmpIdentifierReplyMessage = _collectionIdentifierReplyMessage.get(_cursor.getString(_cursorIndexOfIdentifier));
              final DatabaseRoutingResult _tmpRoutingResultAndAttachments = _collectionRoutingResultAndAttachments.get(_cursor.getString(_cursorIndexOfEntryId));
              final DatabaseRoutingWorkResult _tmpRoutingWorkResultAndAttachments = _collectionRoutingWorkResultAndAttachments.get(_cursor.getString(_cursorIndexOfEntryId));
              _item = new DatabaseConversationEntryWithRelated(_tmpEntry,_tmpParticipants,_tmpMessageAndAttachments,_tmpEntriesCollection,_tmpReplyMessage,_tmpIdentifierReplyMessage,_tmpRoutingResultAndAttachments,_tmpRoutingWorkResultAndAttachments);
              _result.add(_item);
            }
            // Commits the read-only transaction before returning; the finally blocks then close
            // the cursor and release the query.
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
    }, continuation);
  }

  // Loads every entry in the table, across all conversations, with related rows; without WHERE or
  // ORDER BY the list follows whatever order SQLite returns.
  @Override
  public Object readAllConversationEntries(
      final Continuation<? super List<DatabaseConversationEntryWithRelated>> continuation) {
    final String _sql = "SELECT * FROM DatabaseConversationEntry";
    // Zero bind arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DatabaseConversationEntryWithRelated>>() {
      @Override
      public List<DatabaseConversationEntryWithRelated> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfSenderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderDisplayName");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
            final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "entryType");
            final int _cursorIndexOfTranscriptedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "transcriptedTimestamp");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
            final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirty");
            final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final androidx.collection.ArrayMap<String, DatabaseParticipant> _collectionParticipants = new androidx.collection.ArrayMap<String, DatabaseParticipant>();
            final androidx.collection.ArrayMap<String, DatabaseMessageWithRelated> _collectionMessageAndAttachments = new androidx.collection.ArrayMap<String, DatabaseMessageWithRelated>();
            final androidx.collection.ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>> _collectionEntries = new androidx.collection.ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>>();
            final androidx.collection.ArrayMap<String, DatabaseMessageWithRelated> _collectionReplyMessage = new androidx.collection.ArrayMap<String, DatabaseMessageWithRelated>();
            final androidx.collection.ArrayMap<String, DatabaseMessageWithRelated> _collectionIdentifierReplyMessage = new androidx.collection.ArrayMap<String, DatabaseMessageWithRelated>();
            final androidx.collection.ArrayMap<String, DatabaseRoutingResult> _collectionRoutingResultAndAttachments = new androidx.collection.ArrayMap<String, DatabaseRoutingResult>();
            final androidx.collection.ArrayMap<String, DatabaseRoutingWorkResult> _collectionRoutingWorkResultAndAttachments = new androidx.collection.ArrayMap<String, DatabaseRoutingWorkResult>();
            // Keys from every conversation land in the same maps, so these sets can be far larger
            // than for one conversation; the loaders chunk them past the bind limit.
            while(_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfEntryId);
              _collectionParticipants.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionMessageAndAttachments.put(_tmpKey_1, null);
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfEntryId);
              ArrayList<DatabaseEntriesWithRelated> _tmpEntries_2 = _collectionEntries.get(_tmpKey_2);
              if (_tmpEntries_2 == null) {
                _tmpEntries_2 = new ArrayList<DatabaseEntriesWithRelated>();
                _collectionEntries.put(_tmpKey_2, _tmpEntries_2);
              }
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionReplyMessage.put(_tmpKey_3, null);
              final String _tmpKey_4 = _cursor.getString(_cursorIndexOfIdentifier);
              _collectionIdentifierReplyMessage.put(_tmpKey_4, null);
              final String _tmpKey_5 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionRoutingResultAndAttachments.put(_tmpKey_5, null);
              final String _tmpKey_6 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionRoutingWorkResultAndAttachments.put(_tmpKey_6, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipDatabaseParticipantAscomSalesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadParticipant(_collectionParticipants);
            __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated(_collectionMessageAndAttachments);
            __fetchRelationshipArrayListDatabaseEntriesWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseEntriesWithRelated(_collectionEntries);
            __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated_2(_collectionReplyMessage);
            __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated_2(_collectionIdentifierReplyMessage);
            __fetchRelationshipDatabaseRoutingResultAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseRoutingResult(_collectionRoutingResultAndAttachments);
            __fetchRelationshipDatabaseRoutingWorkResultAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseRoutingWorkResult(_collectionRoutingWorkResultAndAttachments);
            final List<DatabaseConversationEntryWithRelated> _result = new ArrayList<DatabaseConversationEntryWithRelated>(_cursor.getCount());
            // Builds results in the same way as readList, one per row.
            while(_cursor.moveToNext()) {
              final DatabaseConversationEntryWithRelated _item;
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
                _tmpEntryType = __ConversationEntryType_stringToEnum(_cursor.getString(_cursorIndexOfEntryType));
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
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDirty);
                _tmpIsDirty = _tmp_3 != 0;
                final DatabaseNetworkError _tmpError;
                if (!(_cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode))) {
                  final String _tmpErrorMessage;
                  if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                    _tmpErrorMessage = null;
                  } else {
                    _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                  }
                  final Integer _tmpErrorCode;
                  if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmpErrorCode = null;
                  } else {
                    _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                  }
                  _tmpError = new DatabaseNetworkError(_tmpErrorMessage,_tmpErrorCode);
                } else {
                  _tmpError = null;
                }
                _tmpEntry = new DatabaseConversationEntry(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty);
              }  else  {
                _tmpEntry = null;
              }
              final DatabaseParticipant _tmpParticipants = _collectionParticipants.get(_cursor.getString(_cursorIndexOfEntryId));
              final DatabaseMessageWithRelated _tmpMessageAndAttachments = _collectionMessageAndAttachments.get(_cursor.getString(_cursorIndexOfEntryId));
              ArrayList<DatabaseEntriesWithRelated> _tmpEntriesCollection = _collectionEntries.get(_cursor.getString(_cursorIndexOfEntryId));
              if (_tmpEntriesCollection == null) {
                _tmpEntriesCollection = new ArrayList<DatabaseEntriesWithRelated>();
              }
              final DatabaseMessageWithRelated _tmpReplyMessage = _collectionReplyMessage.get(_cursor.getString(_cursorIndexOfEntryId));
              final DatabaseMessageWithRelated _tmpIdentifierReplyMessage = _collectionIdentifierReplyMessage.get(_cursor.getString(_cursorIndexOfIdentifier));
              final DatabaseRoutingResult _tmpRoutingResultAndAttachments = _collectionRoutingResultAndAttachments.get(_cursor.getString(_cursorIndexOfEntryId));
              final DatabaseRoutingWorkResult _tmpRoutingWorkResultAndAttachments = _collectionRoutingWorkResultAndAttachments.get(_cursor.getString(_cursorIndexOfEntryId));
              _item = new DatabaseConversationEntryWithRelated(_tmpEntry,_tmpParticipants,_tmpMessageAndAttachments,_tmpEntriesCollection,_tmpReplyMessage,_tmpIdentifierReplyMessage,_tmpRoutingResultAndAttachments,_tmpRoutingWorkResultAndAttachments);
              _result.add(_item);
            }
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
    }, continuation);
  }

  // Fills a map keyed by entryId with the participant linked to each entry through
  // DatabaseConversationEntryParticipantCrossRef. The map is both input and output: its keys are
  // the ids to look up and its values are replaced in place. Keys with no linked participant keep
  // their null value.
  private void __fetchRelationshipDatabaseParticipantAscomSalesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadParticipant(
      final androidx.collection.ArrayMap<String, DatabaseParticipant> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set returns at once, so no IN clause without placeholders is built.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Over the bind limit, keys are processed in chunks by recursive calls on a smaller map. For
    // example, if the limit is 999 and there are 2,100 keys, the calls get 999, 999 and 102 keys,
    // and each chunk's results are copied back with putAll.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      androidx.collection.ArrayMap<String, DatabaseParticipant> _tmpInnerMap = new androidx.collection.ArrayMap<String, DatabaseParticipant>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpInnerMapIndex = 0;
      final int _mapKeyCount = _map.size();
      for(int i = 0; i < _mapKeyCount; i++)
      {
        final String _tmpKey = _map.keyAt(i);
        // Chunks carry only keys; values are filled by the recursive call and merged into the
        // outer map afterwards.
        _tmpInnerMap.put(_tmpKey, null);
        _tmpInnerMapIndex++;
        if (_tmpInnerMapIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipDatabaseParticipantAscomSalesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadParticipant(_tmpInnerMap);
          // The cast lets ArrayMap be passed as a plain Map to putAll; the copy overwrites the
          // caller's null placeholders for these keys.
          _map.putAll((Map<? extends String, ? extends DatabaseParticipant>)_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.ArrayMap<String, DatabaseParticipant>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpInnerMapIndex = 0;
        }
      }
      // Flushes the final partial chunk, the 102 keys in the example above; without it those keys
      // would never be fetched.
      if(_tmpInnerMapIndex > 0) {
        __fetchRelationshipDatabaseParticipantAscomSalesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadParticipant(_tmpInnerMap);
        _map.putAll((Map<? extends String, ? extends DatabaseParticipant>)_tmpInnerMap);
      }
      return;
    }
    // Builds an IN list with one placeholder per key, so the number of bound values must equal the
    // key count.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`entryId` FROM `DatabaseConversationEntryParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`entryId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is the key count plus no other arguments, matching the placeholders
    // appended above.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    // Keys are bound in key-set order; order does not matter because rows are matched back by the
    // junction's entryId, not by position.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // the junction's entryId is the last selected column
      final int _itemKeyIndex = 6;
      // Column positions come from the SELECT list above rather than a name lookup, so that list
      // and these constants must change together.
      final int _cursorIndexOfSubject = 0;
      final int _cursorIndexOfIsLocal = 1;
      final int _cursorIndexOfApp = 2;
      final int _cursorIndexOfRole = 3;
      final int _cursorIndexOfContext = 4;
      final int _cursorIndexOfDisplayName = 5;
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only rows for requested keys are kept.
        if(_map.containsKey(_tmpKey)) {
          final String _tmpItem_1;
          if (_cursor.isNull(_cursorIndexOfSubject)) {
            _tmpItem_1 = null;
          } else {
            _tmpItem_1 = _cursor.getString(_cursorIndexOfSubject);
          }
          final boolean _tmpIsLocal;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsLocal);
          // isLocal is stored as an integer flag; non-zero means true.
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
          final DatabaseParticipant _item_1 = new DatabaseParticipant(_tmpItem_1,_tmpIsLocal,_tmpApp,_tmpRole,_tmpContext,_tmpDisplayName);
          // When one entry links to several participants, each later row overwrites the earlier
          // one here, so the map ends with the last row the cursor returned for that entry.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a map from entryId to the message stored under that entryId, together with its
  // attachment, choices, rich link and web view. It repeats the two-pass pattern of the entry
  // readers one level down: collect message entryIds, run the four component loaders, then build
  // each DatabaseMessageWithRelated.
  private void __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated(
      final androidx.collection.ArrayMap<String, DatabaseMessageWithRelated> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Chunks past the bind limit exactly as the participant loader does.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      androidx.collection.ArrayMap<String, DatabaseMessageWithRelated> _tmpInnerMap = new androidx.collection.ArrayMap<String, DatabaseMessageWithRelated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpInnerMapIndex = 0;
      final int _mapKeyCount = _map.size();
      for(int i = 0; i < _mapKeyCount; i++)
      {
        final String _tmpKey = _map.keyAt(i);
        _tmpInnerMap.put(_tmpKey, null);
        _tmpInnerMapIndex++;
        if (_tmpInnerMapIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated(_tmpInnerMap);
          // putAll copies the messages fetched for the chunk back into the caller's map, since the
          // recursive call filled only the temporary map.
          _map.putAll((Map<? extends String, ? extends DatabaseMessageWithRelated>)_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.ArrayMap<String, DatabaseMessageWithRelated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpInnerMapIndex = 0;
        }
      }
      if(_tmpInnerMapIndex > 0) {
        __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated(_tmpInnerMap);
        _map.putAll((Map<? extends String, ? extends DatabaseMessageWithRelated>)_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason` FROM `DatabaseMessage` WHERE `entryId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // If the cursor has no entryId column the method returns with the map unchanged, leaving
      // every value null.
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
      // Component maps are keyed by each message's own entryId as read from its row.
      final androidx.collection.ArrayMap<String, DatabaseAttachment> _collectionAttachment = new androidx.collection.ArrayMap<String, DatabaseAttachment>();
      final androidx.collection.ArrayMap<String, java.util.ArrayList<DatabaseOptionItem>> _collectionChoices = new androidx.collection.ArrayMap<String, java.util.ArrayList<DatabaseOptionItem>>();
      final androidx.collection.ArrayMap<String, DatabaseRichLink> _collectionRichLink = new androidx.collection.ArrayMap<String, DatabaseRichLink>();
      final androidx.collection.ArrayMap<String, DatabaseWebView> _collectionWebView = new androidx.collection.ArrayMap<String, DatabaseWebView>();
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfEntryId);
        _collectionAttachment.put(_tmpKey, null);
        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEntryId);
        // Choices are one-to-many, so each message gets a list up front and the choice loader
        // appends into it.
        java.util.ArrayList<DatabaseOptionItem> _tmpChoicesCollection_1 = _collectionChoices.get(_tmpKey_1);
        if (_tmpChoicesCollection_1 == null) {
          _tmpChoicesCollection_1 = new java.util.ArrayList<DatabaseOptionItem>();
          _collectionChoices.put(_tmpKey_1, _tmpChoicesCollection_1);
        }
        final String _tmpKey_2 = _cursor.getString(_cursorIndexOfEntryId);
        _collectionRichLink.put(_tmpKey_2, null);
        final String _tmpKey_3 = _cursor.getString(_cursorIndexOfEntryId);
        _collectionWebView.put(_tmpKey_3, null);
      }
      // Rewinds before the build pass, as the entry readers do.
      _cursor.moveToPosition(-1);
      __fetchRelationshipDatabaseAttachmentAscomSalesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadMessageComponentAttachment(_collectionAttachment);
      __fetchRelationshipArrayListDatabaseOptionItemAscomSalesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadMessageComponentOptionItem(_collectionChoices);
      __fetchRelationshipDatabaseRichLinkAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageComponentDatabaseRichLink(_collectionRichLink);
      __fetchRelationshipDatabaseWebViewAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageComponentDatabaseWebView(_collectionWebView);
      while(_cursor.moveToNext()) {
        final String _tmpKey_4 = _cursor.getString(_itemKeyIndex);
        if(_map.containsKey(_tmpKey_4)) {
          final DatabaseMessage _tmpItem_1;
          // Each row was matched by entryId IN (...), so its entryId is non-NULL; this check
          // therefore passes and the message part is built for every row here.
          if (!(_cursor.isNull(_cursorIndexOfEntryId) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfFormatType) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfInReplyToMessageId) && _cursor.isNull(_cursorIndexOfMessageReason))) {
            final String _tmpEntryId;
            if (_cursor.isNull(_cursorIndexOfEntryId)) {
              _tmpEntryId = null;
            } else {
              _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
            }
            final Message.ConversationEntryMessageType _tmpMessageType;
            _tmpMessageType = __ConversationEntryMessageType_stringToEnum(_cursor.getString(_cursorIndexOfMessageType));
            final com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat.FormatType _tmpFormatType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFormatType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFormatType);
            }
            // FormatTypeConverter receives the raw string, possibly null, and decides the mapping.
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
            // An unlisted messageReason throws and fails the whole enclosing read.
            _tmpMessageReason = __MessageReason_stringToEnum(_cursor.getString(_cursorIndexOfMessageReason));
            _tmpItem_1 = new DatabaseMessage(_tmpEntryId,_tmpMessageType,_tmpFormatType,_tmpText,_tmpInReplyToMessageId,_tmpMessageReason);
          }  else  {
            _tmpItem_1 = null;
          }
          final DatabaseAttachment _tmpAttachmentsCollection_1;
          final String _tmpKey_5 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpAttachmentsCollection_1 = _collectionAttachment.get(_tmpKey_5);
          // A message with no choice rows still gets an empty list rather than null.
          java.util.ArrayList<DatabaseOptionItem> _tmpChoicesCollection_2;
          final String _tmpKey_6 = _cursor.getString(_cursorIndexOfEntryId);
          final java.util.ArrayList<DatabaseOptionItem> _tmpChoicesCollection_3 = _collectionChoices.get(_tmpKey_6);
          if(_tmpChoicesCollection_3 != null) {
            _tmpChoicesCollection_2 = _tmpChoicesCollection_3;
          } else {
            _tmpChoicesCollection_2 = new java.util.ArrayList<DatabaseOptionItem>();
          }
          final DatabaseRichLink _tmpRichLinkSet;
          final String _tmpKey_7 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpRichLinkSet = _collectionRichLink.get(_tmpKey_7);
          final DatabaseWebView _tmpWebViewsSet;
          final String _tmpKey_8 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpWebViewsSet = _collectionWebView.get(_tmpKey_8);
          final DatabaseMessageWithRelated _item_1 = new DatabaseMessageWithRelated(_tmpItem_1,_tmpAttachmentsCollection_1,_tmpChoicesCollection_2,_tmpRichLinkSet,_tmpWebViewsSet);
          // Replaces the null placeholder for this key.
          _map.put(_tmpKey_4, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends participant-change entries, keyed by entryId, to the lists already placed in the map,
  // each paired with its participant looked up by unitId. Unlike the single-value loaders, results
  // go into the existing list objects rather than replacing map values.
  private void __fetchRelationshipArrayListDatabaseEntriesWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseEntriesWithRelated(
      final androidx.collection.ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      androidx.collection.ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>> _tmpInnerMap = new androidx.collection.ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpInnerMapIndex = 0;
      final int _mapKeyCount = _map.size();
      for(int i = 0; i < _mapKeyCount; i++)
      {
        final String _tmpKey = _map.keyAt(i);
        // Each chunk shares the caller's list objects, so rows appended during the recursive call
        // are already visible to the caller; that is why no putAll follows.
        final ArrayList<DatabaseEntriesWithRelated> _tmpPojoMapItem = _map.valueAt(i);
        final ArrayList<DatabaseEntriesWithRelated> _tmpEntries = _tmpPojoMapItem;
        _tmpInnerMap.put(_tmpKey, _tmpEntries);
        _tmpInnerMapIndex++;
        if (_tmpInnerMapIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipArrayListDatabaseEntriesWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseEntriesWithRelated(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpInnerMapIndex = 0;
        }
      }
      if(_tmpInnerMapIndex > 0) {
        __fetchRelationshipArrayListDatabaseEntriesWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseEntriesWithRelated(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the four DatabaseEntries columns at positions 0 to 3, read by those constant
    // positions below.
    _stringBuilder.append("SELECT `entryId`,`operation`,`displayName`,`unitId` FROM `DatabaseEntries` WHERE `entryId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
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
      // Participants of these rows are keyed by the numeric unitId, so a LongSparseArray replaces
      // the string-keyed map.
      final LongSparseArray<DatabaseParticipant> _collectionParticipant = new LongSparseArray<DatabaseParticipant>();
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfUnitId);
        _collectionParticipant.put(_tmpKey, null);
      }
      // Rewinds after collecting unitIds so the build loop reads every row again.
      _cursor.moveToPosition(-1);
      __fetchRelationshipDatabaseParticipantAscomSalesforceAndroidSmiCoreInternalDataLocalDtoDatabaseParticipant(_collectionParticipant);
      while(_cursor.moveToNext()) {
        final String _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        // Rows whose entryId has no list in the map are skipped.
        final ArrayList<DatabaseEntriesWithRelated> _tmpRelation = _map.get(_tmpKey_1);
        if (_tmpRelation != null) {
          final DatabaseEntries _tmpItem_1;
          // Rows here were matched by entryId IN (...), so entryId is non-NULL and the
          // DatabaseEntries part is built for each of them.
          if (!(_cursor.isNull(_cursorIndexOfEntryId) && _cursor.isNull(_cursorIndexOfOperation) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfUnitId))) {
            final String _tmpEntryId;
            if (_cursor.isNull(_cursorIndexOfEntryId)) {
              _tmpEntryId = null;
            } else {
              _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
            }
            final ParticipantChangedOperation _tmpOperation;
            _tmpOperation = __ParticipantChangedOperation_stringToEnum(_cursor.getString(_cursorIndexOfOperation));
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final long _tmpUnitId;
            _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
            _tmpItem_1 = new DatabaseEntries(_tmpEntryId,_tmpOperation,_tmpDisplayName,_tmpUnitId);
          }  else  {
            _tmpItem_1 = null;
          }
          final DatabaseParticipant _tmpParticipantRelation;
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfUnitId);
          // A unitId with no linked participant returns null from the sparse array, so the entry
          // is added with a null participant.
          _tmpParticipantRelation = _collectionParticipant.get(_tmpKey_2);
          _tmpRelation.add(new DatabaseEntriesWithRelated(_tmpItem_1,_tmpParticipantRelation));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a map from a message id to the message that names it in inReplyToMessageId, loading that
  // message's components as the entryId loader does. The caller's keys may be entryIds or
  // identifiers; both are matched against inReplyToMessageId.
  private void __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated_2(
      final androidx.collection.ArrayMap<String, DatabaseMessageWithRelated> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      androidx.collection.ArrayMap<String, DatabaseMessageWithRelated> _tmpInnerMap = new androidx.collection.ArrayMap<String, DatabaseMessageWithRelated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpInnerMapIndex = 0;
      final int _mapKeyCount = _map.size();
      for(int i = 0; i < _mapKeyCount; i++)
      {
        final String _tmpKey = _map.keyAt(i);
        _tmpInnerMap.put(_tmpKey, null);
        _tmpInnerMapIndex++;
        if (_tmpInnerMapIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated_2(_tmpInnerMap);
          _map.putAll((Map<? extends String, ? extends DatabaseMessageWithRelated>)_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.ArrayMap<String, DatabaseMessageWithRelated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpInnerMapIndex = 0;
        }
      }
      if(_tmpInnerMapIndex > 0) {
        __fetchRelationshipDatabaseMessageWithRelatedAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageDatabaseMessageWithRelated_2(_tmpInnerMap);
        _map.putAll((Map<? extends String, ? extends DatabaseMessageWithRelated>)_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Differs from the entryId loader only in this WHERE column and in the key column read back
    // below.
    _stringBuilder.append("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason` FROM `DatabaseMessage` WHERE `inReplyToMessageId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Rows are matched back by inReplyToMessageId, the column compared in WHERE; without it the
      // map is left unchanged.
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
      final androidx.collection.ArrayMap<String, DatabaseAttachment> _collectionAttachment = new androidx.collection.ArrayMap<String, DatabaseAttachment>();
      final androidx.collection.ArrayMap<String, java.util.ArrayList<DatabaseOptionItem>> _collectionChoices = new androidx.collection.ArrayMap<String, java.util.ArrayList<DatabaseOptionItem>>();
      final androidx.collection.ArrayMap<String, DatabaseRichLink> _collectionRichLink = new androidx.collection.ArrayMap<String, DatabaseRichLink>();
      final androidx.collection.ArrayMap<String, DatabaseWebView> _collectionWebView = new androidx.collection.ArrayMap<String, DatabaseWebView>();
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfEntryId);
        _collectionAttachment.put(_tmpKey, null);
        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEntryId);
        java.util.ArrayList<DatabaseOptionItem> _tmpChoicesCollection_1 = _collectionChoices.get(_tmpKey_1);
        if (_tmpChoicesCollection_1 == null) {
          _tmpChoicesCollection_1 = new java.util.ArrayList<DatabaseOptionItem>();
          _collectionChoices.put(_tmpKey_1, _tmpChoicesCollection_1);
        }
        final String _tmpKey_2 = _cursor.getString(_cursorIndexOfEntryId);
        _collectionRichLink.put(_tmpKey_2, null);
        final String _tmpKey_3 = _cursor.getString(_cursorIndexOfEntryId);
        _collectionWebView.put(_tmpKey_3, null);
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipDatabaseAttachmentAscomSalesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadMessageComponentAttachment(_collectionAttachment);
      __fetchRelationshipArrayListDatabaseOptionItemAscomSalesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadMessageComponentOptionItem(_collectionChoices);
      __fetchRelationshipDatabaseRichLinkAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageComponentDatabaseRichLink(_collectionRichLink);
      __fetchRelationshipDatabaseWebViewAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageComponentDatabaseWebView(_collectionWebView);
      while(_cursor.moveToNext()) {
        // If several messages reply to the same id, each later row replaces the earlier, so the
        // map keeps one reply per id.
        final String _tmpKey_4 = _cursor.getString(_itemKeyIndex);
        if(_map.containsKey(_tmpKey_4)) {
          final DatabaseMessage _tmpItem_1;
          // Rows were matched by inReplyToMessageId IN (...), so that column is non-NULL and the
          // message part is built for every row here.
          if (!(_cursor.isNull(_cursorIndexOfEntryId) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfFormatType) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfInReplyToMessageId) && _cursor.isNull(_cursorIndexOfMessageReason))) {
            final String _tmpEntryId;
            if (_cursor.isNull(_cursorIndexOfEntryId)) {
              _tmpEntryId = null;
            } else {
              _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
            }
            final Message.ConversationEntryMessageType _tmpMessageType;
            _tmpMessageType = __ConversationEntryMessageType_stringToEnum(_cursor.getString(_cursorIndexOfMessageType));
            final com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat.FormatType _tmpFormatType;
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
            _tmpMessageReason = __MessageReason_stringToEnum(_cursor.getString(_cursorIndexOfMessageReason));
            _tmpItem_1 = new DatabaseMessage(_tmpEntryId,_tmpMessageType,_tmpFormatType,_tmpText,_tmpInReplyToMessageId,_tmpMessageReason);
          }  else  {
            _tmpItem_1 = null;
          }
          // Component lookups use the reply's own entryId, not the key it was found under.
          final DatabaseAttachment _tmpAttachmentsCollection_1;
          final String _tmpKey_5 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpAttachmentsCollection_1 = _collectionAttachment.get(_tmpKey_5);
          java.util.ArrayList<DatabaseOptionItem> _tmpChoicesCollection_2;
          final String _tmpKey_6 = _cursor.getString(_cursorIndexOfEntryId);
          final java.util.ArrayList<DatabaseOptionItem> _tmpChoicesCollection_3 = _collectionChoices.get(_tmpKey_6);
          if(_tmpChoicesCollection_3 != null) {
            _tmpChoicesCollection_2 = _tmpChoicesCollection_3;
          } else {
            _tmpChoicesCollection_2 = new java.util.ArrayList<DatabaseOptionItem>();
          }
          final DatabaseRichLink _tmpRichLinkSet;
          final String _tmpKey_7 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpRichLinkSet = _collectionRichLink.get(_tmpKey_7);
          final DatabaseWebView _tmpWebViewsSet;
          final String _tmpKey_8 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpWebViewsSet = _collectionWebView.get(_tmpKey_8);
          final DatabaseMessageWithRelated _item_1 = new DatabaseMessageWithRelated(_tmpItem_1,_tmpAttachmentsCollection_1,_tmpChoicesCollection_2,_tmpRichLinkSet,_tmpWebViewsSet);
          _map.put(_tmpKey_4, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a map from entryId to the routing result whose parentEntryId equals it, rebuilding the
  // nested estimated wait time from two nullable columns.
  private void __fetchRelationshipDatabaseRoutingResultAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseRoutingResult(
      final androidx.collection.ArrayMap<String, DatabaseRoutingResult> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      androidx.collection.ArrayMap<String, DatabaseRoutingResult> _tmpInnerMap = new androidx.collection.ArrayMap<String, DatabaseRoutingResult>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpInnerMapIndex = 0;
      final int _mapKeyCount = _map.size();
      for(int i = 0; i < _mapKeyCount; i++)
      {
        final String _tmpKey = _map.keyAt(i);
        _tmpInnerMap.put(_tmpKey, null);
        _tmpInnerMapIndex++;
        if (_tmpInnerMapIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipDatabaseRoutingResultAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseRoutingResult(_tmpInnerMap);
          _map.putAll((Map<? extends String, ? extends DatabaseRoutingResult>)_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.ArrayMap<String, DatabaseRoutingResult>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpInnerMapIndex = 0;
        }
      }
      if(_tmpInnerMapIndex > 0) {
        __fetchRelationshipDatabaseRoutingResultAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseRoutingResult(_tmpInnerMap);
        _map.putAll((Map<? extends String, ? extends DatabaseRoutingResult>)_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Eight columns, read by the constant positions 0 to 7 below in the same order.
    _stringBuilder.append("SELECT `id`,`recordId`,`failureType`,`routingType`,`failureReason`,`parentEntryId`,`isEWTRequested`,`estimatedWaitTimeInSeconds` FROM `DatabaseRoutingResult` WHERE `parentEntryId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // parentEntryId is both the filter column and the match key.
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
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        if(_map.containsKey(_tmpKey)) {
          final DatabaseRoutingResult _item_1;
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
          // Both enum columns go through their switch helpers; an unlisted name in either throws
          // and fails the whole read.
          _tmpFailureType = __RoutingFailureType_stringToEnum(_cursor.getString(_cursorIndexOfFailureType));
          final RoutingType _tmpRoutingType;
          _tmpRoutingType = __RoutingType_stringToEnum(_cursor.getString(_cursorIndexOfRoutingType));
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
          // The wait-time object is null only when both columns are NULL. For example,
          // isEWTRequested 1 with a NULL seconds column gives EstimatedWaitTime(true, null).
          if (!(_cursor.isNull(_cursorIndexOfIsEWTRequested) && _cursor.isNull(_cursorIndexOfEstimatedWaitTimeInSeconds))) {
            final Boolean _tmpIsEWTRequested;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsEWTRequested)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsEWTRequested);
            }
            // Keeps three states: NULL stays null, 0 becomes false and any other integer true.
            _tmpIsEWTRequested = _tmp_2 == null ? null : _tmp_2 != 0;
            final Integer _tmpEstimatedWaitTimeInSeconds;
            if (_cursor.isNull(_cursorIndexOfEstimatedWaitTimeInSeconds)) {
              _tmpEstimatedWaitTimeInSeconds = null;
            } else {
              _tmpEstimatedWaitTimeInSeconds = _cursor.getInt(_cursorIndexOfEstimatedWaitTimeInSeconds);
            }
            _tmpEstimatedWaitTime = new EstimatedWaitTime(_tmpIsEWTRequested,_tmpEstimatedWaitTimeInSeconds);
          }  else  {
            _tmpEstimatedWaitTime = null;
          }
          // The constructor takes the wait time before parentEntryId, an order that differs from
          // the SELECT list.
          _item_1 = new DatabaseRoutingResult(_tmpId,_tmpRecordId,_tmpFailureType,_tmpRoutingType,_tmpFailureReason,_tmpEstimatedWaitTime,_tmpParentEntryId);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a map from entryId to the routing work result whose parentEntryId equals it; only three
  // columns, with the work type mapped through its enum helper.
  private void __fetchRelationshipDatabaseRoutingWorkResultAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseRoutingWorkResult(
      final androidx.collection.ArrayMap<String, DatabaseRoutingWorkResult> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      androidx.collection.ArrayMap<String, DatabaseRoutingWorkResult> _tmpInnerMap = new androidx.collection.ArrayMap<String, DatabaseRoutingWorkResult>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpInnerMapIndex = 0;
      final int _mapKeyCount = _map.size();
      for(int i = 0; i < _mapKeyCount; i++)
      {
        final String _tmpKey = _map.keyAt(i);
        _tmpInnerMap.put(_tmpKey, null);
        _tmpInnerMapIndex++;
        if (_tmpInnerMapIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipDatabaseRoutingWorkResultAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseRoutingWorkResult(_tmpInnerMap);
          _map.putAll((Map<? extends String, ? extends DatabaseRoutingWorkResult>)_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.ArrayMap<String, DatabaseRoutingWorkResult>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpInnerMapIndex = 0;
        }
      }
      if(_tmpInnerMapIndex > 0) {
        __fetchRelationshipDatabaseRoutingWorkResultAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadEventDatabaseRoutingWorkResult(_tmpInnerMap);
        _map.putAll((Map<? extends String, ? extends DatabaseRoutingWorkResult>)_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`workType`,`parentEntryId` FROM `DatabaseRoutingWorkResult` WHERE `parentEntryId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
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
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        if(_map.containsKey(_tmpKey)) {
          final DatabaseRoutingWorkResult _item_1;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final RoutingWorkType _tmpWorkType;
          // An unlisted work type throws here and fails the whole read.
          _tmpWorkType = __RoutingWorkType_stringToEnum(_cursor.getString(_cursorIndexOfWorkType));
          final String _tmpParentEntryId;
          if (_cursor.isNull(_cursorIndexOfParentEntryId)) {
            _tmpParentEntryId = null;
          } else {
            _tmpParentEntryId = _cursor.getString(_cursorIndexOfParentEntryId);
          }
          _item_1 = new DatabaseRoutingWorkResult(_tmpId,_tmpWorkType,_tmpParentEntryId);
          // If several work results share a parentEntryId, the last row read is kept.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a map from message entryId to the attachment whose parentEntryId matches; all five
  // fields are plain strings, so no converter is involved.
  private void __fetchRelationshipDatabaseAttachmentAscomSalesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadMessageComponentAttachment(
      final androidx.collection.ArrayMap<String, DatabaseAttachment> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      androidx.collection.ArrayMap<String, DatabaseAttachment> _tmpInnerMap = new androidx.collection.ArrayMap<String, DatabaseAttachment>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpInnerMapIndex = 0;
      final int _mapKeyCount = _map.size();
      for(int i = 0; i < _mapKeyCount; i++)
      {
        final String _tmpKey = _map.keyAt(i);
        _tmpInnerMap.put(_tmpKey, null);
        _tmpInnerMapIndex++;
        if (_tmpInnerMapIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipDatabaseAttachmentAscomSalesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadMessageComponentAttachment(_tmpInnerMap);
          _map.putAll((Map<? extends String, ? extends DatabaseAttachment>)_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.ArrayMap<String, DatabaseAttachment>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpInnerMapIndex = 0;
        }
      }
      if(_tmpInnerMapIndex > 0) {
        __fetchRelationshipDatabaseAttachmentAscomSalesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadMessageComponentAttachment(_tmpInnerMap);
        _map.putAll((Map<? extends String, ? extends DatabaseAttachment>)_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name`,`mimeType`,`url`,`parentEntryId` FROM `DatabaseAttachment` WHERE `parentEntryId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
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
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        if(_map.containsKey(_tmpKey)) {
          final DatabaseAttachment _item_1;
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
          _item_1 = new DatabaseAttachment(_tmpId,_tmpName,_tmpMimeType,_tmpUrl,_tmpParentEntryId);
          // One attachment per message in the result: if several share a parentEntryId, the last
          // row read is kept.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends choice items, joined through DatabaseOptionItemCrossRef, to the per-message lists
  // already in the map. Lists are shared with the chunks just as in the entries loader, so no
  // merge step follows a recursive call.
  private void __fetchRelationshipArrayListDatabaseOptionItemAscomSalesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadMessageComponentOptionItem(
      final androidx.collection.ArrayMap<String, java.util.ArrayList<DatabaseOptionItem>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      androidx.collection.ArrayMap<String, java.util.ArrayList<DatabaseOptionItem>> _tmpInnerMap = new androidx.collection.ArrayMap<String, java.util.ArrayList<DatabaseOptionItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpInnerMapIndex = 0;
      final int _mapKeyCount = _map.size();
      for(int i = 0; i < _mapKeyCount; i++)
      {
        final String _tmpKey = _map.keyAt(i);
        final java.util.ArrayList<DatabaseOptionItem> _tmpPojoMapItem = _map.valueAt(i);
        final java.util.ArrayList<DatabaseOptionItem> _tmpOptionItems = _tmpPojoMapItem;
        _tmpInnerMap.put(_tmpKey, _tmpOptionItems);
        _tmpInnerMapIndex++;
        if (_tmpInnerMapIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipArrayListDatabaseOptionItemAscomSalesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadMessageComponentOptionItem(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.ArrayMap<String, java.util.ArrayList<DatabaseOptionItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpInnerMapIndex = 0;
        }
      }
      if(_tmpInnerMapIndex > 0) {
        __fetchRelationshipArrayListDatabaseOptionItemAscomSalesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadMessageComponentOptionItem(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // No ORDER BY is given, so items are appended in the order the join returns them; each keeps
    // its sortId value.
    _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,_junction.`entryId` FROM `DatabaseOptionItemCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`entryId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // the junction's entryId is the last selected column
      final int _itemKeyIndex = 4;
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfSortId = 3;
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        java.util.ArrayList<DatabaseOptionItem> _tmpRelation = _map.get(_tmpKey);
        // A row whose entryId has no list in the map is skipped.
        if (_tmpRelation != null) {
          final DatabaseOptionItem _item_1;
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
          final com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat.FormatType _tmpType;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfType);
          }
          // The option type column goes through FormatTypeConverter, the same converter used for
          // the message formatType.
          _tmpType = FormatTypeConverter.stringToType(_tmp);
          final int _tmpSortId;
          _tmpSortId = _cursor.getInt(_cursorIndexOfSortId);
          _item_1 = new DatabaseOptionItem(_tmpId,_tmpTitle,_tmpType,_tmpSortId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a map from message entryId to the rich link whose parentEntryId matches; all eight
  // columns are strings copied as they are.
  private void __fetchRelationshipDatabaseRichLinkAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageComponentDatabaseRichLink(
      final androidx.collection.ArrayMap<String, DatabaseRichLink> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      androidx.collection.ArrayMap<String, DatabaseRichLink> _tmpInnerMap = new androidx.collection.ArrayMap<String, DatabaseRichLink>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpInnerMapIndex = 0;
      final int _mapKeyCount = _map.size();
      for(int i = 0; i < _mapKeyCount; i++)
      {
        final String _tmpKey = _map.keyAt(i);
        _tmpInnerMap.put(_tmpKey, null);
        _tmpInnerMapIndex++;
        if (_tmpInnerMapIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipDatabaseRichLinkAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageComponentDatabaseRichLink(_tmpInnerMap);
          _map.putAll((Map<? extends String, ? extends DatabaseRichLink>)_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.ArrayMap<String, DatabaseRichLink>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpInnerMapIndex = 0;
        }
      }
      if(_tmpInnerMapIndex > 0) {
        __fetchRelationshipDatabaseRichLinkAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageComponentDatabaseRichLink(_tmpInnerMap);
        _map.putAll((Map<? extends String, ? extends DatabaseRichLink>)_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `imageId`,`title`,`url`,`assetUrl`,`mimeType`,`description`,`name`,`parentEntryId` FROM `DatabaseRichLink` WHERE `parentEntryId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfImageId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfUrl = 2;
      final int _cursorIndexOfAssetUrl = 3;
      final int _cursorIndexOfMimeType = 4;
      final int _cursorIndexOfDescription = 5;
      final int _cursorIndexOfName = 6;
      final int _cursorIndexOfParentEntryId = 7;
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        if(_map.containsKey(_tmpKey)) {
          final DatabaseRichLink _item_1;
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
          _item_1 = new DatabaseRichLink(_tmpImageId,_tmpTitle,_tmpUrl,_tmpAssetUrl,_tmpMimeType,_tmpDescription,_tmpName,_tmpParentEntryId);
          // If several rich links share a parentEntryId, the last row read is kept.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a map from message entryId to the web view whose parentEntryId matches, converting the
  // two URL columns through UrlConverter and the two parameter columns through MapConverter.
  private void __fetchRelationshipDatabaseWebViewAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageComponentDatabaseWebView(
      final androidx.collection.ArrayMap<String, DatabaseWebView> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      androidx.collection.ArrayMap<String, DatabaseWebView> _tmpInnerMap = new androidx.collection.ArrayMap<String, DatabaseWebView>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpInnerMapIndex = 0;
      final int _mapKeyCount = _map.size();
      for(int i = 0; i < _mapKeyCount; i++)
      {
        final String _tmpKey = _map.keyAt(i);
        _tmpInnerMap.put(_tmpKey, null);
        _tmpInnerMapIndex++;
        if (_tmpInnerMapIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipDatabaseWebViewAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageComponentDatabaseWebView(_tmpInnerMap);
          _map.putAll((Map<? extends String, ? extends DatabaseWebView>)_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.ArrayMap<String, DatabaseWebView>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpInnerMapIndex = 0;
        }
      }
      if(_tmpInnerMapIndex > 0) {
        __fetchRelationshipDatabaseWebViewAscomSalesforceAndroidSmiCoreInternalDataLocalDtoEntryPayloadMessageComponentDatabaseWebView(_tmpInnerMap);
        _map.putAll((Map<? extends String, ? extends DatabaseWebView>)_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`title`,`url`,`queryParams`,`pathParams`,`parentEntryId`,`formattedUrl` FROM `DatabaseWebView` WHERE `parentEntryId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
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
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        if(_map.containsKey(_tmpKey)) {
          final DatabaseWebView _item_1;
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
          // A NULL url column passes null to the converter, and the result for that case is
          // decided by UrlConverter.
          _tmpUrl = UrlConverter.stringToUrl(_tmp);
          final Map<String, String> _tmpQueryParams;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfQueryParams)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfQueryParams);
          }
          // Query and path parameters are each stored as one text column and decoded into a map by
          // MapConverter.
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
          _item_1 = new DatabaseWebView(_tmpId,_tmpTitle,_tmpUrl,_tmpQueryParams,_tmpPathParams,_tmpParentEntryId,_tmpFormattedUrl);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a sparse array keyed by unitId with the participant linked through
  // DatabaseEntriesParticipantCrossRef. Uses the same chunking and overwrite rules as the entryId
  // participant loader, but the keys are numbers bound with bindLong.
  private void __fetchRelationshipDatabaseParticipantAscomSalesforceAndroidSmiCoreInternalDataLocalDtoDatabaseParticipant(
      final LongSparseArray<DatabaseParticipant> _map) {
    // Empty input returns at once, so no statement with an empty IN list is built.
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      LongSparseArray<DatabaseParticipant> _tmpInnerMap = new LongSparseArray<DatabaseParticipant>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpInnerMapIndex = 0;
      final int _mapKeyCount = _map.size();
      for(int i = 0; i < _mapKeyCount; i++)
      {
        final long _tmpKey = _map.keyAt(i);
        _tmpInnerMap.put(_tmpKey, null);
        _tmpInnerMapIndex++;
        if (_tmpInnerMapIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipDatabaseParticipantAscomSalesforceAndroidSmiCoreInternalDataLocalDtoDatabaseParticipant(_tmpInnerMap);
          // LongSparseArray.putAll copies the chunk's filled values back into the caller's array
          // by key.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<DatabaseParticipant>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpInnerMapIndex = 0;
        }
      }
      if(_tmpInnerMapIndex > 0) {
        __fetchRelationshipDatabaseParticipantAscomSalesforceAndroidSmiCoreInternalDataLocalDtoDatabaseParticipant(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`unitId` FROM `DatabaseEntriesParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`)");
        _stringBuilder.append(" WHERE _junction.`unitId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
    // Keys are read by index, and each long key is bound directly, so unlike the string loaders
    // there is no NULL case.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
      // The junction's unitId is the last selected column, index 6.
      final int _itemKeyIndex = 6;
      final int _cursorIndexOfSubject = 0;
      final int _cursorIndexOfIsLocal = 1;
      final int _cursorIndexOfApp = 2;
      final int _cursorIndexOfRole = 3;
      final int _cursorIndexOfContext = 4;
      final int _cursorIndexOfDisplayName = 5;
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if(_map.containsKey(_tmpKey)) {
          final String _tmpItem_1;
          if (_cursor.isNull(_cursorIndexOfSubject)) {
            _tmpItem_1 = null;
          } else {
            _tmpItem_1 = _cursor.getString(_cursorIndexOfSubject);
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
          final DatabaseParticipant _item_1 = new DatabaseParticipant(_tmpItem_1,_tmpIsLocal,_tmpApp,_tmpRole,_tmpContext,_tmpDisplayName);
          // When one unitId links to several participants, the last row read is kept.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
