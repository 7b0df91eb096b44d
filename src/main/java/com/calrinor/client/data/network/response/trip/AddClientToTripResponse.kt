/*
 * The add-client-to-trip reply, made of the shared BaseResponse fields plus the nested "result"
 * object, which is null when that key is missing.
 */
package com.calrinor.client.data.network.response.trip

import com.calrinor.client.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName as b_2

class AddClientToTripResponse : BaseResponse() {
    @b_2("result")
    val result: AddClientToTripResult? = null
}
