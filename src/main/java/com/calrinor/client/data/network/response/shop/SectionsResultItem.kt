/*
 * Describes one section entry; width is read from the JSON key width_in_app rather than width, and
 * every field except id defaults to null.
 */
package com.calrinor.client.data.network.response.shop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SectionsResultItem (
    val id: String,
    val name: String?= null,
    @SerializedName("width_in_app") val width: String?= null,
    val logo: String?= null
)
