package com.privovio.cunstomgroup.model.group.cache

/**
 * 系統時間提供者
 */
interface TimeProvider {
    /**
     * 取得目前系統時間
     */
    fun get(): Long
}
