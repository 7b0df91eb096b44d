/*
 * The car assigned to a trip, with its name, id, color, gos number and photo, where name and carId
 * default to empty strings.
 */
package com.calrinor.client.data.network.response.trip

import com.google.gson.annotations.SerializedName as b_2

class TripCarResponse (
    @b_2("color")
    val color: String? = null,

    @b_2("gos_number")
    val gosNumber: String? = null,

    @b_2("name")
    val name: String = "",

    @b_2("photo")
    val photo: String? = null,

    @b_2("car_id")
    val carId: String = ""
    )
