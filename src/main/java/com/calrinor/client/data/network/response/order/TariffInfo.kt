/*
 * Holds tariff details whose @SerializedName keys only repeat the property names, the same match
 * isDay gets without an annotation. Station and airport data are typed Any, so their JSON shape is
 * not fixed here.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

data class TariffInfo(
    @SerializedName("tariffType")
    val tariffType: String? = null,

    @SerializedName("tariffDataCity")
    val tariffDataCity: TariffDataCity? = null,

    @SerializedName("tariffDataStation")
    val tariffDataStation: Any? = null,

    @SerializedName("tariffDataAirport")
    val tariffDataAirport: Any? = null,

    @SerializedName("tariffDataTrack")
    val tariffDataTrack: TariffDataTrack? = null,

    @SerializedName("calculationPoint")
    val calculationPoint: String? = null,

    val isDay: Int? = null
)
