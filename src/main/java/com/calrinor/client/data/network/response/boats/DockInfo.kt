/*
 * Dock details from JSON: optional name, working hours, photos, coordinates and the boats at the
 * dock.
 */
package com.calrinor.client.data.network.response.boats

import com.google.gson.annotations.SerializedName

data class DockInfo(
    val id: String,
    val name: String? = null,
    @SerializedName("working_time") val workingTime: String? = null,
    val photo: List<String>? = null,
    val coordinates: Coordinates? = null,
    val boats: List<DockResult>? = null,
)
