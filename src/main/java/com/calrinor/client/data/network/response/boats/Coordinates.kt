/*
 * Holds latitude and longitude as required strings rather than numeric types.
 */
package com.calrinor.client.data.network.response.boats

data class Coordinates(
    val lat: String,
    val lon: String
)
