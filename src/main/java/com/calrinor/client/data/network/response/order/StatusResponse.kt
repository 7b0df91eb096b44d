/*
 * Maps four snake_case status keys to fields, of which only statusGroup is typed non-null.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

class StatusResponse(

    @SerializedName("status_id")
    val statusId: Int?,

    @SerializedName("status_group")
    val statusGroup: String,

    @SerializedName("status_name")
    val statusName: String?,

    @SerializedName("status_description")
    val statusDescription: String?
)
