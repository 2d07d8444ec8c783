/*
 * Stores and reads cache-expiry records in six SQLite tables through Room: all, target, multiple,
 * other query, signal and history. Each table has three operations. The insert method writes an
 * array of entities with INSERT OR REPLACE inside a transaction. The clear method deletes every
 * row and returns the count. The query method selects rows by exact column matches and rebuilds
 * entities from the cursor. List fields become strings through the two converter fields on write
 * and are parsed back on read, but the query methods take those fields as ready-made strings, so a
 * caller must pass the exact text the converter stored. All database work goes through
 * CoroutinesRoom.execute: writes run as transactions, and reads run with a cancellation signal.
 */
package com.privovio.data_additionalinformation.model.storage.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privovio.domain_additionalinformation.data.ProcessingStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements CacheExpiredDao against the single RoomDatabase passed to the constructor. Every
 * adapter and shared statement is built once there and reused by all later calls, so one instance
 * belongs to one database.
 */
@SuppressWarnings("unchecked")
public final class CacheExpiredDao_Impl implements CacheExpiredDao {
  /**
   * Database that every adapter, shared statement and query runs against; the insert and clear
   * methods also open and close their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Converts List<String> fields (column_names, key_name_path) to one text column on insert and
   * back to a list when rows are read. The same instance serves every table that has those
   * columns.
   */
  private final ValueConverter __valueConverter = new ValueConverter();

  /**
   * Converts the List<ProcessingStep> field to the processing_steps text column and back. The
   * history and signal tables have no such column, so their paths never touch this converter.
   */
  private final ProcessingStepConverter __processingStepConverter = new ProcessingStepConverter();

  /**
   * Each insertion adapter holds one INSERT OR REPLACE statement and a bind method that copies
   * entity getters into placeholders by position. The placeholder order in the SQL and the index
   * in each bind call must stay in step, or values land in the wrong columns.
   */
  private final EntityInsertionAdapter<CacheExpiredAll> __insertionAdapterOfCacheExpiredAll;

  private final EntityInsertionAdapter<CacheExpiredTarget> __insertionAdapterOfCacheExpiredTarget;

  private final EntityInsertionAdapter<CacheExpiredMultiple> __insertionAdapterOfCacheExpiredMultiple;

  private final EntityInsertionAdapter<CacheExpiredOtherQuery> __insertionAdapterOfCacheExpiredOtherQuery;

  /**
   * The signal adapter writes only three columns and uses neither converter.
   */
  private final EntityInsertionAdapter<CacheExpiredSignal> __insertionAdapterOfCacheExpiredSignal;

  private final EntityInsertionAdapter<CacheExpiredHistory> __insertionAdapterOfCacheExpiredHistory;

  /**
   * Each shared statement is a DELETE without a WHERE clause for one table. SharedSQLiteStatement
   * keeps the compiled statement so that repeated clear calls can reuse it instead of compiling it
   * again.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  private final SharedSQLiteStatement __preparedStmtOfClearTarget;

  private final SharedSQLiteStatement __preparedStmtOfClearMultiple;

  private final SharedSQLiteStatement __preparedStmtOfClearOtherQuery;

  private final SharedSQLiteStatement __preparedStmtOfClearSignal;

  private final SharedSQLiteStatement __preparedStmtOfClearHistory;

  /**
   * Only creates the adapter and statement objects; no SQL is executed here. Each anonymous class
   * captures this instance, so the converters it uses are the fields declared above.
   */
  public CacheExpiredDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheExpiredAll = new EntityInsertionAdapter<CacheExpiredAll>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with a primary-key or unique constraint, SQLite deletes the old row and
        // inserts this one, so writing the same key again overwrites its expired_time instead of
        // failing. The six placeholders match bind indices 1 to 6 below.
        return "INSERT OR REPLACE INTO `cache_expired_all_table` (`type_name`,`version`,`column_names`,`processing_steps`,`commodity_type_name`,`expired_time`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheExpiredAll value) {
        // A null string is bound as SQL NULL through bindNull, so bindString is only called with a
        // non-null value. Every nullable text column below follows the same pattern.
        if (value.getTypeName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTypeName());
        }
        // Version is a primitive int widened to long, so this column can never be bound as NULL.
        stmt.bindLong(2, value.getVersion());
        final String _columnNamesValue;
        // The list of column names is flattened into one string by the converter. If the converter
        // returns null, the column is stored as NULL.
        _columnNamesValue = __valueConverter.parseToString(value.getColumnNames());
        if (_columnNamesValue == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _columnNamesValue);
        }
        final String _processingStepsValue;
        // Processing steps are stored as one string from the processing-step converter, and a null
        // result becomes NULL.
        _processingStepsValue = __processingStepConverter.parseToString(value.getProcessingSteps());
        if (_processingStepsValue == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _processingStepsValue);
        }
        if (value.getCommodityTypeName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCommodityTypeName());
        }
        // Expired time is a primitive long and is bound unchanged; this DAO never compares it or
        // acts on it.
        stmt.bindLong(6, value.getExpiredTime());
      }
    };
    this.__insertionAdapterOfCacheExpiredTarget = new EntityInsertionAdapter<CacheExpiredTarget>(__db) {
      @Override
      public String createQuery() {
        // This adapter has eight placeholders. key_name_path is a list stored through the same
        // string-list converter as column_names, while value is stored as a plain string.
        return "INSERT OR REPLACE INTO `cache_expired_target_table` (`type_name`,`version`,`column_names`,`key_name_path`,`value`,`processing_steps`,`commodity_type_name`,`expired_time`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheExpiredTarget value) {
        if (value.getTypeName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTypeName());
        }
        stmt.bindLong(2, value.getVersion());
        final String _columnNamesValue;
        _columnNamesValue = __valueConverter.parseToString(value.getColumnNames());
        if (_columnNamesValue == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _columnNamesValue);
        }
        final String _keyNamePathValue;
        // Key name path goes through the string-list converter, just like column_names at index 3.
        _keyNamePathValue = __valueConverter.parseToString(value.getKeyNamePath());
        if (_keyNamePathValue == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _keyNamePathValue);
        }
        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getValue());
        }
        final String _processingStepsValue;
        _processingStepsValue = __processingStepConverter.parseToString(value.getProcessingSteps());
        if (_processingStepsValue == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _processingStepsValue);
        }
        if (value.getCommodityTypeName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCommodityTypeName());
        }
        stmt.bindLong(8, value.getExpiredTime());
      }
    };
    this.__insertionAdapterOfCacheExpiredMultiple = new EntityInsertionAdapter<CacheExpiredMultiple>(__db) {
      @Override
      public String createQuery() {
        // Same column layout and bind order as the target adapter, but it writes to
        // cache_expired_multiple_table. A change to one adapter does not carry over to the other.
        return "INSERT OR REPLACE INTO `cache_expired_multiple_table` (`type_name`,`version`,`column_names`,`key_name_path`,`value`,`processing_steps`,`commodity_type_name`,`expired_time`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheExpiredMultiple value) {
        if (value.getTypeName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTypeName());
        }
        stmt.bindLong(2, value.getVersion());
        final String _columnNamesValue;
        _columnNamesValue = __valueConverter.parseToString(value.getColumnNames());
        if (_columnNamesValue == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _columnNamesValue);
        }
        final String _keyNamePathValue;
        _keyNamePathValue = __valueConverter.parseToString(value.getKeyNamePath());
        if (_keyNamePathValue == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _keyNamePathValue);
        }
        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getValue());
        }
        final String _processingStepsValue;
        _processingStepsValue = __processingStepConverter.parseToString(value.getProcessingSteps());
        if (_processingStepsValue == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _processingStepsValue);
        }
        if (value.getCommodityTypeName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCommodityTypeName());
        }
        stmt.bindLong(8, value.getExpiredTime());
      }
    };
    this.__insertionAdapterOfCacheExpiredOtherQuery = new EntityInsertionAdapter<CacheExpiredOtherQuery>(__db) {
      @Override
      public String createQuery() {
        // This table has no type_name column, so version takes placeholder 1 and every later index
        // is one lower than in the all and target adapters.
        return "INSERT OR REPLACE INTO `cache_expired_other_query_table` (`version`,`column_names`,`request_type`,`response_type`,`value`,`processing_steps`,`commodity_type_name`,`expired_time`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheExpiredOtherQuery value) {
        stmt.bindLong(1, value.getVersion());
        final String _columnNamesValue;
        _columnNamesValue = __valueConverter.parseToString(value.getColumnNames());
        if (_columnNamesValue == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _columnNamesValue);
        }
        // Request and response types are plain strings with no converter and may be NULL.
        if (value.getRequestType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRequestType());
        }
        if (value.getResponseType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResponseType());
        }
        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getValue());
        }
        final String _processingStepsValue;
        _processingStepsValue = __processingStepConverter.parseToString(value.getProcessingSteps());
        if (_processingStepsValue == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _processingStepsValue);
        }
        if (value.getCommodityTypeName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCommodityTypeName());
        }
        stmt.bindLong(8, value.getExpiredTime());
      }
    };
    this.__insertionAdapterOfCacheExpiredSignal = new EntityInsertionAdapter<CacheExpiredSignal>(__db) {
      @Override
      public String createQuery() {
        // Three placeholders: version, channel and expired_time, bound at indices 1, 2 and 3.
        return "INSERT OR REPLACE INTO `cache_expired_signal_table` (`version`,`channel`,`expired_time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheExpiredSignal value) {
        stmt.bindLong(1, value.getVersion());
        // Channel is the only nullable column of a signal row.
        if (value.getChannel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannel());
        }
        stmt.bindLong(3, value.getExpiredTime());
      }
    };
    this.__insertionAdapterOfCacheExpiredHistory = new EntityInsertionAdapter<CacheExpiredHistory>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders with no processing_steps column. Target is a plain string here,
        // unlike key_name_path in the target table.
        return "INSERT OR REPLACE INTO `cache_expired_history_table` (`version`,`column_names`,`request_type`,`response_type`,`target`,`commodity_type_name`,`expired_time`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheExpiredHistory value) {
        stmt.bindLong(1, value.getVersion());
        final String _columnNamesValue;
        _columnNamesValue = __valueConverter.parseToString(value.getColumnNames());
        if (_columnNamesValue == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _columnNamesValue);
        }
        if (value.getRequestType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRequestType());
        }
        if (value.getResponseType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResponseType());
        }
        // Target is bound directly as text at index 5, between response_type and
        // commodity_type_name.
        if (value.getTarget() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTarget());
        }
        if (value.getCommodityTypeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCommodityTypeName());
        }
        stmt.bindLong(7, value.getExpiredTime());
      }
    };
    // Clears the all table. Rows are deleted only when clearAll runs the statement, not here.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cache_expired_all_table";
        return _query;
      }
    };
    // Clears the target table.
    this.__preparedStmtOfClearTarget = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cache_expired_target_table";
        return _query;
      }
    };
    // Clears the multiple table.
    this.__preparedStmtOfClearMultiple = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cache_expired_multiple_table";
        return _query;
      }
    };
    // Clears the other-query table.
    this.__preparedStmtOfClearOtherQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cache_expired_other_query_table";
        return _query;
      }
    };
    // Clears the signal table.
    this.__preparedStmtOfClearSignal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cache_expired_signal_table";
        return _query;
      }
    };
    // Clears the history table.
    this.__preparedStmtOfClearHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cache_expired_history_table";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because both converters are created inside this class with new, so Room
   * has nothing to supply from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts or replaces every entry in one transaction and returns the SQLite row ids in array
   * order. For example, three entries give a list of three ids. If any row fails, the exception
   * leaves before setTransactionSuccessful, endTransaction rolls back the whole batch, and none of
   * the array is kept. The Continuation parameter and Object return follow the Kotlin
   * suspend-function calling convention.
   */
  @Override
  public Object insertAll(final CacheExpiredAll[] entry,
      final Continuation<? super List<Long>> continuation) {
    // The true flag tells Room the block is a write transaction, so it runs on the database's
    // transaction dispatcher rather than the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // Opening the transaction inside call keeps the begin, the inserts and the end on one
        // thread, which SQLite transactions require.
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfCacheExpiredAll.insertAndReturnIdsList(entry);
          // Only marking success here makes endTransaction commit; an exception before this line
          // makes it roll back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on success and on failure, so the transaction never stays open after this call
          // returns or throws.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Same transactional pattern as insertAll, writing CacheExpiredTarget rows to
   * cache_expired_target_table. It returns one row id per entry, in order.
   */
  @Override
  public Object insertTarget(final CacheExpiredTarget[] entry,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entry's key_name_path and column_names lists are converted to strings by the
          // adapter's bind before the row is written.
          final List<Long> _result = __insertionAdapterOfCacheExpiredTarget.insertAndReturnIdsList(entry);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Writes CacheExpiredMultiple rows to cache_expired_multiple_table in one transaction. It
   * returns their row ids in order, and a failure on any entry rolls back all of them.
   */
  @Override
  public Object insertMultiple(final CacheExpiredMultiple[] entry,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfCacheExpiredMultiple.insertAndReturnIdsList(entry);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Writes other-query rows, which have no type_name, in one transaction and returns one row id
   * per entry.
   */
  @Override
  public Object insertOtherQuery(final CacheExpiredOtherQuery[] entry,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfCacheExpiredOtherQuery.insertAndReturnIdsList(entry);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Writes signal rows (version, channel, expired_time) in one transaction and returns their row
   * ids in array order.
   */
  @Override
  public Object insertSignal(final CacheExpiredSignal[] entry,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfCacheExpiredSignal.insertAndReturnIdsList(entry);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Writes history rows in one transaction; a failure on any entry rolls back the whole array.
   */
  @Override
  public Object insertHistory(final CacheExpiredHistory[] entry,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfCacheExpiredHistory.insertAndReturnIdsList(entry);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes every row of cache_expired_all_table in a write transaction and returns how many rows
   * were removed. On an empty table the result is 0.
   */
  @Override
  public Object clearAll(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is taken before the transaction starts and is returned in the
        // finally block, so it comes back to the shared statement even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        Integer _result;
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows changed; for example, a table holding 5
          // rows yields 5.
          _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // The transaction ends before the statement is released, so the statement is handed back
          // only after commit or rollback.
          __db.endTransaction();
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Empties cache_expired_target_table and returns the number of deleted rows, following the same
   * acquire, transaction and release order as clearAll.
   */
  @Override
  public Object clearTarget(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTarget.acquire();
        Integer _result;
        __db.beginTransaction();
        try {
          _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Releasing in finally lets the next clearTarget call reuse this statement even after a
          // failed delete.
          __preparedStmtOfClearTarget.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Empties cache_expired_multiple_table inside a transaction and returns the deleted row count,
   * which is 0 when nothing was stored.
   */
  @Override
  public Object clearMultiple(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearMultiple.acquire();
        Integer _result;
        __db.beginTransaction();
        try {
          _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearMultiple.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Empties cache_expired_other_query_table and returns the number of rows removed.
   */
  @Override
  public Object clearOtherQuery(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearOtherQuery.acquire();
        Integer _result;
        __db.beginTransaction();
        try {
          _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearOtherQuery.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Empties cache_expired_signal_table and returns the number of rows removed; no filter on
   * version or channel is applied.
   */
  @Override
  public Object clearSignal(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearSignal.acquire();
        Integer _result;
        __db.beginTransaction();
        try {
          _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearSignal.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Empties cache_expired_history_table and returns the number of rows removed.
   */
  @Override
  public Object clearHistory(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearHistory.acquire();
        Integer _result;
        __db.beginTransaction();
        try {
          _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearHistory.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns every row whose four key columns equal the arguments exactly. columnNames and
   * processingSteps are compared as raw text, so they must match the converter's stored string
   * character for character. A null argument binds NULL, and because column = NULL is never true
   * in SQL, such a call returns an empty list. No match also yields an empty list, not null.
   */
  @Override
  public Object queryAll(final String typeName, final int version, final String columnNames,
      final String processingSteps, final Continuation<? super List<CacheExpiredAll>> continuation) {
    final String _sql = "SELECT * FROM cache_expired_all_table WHERE type_name = ? AND version = ? AND column_names = ? AND processing_steps = ?";
    // Takes a pooled query sized for 4 arguments. It is released in the finally block inside call,
    // after the cursor is closed, so it must not be touched after execution.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Binding happens on the caller's thread before the query is scheduled; the arguments are
    // captured in the statement rather than read later.
    if (typeName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, version);
    _argIndex = 3;
    if (columnNames == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, columnNames);
    }
    _argIndex = 4;
    if (processingSteps == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, processingSteps);
    }
    // The cancellation signal is passed to CoroutinesRoom.execute, so cancelling the calling
    // coroutine can abort the SQLite query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks a plain read: no transaction is opened around the SELECT.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CacheExpiredAll>>() {
      @Override
      public List<CacheExpiredAll> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. A missing column throws
          // right here, so renaming a column in the entity breaks this query at run time.
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfColumnNames = CursorUtil.getColumnIndexOrThrow(_cursor, "column_names");
          final int _cursorIndexOfProcessingSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "processing_steps");
          final int _cursorIndexOfCommodityTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_type_name");
          final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
          // The row count only sizes the list up front; the loop below determines the actual
          // contents.
          final List<CacheExpiredAll> _result = new ArrayList<CacheExpiredAll>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CacheExpiredAll _item;
            final String _tmpTypeName;
            // A NULL text cell becomes a null field rather than an empty string.
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final List<String> _tmpColumnNames;
            final String _columnNamesValue;
            if (_cursor.isNull(_cursorIndexOfColumnNames)) {
              _columnNamesValue = null;
            } else {
              _columnNamesValue = _cursor.getString(_cursorIndexOfColumnNames);
            }
            // The stored text is parsed back into a list. A NULL cell is handed to the converter
            // as null, and what comes back depends on ValueConverter.
            _tmpColumnNames = __valueConverter.parseToStringCollection(_columnNamesValue);
            final List<ProcessingStep> _tmpProcessingSteps;
            final String _processingStepsValue;
            if (_cursor.isNull(_cursorIndexOfProcessingSteps)) {
              _processingStepsValue = null;
            } else {
              _processingStepsValue = _cursor.getString(_cursorIndexOfProcessingSteps);
            }
            // Processing steps are rebuilt from their stored text by the processing-step
            // converter, the inverse of the write path.
            _tmpProcessingSteps = __processingStepConverter.parseToProcessingStepCollection(_processingStepsValue);
            final String _tmpCommodityTypeName;
            if (_cursor.isNull(_cursorIndexOfCommodityTypeName)) {
              _tmpCommodityTypeName = null;
            } else {
              _tmpCommodityTypeName = _cursor.getString(_cursorIndexOfCommodityTypeName);
            }
            final long _tmpExpiredTime;
            _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
            // Arguments follow the constructor's parameter order, which matches the column order
            // used by the insertion adapter.
            _item = new CacheExpiredAll(_tmpTypeName,_tmpVersion,_tmpColumnNames,_tmpProcessingSteps,_tmpCommodityTypeName,_tmpExpiredTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released. Both happen even when row
          // mapping throws, so neither the cursor nor the pooled query stays held.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Matches on six columns, adding key_name_path and value to the all-table conditions.
   * keyNamePath is a string here but a list on the entity, so the caller must pass the converter's
   * text form. Any null argument binds NULL and matches nothing.
   */
  @Override
  public Object queryTarget(final String typeName, final int version, final String columnNames,
      final String keyNamePath, final String value, final String processingSteps,
      final Continuation<? super List<CacheExpiredTarget>> continuation) {
    final String _sql = "SELECT * FROM cache_expired_target_table WHERE type_name = ? AND version = ? AND column_names = ? AND key_name_path = ? AND value = ? AND processing_steps = ?";
    // Six placeholders, bound in the same order as the arguments: type_name, version,
    // column_names, key_name_path, value, processing_steps.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (typeName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, version);
    _argIndex = 3;
    if (columnNames == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, columnNames);
    }
    _argIndex = 4;
    if (keyNamePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyNamePath);
    }
    _argIndex = 5;
    // Value is compared as plain text with no conversion, unlike the list columns around it.
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    _argIndex = 6;
    if (processingSteps == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, processingSteps);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CacheExpiredTarget>>() {
      @Override
      public List<CacheExpiredTarget> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes for all eight columns of the target table are resolved once per query.
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfColumnNames = CursorUtil.getColumnIndexOrThrow(_cursor, "column_names");
          final int _cursorIndexOfKeyNamePath = CursorUtil.getColumnIndexOrThrow(_cursor, "key_name_path");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfProcessingSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "processing_steps");
          final int _cursorIndexOfCommodityTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_type_name");
          final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
          final List<CacheExpiredTarget> _result = new ArrayList<CacheExpiredTarget>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CacheExpiredTarget _item;
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final List<String> _tmpColumnNames;
            final String _columnNamesValue;
            if (_cursor.isNull(_cursorIndexOfColumnNames)) {
              _columnNamesValue = null;
            } else {
              _columnNamesValue = _cursor.getString(_cursorIndexOfColumnNames);
            }
            _tmpColumnNames = __valueConverter.parseToStringCollection(_columnNamesValue);
            final List<String> _tmpKeyNamePath;
            final String _keyNamePathValue;
            if (_cursor.isNull(_cursorIndexOfKeyNamePath)) {
              _keyNamePathValue = null;
            } else {
              _keyNamePathValue = _cursor.getString(_cursorIndexOfKeyNamePath);
            }
            // Key name path is parsed back into a list with the same converter used for column
            // names.
            _tmpKeyNamePath = __valueConverter.parseToStringCollection(_keyNamePathValue);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final List<ProcessingStep> _tmpProcessingSteps;
            final String _processingStepsValue;
            if (_cursor.isNull(_cursorIndexOfProcessingSteps)) {
              _processingStepsValue = null;
            } else {
              _processingStepsValue = _cursor.getString(_cursorIndexOfProcessingSteps);
            }
            _tmpProcessingSteps = __processingStepConverter.parseToProcessingStepCollection(_processingStepsValue);
            final String _tmpCommodityTypeName;
            if (_cursor.isNull(_cursorIndexOfCommodityTypeName)) {
              _tmpCommodityTypeName = null;
            } else {
              _tmpCommodityTypeName = _cursor.getString(_cursorIndexOfCommodityTypeName);
            }
            final long _tmpExpiredTime;
            _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
            // Builds the entity with key name path and value placed between column names and
            // processing steps, as in the table.
            _item = new CacheExpiredTarget(_tmpTypeName,_tmpVersion,_tmpColumnNames,_tmpKeyNamePath,_tmpValue,_tmpProcessingSteps,_tmpCommodityTypeName,_tmpExpiredTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cleanup runs whether the mapping loop finishes or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Same conditions and mapping as queryTarget, but it reads cache_expired_multiple_table and
   * returns CacheExpiredMultiple rows. An empty result is returned as an empty list.
   */
  @Override
  public Object queryMultiple(final String typeName, final int version, final String columnNames,
      final String keyNamePath, final String value, final String processingSteps,
      final Continuation<? super List<CacheExpiredMultiple>> continuation) {
    final String _sql = "SELECT * FROM cache_expired_multiple_table WHERE type_name = ? AND version = ? AND column_names = ? AND key_name_path = ? AND value = ? AND processing_steps = ?";
    // Pooled query with six arguments; it is released in the finally block after reading.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (typeName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, version);
    _argIndex = 3;
    if (columnNames == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, columnNames);
    }
    _argIndex = 4;
    if (keyNamePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyNamePath);
    }
    _argIndex = 5;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    _argIndex = 6;
    if (processingSteps == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, processingSteps);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CacheExpiredMultiple>>() {
      @Override
      public List<CacheExpiredMultiple> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfColumnNames = CursorUtil.getColumnIndexOrThrow(_cursor, "column_names");
          final int _cursorIndexOfKeyNamePath = CursorUtil.getColumnIndexOrThrow(_cursor, "key_name_path");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfProcessingSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "processing_steps");
          final int _cursorIndexOfCommodityTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_type_name");
          final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
          final List<CacheExpiredMultiple> _result = new ArrayList<CacheExpiredMultiple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CacheExpiredMultiple _item;
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final List<String> _tmpColumnNames;
            final String _columnNamesValue;
            if (_cursor.isNull(_cursorIndexOfColumnNames)) {
              _columnNamesValue = null;
            } else {
              _columnNamesValue = _cursor.getString(_cursorIndexOfColumnNames);
            }
            _tmpColumnNames = __valueConverter.parseToStringCollection(_columnNamesValue);
            final List<String> _tmpKeyNamePath;
            final String _keyNamePathValue;
            if (_cursor.isNull(_cursorIndexOfKeyNamePath)) {
              _keyNamePathValue = null;
            } else {
              _keyNamePathValue = _cursor.getString(_cursorIndexOfKeyNamePath);
            }
            // The key path text is parsed back into a list, just as in queryTarget.
            _tmpKeyNamePath = __valueConverter.parseToStringCollection(_keyNamePathValue);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final List<ProcessingStep> _tmpProcessingSteps;
            final String _processingStepsValue;
            if (_cursor.isNull(_cursorIndexOfProcessingSteps)) {
              _processingStepsValue = null;
            } else {
              _processingStepsValue = _cursor.getString(_cursorIndexOfProcessingSteps);
            }
            _tmpProcessingSteps = __processingStepConverter.parseToProcessingStepCollection(_processingStepsValue);
            final String _tmpCommodityTypeName;
            if (_cursor.isNull(_cursorIndexOfCommodityTypeName)) {
              _tmpCommodityTypeName = null;
            } else {
              _tmpCommodityTypeName = _cursor.getString(_cursorIndexOfCommodityTypeName);
            }
            final long _tmpExpiredTime;
            _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
            // Arguments go in the same order the multiple adapter writes its columns.
            _item = new CacheExpiredMultiple(_tmpTypeName,_tmpVersion,_tmpColumnNames,_tmpKeyNamePath,_tmpValue,_tmpProcessingSteps,_tmpCommodityTypeName,_tmpExpiredTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Matches on version, request and response type, value, column names and processing steps. The
   * SQL lists these in a different order than the method parameters, so binding follows the SQL:
   * for example, requestType takes placeholder 2 and columnNames takes placeholder 5.
   */
  @Override
  public Object queryOtherQuery(final int version, final String columnNames, final String requestType,
      final String responseType, final String value, final String processingSteps,
      final Continuation<? super List<CacheExpiredOtherQuery>> continuation) {
    // Placeholder order here decides the bind indices below, not the order of the method
    // parameters.
    final String _sql = "SELECT * FROM cache_expired_other_query_table WHERE version = ? AND request_type = ? AND response_type = ? AND value = ? AND column_names = ? AND processing_steps = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // Version is an int and is always bound; it never becomes NULL.
    _statement.bindLong(_argIndex, version);
    _argIndex = 2;
    if (requestType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestType);
    }
    _argIndex = 3;
    if (responseType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, responseType);
    }
    _argIndex = 4;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    // columnNames is bound fifth because column_names is the fifth condition in the SQL, even
    // though it is the second parameter.
    _argIndex = 5;
    if (columnNames == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, columnNames);
    }
    _argIndex = 6;
    if (processingSteps == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, processingSteps);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CacheExpiredOtherQuery>>() {
      @Override
      public List<CacheExpiredOtherQuery> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The cursor has no type_name column for this table, so mapping starts at version.
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfColumnNames = CursorUtil.getColumnIndexOrThrow(_cursor, "column_names");
          final int _cursorIndexOfRequestType = CursorUtil.getColumnIndexOrThrow(_cursor, "request_type");
          final int _cursorIndexOfResponseType = CursorUtil.getColumnIndexOrThrow(_cursor, "response_type");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfProcessingSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "processing_steps");
          final int _cursorIndexOfCommodityTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_type_name");
          final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
          final List<CacheExpiredOtherQuery> _result = new ArrayList<CacheExpiredOtherQuery>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CacheExpiredOtherQuery _item;
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final List<String> _tmpColumnNames;
            final String _columnNamesValue;
            if (_cursor.isNull(_cursorIndexOfColumnNames)) {
              _columnNamesValue = null;
            } else {
              _columnNamesValue = _cursor.getString(_cursorIndexOfColumnNames);
            }
            _tmpColumnNames = __valueConverter.parseToStringCollection(_columnNamesValue);
            final String _tmpRequestType;
            if (_cursor.isNull(_cursorIndexOfRequestType)) {
              _tmpRequestType = null;
            } else {
              _tmpRequestType = _cursor.getString(_cursorIndexOfRequestType);
            }
            final String _tmpResponseType;
            if (_cursor.isNull(_cursorIndexOfResponseType)) {
              _tmpResponseType = null;
            } else {
              _tmpResponseType = _cursor.getString(_cursorIndexOfResponseType);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final List<ProcessingStep> _tmpProcessingSteps;
            final String _processingStepsValue;
            if (_cursor.isNull(_cursorIndexOfProcessingSteps)) {
              _processingStepsValue = null;
            } else {
              _processingStepsValue = _cursor.getString(_cursorIndexOfProcessingSteps);
            }
            _tmpProcessingSteps = __processingStepConverter.parseToProcessingStepCollection(_processingStepsValue);
            final String _tmpCommodityTypeName;
            if (_cursor.isNull(_cursorIndexOfCommodityTypeName)) {
              _tmpCommodityTypeName = null;
            } else {
              _tmpCommodityTypeName = _cursor.getString(_cursorIndexOfCommodityTypeName);
            }
            final long _tmpExpiredTime;
            _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
            // Other-query rows are built with version first, because the table has no type_name
            // column.
            _item = new CacheExpiredOtherQuery(_tmpVersion,_tmpColumnNames,_tmpRequestType,_tmpResponseType,_tmpValue,_tmpProcessingSteps,_tmpCommodityTypeName,_tmpExpiredTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Matches on five columns. Target is compared as plain text, and there is no processing_steps
   * condition. A null argument binds NULL and so matches no row.
   */
  @Override
  public Object queryHistory(final int version, final String columnNames, final String requestType,
      final String responseType, final String target,
      final Continuation<? super List<CacheExpiredHistory>> continuation) {
    final String _sql = "SELECT * FROM cache_expired_history_table WHERE version = ? AND column_names = ? AND request_type = ? AND response_type = ? AND target = ?";
    // Five placeholders, bound in parameter order: version, column_names, request_type,
    // response_type, target.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, version);
    _argIndex = 2;
    if (columnNames == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, columnNames);
    }
    _argIndex = 3;
    if (requestType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestType);
    }
    _argIndex = 4;
    if (responseType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, responseType);
    }
    _argIndex = 5;
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CacheExpiredHistory>>() {
      @Override
      public List<CacheExpiredHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfColumnNames = CursorUtil.getColumnIndexOrThrow(_cursor, "column_names");
          final int _cursorIndexOfRequestType = CursorUtil.getColumnIndexOrThrow(_cursor, "request_type");
          final int _cursorIndexOfResponseType = CursorUtil.getColumnIndexOrThrow(_cursor, "response_type");
          // Target is read as plain text, the same form in which the history adapter stored it.
          final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
          final int _cursorIndexOfCommodityTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "commodity_type_name");
          final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
          final List<CacheExpiredHistory> _result = new ArrayList<CacheExpiredHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CacheExpiredHistory _item;
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final List<String> _tmpColumnNames;
            final String _columnNamesValue;
            if (_cursor.isNull(_cursorIndexOfColumnNames)) {
              _columnNamesValue = null;
            } else {
              _columnNamesValue = _cursor.getString(_cursorIndexOfColumnNames);
            }
            _tmpColumnNames = __valueConverter.parseToStringCollection(_columnNamesValue);
            final String _tmpRequestType;
            if (_cursor.isNull(_cursorIndexOfRequestType)) {
              _tmpRequestType = null;
            } else {
              _tmpRequestType = _cursor.getString(_cursorIndexOfRequestType);
            }
            final String _tmpResponseType;
            if (_cursor.isNull(_cursorIndexOfResponseType)) {
              _tmpResponseType = null;
            } else {
              _tmpResponseType = _cursor.getString(_cursorIndexOfResponseType);
            }
            final String _tmpTarget;
            if (_cursor.isNull(_cursorIndexOfTarget)) {
              _tmpTarget = null;
            } else {
              _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
            }
            final String _tmpCommodityTypeName;
            if (_cursor.isNull(_cursorIndexOfCommodityTypeName)) {
              _tmpCommodityTypeName = null;
            } else {
              _tmpCommodityTypeName = _cursor.getString(_cursorIndexOfCommodityTypeName);
            }
            final long _tmpExpiredTime;
            _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
            // History rows carry no processing steps, so only the string-list converter is used in
            // this mapping.
            _item = new CacheExpiredHistory(_tmpVersion,_tmpColumnNames,_tmpRequestType,_tmpResponseType,_tmpTarget,_tmpCommodityTypeName,_tmpExpiredTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and pooled query are freed even when mapping fails partway.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Builds the SQL at run time because the number of channels varies. For version 2 and channels
   * ["a","b"], the text ends in "channel in (?,?)", the argument count is 3, 2 is bound at index
   * 1, "a" at index 2 and "b" at index 3. A null list throws at size(). An empty list adds no
   * placeholders and gives an argument count of 1.
   */
  @Override
  public Object querySignal(final int version, final List<String> channel,
      final Continuation<? super List<CacheExpiredSignal>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM cache_expired_signal_table WHERE version = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND channel in (");
    final int _inputSize = channel.size();
    // Appends one placeholder per channel, separated by commas, so the placeholder count equals
    // the list size.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The count must equal the total number of placeholders: one for version plus one per channel.
    final int _argCount = 1 + _inputSize;
    // The pooled query is sized to the argument count computed above, since the SQL text differs
    // with each list size.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, version);
    _argIndex = 2;
    // Channels are bound in list order starting at index 2. A null item binds NULL, which the IN
    // comparison never matches, so duplicate channels only repeat a placeholder.
    for (String _item : channel) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // Moves to the next placeholder so each channel gets its own index.
      _argIndex ++;
    }
    // As in the other reads, cancelling the caller can abort the query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CacheExpiredSignal>>() {
      @Override
      public List<CacheExpiredSignal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          // Only three columns are resolved, matching the signal table's layout.
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
          final List<CacheExpiredSignal> _result = new ArrayList<CacheExpiredSignal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CacheExpiredSignal _signal;
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final String _tmpChannel;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmpChannel = null;
            } else {
              _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            }
            final long _tmpExpiredTime;
            _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
            // Each row becomes a signal with version, channel (possibly null) and expired time, in
            // table column order.
            _signal = new CacheExpiredSignal(_tmpVersion,_tmpChannel,_tmpExpiredTime);
            _result.add(_signal);
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the statement matches the order used by the other
          // query methods.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
