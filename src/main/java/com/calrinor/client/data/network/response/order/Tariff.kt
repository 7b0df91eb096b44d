/*
 * Holds a tariff id and name plus optional price-offer settings read from
 * "client_can_offer_price_info".
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

class Tariff(
    @SerializedName("tariff_id")
    val tariffId: String? = null,
    val name: String? = null,
    @SerializedName("client_can_offer_price_info")
    val priceOfferInfo: TariffOfferPriceInfo? = null
)
