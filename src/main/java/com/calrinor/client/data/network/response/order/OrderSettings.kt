/*
 * Holds show_order_chat from the order settings payload as a nullable Int.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

data class OrderSettings (

        @SerializedName("show_order_chat")
        val showOrderChat: Int?
)
