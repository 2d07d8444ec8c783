/*
 * Room access to the login_information table, with counting queries that report whether an account
 * or password is already stored.
 */
package com.privovio.loginlibrary.module.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * 登入資料存取
 */
@Dao
internal interface LoginInfoDao {

    /**
     * Returns column values exactly as stored, which are ciphertext when accessed through the
     * encrypting wrapper.
     */
    @Query("SELECT * FROM login_information")
    suspend fun queryAll(): List<LoginInfoEntity>

    /**
     * 0表示資料不存在, 1表示資料存在
     */
    @Query("SELECT COUNT(*) FROM login_information WHERE account = :account")
    suspend fun querySameAccount(account: String): Int

    /**
     * 0表示資料不存在, 1表示資料存在
     */
    @Query("SELECT COUNT(*) FROM login_information WHERE password = :password")
    suspend fun querySamePassword(password: String): Int

    /**
     * A row that conflicts with an existing one replaces it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: LoginInfoEntity)
}
