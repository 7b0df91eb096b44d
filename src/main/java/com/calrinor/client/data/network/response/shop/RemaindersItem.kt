/*
 * Gives the count held at one address_id, and that count may be null.
 */
package com.calrinor.client.data.network.response.shop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemaindersItem (

    @SerializedName("address_id") val addressId: String,
    val count: Int?

)
