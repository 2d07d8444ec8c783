package com.privovio.loginlibrary.view.registery.email.data

/**
 * 輸入 email 相關事件
 */
internal sealed class EmailEvent {

    /**
     * 根據使用者輸入的長度，確認是否可以發送驗證碼
     */
    data class InputLength(
        val canSendVerifyCode: Boolean
    ) : EmailEvent()

    /**
     * email 格式錯誤
     */
    object FormatError : EmailEvent()
}
