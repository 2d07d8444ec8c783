package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * parse and toOrigin are meant to be inverses over the same field order.
 */
interface DataParser {

    /**
     * Parse [informationRaw] to [AdditionalInformation].
     *
     * @param informationRaw
     *
     * @return [AdditionalInformation]
     */
    fun parse(informationRaw: List<String>): AdditionalInformation

    /**
     * Convert [information] back to its raw form.
     */
    fun toOrigin(information: AdditionalInformation): List<String>
}
