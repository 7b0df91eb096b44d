/*
 * Holds a parsed order cost calculation in which every money, distance and time figure is a
 * nullable string. The figures are split into in-city and out-of-city parts plus summary totals,
 * with the summary cost given both with and without discount. The calculation also carries the
 * route line, time intervals, cart items and tariff info.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

/**
 * Each routeLine entry is one point given as a list of doubles. commentOrder, timeInterval and
 * routeLine are var, so they can be replaced after parsing.
 */
data class CostResult(
    @SerializedName("additionals_cost")
    val additionalsCost: String? = null,
    @SerializedName("writeOffBonus")
    val writeOffBonus: String? = null,
    @SerializedName("out_city_time")
    val outCityTime: String? = null,
    @SerializedName("summary_cost_no_discount")
    val summaryCostNoDiscount: String? = null,
    @SerializedName("comment_order")
    var commentOrder: String? = null,
    @SerializedName("timeToOrder")
    var timeInterval: List<TimeIntervalResponse> = emptyList(),
    @SerializedName("city_cost")
    val cityCost: String? = null,
    val cartItems: List<CartItemsItem>? = null,
    val discount: String? = null,
    val tariffInfo: TariffInfo? = null,
    @SerializedName("route_line")
    var routeLine: List<List<Double>> = emptyList(),
    @SerializedName("start_point_location")
    val startPointLocation: String? = null,
    @SerializedName("is_fix")
    val isFix: Int? = null,
    @SerializedName("summary_cost")
    val summaryCost: String? = null,
    @SerializedName("city_time")
    val cityTime: String? = null,
    @SerializedName("delivery_cost")
    val deliveryCost: String? = null,
    @SerializedName("summary_distance")
    val summaryDistance: String? = null,
    @SerializedName("summary_time")
    val summaryTime: String? = null,
    @SerializedName("out_city_distance")
    val outCityDistance: String? = null,
    @SerializedName("out_city_cost")
    val outCityCost: String? = null,
    @SerializedName("city_distance")
    val cityDistance: String? = null,
    @SerializedName("promo_active")
    val promoActive: String? = null
)
