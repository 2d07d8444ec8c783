/*
 * Wraps another CacheExpiredDao so that each of its calls runs under a coroutine Mutex, with
 * arguments and results passed through unchanged. The calls fall into six groups of clear, insert
 * and query, and each group owns one mutex. Calls within a group therefore run one at a time,
 * while calls in different groups can overlap. A caller waiting for a lock suspends rather than
 * blocking its thread, and withLock releases the lock even when the wrapped call throws.
 */
package com.privovio.data_additionalinformation.model.storage.room

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Implements the same interface it wraps, so callers can be handed this class in place of the
 * plain dao without other changes.
 */
class MutexCacheExpiredDaoImpl(private val dao: CacheExpiredDao) : CacheExpiredDao {
    /**
     * Each mutex guards the clear, insert and query methods whose names share its suffix. A method
     * added to a group must take that group's mutex, or it will run alongside the others.
     */
    private val allMutex: Mutex = Mutex()
    private val targetMutex: Mutex = Mutex()
    private val multipleMutex: Mutex = Mutex()
    private val otherQueryMutex: Mutex = Mutex()
    private val signalMutex: Mutex = Mutex()
    private val historyMutex: Mutex = Mutex()

    /**
     * Holds only allMutex, so it excludes insertAll and queryAll but not calls on the other five
     * groups. The Int from the wrapped dao comes back as the value of withLock.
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
     * The spread operator re-expands the received array into varargs for the wrapped dao, and its
     * list of Longs is returned as is. An empty call still takes and releases the lock.
     */
    override suspend fun insertAll(vararg expiredAll: CacheExpiredAll): List<Long> {
        return allMutex.withLock {
            dao.insertAll(*expiredAll)
        }
    }

    override suspend fun insertHistory(vararg expiredHistory: CacheExpiredHistory): List<Long> {
        return historyMutex.withLock {
            dao.insertHistory(*expiredHistory)
        }
    }

    override suspend fun insertMultiple(vararg expiredMultiple: CacheExpiredMultiple): List<Long> {
        return multipleMutex.withLock {
            dao.insertMultiple(*expiredMultiple)
        }
    }

    override suspend fun insertOtherQuery(vararg expiredOtherQuery: CacheExpiredOtherQuery): List<Long> {
        return otherQueryMutex.withLock {
            dao.insertOtherQuery(*expiredOtherQuery)
        }
    }

    override suspend fun insertSignal(vararg expiredSignal: CacheExpiredSignal): List<Long> {
        return signalMutex.withLock {
            dao.insertSignal(*expiredSignal)
        }
    }

    override suspend fun insertTarget(vararg expiredTarget: CacheExpiredTarget): List<Long> {
        return targetMutex.withLock {
            dao.insertTarget(*expiredTarget)
        }
    }

    /**
     * A query waits behind a running clear or insert of the same group, so it never interleaves
     * with a write made through this wrapper on that group.
     */
    override suspend fun queryAll(
        typeName: String,
        version: Int,
        columnNamesString: String,
        processingStepsString: String
    ): List<CacheExpiredAll> {
        return allMutex.withLock {
            dao.queryAll(typeName, version, columnNamesString, processingStepsString)
        }
    }

    override suspend fun queryHistory(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        target: String
    ): List<CacheExpiredHistory> {
        return historyMutex.withLock {
            dao.queryHistory(version, columnNamesString, requestType, responseType, target)
        }
    }

    override suspend fun queryMultiple(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String,
        processingStepsString: String
    ): List<CacheExpiredMultiple> {
        return multipleMutex.withLock {
            dao.queryMultiple(typeName, version, columnNamesString, keyNamePathString, value, processingStepsString)
        }
    }

    override suspend fun queryOtherQuery(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        value: String,
        processingStepsString: String
    ): List<CacheExpiredOtherQuery> {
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
     * The channels list goes to the wrapped dao unchanged, and the lock is held for the whole
     * query.
     */
    override suspend fun querySignal(version: Int, channels: List<String>): List<CacheExpiredSignal> {
        return signalMutex.withLock {
            dao.querySignal(version, channels)
        }
    }

    /**
     * A kotlinx Mutex is not reentrant. Nothing running under one of these locks may call back
     * into the same group of this wrapper, or it would wait on itself.
     */
    override suspend fun queryTarget(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String,
        processingStepsString: String
    ): List<CacheExpiredTarget> {
        return targetMutex.withLock {
            dao.queryTarget(typeName, version, columnNamesString, keyNamePathString, value, processingStepsString)
        }
    }
}
