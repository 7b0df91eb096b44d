/*
 * Currency code paired with minor_unit, which is nullable when the JSON omits it.
 */
package com.calrinor.client.data.network.response

import com.google.gson.annotations.SerializedName

class Currency (val code: String,
                @SerializedName("minor_unit")
                val minorUnit: Int?)
