/*
 * Room database of ApiLogEntity rows, shared process-wide through getInstance. The first call
 * builds it and registers a callback that deletes expired API logs each time Room opens it, using
 * the parameter given on that call. Later calls return the cached instance and ignore their own
 * parameter.
 */
package com.privovio.data_logdatarecorder.datasource.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.privovio.data_logdatarecorder.datasource.db.dao.ApiLogDao
import com.privovio.data_logdatarecorder.datasource.db.dao.param.StrftTimeParam
import com.privovio.data_logdatarecorder.datasource.db.entity.ApiLogEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * API log database.
 */
@Database(entities = [ApiLogEntity::class], version = 1)
internal abstract class LogDataRecorderDatabase : RoomDatabase() {

    /**
     * Get [ApiLogDao] instance.
     *
     * @return [ApiLogDao]
     */
    abstract fun apiLogDao(): ApiLogDao

    /**
     * The cleanup runs in GlobalScope, so onOpen returns at once and the deletion is bound to no
     * lifecycle. It reads the companion instance rather than db, so nothing is deleted while that
     * is still null.
     */
    private class ApiLogCleanupCallback(private val deleteExpiredApiLogsQueryParam: StrftTimeParam) : RoomDatabase.Callback() {
        override fun onOpen(db: SupportSQLiteDatabase) {
            GlobalScope.launch {
                instance?.let { database ->
                    val apiLogDao = database.apiLogDao()
                    apiLogDao.deleteExpiredApiLogs(deleteExpiredApiLogsQueryParam.toSqlListString())
                }
            }
        }
    }

    companion object {
        @Volatile
        private var instance: LogDataRecorderDatabase? = null

        /**
         * Get log database.
         *
         * @param context [Context]
         * @param deleteExpiredApiLogsQueryParam To delete old data query [StrftTimeParam].
         * @return Database instance.
         */
        fun getInstance(
            context: Context, deleteExpiredApiLogsQueryParam: StrftTimeParam
        ): LogDataRecorderDatabase {
            // Double-checked locking: the volatile read skips the lock once built, and the second
            // check inside the lock stops two threads building two databases.
            return instance ?: synchronized(this) {
                // With destructive migration fallback, a version change with no migration makes
                // Room drop and recreate the tables, losing stored logs.
                instance ?: Room.databaseBuilder(
                        context.applicationContext,
                        LogDataRecorderDatabase::class.java,
                        "log_data_recorder_database"
                    ).fallbackToDestructiveMigration().addCallback(
                        ApiLogCleanupCallback(deleteExpiredApiLogsQueryParam)
                    ).build().also {
                        instance = it
                    }
            }
        }
    }
}
