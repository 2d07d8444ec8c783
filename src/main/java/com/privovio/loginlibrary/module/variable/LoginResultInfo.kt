package com.privovio.loginlibrary.module.variable

import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthorizationType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import java.util.Date

/**
 * 這個 module 儲存 loginResult 的資訊
 * @param loginType 登入的種類
 * @param memberProfileData 登入使用者的資訊
 * @param authType 授權種類
 * @param expiredTime 過期時間
 */
data class LoginResultInfo(
    val loginType: LoginType,
    val memberProfileData: MemberProfileData,
    @Deprecated(
        message = "replace to use property authMap by type and subjectId",
        replaceWith = ReplaceWith("authMap")
    )
    val authType: AuthType,
    @Deprecated(
        message = "replace to use property authMap by type and subjectId",
        replaceWith = ReplaceWith("authMap")
    )
    val expiredTime: Date,
    val authMap: Map<Pair<AuthorizationType, Long>,Authorization>
)
