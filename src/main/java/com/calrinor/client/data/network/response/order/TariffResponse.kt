/*
 * Holds one tariff as Gson reads it, mapping snake_case keys through SerializedName and leaving
 * the fine info untyped as Any.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

class TariffResponse(
    @SerializedName("tariff_id")
    val tariffId: String? = null,

    val name: String?,

    @SerializedName("client_can_offer_price_info")
    val priceOfferInfo: TariffOfferPriceInfo? = null,
    @SerializedName("fine_info")
    val fineInfo: Any?
)
