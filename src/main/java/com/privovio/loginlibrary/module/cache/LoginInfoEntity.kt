/*
 * Defines the Room row stored in the login_information table, holding an account, a password and
 * the time in milliseconds when the row was made, with account, password and time_stamp indexed.
 */
package com.privovio.loginlibrary.module.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 登入資訊資料表
 */
@Entity(tableName = LoginInfoEntity.TABLE_NAME)
internal data class LoginInfoEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id:Long? = null,
    @ColumnInfo(name = "account",index = true)
    val account: String,
    @ColumnInfo(name = "password",index = true)
    val password: String,
    @ColumnInfo(name= "time_stamp",index = true)
    val timeStamp: Long,
){
    companion object{
        const val TABLE_NAME = "login_information"
        /**
         * Leaves id null and stamps timeStamp with System.currentTimeMillis(), so each row records
         * when it was created.
         */
        fun create(account: String,password: String): LoginInfoEntity{
            return LoginInfoEntity(
                account = account,
                password = password,
                timeStamp = System.currentTimeMillis(),
            )
        }
    }
}
