package com.privovio.loginlibrary.module.variable

/**
 * @param responseCode response code: {@see ResultCode}
 * @param channelId userId
 * @param nickName user nick name
 * @param email user email
 * @param imagePath profile image path
 * @param hasBindedFb user already bind facebook: true if the user already bind facebook.
 * @param isUseFbImage user want to use facebook image: true if use facebook image.
 * @param fBImage facebook image path.
 */
class MemberProfile(
    val responseCode:Int,
    val channelId: Long,
    val nickName: String,
    val email: String,
    val imagePath: String,
    val hasBindedFb: Boolean,
    val isUseFbImage: Boolean,
    val fBImage: String,
    val channelImage : String
) {
}
