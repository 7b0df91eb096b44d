/*
 * Describes one boat parsed by Gson, nesting coordinates, dock, captain, reservation periods and
 * cost details; the aliased SerializedName annotation maps the underscored JSON keys.
 */
package com.calrinor.client.data.network.response.boats

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only id, status and photo have no defaults, though photo is nullable.
 */
data class BoatResult(
    val id: String,
    val name: String? = null,
    @b_2("in_favorites")
    val inFavorites: Boolean? = null,
    val capacity: String? = null,
    val photo: List<String>?,
    val status: String,
    val coordinates: Coordinates? = null,
    val dock: DockResult? = null,
    val tags: List<String>? = null,
    val captain: Captain? = null,
    val description: String? = null,
    @b_2("reservation_periods")
    val reservationPeriods: List<ReservationPeriodsItem>? = null,
    @b_2("detail_cost_info")
    val costInfo: DetailCostInfo? = null
)
