/*
 * Describes a cart product entry with its chosen type, additives and shop provider, mapped from
 * snake_case JSON keys.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only id, typeName and typeCost are nullable; every other field is declared non-null.
 */
data class CartResponseItem(
    val id: String?,
    val images: List<String>,
    val quantity: Int,
    @field:b_2("additive_array") val additiveArray: List<AdditiveResponse>,
    @field:b_2("product_id") val productId: String,
    @field:b_2("product_name") val productName: String,
    @field:b_2("shop_provider") val shopProvider: Int,
    @field:b_2("type_id") val typeId: String,
    @field:b_2("type_name") val typeName: String?,
    @field:b_2("type_cost") val typeCost: Double?,
)
