/*
 * Car and driver details: degree, speed, position, ratings, photos, description and driver
 * contact; every field is nullable, and snake_case keys map through annotations.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

data class CarData(
    val degree: Float? = null,
    val disliked: Int? = null,
    val raiting: Double? = null,
    val speed: Float? = null,
    @SerializedName("car_lat")
    val carLat: Double? = null,
    @SerializedName("car_lon")
    val carLon: Double? = null,
    @SerializedName("car_additional_field")
    val carAdditionalField: String? = null,
    @SerializedName("car_tenant_company_name")
    val carTenantCompanyName: Any? = null,
    @SerializedName("car_photo")
    val carPhoto: String? = null,
    @SerializedName("car_description")
    val carDescription: String? = null,
    @SerializedName("car_time")
    val carTime: Int? = null,
    @SerializedName("driver_fio")
    val driverFio: String? = null,
    @SerializedName("driver_phone")
    val driverPhone: String? = null,
    @SerializedName("driver_photo")
    val driverPhoto: String? = null
)
