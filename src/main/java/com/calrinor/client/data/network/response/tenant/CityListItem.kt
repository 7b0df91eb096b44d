/*
 * Describes one city entry read from JSON, mapping snake_case keys to properties through the
 * aliased SerializedName annotation. Latitude, longitude and city id arrive as strings, while the
 * reception area is a nested list of floats.
 */
package com.calrinor.client.data.network.response.tenant

import com.google.gson.annotations.SerializedName as b_2

/**
 * contacts and paymentType may be null, so callers must handle their absence before iterating, and
 * minorUnit falls back to 0.
 */
data class CityListItem(
    @b_2("city_lat")
    val cityLat: String,
    @b_2("city_name")
    val cityName: String,
    @b_2("minor_unit")
    val minorUnit: Int = 0,
    @b_2("city_lon")
    val cityLon: String,
    @b_2("city_id")
    val cityId: String,
    @b_2("city_reseption_area")
    val cityReseptionArea: List<List<Float>>,
    val currency: String,
    val contacts: List<CityContactsResponse>? = null,
    @b_2("payment_types")
    val paymentType: List<CityPaymentResponse>? = null,
)
