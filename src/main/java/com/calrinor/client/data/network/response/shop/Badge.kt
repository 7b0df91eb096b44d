/*
 * Gson-mapped badge: JSON keys such as bg_color map onto nullable string fields.
 */
package com.calrinor.client.data.network.response.shop

import com.google.gson.annotations.SerializedName

data class Badge(
    @SerializedName("badge_id")
    val badgeId: String?,
    @SerializedName("bg_color")
    val color: String?,
    @SerializedName("name")
    val badgeName : String?
)
