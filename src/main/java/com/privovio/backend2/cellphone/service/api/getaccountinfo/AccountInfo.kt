package com.privovio.backend2.cellphone.service.api.getaccountinfo

import com.google.gson.annotations.SerializedName

/**
 * 會員註冊資訊
 * @property account 帳號
 * @property cellphone 手機號碼(可能為"")
 * @property contactEmail 聯絡電子郵件
 * @property fbMail Facebook帳號電子郵件
 * @property fbUrl Facebook帳號網址
 * @property hasBindingAccount 是否存在其他綁定的帳號(TRUE存在,反之無)
 * @property hasUnverifiedContactEmail 是否未驗證聯絡電子郵件(TRUE未驗證,反之已驗證)
 * @property registerTime 註冊時間(UNIX Time Stamp)
 */
data class AccountInfo(
    @SerializedName("Account")
    val account: String?,
    @SerializedName("Cellphone")
    val cellphone: String?,
    @SerializedName("ContactEmail")
    val contactEmail: String?,
    @SerializedName("FbMail")
    val fbMail: String?,
    @SerializedName("FbUrl")
    val fbUrl: String?,
    @SerializedName("HasBindingAccount")
    val hasBindingAccount: Boolean?,
    @SerializedName("HasUnverifiedContactEmail")
    val hasUnverifiedContactEmail: Boolean?,
    @SerializedName("RegisterTime")
    val registerTime: Int?
)
