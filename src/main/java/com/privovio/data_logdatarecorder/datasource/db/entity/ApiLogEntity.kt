/*
 * Room entity for the api_log table: each row holds a content string and a time in epoch
 * milliseconds, taken when the object is built unless one is given.
 */
package com.privovio.data_logdatarecorder.datasource.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ApiLogEntity.TABLE_NAME)
data class ApiLogEntity(
    @ColumnInfo(name = "id")
    @PrimaryKey
    val id: Long? = null,
    @ColumnInfo(name = "content")
    val content: String,
    @ColumnInfo(name = "time")
    val time: Long = System.currentTimeMillis()
){
    companion object{
        const val TABLE_NAME = "api_log"
    }
}
