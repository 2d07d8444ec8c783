/*
 * Returns the system wall-clock time in milliseconds since the Unix epoch.
 */
package com.privovio.cunstomgroup.model.group.cache

/**
 * 取得系統時間的實作
 */
class TimeProviderImpl : TimeProvider {
    override fun get(): Long {
        return System.currentTimeMillis()
    }
}
