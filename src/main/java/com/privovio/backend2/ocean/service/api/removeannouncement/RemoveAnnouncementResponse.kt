/*
 * Carries the removal result; a missing outcome stays null in isSuccess.
 */
package com.privovio.backend2.ocean.service.api.removeannouncement

data class RemoveAnnouncementResponse(

    val isSuccess: Boolean?
)
