/*
 * Fetches the signed-in member's cellphone account info and common member profile from two web
 * services. It maps each raw response into the library's AccountInfo or MemberProfile model. Each
 * call runs on the injected dispatcher inside runCatching, so a service failure becomes a
 * LoginErrorException tagged with an EventCode and ApiAction and is returned as a failed Result.
 * Nullable response fields are replaced with defaults before being passed to the models. The two
 * methods share no state and can be called in either order.
 */
package com.privovio.loginlibrary.module.provider.data

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.loginlibrary.module.provider.rule.MemberProfileProvider
import com.privovio.loginlibrary.module.variable.AccountInfo
import com.privovio.loginlibrary.module.variable.LoginErrorException
import com.privovio.loginlibrary.module.variable.MemberProfile
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MemberProfileDataProvider(
    private val commonWeb: CommonWeb,
    private val cellphoneWeb: CellphoneWeb,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : MemberProfileProvider {

    override suspend fun getCellPhoneAccountInfo(): Result<AccountInfo> {
        return withContext(dispatcher) {
            runCatching {
                val accountInfo = cellphoneWeb.getAccountInfo()
                    .getOrElse {
                        // A ServerException maps by its code: 101 to
                        // INCORRECT_IDENTITY_RECOGNITION, 9001 to ARGUMENTS_WRONG_ACCOUNT_INFO and
                        // 3 to GET_LOGIN_ACCOUNT_FAILED. The codes -1 and 2, and any unlisted
                        // code, all become GET_ACCOUNT_INFO_FAILED, so a new code needs its own
                        // branch to be reported distinctly.
                        throw if (it is ServerException) {
                            when (it.code) {
                                -1 -> LoginErrorException(
                                    EventCode.GET_ACCOUNT_INFO_FAILED,
                                    ApiAction.GET_ACCOUNT_INFO
                                )
                                101 -> LoginErrorException(
                                    EventCode.INCORRECT_IDENTITY_RECOGNITION,
                                    ApiAction.GET_ACCOUNT_INFO
                                )
                                9001 -> LoginErrorException(
                                    EventCode.ARGUMENTS_WRONG_ACCOUNT_INFO,
                                    ApiAction.GET_ACCOUNT_INFO
                                )
                                2 -> LoginErrorException(
                                    EventCode.GET_ACCOUNT_INFO_FAILED,
                                    ApiAction.GET_ACCOUNT_INFO
                                )
                                3 -> LoginErrorException(
                                    EventCode.GET_LOGIN_ACCOUNT_FAILED,
                                    ApiAction.GET_ACCOUNT_INFO
                                )
                                else -> {
                                    LoginErrorException(
                                        EventCode.GET_ACCOUNT_INFO_FAILED,
                                        ApiAction.GET_ACCOUNT_INFO
                                    )
                                }
                            }
                        } else {
                            // Failures that are not ServerException split only on
                            // UnknownHostException, which becomes NETWORK_ERROR. Any other
                            // throwable becomes SERVER_ERROR, so the original cause is not carried
                            // in the returned event code.
                            when (it) {
                                is UnknownHostException -> LoginErrorException(
                                    EventCode.NETWORK_ERROR,
                                    ApiAction.GET_ACCOUNT_INFO
                                )
                                else -> LoginErrorException(
                                    EventCode.SERVER_ERROR,
                                    ApiAction.GET_ACCOUNT_INFO
                                )
                            }
                        }
                    }
                // Missing booleans default to false, strings to empty and registerTime to 0.
                // Arguments are positional, so their order must match the AccountInfo constructor;
                // swapping two string fields would still compile but mislabel data.
                AccountInfo(
                    accountInfo.contactEmail.orEmpty(),
                    accountInfo.hasBindingAccount ?: false,
                    accountInfo.hasUnverifiedContactEmail ?: false,
                    accountInfo.fbMail.orEmpty(),
                    accountInfo.fbUrl.orEmpty(),
                    accountInfo.cellphone.orEmpty(),
                    accountInfo.registerTime?.toInt()?.toLong() ?: 0
                )
            }
        }
    }

    override suspend fun getMemberProfileFromService(): Result<MemberProfile> {
        return withContext(dispatcher) {
            runCatching {
                val memberProfile = commonWeb.getMemberProfile().getOrElse {
                    // Unlike the account info call, every ServerException here maps to
                    // GET_MEMBERPROFILE_FAILED whatever its code. The network and other-failure
                    // split below mirrors getCellPhoneAccountInfo.
                    throw if (it is ServerException) {
                        LoginErrorException(
                            EventCode.GET_MEMBERPROFILE_FAILED,
                            ApiAction.GET_MEMBER_PROFILE
                        )
                    } else {
                        when (it) {
                            is UnknownHostException -> LoginErrorException(
                                EventCode.NETWORK_ERROR,
                                ApiAction.GET_MEMBER_PROFILE
                            )
                            else -> LoginErrorException(
                                EventCode.SERVER_ERROR,
                                ApiAction.GET_MEMBER_PROFILE
                            )
                        }
                    }
                }
                // A missing responseCode defaults to -1 and a missing channelId to 0. Missing
                // strings become empty and missing flags false. These arguments are also
                // positional and must follow the MemberProfile constructor order.
                MemberProfile(
                    memberProfile.responseCode ?: -1,
                    memberProfile.channelId ?: 0,
                    memberProfile.nickName ?: "",
                    memberProfile.email ?: "",
                    memberProfile.imagePath ?: "",
                    memberProfile.hasBindedFb?: false,
                    memberProfile.isUseFbImage ?: false,
                    memberProfile.fBImage ?: "",
                    memberProfile.channelImage ?: ""
                )
            }
        }
    }
}
