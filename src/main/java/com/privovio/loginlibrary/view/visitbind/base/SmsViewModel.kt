/*
 * Keeps only the latest code. setSmsCode assigns LiveData.value, so it must be called on the main
 * thread, and an observer that attaches later still receives the last code.
 */
package com.privovio.loginlibrary.view.visitbind.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 簡訊驗證碼
 *
 * Shared by a host activity and its verify page: the activity puts the code read from the SMS
 * (SMS User Consent) here, and the page fills it in.
 */
class SmsViewModel : ViewModel() {

    private val smsCodeLiveData = MutableLiveData<String?>()

    /**
     * 最新收到的簡訊驗證碼
     */
    val smsCode: LiveData<String?>
        get() = smsCodeLiveData

    /**
     * 收到簡訊驗證碼
     */
    fun setSmsCode(smsCode: String?) {
        smsCodeLiveData.value = smsCode
    }
}
