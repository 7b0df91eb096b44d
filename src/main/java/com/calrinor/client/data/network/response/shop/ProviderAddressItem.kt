/*
 * Carries one provider address as parsed from JSON with Gson. Only id, lat and lon are required.
 * The other address parts, the delivery polygons and the order flags default to null, and
 * deliveryType defaults to an empty list, when built in Kotlin.
 */
package com.calrinor.client.data.network.response.shop

import com.google.gson.annotations.SerializedName

/**
 * Five JSON keys are mapped to other property names through SerializedName, and the rest match by
 * name. The lat and lon values are strings, so callers must parse them before doing any numeric
 * work.
 */
data class ProviderAddressItem(
    val id: String,
    val affiliate: String? = null,
    val apt: String? = null,
    val city: String? = null,
    val house: String? = null,
    val housing: String? = null,
    val label: String? = null,
    val lat: String,
    val lon: String,
    val period: String? = null,
    val point: String? = null,
    val polygons: List<ProviderPolygonsResponse>? = null,
    val porch: String? = null,
    val street: String? = null,

    @SerializedName("is_allow_orders")
    val isAddressEnabled: Boolean? = null,
    @SerializedName("delivery_type")
    val deliveryType: List<String> = emptyList(),
    @SerializedName("description_deny_orders")
    val disabledOrdersDescription: String? = null,
    @SerializedName("is_working_now")
    val isWorkingNow: Boolean? = null,
    @SerializedName("text_period")
    val periodText: String? = null,
)
