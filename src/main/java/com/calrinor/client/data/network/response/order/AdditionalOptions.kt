/*
 * Extra option with id read from option_id, plus name and logo.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

data class AdditionalOptions(
    @SerializedName("option_id")
    val optionID: String,
    val name: String,
    val logo: String
)
