/*
 * Holds the schedule summary cost, read from JSON key summary_cost, and the count, both as
 * nullable strings.
 */
package com.calrinor.client.data.network.response.order.schedule

import com.google.gson.annotations.SerializedName as b_2

data class CalculateScheduleResult(
    @b_2("summary_cost") val summaryCost: String?,
    val count: String?
)
