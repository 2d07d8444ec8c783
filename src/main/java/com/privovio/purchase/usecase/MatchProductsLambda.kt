/*
 * Picks the selected product's entries from two lists by id: the first ProductInformation whose
 * productId equals product.id, then the first SkuDetails whose sku equals it. The company list is
 * searched first, so when both miss, CompanyProductNotExist is thrown. Later duplicates of a
 * matching id are ignored.
 */
package com.privovio.purchase.usecase

import com.android.billingclient.api.SkuDetails
import com.privovio.backend2.billing.service.api.getproductinfo.ProductInformation
import com.privovio.purchase.model.exception.PurchaseException
import com.privovio.purchase.model.product.Product

/**
 * 檢查所選擇的[Product.id],是否有存在於公司產品和google商品列表中
 *
 * @param productInfoList 公司產品列表
 * @param skuDetailsList google商品列表
 * @param product 所選取的商品
 */
class MatchProductsLambda(
    private val productInfoList: List<ProductInformation>,
    private val skuDetailsList: List<SkuDetails>,
    private val product: Product,
) {
    suspend operator fun invoke(): Pair<ProductInformation, SkuDetails> {
        val selectProductInfo = productInfoList.firstOrNull {
            product.id == it.productId
        } ?: throw PurchaseException.CompanyProductNotExist

        val selectSkuDetails = skuDetailsList.firstOrNull() {
            product.id == it.sku
        } ?: throw PurchaseException.GoogleProductNotExist

        return Pair(selectProductInfo, selectSkuDetails)
    }
}
