/*
 * The booked leg, with its id, total cost and start and end points, which are lateinit and throw
 * if read while unset.
 */
package com.calrinor.client.data.network.response.trip

import com.google.gson.annotations.SerializedName as b_2

class ClientSegment {
    @b_2("summary_cost")
    val summaryCost: Double = 0.0

    @b_2("end_point")
    lateinit var endPoint: TripPointItem

    @b_2("start_point")
    lateinit var startPoint: TripPointItem

    @b_2("id")
    val id: Int = 0
}
