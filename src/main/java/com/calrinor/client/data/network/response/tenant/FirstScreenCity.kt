/*
 * Links a city id to a tariff id read from "city_id" and "tariff_id", with an optional tariff name
 * and provider id read from their snake_case keys.
 */
package com.calrinor.client.data.network.response.tenant

import com.google.gson.annotations.SerializedName as b_2

class FirstScreenCity(
    @b_2("city_id")
    val cityId: String,
    @b_2("tariff_id")
    val tariffId: String,
    @b_2("tariff_name")
    val tariffName: String? = null,
    @b_2("provider_id")
    val providerId: String? = null,
)
