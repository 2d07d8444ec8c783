/*
 * Gson reads the IsSuccess key into this class, which also extends CMoneyError; toRealResponse
 * then turns it into the plain RemoveAnnouncementResponse.
 */
package com.privovio.backend2.ocean.service.api.removeannouncement

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

 data class RemoveAnnouncementResponseWithError(

    /****
     * DocTitle: 是否成功
     * Tag: optional
     * Sample: true
     * Note:
     */
    @SerializedName(value = "IsSuccess")
    val isSuccess: Boolean?,

     ) : CMoneyError(), IWithError<RemoveAnnouncementResponse> {
     /**
      * Copies only isSuccess across, so a null value stays null and nothing from CMoneyError
      * reaches the result.
      */
     override fun toRealResponse(): RemoveAnnouncementResponse {
         return RemoveAnnouncementResponse(isSuccess = isSuccess)
     }
 }
