/*
 * Holds a promo code returned by the server. The aliased SerializedName maps its snake_case JSON
 * keys, such as period_end, to camelCase properties.
 */
package com.calrinor.client.data.network.response

import com.google.gson.annotations.SerializedName as b_2

data class PromoCodeResult(
    val code: String? = null,
    val name: String? = null,
    val value: String? = null,
    @b_2("period_end")
    val periodEnd: Long? = null,
    @b_2("status_label")
    val statusLabel: String? = null,
    @b_2("promo_type")
    val promoType: String? = null,
    @b_2("valid")
    val valid: String? = null,
    @b_2("product_list")
    val productList: List<PromoCodeProductResponse>? = null
)
