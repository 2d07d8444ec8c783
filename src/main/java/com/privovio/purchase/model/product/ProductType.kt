package com.privovio.purchase.model.product

/**
 * 商品的種類
 * @property skuType [String] sku type
 * @property description [String] 描述
 */
sealed class ProductType private constructor(
    val skuType: String,
    val description: String
) {

    /**
     * 消耗性商品
     * 消耗性商品雖然可以抵銷，但成功購買後，無法再重新購買，直到商品被抵銷之後，才能重新購買
     */
    object Consumable : ProductType("inapp", "consumable")

    /**
     * 非消耗性商品
     * 非消耗性商品無法抵銷，一經購買，不能再次購買
     */
    object NonConsumable : ProductType("inapp", "non-consumable")

    /**
     * 訂閱性商品
     */
    object Subscription : ProductType("subs", "subscription")

    /**
     * Consumable and NonConsumable share skuType "inapp"; only description tells them apart, so
     * code keyed on skuType alone cannot distinguish the two.
     */
    companion object {
        /**
         * 列舉全部的商品類型
         */
        fun getAll() : List<ProductType> {
            // Adding a new ProductType object requires listing it here too.
            return listOf(Consumable, NonConsumable, Subscription)
        }
    }
}
