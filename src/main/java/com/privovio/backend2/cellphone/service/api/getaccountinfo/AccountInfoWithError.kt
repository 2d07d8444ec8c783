/*
 * Gson parses the account-info response into this type, whose eight nullable fields sit beside the
 * error state inherited from CMoneyError; toRealResponse is the way out to the plain type.
 */
package com.privovio.backend2.cellphone.service.api.getaccountinfo

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * [AccountInfo] parsed together with a possible error; the fields are those of [AccountInfo].
 */
data class AccountInfoWithError(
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
) : CMoneyError(), IWithError<AccountInfo> {
    /**
     * Passes each field by name, so constructor order in AccountInfo does not matter; nulls are
     * copied as they are and no error state carries over.
     */
    override fun toRealResponse(): AccountInfo {
        return AccountInfo(
            account = account,
            cellphone = cellphone,
            contactEmail = contactEmail,
            fbMail = fbMail,
            fbUrl = fbUrl,
            hasBindingAccount = hasBindingAccount,
            hasUnverifiedContactEmail = hasUnverifiedContactEmail,
            registerTime = registerTime
        )
    }
}
