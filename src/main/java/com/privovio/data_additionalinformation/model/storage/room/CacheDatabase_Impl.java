/*
 * Defines the concrete SQLite schema behind CacheDatabase: six cache_expired tables that record an
 * expired_time per composite key and six local_cache tables that hold cached raw values.
 * createOpenHelper wraps a delegate in a RoomOpenHelper callback. That delegate creates, drops and
 * validates the twelve tables, and in onOpen stores the open database and starts invalidation
 * tracking over the same twelve names. clearAllTables empties every table in one transaction and
 * then compacts the file. The two DAO getters create one instance each on first use and pass this
 * database to it, so every query runs through the same open helper.
 */
package com.privovio.data_additionalinformation.model.storage.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The same twelve table names appear in clearAllTables, createInvalidationTracker,
 * createAllTables, dropAllTables and onValidateSchema. Adding, renaming or removing a table means
 * changing all five places together, or deletes, change notifications, drops or validation will
 * miss it.
 */
@SuppressWarnings("unchecked")
public final class CacheDatabase_Impl extends CacheDatabase {
  /**
   * Filled at most once by rawLocalCacheDao. It is volatile so a thread that reads it outside the
   * lock sees either null or a fully built instance, never a partly constructed one.
   */
  private volatile LocalCacheDao _localCacheDao;

  /**
   * Filled at most once by rawCacheExpiredDao under the same volatile double-checked pattern as
   * _localCacheDao.
   */
  private volatile CacheExpiredDao _cacheExpiredDao;

  /**
   * Removes every row from all twelve tables but keeps the tables, indexes and the identity row,
   * so the schema stays valid for the next open. The deletes run as one transaction: if any
   * statement throws, setTransactionSuccessful is skipped and endTransaction rolls all of them
   * back.
   */
  @Override
  public void clearAllTables() {
    // Room's check that this call is not on the main thread; it throws there unless the database
    // builder allowed main-thread queries.
    super.assertNotMainThread();
    // Asking for the writable database opens the file if it is not open yet, which can itself run
    // createAllTables, migrations or onValidateSchema before any delete executes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starting the transaction through the database class rather than on _db directly also lets
      // Room's invalidation tracker sync its triggers, so observers of these tables are told about
      // the deletes.
      super.beginTransaction();
      // No table declares foreign keys (every foreign-key set in onValidateSchema is empty), so
      // the order of these deletes carries no constraint and can be changed freely.
      _db.execSQL("DELETE FROM `cache_expired_all_table`");
      _db.execSQL("DELETE FROM `cache_expired_target_table`");
      _db.execSQL("DELETE FROM `cache_expired_multiple_table`");
      _db.execSQL("DELETE FROM `cache_expired_other_query_table`");
      _db.execSQL("DELETE FROM `cache_expired_signal_table`");
      _db.execSQL("DELETE FROM `cache_expired_history_table`");
      _db.execSQL("DELETE FROM `local_cache_all_table`");
      _db.execSQL("DELETE FROM `local_cache_target_table`");
      _db.execSQL("DELETE FROM `local_cache_multiple_table`");
      _db.execSQL("DELETE FROM `local_cache_other_query_table`");
      _db.execSQL("DELETE FROM `local_cache_signal_table`");
      _db.execSQL("DELETE FROM `local_cache_history_table`");
      // Without this mark, endTransaction below would roll back every delete above and leave the
      // tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not a delete failed, so the transaction is always closed (committed or
      // rolled back) before the cleanup steps.
      super.endTransaction();
      // A full WAL checkpoint copies pending log pages back into the main file so that the VACUUM
      // below can shrink it. Only the side effect matters, so the returned cursor is closed at
      // once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction open,
      // endTransaction above only ended the nested one and inTransaction stays true, so compaction
      // is skipped rather than throwing.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so the pages freed by the deletes are returned and the file
        // shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * No FTS shadow tables and no views are declared, so both maps stay empty. The tracker only
   * needs the plain table names to watch for writes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE TABLE names exactly. A table left out here would still be
    // written, but observers of it would never be notified of changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cache_expired_all_table","cache_expired_target_table","cache_expired_multiple_table","cache_expired_other_query_table","cache_expired_signal_table","cache_expired_history_table","local_cache_all_table","local_cache_target_table","local_cache_multiple_table","local_cache_other_query_table","local_cache_signal_table","local_cache_history_table");
  }

  /**
   * Builds the open helper the base class uses for every connection. The helper does not open the
   * file here; opening happens on the first readable or writable database request, and that is
   * when the delegate below runs.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 4. A file stored at another version goes through the migrations given in the
    // configuration, or through dropAllTables if destructive migration is allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs on a fresh database file, and after dropAllTables when a destructive migration
      // rebuilds the schema. Every statement uses IF NOT EXISTS so repeating it does no harm. The
      // SQL here must describe exactly what onValidateSchema expects, or the next open fails
      // validation.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The row key is the four-column composite key, so there is one expiry row per version,
        // type_name, column_names and processing_steps combination. A second insert with the same
        // four values conflicts with the first. commodity_type_name is the only nullable column.
        // The order inside PRIMARY KEY fixes the key positions checked later: version 1, type_name
        // 2, column_names 3, processing_steps 4.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cache_expired_all_table` (`type_name` TEXT NOT NULL, `version` INTEGER NOT NULL, `column_names` TEXT NOT NULL, `processing_steps` TEXT NOT NULL, `commodity_type_name` TEXT, `expired_time` INTEGER NOT NULL, PRIMARY KEY(`version`, `type_name`, `column_names`, `processing_steps`))");
        // Same shape as cache_expired_all_table plus key_name_path and value. All six TEXT/INTEGER
        // key columns must be non-null, and the key order gives version 1 through processing_steps
        // 6.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cache_expired_target_table` (`type_name` TEXT NOT NULL, `version` INTEGER NOT NULL, `column_names` TEXT NOT NULL, `key_name_path` TEXT NOT NULL, `value` TEXT NOT NULL, `processing_steps` TEXT NOT NULL, `commodity_type_name` TEXT, `expired_time` INTEGER NOT NULL, PRIMARY KEY(`version`, `type_name`, `column_names`, `key_name_path`, `value`, `processing_steps`))");
        // Column for column and key for key the same as cache_expired_target_table; only the table
        // name differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cache_expired_multiple_table` (`type_name` TEXT NOT NULL, `version` INTEGER NOT NULL, `column_names` TEXT NOT NULL, `key_name_path` TEXT NOT NULL, `value` TEXT NOT NULL, `processing_steps` TEXT NOT NULL, `commodity_type_name` TEXT, `expired_time` INTEGER NOT NULL, PRIMARY KEY(`version`, `type_name`, `column_names`, `key_name_path`, `value`, `processing_steps`))");
        // Has no type_name. request_type and response_type take its place in the six-column key,
        // which orders version, column_names, request_type, response_type, value,
        // processing_steps.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cache_expired_other_query_table` (`version` INTEGER NOT NULL, `column_names` TEXT NOT NULL, `request_type` TEXT NOT NULL, `response_type` TEXT NOT NULL, `value` TEXT NOT NULL, `processing_steps` TEXT NOT NULL, `commodity_type_name` TEXT, `expired_time` INTEGER NOT NULL, PRIMARY KEY(`version`, `column_names`, `request_type`, `response_type`, `value`, `processing_steps`))");
        // The smallest expiry table: one expired_time per version and channel pair, with no
        // commodity_type_name column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cache_expired_signal_table` (`version` INTEGER NOT NULL, `channel` TEXT NOT NULL, `expired_time` INTEGER NOT NULL, PRIMARY KEY(`version`, `channel`))");
        // Keyed by five columns ending in target instead of value and processing_steps, and it
        // keeps the nullable commodity_type_name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cache_expired_history_table` (`version` INTEGER NOT NULL, `column_names` TEXT NOT NULL, `request_type` TEXT NOT NULL, `response_type` TEXT NOT NULL, `target` TEXT NOT NULL, `commodity_type_name` TEXT, `expired_time` INTEGER NOT NULL, PRIMARY KEY(`version`, `column_names`, `request_type`, `response_type`, `target`))");
        // id is declared INTEGER PRIMARY KEY without NOT NULL, which in SQLite makes it an alias
        // for the rowid. Inserting a row with a null id gets a fresh id, so rows that repeat every
        // other column are stored side by side rather than conflicting. Lookups rely on the
        // single-column indexes that follow.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_cache_all_table` (`id` INTEGER, `version` INTEGER NOT NULL, `type_name` TEXT NOT NULL, `column_names` TEXT NOT NULL, `processing_steps` TEXT NOT NULL, `raw_value` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // All indexes here are non-unique and single-column. Their names and columns must match
        // the Index entries in onValidateSchema, since validation compares index sets by name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_all_table_version` ON `local_cache_all_table` (`version`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_all_table_type_name` ON `local_cache_all_table` (`type_name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_all_table_column_names` ON `local_cache_all_table` (`column_names`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_all_table_processing_steps` ON `local_cache_all_table` (`processing_steps`)");
        // Same id-keyed layout as local_cache_all_table with key_name_path and value added. It
        // gets six single-column indexes, one for each lookup column apart from raw_value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_cache_target_table` (`id` INTEGER, `version` INTEGER NOT NULL, `type_name` TEXT NOT NULL, `column_names` TEXT NOT NULL, `key_name_path` TEXT NOT NULL, `value` TEXT NOT NULL, `processing_steps` TEXT NOT NULL, `raw_value` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_target_table_version` ON `local_cache_target_table` (`version`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_target_table_type_name` ON `local_cache_target_table` (`type_name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_target_table_column_names` ON `local_cache_target_table` (`column_names`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_target_table_key_name_path` ON `local_cache_target_table` (`key_name_path`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_target_table_value` ON `local_cache_target_table` (`value`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_target_table_processing_steps` ON `local_cache_target_table` (`processing_steps`)");
        // type_name is declared before version here, unlike local_cache_target_table. Validation
        // reads columns into a map keyed by name, so the differing column order does not affect
        // schema checks.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_cache_multiple_table` (`id` INTEGER, `type_name` TEXT NOT NULL, `version` INTEGER NOT NULL, `column_names` TEXT NOT NULL, `key_name_path` TEXT NOT NULL, `value` TEXT NOT NULL, `processing_steps` TEXT NOT NULL, `raw_value` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_multiple_table_type_name` ON `local_cache_multiple_table` (`type_name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_multiple_table_version` ON `local_cache_multiple_table` (`version`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_multiple_table_column_names` ON `local_cache_multiple_table` (`column_names`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_multiple_table_key_name_path` ON `local_cache_multiple_table` (`key_name_path`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_multiple_table_value` ON `local_cache_multiple_table` (`value`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_multiple_table_processing_steps` ON `local_cache_multiple_table` (`processing_steps`)");
        // Follows the other_query expiry table's columns but keyed by a nullable rowid id. It gets
        // six indexes covering every column except id and raw_value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_cache_other_query_table` (`id` INTEGER, `version` INTEGER NOT NULL, `column_names` TEXT NOT NULL, `request_type` TEXT NOT NULL, `response_type` TEXT NOT NULL, `value` TEXT NOT NULL, `processing_steps` TEXT NOT NULL, `raw_value` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_other_query_table_version` ON `local_cache_other_query_table` (`version`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_other_query_table_column_names` ON `local_cache_other_query_table` (`column_names`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_other_query_table_request_type` ON `local_cache_other_query_table` (`request_type`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_other_query_table_response_type` ON `local_cache_other_query_table` (`response_type`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_other_query_table_value` ON `local_cache_other_query_table` (`value`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_other_query_table_processing_steps` ON `local_cache_other_query_table` (`processing_steps`)");
        // Stores signal text per version and channel with an id key. Several rows may share the
        // same channel and version because only id is unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_cache_signal_table` (`id` INTEGER, `version` INTEGER NOT NULL, `channel` TEXT NOT NULL, `signal` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_signal_table_version` ON `local_cache_signal_table` (`version`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_signal_table_channel` ON `local_cache_signal_table` (`channel`)");
        // Unlike the other local_cache tables, history rows are keyed by version, column names,
        // request type, response type, target and comparison, not by an id. Two rows with the same
        // comparison value coexist when any of the other five key columns differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_cache_history_table` (`version` INTEGER NOT NULL, `column_names` TEXT NOT NULL, `request_type` TEXT NOT NULL, `response_type` TEXT NOT NULL, `target` TEXT NOT NULL, `raw_value` TEXT NOT NULL, `comparison` INTEGER NOT NULL, PRIMARY KEY(`version`, `column_names`, `request_type`, `response_type`, `target`, `comparison`))");
        // Five indexes cover the leading key columns one by one. comparison and raw_value get no
        // index of their own.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_history_table_version` ON `local_cache_history_table` (`version`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_history_table_column_names` ON `local_cache_history_table` (`column_names`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_history_table_request_type` ON `local_cache_history_table` (`request_type`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_history_table_response_type` ON `local_cache_history_table` (`response_type`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_cache_history_table_target` ON `local_cache_history_table` (`target`)");
        // Room keeps one row here holding the schema identity hash, always with id 42. On later
        // opens that stored hash is compared with the expected one to decide whether validation is
        // needed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash literal must be the same string as the identity hash passed to RoomOpenHelper
        // with this delegate. INSERT OR REPLACE keeps a single row even when createAllTables runs
        // again after a destructive drop.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a04961e516ffed34d250f686d015bc51')");
      }

      // Used when a destructive migration rebuilds the file. Dropping a table also drops its
      // indexes, so no separate DROP INDEX is needed. room_master_table is not dropped here;
      // createAllTables replaces its row afterwards.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `cache_expired_all_table`");
        _db.execSQL("DROP TABLE IF EXISTS `cache_expired_target_table`");
        _db.execSQL("DROP TABLE IF EXISTS `cache_expired_multiple_table`");
        _db.execSQL("DROP TABLE IF EXISTS `cache_expired_other_query_table`");
        _db.execSQL("DROP TABLE IF EXISTS `cache_expired_signal_table`");
        _db.execSQL("DROP TABLE IF EXISTS `cache_expired_history_table`");
        _db.execSQL("DROP TABLE IF EXISTS `local_cache_all_table`");
        _db.execSQL("DROP TABLE IF EXISTS `local_cache_target_table`");
        _db.execSQL("DROP TABLE IF EXISTS `local_cache_multiple_table`");
        _db.execSQL("DROP TABLE IF EXISTS `local_cache_other_query_table`");
        _db.execSQL("DROP TABLE IF EXISTS `local_cache_signal_table`");
        _db.execSQL("DROP TABLE IF EXISTS `local_cache_history_table`");
        // mCallbacks stays null when the builder registered no callbacks. Each registered callback
        // is told about the destructive rebuild in the order it was added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once after createAllTables on a fresh file and passes the new database to each
      // registered callback, which is a point where initial rows could be inserted.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The order matters: the base class gets the open database first, then invalidation tracking
      // is set up on it, and only then do user callbacks run, so any query they make is already
      // tracked.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Later base-class calls, such as transactions and isOpen checks, go through this
        // reference.
        mDatabase = _db;
        // Prepares the tracker's bookkeeping on this connection. Without it, writes to the twelve
        // tables would not reach observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. It removes the FTS content-sync triggers so migrations can
      // alter tables without them firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs to run after migrations, because no FTS tables or views are declared whose
      // triggers would need restoring.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each of the twelve tables as found in the file with the expected definition, one
      // table at a time. It returns a failure with both descriptions at the first mismatch and
      // success only when all twelve match. RoomOpenHelper uses the result after migrations and
      // when the stored identity hash needs checking, and opening fails on a false result.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity hint equals the table's column count. Each map entry is keyed by column
        // name, and that key is what the comparison uses.
        final HashMap<String, TableInfo.Column> _columnsCacheExpiredAllTable = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, SQL type, not-null flag, 1-based position in the primary key
        // (0 means outside the key), default value and origin. Worked example: PRIMARY
        // KEY(version, type_name, column_names, processing_steps) gives version 1, type_name 2,
        // column_names 3 and processing_steps 4, while expired_time and commodity_type_name get 0.
        _columnsCacheExpiredAllTable.put("type_name", new TableInfo.Column("type_name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredAllTable.put("version", new TableInfo.Column("version", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredAllTable.put("column_names", new TableInfo.Column("column_names", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredAllTable.put("processing_steps", new TableInfo.Column("processing_steps", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        // not-null is false here to match the nullable commodity_type_name in CREATE TABLE.
        // Marking it true would make every existing file fail validation.
        _columnsCacheExpiredAllTable.put("commodity_type_name", new TableInfo.Column("commodity_type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredAllTable.put("expired_time", new TableInfo.Column("expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The cache_expired tables declare no foreign keys and no indexes. An index added to one
        // of them in SQL alone would therefore make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheExpiredAllTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheExpiredAllTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheExpiredAllTable = new TableInfo("cache_expired_all_table", _columnsCacheExpiredAllTable, _foreignKeysCacheExpiredAllTable, _indicesCacheExpiredAllTable);
        // Reads the table's actual columns, foreign keys and indexes from the open file. A table
        // that does not exist reads back with no columns, which cannot equal the expected
        // definition.
        final TableInfo _existingCacheExpiredAllTable = TableInfo.read(_db, "cache_expired_all_table");
        // TableInfo equality checks the table name, columns, foreign keys and indexes, so any
        // drift in type, nullability, key position or index causes a mismatch.
        if (! _infoCacheExpiredAllTable.equals(_existingCacheExpiredAllTable)) {
          // The message names the table and its entity class, then prints the expected and found
          // definitions. It becomes the text of the error raised when opening fails, which lets a
          // migration mismatch be traced.
          return new RoomOpenHelper.ValidationResult(false, "cache_expired_all_table(com.privovio.data_additionalinformation.model.storage.room.CacheExpiredAll).\n"
                  + " Expected:\n" + _infoCacheExpiredAllTable + "\n"
                  + " Found:\n" + _existingCacheExpiredAllTable);
        }
        // Key positions follow the CREATE TABLE order: version 1, type_name 2, column_names 3,
        // key_name_path 4, value 5, processing_steps 6; the two remaining columns are 0.
        final HashMap<String, TableInfo.Column> _columnsCacheExpiredTargetTable = new HashMap<String, TableInfo.Column>(8);
        _columnsCacheExpiredTargetTable.put("type_name", new TableInfo.Column("type_name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredTargetTable.put("version", new TableInfo.Column("version", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredTargetTable.put("column_names", new TableInfo.Column("column_names", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredTargetTable.put("key_name_path", new TableInfo.Column("key_name_path", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredTargetTable.put("value", new TableInfo.Column("value", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredTargetTable.put("processing_steps", new TableInfo.Column("processing_steps", "TEXT", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredTargetTable.put("commodity_type_name", new TableInfo.Column("commodity_type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredTargetTable.put("expired_time", new TableInfo.Column("expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheExpiredTargetTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheExpiredTargetTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheExpiredTargetTable = new TableInfo("cache_expired_target_table", _columnsCacheExpiredTargetTable, _foreignKeysCacheExpiredTargetTable, _indicesCacheExpiredTargetTable);
        final TableInfo _existingCacheExpiredTargetTable = TableInfo.read(_db, "cache_expired_target_table");
        if (! _infoCacheExpiredTargetTable.equals(_existingCacheExpiredTargetTable)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_expired_target_table(com.privovio.data_additionalinformation.model.storage.room.CacheExpiredTarget).\n"
                  + " Expected:\n" + _infoCacheExpiredTargetTable + "\n"
                  + " Found:\n" + _existingCacheExpiredTargetTable);
        }
        // Identical expectations to cache_expired_target_table apart from the table and entity
        // names; both tables must change together if one's columns change.
        final HashMap<String, TableInfo.Column> _columnsCacheExpiredMultipleTable = new HashMap<String, TableInfo.Column>(8);
        _columnsCacheExpiredMultipleTable.put("type_name", new TableInfo.Column("type_name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredMultipleTable.put("version", new TableInfo.Column("version", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredMultipleTable.put("column_names", new TableInfo.Column("column_names", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredMultipleTable.put("key_name_path", new TableInfo.Column("key_name_path", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredMultipleTable.put("value", new TableInfo.Column("value", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredMultipleTable.put("processing_steps", new TableInfo.Column("processing_steps", "TEXT", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredMultipleTable.put("commodity_type_name", new TableInfo.Column("commodity_type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredMultipleTable.put("expired_time", new TableInfo.Column("expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheExpiredMultipleTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheExpiredMultipleTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheExpiredMultipleTable = new TableInfo("cache_expired_multiple_table", _columnsCacheExpiredMultipleTable, _foreignKeysCacheExpiredMultipleTable, _indicesCacheExpiredMultipleTable);
        final TableInfo _existingCacheExpiredMultipleTable = TableInfo.read(_db, "cache_expired_multiple_table");
        if (! _infoCacheExpiredMultipleTable.equals(_existingCacheExpiredMultipleTable)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_expired_multiple_table(com.privovio.data_additionalinformation.model.storage.room.CacheExpiredMultiple).\n"
                  + " Expected:\n" + _infoCacheExpiredMultipleTable + "\n"
                  + " Found:\n" + _existingCacheExpiredMultipleTable);
        }
        // Without type_name, the positions shift: version 1, column_names 2, request_type 3,
        // response_type 4, value 5, processing_steps 6.
        final HashMap<String, TableInfo.Column> _columnsCacheExpiredOtherQueryTable = new HashMap<String, TableInfo.Column>(8);
        _columnsCacheExpiredOtherQueryTable.put("version", new TableInfo.Column("version", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredOtherQueryTable.put("column_names", new TableInfo.Column("column_names", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredOtherQueryTable.put("request_type", new TableInfo.Column("request_type", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredOtherQueryTable.put("response_type", new TableInfo.Column("response_type", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredOtherQueryTable.put("value", new TableInfo.Column("value", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredOtherQueryTable.put("processing_steps", new TableInfo.Column("processing_steps", "TEXT", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredOtherQueryTable.put("commodity_type_name", new TableInfo.Column("commodity_type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredOtherQueryTable.put("expired_time", new TableInfo.Column("expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheExpiredOtherQueryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheExpiredOtherQueryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheExpiredOtherQueryTable = new TableInfo("cache_expired_other_query_table", _columnsCacheExpiredOtherQueryTable, _foreignKeysCacheExpiredOtherQueryTable, _indicesCacheExpiredOtherQueryTable);
        final TableInfo _existingCacheExpiredOtherQueryTable = TableInfo.read(_db, "cache_expired_other_query_table");
        if (! _infoCacheExpiredOtherQueryTable.equals(_existingCacheExpiredOtherQueryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_expired_other_query_table(com.privovio.data_additionalinformation.model.storage.room.CacheExpiredOtherQuery).\n"
                  + " Expected:\n" + _infoCacheExpiredOtherQueryTable + "\n"
                  + " Found:\n" + _existingCacheExpiredOtherQueryTable);
        }
        // Only three columns: version and channel form the key at positions 1 and 2, and
        // expired_time sits outside it.
        final HashMap<String, TableInfo.Column> _columnsCacheExpiredSignalTable = new HashMap<String, TableInfo.Column>(3);
        _columnsCacheExpiredSignalTable.put("version", new TableInfo.Column("version", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredSignalTable.put("channel", new TableInfo.Column("channel", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredSignalTable.put("expired_time", new TableInfo.Column("expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheExpiredSignalTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheExpiredSignalTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheExpiredSignalTable = new TableInfo("cache_expired_signal_table", _columnsCacheExpiredSignalTable, _foreignKeysCacheExpiredSignalTable, _indicesCacheExpiredSignalTable);
        final TableInfo _existingCacheExpiredSignalTable = TableInfo.read(_db, "cache_expired_signal_table");
        if (! _infoCacheExpiredSignalTable.equals(_existingCacheExpiredSignalTable)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_expired_signal_table(com.privovio.data_additionalinformation.model.storage.room.CacheExpiredSignal).\n"
                  + " Expected:\n" + _infoCacheExpiredSignalTable + "\n"
                  + " Found:\n" + _existingCacheExpiredSignalTable);
        }
        // target closes the five-column key at position 5. commodity_type_name stays nullable as
        // in the other expiry tables.
        final HashMap<String, TableInfo.Column> _columnsCacheExpiredHistoryTable = new HashMap<String, TableInfo.Column>(7);
        _columnsCacheExpiredHistoryTable.put("version", new TableInfo.Column("version", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredHistoryTable.put("column_names", new TableInfo.Column("column_names", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredHistoryTable.put("request_type", new TableInfo.Column("request_type", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredHistoryTable.put("response_type", new TableInfo.Column("response_type", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredHistoryTable.put("target", new TableInfo.Column("target", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredHistoryTable.put("commodity_type_name", new TableInfo.Column("commodity_type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheExpiredHistoryTable.put("expired_time", new TableInfo.Column("expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheExpiredHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheExpiredHistoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheExpiredHistoryTable = new TableInfo("cache_expired_history_table", _columnsCacheExpiredHistoryTable, _foreignKeysCacheExpiredHistoryTable, _indicesCacheExpiredHistoryTable);
        final TableInfo _existingCacheExpiredHistoryTable = TableInfo.read(_db, "cache_expired_history_table");
        if (! _infoCacheExpiredHistoryTable.equals(_existingCacheExpiredHistoryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_expired_history_table(com.privovio.data_additionalinformation.model.storage.room.CacheExpiredHistory).\n"
                  + " Expected:\n" + _infoCacheExpiredHistoryTable + "\n"
                  + " Found:\n" + _existingCacheExpiredHistoryTable);
        }
        // id is the only key column, at position 1. Its not-null flag is false because the CREATE
        // TABLE leaves it nullable for rowid assignment, while every other column is non-null and
        // outside the key.
        final HashMap<String, TableInfo.Column> _columnsLocalCacheAllTable = new HashMap<String, TableInfo.Column>(6);
        _columnsLocalCacheAllTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheAllTable.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheAllTable.put("type_name", new TableInfo.Column("type_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheAllTable.put("column_names", new TableInfo.Column("column_names", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheAllTable.put("processing_steps", new TableInfo.Column("processing_steps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheAllTable.put("raw_value", new TableInfo.Column("raw_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalCacheAllTable = new HashSet<TableInfo.ForeignKey>(0);
        // Four non-unique single-column indexes. Each name and column list must equal the CREATE
        // INDEX statements for this table.
        final HashSet<TableInfo.Index> _indicesLocalCacheAllTable = new HashSet<TableInfo.Index>(4);
        _indicesLocalCacheAllTable.add(new TableInfo.Index("index_local_cache_all_table_version", false, Arrays.asList("version")));
        _indicesLocalCacheAllTable.add(new TableInfo.Index("index_local_cache_all_table_type_name", false, Arrays.asList("type_name")));
        _indicesLocalCacheAllTable.add(new TableInfo.Index("index_local_cache_all_table_column_names", false, Arrays.asList("column_names")));
        _indicesLocalCacheAllTable.add(new TableInfo.Index("index_local_cache_all_table_processing_steps", false, Arrays.asList("processing_steps")));
        final TableInfo _infoLocalCacheAllTable = new TableInfo("local_cache_all_table", _columnsLocalCacheAllTable, _foreignKeysLocalCacheAllTable, _indicesLocalCacheAllTable);
        final TableInfo _existingLocalCacheAllTable = TableInfo.read(_db, "local_cache_all_table");
        if (! _infoLocalCacheAllTable.equals(_existingLocalCacheAllTable)) {
          return new RoomOpenHelper.ValidationResult(false, "local_cache_all_table(com.privovio.data_additionalinformation.model.storage.room.LocalCacheAll).\n"
                  + " Expected:\n" + _infoLocalCacheAllTable + "\n"
                  + " Found:\n" + _existingLocalCacheAllTable);
        }
        // Same id-keyed pattern with six expected indexes. Dropping or renaming any one of them in
        // SQL alone fails validation.
        final HashMap<String, TableInfo.Column> _columnsLocalCacheTargetTable = new HashMap<String, TableInfo.Column>(8);
        _columnsLocalCacheTargetTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheTargetTable.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheTargetTable.put("type_name", new TableInfo.Column("type_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheTargetTable.put("column_names", new TableInfo.Column("column_names", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheTargetTable.put("key_name_path", new TableInfo.Column("key_name_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheTargetTable.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheTargetTable.put("processing_steps", new TableInfo.Column("processing_steps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheTargetTable.put("raw_value", new TableInfo.Column("raw_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalCacheTargetTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalCacheTargetTable = new HashSet<TableInfo.Index>(6);
        _indicesLocalCacheTargetTable.add(new TableInfo.Index("index_local_cache_target_table_version", false, Arrays.asList("version")));
        _indicesLocalCacheTargetTable.add(new TableInfo.Index("index_local_cache_target_table_type_name", false, Arrays.asList("type_name")));
        _indicesLocalCacheTargetTable.add(new TableInfo.Index("index_local_cache_target_table_column_names", false, Arrays.asList("column_names")));
        _indicesLocalCacheTargetTable.add(new TableInfo.Index("index_local_cache_target_table_key_name_path", false, Arrays.asList("key_name_path")));
        _indicesLocalCacheTargetTable.add(new TableInfo.Index("index_local_cache_target_table_value", false, Arrays.asList("value")));
        _indicesLocalCacheTargetTable.add(new TableInfo.Index("index_local_cache_target_table_processing_steps", false, Arrays.asList("processing_steps")));
        final TableInfo _infoLocalCacheTargetTable = new TableInfo("local_cache_target_table", _columnsLocalCacheTargetTable, _foreignKeysLocalCacheTargetTable, _indicesLocalCacheTargetTable);
        final TableInfo _existingLocalCacheTargetTable = TableInfo.read(_db, "local_cache_target_table");
        if (! _infoLocalCacheTargetTable.equals(_existingLocalCacheTargetTable)) {
          return new RoomOpenHelper.ValidationResult(false, "local_cache_target_table(com.privovio.data_additionalinformation.model.storage.room.LocalCacheTarget).\n"
                  + " Expected:\n" + _infoLocalCacheTargetTable + "\n"
                  + " Found:\n" + _existingLocalCacheTargetTable);
        }
        // Expected as a copy of the target layout. type_name is listed before version to match its
        // CREATE TABLE, though the name-keyed map makes that order irrelevant to the comparison.
        final HashMap<String, TableInfo.Column> _columnsLocalCacheMultipleTable = new HashMap<String, TableInfo.Column>(8);
        _columnsLocalCacheMultipleTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheMultipleTable.put("type_name", new TableInfo.Column("type_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheMultipleTable.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheMultipleTable.put("column_names", new TableInfo.Column("column_names", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheMultipleTable.put("key_name_path", new TableInfo.Column("key_name_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheMultipleTable.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheMultipleTable.put("processing_steps", new TableInfo.Column("processing_steps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheMultipleTable.put("raw_value", new TableInfo.Column("raw_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalCacheMultipleTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalCacheMultipleTable = new HashSet<TableInfo.Index>(6);
        _indicesLocalCacheMultipleTable.add(new TableInfo.Index("index_local_cache_multiple_table_type_name", false, Arrays.asList("type_name")));
        _indicesLocalCacheMultipleTable.add(new TableInfo.Index("index_local_cache_multiple_table_version", false, Arrays.asList("version")));
        _indicesLocalCacheMultipleTable.add(new TableInfo.Index("index_local_cache_multiple_table_column_names", false, Arrays.asList("column_names")));
        _indicesLocalCacheMultipleTable.add(new TableInfo.Index("index_local_cache_multiple_table_key_name_path", false, Arrays.asList("key_name_path")));
        _indicesLocalCacheMultipleTable.add(new TableInfo.Index("index_local_cache_multiple_table_value", false, Arrays.asList("value")));
        _indicesLocalCacheMultipleTable.add(new TableInfo.Index("index_local_cache_multiple_table_processing_steps", false, Arrays.asList("processing_steps")));
        final TableInfo _infoLocalCacheMultipleTable = new TableInfo("local_cache_multiple_table", _columnsLocalCacheMultipleTable, _foreignKeysLocalCacheMultipleTable, _indicesLocalCacheMultipleTable);
        final TableInfo _existingLocalCacheMultipleTable = TableInfo.read(_db, "local_cache_multiple_table");
        if (! _infoLocalCacheMultipleTable.equals(_existingLocalCacheMultipleTable)) {
          return new RoomOpenHelper.ValidationResult(false, "local_cache_multiple_table(com.privovio.data_additionalinformation.model.storage.room.LocalCacheMultiple).\n"
                  + " Expected:\n" + _infoLocalCacheMultipleTable + "\n"
                  + " Found:\n" + _existingLocalCacheMultipleTable);
        }
        // Expected with six indexes over version, column_names, request_type, response_type, value
        // and processing_steps.
        final HashMap<String, TableInfo.Column> _columnsLocalCacheOtherQueryTable = new HashMap<String, TableInfo.Column>(8);
        _columnsLocalCacheOtherQueryTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheOtherQueryTable.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheOtherQueryTable.put("column_names", new TableInfo.Column("column_names", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheOtherQueryTable.put("request_type", new TableInfo.Column("request_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheOtherQueryTable.put("response_type", new TableInfo.Column("response_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheOtherQueryTable.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheOtherQueryTable.put("processing_steps", new TableInfo.Column("processing_steps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheOtherQueryTable.put("raw_value", new TableInfo.Column("raw_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalCacheOtherQueryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalCacheOtherQueryTable = new HashSet<TableInfo.Index>(6);
        _indicesLocalCacheOtherQueryTable.add(new TableInfo.Index("index_local_cache_other_query_table_version", false, Arrays.asList("version")));
        _indicesLocalCacheOtherQueryTable.add(new TableInfo.Index("index_local_cache_other_query_table_column_names", false, Arrays.asList("column_names")));
        _indicesLocalCacheOtherQueryTable.add(new TableInfo.Index("index_local_cache_other_query_table_request_type", false, Arrays.asList("request_type")));
        _indicesLocalCacheOtherQueryTable.add(new TableInfo.Index("index_local_cache_other_query_table_response_type", false, Arrays.asList("response_type")));
        _indicesLocalCacheOtherQueryTable.add(new TableInfo.Index("index_local_cache_other_query_table_value", false, Arrays.asList("value")));
        _indicesLocalCacheOtherQueryTable.add(new TableInfo.Index("index_local_cache_other_query_table_processing_steps", false, Arrays.asList("processing_steps")));
        final TableInfo _infoLocalCacheOtherQueryTable = new TableInfo("local_cache_other_query_table", _columnsLocalCacheOtherQueryTable, _foreignKeysLocalCacheOtherQueryTable, _indicesLocalCacheOtherQueryTable);
        final TableInfo _existingLocalCacheOtherQueryTable = TableInfo.read(_db, "local_cache_other_query_table");
        if (! _infoLocalCacheOtherQueryTable.equals(_existingLocalCacheOtherQueryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "local_cache_other_query_table(com.privovio.data_additionalinformation.model.storage.room.LocalCacheOtherQuery).\n"
                  + " Expected:\n" + _infoLocalCacheOtherQueryTable + "\n"
                  + " Found:\n" + _existingLocalCacheOtherQueryTable);
        }
        // Four columns with id as key position 1, plus indexes on version and channel.
        final HashMap<String, TableInfo.Column> _columnsLocalCacheSignalTable = new HashMap<String, TableInfo.Column>(4);
        _columnsLocalCacheSignalTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheSignalTable.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheSignalTable.put("channel", new TableInfo.Column("channel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheSignalTable.put("signal", new TableInfo.Column("signal", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalCacheSignalTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalCacheSignalTable = new HashSet<TableInfo.Index>(2);
        _indicesLocalCacheSignalTable.add(new TableInfo.Index("index_local_cache_signal_table_version", false, Arrays.asList("version")));
        _indicesLocalCacheSignalTable.add(new TableInfo.Index("index_local_cache_signal_table_channel", false, Arrays.asList("channel")));
        final TableInfo _infoLocalCacheSignalTable = new TableInfo("local_cache_signal_table", _columnsLocalCacheSignalTable, _foreignKeysLocalCacheSignalTable, _indicesLocalCacheSignalTable);
        final TableInfo _existingLocalCacheSignalTable = TableInfo.read(_db, "local_cache_signal_table");
        if (! _infoLocalCacheSignalTable.equals(_existingLocalCacheSignalTable)) {
          return new RoomOpenHelper.ValidationResult(false, "local_cache_signal_table(com.privovio.data_additionalinformation.model.storage.room.LocalCacheSignal).\n"
                  + " Expected:\n" + _infoLocalCacheSignalTable + "\n"
                  + " Found:\n" + _existingLocalCacheSignalTable);
        }
        // Unlike the other local_cache tables there is no id column. Key positions run version 1,
        // column_names 2, request_type 3, response_type 4, target 5, with raw_value outside the
        // key.
        final HashMap<String, TableInfo.Column> _columnsLocalCacheHistoryTable = new HashMap<String, TableInfo.Column>(7);
        _columnsLocalCacheHistoryTable.put("version", new TableInfo.Column("version", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheHistoryTable.put("column_names", new TableInfo.Column("column_names", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheHistoryTable.put("request_type", new TableInfo.Column("request_type", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheHistoryTable.put("response_type", new TableInfo.Column("response_type", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheHistoryTable.put("target", new TableInfo.Column("target", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCacheHistoryTable.put("raw_value", new TableInfo.Column("raw_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // comparison is the last of the six primary key columns of local_cache_history_table, which
        // is why its position is 6 while raw_value, outside the key, is 0.
        _columnsLocalCacheHistoryTable.put("comparison", new TableInfo.Column("comparison", "INTEGER", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalCacheHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        // Five expected indexes. comparison is covered only by the primary key, not by an index of
        // its own.
        final HashSet<TableInfo.Index> _indicesLocalCacheHistoryTable = new HashSet<TableInfo.Index>(5);
        _indicesLocalCacheHistoryTable.add(new TableInfo.Index("index_local_cache_history_table_version", false, Arrays.asList("version")));
        _indicesLocalCacheHistoryTable.add(new TableInfo.Index("index_local_cache_history_table_column_names", false, Arrays.asList("column_names")));
        _indicesLocalCacheHistoryTable.add(new TableInfo.Index("index_local_cache_history_table_request_type", false, Arrays.asList("request_type")));
        _indicesLocalCacheHistoryTable.add(new TableInfo.Index("index_local_cache_history_table_response_type", false, Arrays.asList("response_type")));
        _indicesLocalCacheHistoryTable.add(new TableInfo.Index("index_local_cache_history_table_target", false, Arrays.asList("target")));
        final TableInfo _infoLocalCacheHistoryTable = new TableInfo("local_cache_history_table", _columnsLocalCacheHistoryTable, _foreignKeysLocalCacheHistoryTable, _indicesLocalCacheHistoryTable);
        final TableInfo _existingLocalCacheHistoryTable = TableInfo.read(_db, "local_cache_history_table");
        if (! _infoLocalCacheHistoryTable.equals(_existingLocalCacheHistoryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "local_cache_history_table(com.privovio.data_additionalinformation.model.storage.room.LocalCacheHistory).\n"
                  + " Expected:\n" + _infoLocalCacheHistoryTable + "\n"
                  + " Found:\n" + _existingLocalCacheHistoryTable);
        }
        // Reached only when all twelve tables compared equal. The null message is unused on
        // success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a04961e516ffed34d250f686d015bc51", "e90f322916e877ea26354ca26c940c5c");
    // The file name comes from the builder configuration. A null name gives an in-memory database
    // that disappears when the helper closes.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen in the builder decides which SQLite implementation backs the helper. The
    // callback above then drives creation, migration, validation and opening through it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Maps each DAO interface to the type-converter classes its implementation declares. Room checks
   * this list against the converters supplied to the builder when the database is set up.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocalCacheDao.class, LocalCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheExpiredDao.class, CacheExpiredDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation. After the first call the volatile read returns the cached DAO
   * without locking. The second null check inside the lock stops two racing threads from each
   * building an instance, so every caller shares one.
   */
  @Override
  protected CacheExpiredDao rawCacheExpiredDao() {
    if (_cacheExpiredDao != null) {
      return _cacheExpiredDao;
    } else {
      synchronized(this) {
        if(_cacheExpiredDao == null) {
          _cacheExpiredDao = new CacheExpiredDao_Impl(this);
        }
        return _cacheExpiredDao;
      }
    }
  }

  /**
   * Same double-checked pattern as rawCacheExpiredDao. It locks on this database object, so the
   * two getters share one lock but each creates its own DAO only once.
   */
  @Override
  protected LocalCacheDao rawLocalCacheDao() {
    if (_localCacheDao != null) {
      return _localCacheDao;
    } else {
      synchronized(this) {
        if(_localCacheDao == null) {
          _localCacheDao = new LocalCacheDao_Impl(this);
        }
        return _localCacheDao;
      }
    }
  }
}
