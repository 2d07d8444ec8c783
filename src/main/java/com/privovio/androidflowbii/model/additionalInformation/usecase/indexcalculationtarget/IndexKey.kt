package com.privovio.androidflowbii.model.additionalInformation.usecase.indexcalculationtarget

/**
 * 指數代碼, 例如 "TWA00"
 */
typealias IndexKey = String
