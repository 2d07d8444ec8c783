package com.privovio.purchase.model.product

/**
 * 商品物件
 * @property id [String] 商品id
 * @property type [ProductType] 商品類型
 */
data class Product(val id: String, val type: ProductType)
