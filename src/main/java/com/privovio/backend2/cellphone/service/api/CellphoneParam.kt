package com.privovio.backend2.cellphone.service.api

/**
 * 手機號碼
 *
 * @property countryCode 國碼, e.g. "886"
 * @param cellphone 手機號碼 without the country code
 */
class CellphoneParam(
    val countryCode: String,
    cellphone: String
) {
    /**
     * 手機號碼 without the country code
     */
    val cellphoneNumber: String = cellphone
}
