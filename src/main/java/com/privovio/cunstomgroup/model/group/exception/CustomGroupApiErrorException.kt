package com.privovio.cunstomgroup.model.group.exception

import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupProvider

/**
 * 自定義股票群組 API 錯誤定義
 */
class CustomGroupApiErrorException(
    /**
     * 於哪一隻 API 發生錯誤
     */
    val api: CustomGroupApi.API,
    /**
     * 錯誤碼
     */
    val code: CustomGroupProvider.ErrorCode,
    /**
     * 原始錯誤例外資訊
     */
    override val cause: Throwable?
) : Throwable(cause = cause)
