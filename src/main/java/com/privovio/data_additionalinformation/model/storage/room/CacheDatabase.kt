/*
 * Defines the Room database that holds cache rows alongside their expiry records, and hands out
 * one shared instance per process. getInstance builds it on first use, with an open callback that
 * purges expired rows and with destructive migration. Each DAO accessor then wraps Room's
 * generated DAO once per instance and returns that same wrapper on later calls.
 */
package com.privovio.data_additionalinformation.model.storage.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * 快取 database
 */
@Database(
    entities = [
        CacheExpiredAll::class,
        CacheExpiredTarget::class,
        CacheExpiredMultiple::class,
        CacheExpiredOtherQuery::class,
        CacheExpiredSignal::class,
        CacheExpiredHistory::class,
        LocalCacheAll::class,
        LocalCacheTarget::class,
        LocalCacheMultiple::class,
        LocalCacheOtherQuery::class,
        LocalCacheSignal::class,
        LocalCacheHistory::class
    ],
    version = 4
)
@TypeConverters(
    ValueConverter::class,
    ProcessingStepConverter::class,
    SignalConverter::class,
)
abstract class CacheDatabase : RoomDatabase() {

    private var cachedCacheExpiredDao: CacheExpiredDao? = null

    /**
     * Room implements this; it is protected so callers reach the DAO only through the wrapping
     * accessor below.
     */
    protected abstract fun rawCacheExpiredDao(): CacheExpiredDao

    /**
     * The second null test inside the lock stops two callers that both passed the first test from
     * each creating a wrapper.
     */
    fun cacheExpiredDao(): CacheExpiredDao {
        if (cachedCacheExpiredDao == null) {
            synchronized(this) {
                if (cachedCacheExpiredDao == null) {
                    cachedCacheExpiredDao = MutexCacheExpiredDaoImpl(rawCacheExpiredDao())
                }
            }
        }
        return cachedCacheExpiredDao!!
    }

    private var cachedLocalCacheDao: LocalCacheDao? = null

    protected abstract fun rawLocalCacheDao(): LocalCacheDao

    fun localCacheDao(): LocalCacheDao {
        if (cachedLocalCacheDao == null) {
            synchronized(this) {
                if (cachedLocalCacheDao == null) {
                    cachedLocalCacheDao = MutexLocalCacheDaoImpl(rawLocalCacheDao())
                }
            }
        }
        return cachedLocalCacheDao!!
    }

    /**
     * 所有方法供外部呼叫
     */
    companion object {

        @Volatile
        private var instance: CacheDatabase? = null

        fun getInstance(context: Context): CacheDatabase =
            instance ?: synchronized(this) {
                // No migrations are added, so a schema version change drops and recreates the
                // tables, and cached data is lost.
                instance ?: Room.databaseBuilder(
                    context,
                    CacheDatabase::class.java,
                    "additional_information_room_cache_database"
                ).addCallback(CacheDatabaseOpenClearCallback())
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { instance = it }
            }

    }

}
