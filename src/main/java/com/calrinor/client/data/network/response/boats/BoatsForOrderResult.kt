/*
 * Splits orderable boats into two lists, read from the JSON keys for_now and for_date.
 */
package com.calrinor.client.data.network.response.boats

import com.google.gson.annotations.SerializedName as b_2

data class BoatsForOrderResult(
    @b_2("for_now")
    val forNow: List<BoatForOrder>? = null,
    @b_2("for_date")
    val forDate: List<BoatForOrder>? = null
)
