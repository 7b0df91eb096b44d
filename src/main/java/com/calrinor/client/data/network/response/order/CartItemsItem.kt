/*
 * Models one cart line as JSON-mapped values, most of them nullable with a null default.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName as b_2

/**
 * The price property reads summary_cost_no_discount and priceWithDiscount reads summary_cost, so
 * property names differ from their keys; productId is the only property without a default.
 */
data class CartItemsItem(
    val images: List<String>? = null,
    val quantity: Int? = null,
    val promo: Int? = null,
    val name: String? = null,
    @field:b_2("summary_cost_no_discount") val price: Double? = null,
    @field:b_2("summary_cost") val priceWithDiscount: Double? = null,
    @field:b_2("product_id")
    val productId: String,
    @field:b_2("promo_info") val promoInfo: PromoInfoResponse? = null,
    val available: Int? = null,
    @field:b_2("missing_items") val missingItems: Int? = null,
    @field:b_2("selectedByUser") val selectedByUser: Int? = null,
    @field:b_2("type_id") val typeId: List<String>? = null,
    @field:b_2("type_name") val typeName: List<String>? = null,
)
