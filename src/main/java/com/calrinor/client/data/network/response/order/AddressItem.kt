/*
 * Address broken into optional text parts; only lat and lon, kept as strings, lack defaults, and
 * comment accepts any value.
 */
package com.calrinor.client.data.network.response.order

data class AddressItem(
    val label: String? = null,
    val city: String? = null,
    val street: String? = null,
    val house: String? = null,
    val housing: String? = null,
    val porch: String? = null,
    val floor: String? = null,
    val apt: String? = null,
    val intercom: String? = null,
    val lat: String,
    val lon: String,
    val comment: Any? = null,
    val phone: String? = null
)
