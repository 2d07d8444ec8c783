/*
 * Response wrapping a product list that stays null when the JSON omits it.
 */
package com.privovio.backend2.virtualassets.service.api.getexchangeproductlist

data class GetExchangeProductListResponseBody(
    val list: List<ProductInfo>?
)
