/*
 * Holds a route as a list of Double lists, with distance and time kept as strings.
 */
package com.calrinor.client.data.network.response.order

data class RouteInfo(
    val route: List<List<Double>>?,
    val distance: String?,
    val time: String?
)
