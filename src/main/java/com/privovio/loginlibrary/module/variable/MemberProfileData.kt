/*
 * Keeps a member's profile as an immutable data class and produces updated versions by merging
 * fields from a MemberProfile, an AccountInfo or a plain member number, keeping every field the
 * source does not cover. Each update returns a new copy, so callers must keep the result. The two
 * object-based updates also refresh memberPk from the identity token in the Setting held by Koin.
 */
package com.privovio.loginlibrary.module.variable

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import org.koin.java.KoinJavaComponent

data class MemberProfileData(
    val memberPk:Int = -1,
    val nickName: String = "",
    val headImagePath: String = "",
    val hasBindingLoginEmail: Boolean = false,
    val loginEmail: String = "",
    val hasUnverifiedContactEmail: Boolean = false,
    val contactEmail: String = "",
    val hasBindFb: Boolean = false,
    val fbUrl: String = "",
    val fbEmail: String? = null,
    val isUseFbImage: Boolean = false,
    val fbImagePath:String? = "",
    val hasBindingCellphone: Boolean = false,
    val cellphone: String = "",
    val registerTime: String = "",
    val channelId:Long = -1L,
    val channelImagePath:String? = null
) {
    /**
     * Reads memberPk from the Koin Setting's identity token, so Koin must already hold
     * BACKEND2_SETTING; a member id that is not an Int, such as "abc", becomes -1.
     */
    internal fun update(memberInfo: MemberProfile): MemberProfileData {
        return copy(
            channelId = memberInfo.channelId,
            nickName = memberInfo.nickName,
            headImagePath = memberInfo.imagePath,
            loginEmail = memberInfo.email,
            hasBindFb = memberInfo.hasBindedFb,
            isUseFbImage = memberInfo.isUseFbImage,
            fbImagePath = memberInfo.fBImage,
            channelImagePath = memberInfo.channelImage,
            memberPk = KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING).identityToken.memberId.toIntOrNull() ?: -1
        )
    }

    /**
     * The login-email flag comes from hasBindingAccount, and hasBindingCellphone is derived, so an
     * empty cellphone gives false; registerTime is turned into text by string concatenation.
     */
    internal fun update(cellphoneAccountInfo: AccountInfo): MemberProfileData {
        return copy(
            hasBindingLoginEmail = cellphoneAccountInfo.hasBindingAccount,
            hasUnverifiedContactEmail = cellphoneAccountInfo.hasUnverifiedContactEmail,
            contactEmail = cellphoneAccountInfo.contactEmail,
            fbUrl = cellphoneAccountInfo.fbUrl,
            fbEmail = cellphoneAccountInfo.fbMail,
            cellphone = cellphoneAccountInfo.cellphone,
            hasBindingCellphone = cellphoneAccountInfo.cellphone.isNotEmpty(),
            registerTime = "" + cellphoneAccountInfo.registerTime,
            memberPk = KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING).identityToken.memberId.toIntOrNull() ?: -1
        )
    }

    /**
     * Sets memberPk directly and does not read Koin.
     */
    internal fun update(memberPk: Int):MemberProfileData{
        return copy(
            memberPk = memberPk
        )
    }
}
