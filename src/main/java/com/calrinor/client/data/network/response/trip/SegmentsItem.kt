/*
 * One segment of a trip between two labelled points, with its cost, busy seat count and tariffs,
 * and numbers kept as strings.
 */
package com.calrinor.client.data.network.response.trip

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every property has a default, so a no-arg constructor exists and missing keys keep "A", "B" or
 * "0".
 */
data class SegmentsItem(
    @b_2("end_point_label")
    val endPointLabel: String = "B",
    val cost: String = "0",
    @b_2("end_point_id")
    val endPointId: String = "0",
    @b_2("start_point_label")
    val startPointLabel: String = "A",
    @b_2("number_of_busy_seats")
    val numberOfBusySeats: String = "0",
    val tariffs: List<SegmentTariffItem>? = null,
    @b_2("start_point_id")
    val startPointId: String = "0",
    @b_2("segment_id")
    val segmentId: String = "0"
)
