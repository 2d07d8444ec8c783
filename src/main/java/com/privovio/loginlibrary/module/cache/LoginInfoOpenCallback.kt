/*
 * Each time Room opens the login database, deletes failed-login rows whose time_stamp is more than
 * one day before the current system time.
 */
package com.privovio.loginlibrary.module.cache

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.concurrent.TimeUnit

/**
 * 開啟登入資料DB時，移除超過保存期限的失敗登入紀錄
 *
 * Failed logins older than [KEEP_MILLIS] no longer count toward the captcha limit.
 */
internal class LoginInfoOpenCallback : RoomDatabase.Callback() {

    override fun onOpen(db: SupportSQLiteDatabase) {
        super.onOpen(db)
        // The cutoff is bound as a parameter. For example, opening at 1,000,000,000 ms deletes
        // rows stamped before 913,600,000 ms.
        db.execSQL(
            "DELETE FROM ${LoginInfoEntity.TABLE_NAME} WHERE time_stamp < ?",
            arrayOf<Any>(System.currentTimeMillis() - KEEP_MILLIS)
        )
    }

    companion object {
        private val KEEP_MILLIS = TimeUnit.DAYS.toMillis(1)
    }
}
