package com.privovio.data_logdatarecorder.datasource.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.privovio.data_logdatarecorder.datasource.db.entity.ApiLogEntity

/**
 * API log資料表的dao
 */
@Dao
interface ApiLogDao {

    /**
     * 寫入資料
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(apiLogs: ApiLogEntity)

    /**
     * 批次寫入資料
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(apiLogs: Array<ApiLogEntity>)

    /**
     * 取得前n筆資料
     *
     * @param size 筆數
     */
    @Query("SELECT * FROM api_log LIMIT :size")
    suspend fun getApiLogs(size: Int): List<ApiLogEntity>

    /**
     * 依照id由小到大刪除n筆資料
     *
     * @param size 筆數
     */
    @Query("DELETE FROM api_log WHERE id in (SELECT id FROM api_log ORDER BY id LIMIT :size)")
    suspend fun deleteApiLogs(size: Int)

    /**
     * 刪除指定日期前的資料
     *
     * 可使用 strftime(%s, 'now', '-7 days')，取得7天前的時間戳記
     *
     * @param strftTimeParam SQL語法: `strftime(%s, now, -7 days)` 可取得七日前的時間戳記
     */
    @Query("DELETE FROM api_log WHERE time <= strftime(:strftTimeParam) * 1000")
    suspend fun deleteExpiredApiLogs(strftTimeParam: List<String>)
}
