/*
 * Promo code product: image and name default to null, and only shop_item_id is required by the
 * constructor.
 */
package com.calrinor.client.data.network.response

import com.google.gson.annotations.SerializedName

data class PromoCodeProductResponse (
        @SerializedName("product_image")
        val productImage: String? = null,
        @SerializedName("product_name")
        val productName: String? = null,
        @SerializedName("shop_item_id")
        val shopItemId: String)
