/*
 * Serializes access to a LocalCacheDao by forwarding every call to the wrapped dao inside a
 * coroutine Mutex picked by the cache family the method works on. There are six families (all,
 * target, multiple, other query, signal and history), and each owns one lock. Calls within one
 * family therefore run one at a time, while calls on different families can overlap. Results and
 * exceptions from the wrapped dao pass through unchanged, and withLock releases the lock whether
 * the block returns or throws.
 */
package com.privovio.data_additionalinformation.model.storage.room

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Implements the same interface it wraps, so it can stand in wherever a LocalCacheDao is expected.
 * Calls made directly on the wrapped dao bypass all of these locks.
 */
class MutexLocalCacheDaoImpl(
    private val dao: LocalCacheDao
) : LocalCacheDao {
    /**
     * Each method below takes exactly one of these locks. For example, two concurrent insertTarget
     * calls run back to back, but insertTarget and insertHistory proceed together because they
     * hold targetMutex and historyMutex. A kotlinx Mutex suspends waiters instead of blocking
     * threads, and it is not reentrant: a locked block here that called back into this class on
     * the same family would suspend forever.
     */
    private val allMutex = Mutex()
    private val targetMutex = Mutex()
    private val multipleMutex = Mutex()
    private val otherQueryMutex = Mutex()
    private val signalMutex = Mutex()
    private val historyMutex = Mutex()

    /**
     * Takes allMutex, the lock shared with queryAll, insertAll and deleteAll. It is therefore
     * ordered only against those calls and not against the other five families.
     */
    override suspend fun clearAll(): Int {
        return allMutex.withLock {
            dao.clearAll()
        }
    }

    override suspend fun clearHistory(): Int {
        return historyMutex.withLock {
            dao.clearHistory()
        }
    }

    override suspend fun clearMultiple(): Int {
        return multipleMutex.withLock {
            dao.clearMultiple()
        }
    }

    override suspend fun clearOtherQuery(): Int {
        return otherQueryMutex.withLock {
            dao.clearOtherQuery()
        }
    }

    override suspend fun clearSignal(): Int {
        return signalMutex.withLock {
            dao.clearSignal()
        }
    }

    override suspend fun clearTarget(): Int {
        return targetMutex.withLock {
            dao.clearTarget()
        }
    }

    /**
     * The lock is held for the whole delegated call, so a queryAll issued while this delete runs
     * waits until the delete has returned.
     */
    override suspend fun deleteAll(
        typeName: String,
        version: Int,
        columnNamesString: String,
        processingStepsString: String
    ): Int {
        return allMutex.withLock {
            dao.deleteAll(
                typeName,
                version,
                columnNamesString,
                processingStepsString
            )
        }
    }

    /**
     * Declared without a result type, so the withLock block yields Unit and nothing from the
     * wrapped dao is handed back.
     */
    override suspend fun deleteHistory(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        target: String
    ) {
        return historyMutex.withLock {
            dao.deleteHistory(version, columnNamesString, requestType, responseType, target)
        }
    }

    override suspend fun deleteMultiple(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String,
        processingStepsString: String
    ): Int {
        return multipleMutex.withLock {
            dao.deleteMultiple(
                typeName,
                version,
                columnNamesString,
                keyNamePathString,
                value,
                processingStepsString
            )
        }
    }

    override suspend fun deleteOtherQuery(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        value: String,
        processingStepsString: String
    ): Int {
        return otherQueryMutex.withLock {
            dao.deleteOtherQuery(
                version,
                columnNamesString,
                requestType,
                responseType,
                value,
                processingStepsString
            )
        }
    }

    /**
     * The channels list is forwarded unchanged, including when it is empty. What an empty list
     * matches is decided by the wrapped dao.
     */
    override suspend fun deleteSignal(version: Int, channels: List<String>): Int {
        return signalMutex.withLock {
            dao.deleteSignal(version, channels)
        }
    }

    override suspend fun deleteTarget(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String,
        processingStepsString: String
    ): Int {
        return targetMutex.withLock {
            dao.deleteTarget(
                typeName,
                version,
                columnNamesString,
                keyNamePathString,
                value,
                processingStepsString
            )
        }
    }

    /**
     * Shares targetMutex with deleteTarget, queryTarget and queryTargets, so batch and
     * single-value work on targets never interleaves.
     */
    override suspend fun deleteTargets(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        values: List<String>,
        processingStepsString: String
    ): Int {
        return targetMutex.withLock {
            dao.deleteTargets(
                typeName,
                version,
                columnNamesString,
                keyNamePathString,
                values,
                processingStepsString
            )
        }
    }

    /**
     * The vararg array is spread back out with the * operator, so the wrapped dao receives the
     * same entities in the same order. The returned id list comes from the dao untouched.
     */
    override suspend fun insertAll(vararg cacheNonFilter: LocalCacheAll): List<Long> {
        return allMutex.withLock {
            dao.insertAll(*cacheNonFilter)
        }
    }

    override suspend fun insertHistory(vararg cacheHistory: LocalCacheHistory): List<Long> {
        return historyMutex.withLock {
            dao.insertHistory(*cacheHistory)
        }
    }

    override suspend fun insertMultiple(vararg cacheMultiple: LocalCacheMultiple): List<Long> {
        return multipleMutex.withLock {
            dao.insertMultiple(*cacheMultiple)
        }
    }

    override suspend fun insertOtherQuery(vararg cacheOtherQuery: LocalCacheOtherQuery): List<Long> {
        return otherQueryMutex.withLock {
            dao.insertOtherQuery(*cacheOtherQuery)
        }
    }

    override suspend fun insertSignal(vararg cacheSignal: LocalCacheSignal): List<Long> {
        return signalMutex.withLock {
            dao.insertSignal(*cacheSignal)
        }
    }

    override suspend fun insertTarget(vararg cacheTarget: LocalCacheTarget): List<Long> {
        return targetMutex.withLock {
            dao.insertTarget(*cacheTarget)
        }
    }

    override suspend fun queryAll(
        typeName: String,
        version: Int,
        columnNamesString: String,
        processingStepsString: String
    ): List<LocalCacheAll> {
        return allMutex.withLock {
            dao.queryAll(
                typeName,
                version,
                columnNamesString,
                processingStepsString
            )
        }
    }

    /**
     * Every filter argument, including comparison and count, is passed straight through. This
     * wrapper applies no limit or validation of its own.
     */
    override suspend fun queryHistory(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        comparison: Int,
        target: String,
        count: Int
    ): List<LocalCacheHistory> {
        return historyMutex.withLock {
            dao.queryHistory(
                version,
                columnNamesString,
                requestType,
                responseType,
                comparison,
                target,
                count
            )
        }
    }

    override suspend fun queryMultiple(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String,
        processingStepsString: String
    ): List<LocalCacheMultiple> {
        return multipleMutex.withLock {
            dao.queryMultiple(
                typeName,
                version,
                columnNamesString,
                keyNamePathString,
                value,
                processingStepsString
            )
        }
    }

    override suspend fun queryOtherQuery(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        value: String,
        processingStepsString: String
    ): List<LocalCacheOtherQuery> {
        return otherQueryMutex.withLock {
            dao.queryOtherQuery(
                version,
                columnNamesString,
                requestType,
                responseType,
                value,
                processingStepsString
            )
        }
    }

    /**
     * Runs under signalMutex, so it waits for any insertSignal, deleteSignal or clearSignal call
     * already holding the lock.
     */
    override suspend fun querySignal(version: Int, channels: List<String>): List<LocalCacheSignal> {
        return signalMutex.withLock {
            dao.querySignal(version, channels)
        }
    }

    override suspend fun queryTarget(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String,
        processingStepsString: String
    ): List<LocalCacheTarget> {
        return targetMutex.withLock {
            dao.queryTarget(
                typeName,
                version,
                columnNamesString,
                keyNamePathString,
                value,
                processingStepsString
            )
        }
    }

    /**
     * Like the other target methods, it returns whatever list the wrapped dao produces. The lock
     * is released before the caller receives that list.
     */
    override suspend fun queryTargets(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        values: List<String>,
        processingStepsString: String
    ): List<LocalCacheTarget> {
        return targetMutex.withLock {
            dao.queryTargets(
                typeName,
                version,
                columnNamesString,
                keyNamePathString,
                values,
                processingStepsString
            )
        }
    }
}
