/*
 * Wraps the profile service's phone-binding calls in a single repository. Each suspend method
 * switches to the injected dispatcher and builds one phone string from the country code and
 * number. It then calls one ProfileWeb method and folds that method's Result. Success becomes a
 * plain value, and failure is rethrown as a BindCellphoneException whose EventCode comes from the
 * ServerException code. runCatching then wraps that exception back into the returned Result. The
 * only state held is the service and the dispatcher passed in at construction.
 */
package com.privovio.loginlibrary.module.repository

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.loginlibrary.module.variable.BindCellphoneException
import com.privovio.loginlibrary.module.variable.VerifyData
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.CellphoneString
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to Dispatchers.IO, and a caller can pass another dispatcher, for example
 * in tests.
 */
internal class BindCellphoneRepository(
    private val profileWeb: ProfileWeb,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * 取得簡訊驗證碼
     *
     * @param countryCode 電話號碼國別
     * @param phone 電話號碼
     */
    suspend fun getBindCellphoneVerifyCode(
        countryCode: String,
        phone: String
    ): Result<VerifyData> {
        // withContext runs the service call on ioDispatcher rather than on the caller's
        // dispatcher.
        return withContext(ioDispatcher) {
            // runCatching catches the exception thrown inside onFailure below, so the caller
            // receives it as Result.failure and not as a thrown exception.
            runCatching {
                // If building the phone string throws, runCatching returns that exception as the
                // failure unchanged, without mapping it to an EventCode.
                val cellphone = CellphoneString(countryCode, phone).value()
                // On success the response is ignored, and the result is a VerifyData built from
                // fixed constants.
                profileWeb.sendVerificationSms(cellphone).fold(
                    onSuccess = {
                        VerifyData(100, 100)
                    },
                    onFailure = { throwable ->
                        if (throwable !is ServerException) {
                            // Any failure that is not a ServerException, such as a transport
                            // error, becomes SERVER_ERROR, and the original throwable is not
                            // passed to the new exception.
                            throw BindCellphoneException(EventCode.SERVER_ERROR)
                        }
                        val eventCode = when (throwable.code) {
                            -1 -> EventCode.SERVER_ERROR
                            // The same server code can map differently per method: 9001 gives
                            // WRONG_FORMAT here but SERVER_ERROR when checking the code. Any code
                            // not listed falls to SERVER_ERROR.
                            9001 -> EventCode.WRONG_FORMAT
                            2 -> EventCode.SERVER_ERROR

                            /** 已註冊的電話號碼 */
                            3 -> EventCode.ALREADY_REGISTRY_MOBILE

                            /** 失敗取得簡訊驗證碼 */
                            4 -> EventCode.GET_VERIFYCODE_FAILED

                            /** 發送驗證碼失敗 */
                            5 -> EventCode.SEND_LETTER_FAILED

                            else -> EventCode.SERVER_ERROR
                        }
                        throw BindCellphoneException(eventCode)
                    }
                )
            }
        }
    }

    /**
     * 核對簡訊驗證碼
     *
     * @param countryCode 電話號碼國別
     * @param phone 電話號碼
     * @param verifyCode 手機驗證碼
     */
    suspend fun verifyBindCellphoneCode(
        countryCode: String,
        phone: String,
        verifyCode: String
    ): Result<Boolean> {
        return withContext(ioDispatcher) {
            runCatching {
                val cellphone = CellphoneString(countryCode, phone).value()
                // Success carries no data from the response and simply returns true.
                profileWeb.checkCodeSms(cellphone, verifyCode).fold(
                    onSuccess = {
                        true
                    },
                    onFailure = { throwable ->
                        val bindException = if (throwable !is ServerException) {
                            BindCellphoneException(EventCode.SERVER_ERROR)
                        } else {
                            // Only code 3 gets a distinct result (VERIFY_CODE_WRONG), while -1,
                            // 9001 and every other code give SERVER_ERROR.
                            val eventCode = when (throwable.code) {
                                -1 -> EventCode.SERVER_ERROR
                                3 -> EventCode.VERIFY_CODE_WRONG
                                9001 -> EventCode.SERVER_ERROR
                                else -> EventCode.SERVER_ERROR
                            }
                            // The exception is built as a value in both branches and then thrown
                            // once after the if.
                            BindCellphoneException(eventCode)
                        }
                        throw bindException
                    }
                )
            }
        }
    }

    /**
     * 帳號綁定手機號碼
     *
     * @param countryCode 電話號碼國別
     * @param phone 電話號碼
     * @param token 登入token
     */
    suspend fun accountLinkCellphone(
        countryCode: String,
        phone: String,
        token: String
    ): Result<Boolean> {
        return withContext(ioDispatcher) {
            runCatching {
                val cellphone = CellphoneString(countryCode, phone).value()
                // linkPhone takes the login token first and then the phone string, and its error
                // mapping matches the verification call.
                profileWeb.linkPhone(token, cellphone).fold(
                    onSuccess = {
                        true
                    },
                    onFailure = { throwable ->
                        val bindException = if (throwable !is ServerException) {
                            BindCellphoneException(EventCode.SERVER_ERROR)
                        } else {
                            val eventCode = when (throwable.code) {
                                -1 -> EventCode.SERVER_ERROR
                                // Code 3 also maps to VERIFY_CODE_WRONG here, even though no
                                // verification code is sent with this call.
                                3 -> EventCode.VERIFY_CODE_WRONG
                                9001 -> EventCode.SERVER_ERROR
                                else -> EventCode.SERVER_ERROR
                            }
                            BindCellphoneException(eventCode)
                        }
                        throw bindException
                    }
                )
            }
        }
    }

    /**
     * 訪客帳號綁定手機號碼
     *
     * @param countryCode 電話號碼國別
     * @param phone 電話號碼
     * @param token 登入token
     * @param verifyCode 手機驗證碼
     */
    suspend fun convertGuestBySms(
        countryCode: String,
        phone: String,
        token: String,
        verifyCode: String
    ): Result<Boolean> {
        return withContext(ioDispatcher) {
            runCatching {
                val cellphone = CellphoneString(countryCode, phone).value()
                // The SMS code is passed as authCode together with the token and phone string.
                profileWeb.convertGuestBySms(
                    token = token,
                    phone = cellphone,
                    authCode = verifyCode
                ).fold(
                    onSuccess = {
                        true
                    },
                    onFailure = { throwable ->
                        val bindException = if (throwable !is ServerException) {
                            BindCellphoneException(
                                eventCode = EventCode.SERVER_ERROR
                            )
                        } else {
                            // Every ServerException code gives SERVER_ERROR, so a caller cannot
                            // tell these failures apart by EventCode.
                            BindCellphoneException(
                                eventCode = when (throwable.code) {
                                    -1 -> EventCode.SERVER_ERROR
                                    9001 -> EventCode.SERVER_ERROR
                                    else -> EventCode.SERVER_ERROR
                                }
                            )
                        }
                        throw bindException
                    }
                )
            }
        }
    }

}
