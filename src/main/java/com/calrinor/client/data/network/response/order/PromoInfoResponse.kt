/*
 * Holds two nullable integer ids, the second read from the "code_id" key.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

data class PromoInfoResponse(
    val id: Int? = null,
    @SerializedName("code_id")
    val codeId: Int? = null
)
