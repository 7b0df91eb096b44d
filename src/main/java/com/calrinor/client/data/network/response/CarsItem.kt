/*
 * Holds one car record read from JSON by Gson, where b_2 maps each snake_case key and degree,
 * distance and payment match their own property names.
 */
package com.calrinor.client.data.network.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to null, so any key absent from the payload stays null, and the coordinates
 * arrive as strings that callers must parse.
 */
data class CarsItem(

	@b_2("car_lon")
	 var carLon: String? = null,

	@b_2("car_is_free")
	 var carIsFree: Int? = null,

	@b_2("driver_callsign")
	 var driverCallsign: String? = null,

	@b_2("car_lat")
	 var carLat: String? = null,

	@b_2("car_number")
	 var carNumber: String? = null,

	 var degree: String? = null,

	 var distance: Int? = null,

	 var payment: String? = null,

	@b_2("car_class")
	 var carClass: String? = null,

	@b_2("car_info")
	 var carInfo: String? = null,

	@b_2("car_id")
	 var carId: String? = null
)
