/*
 * Holds one chat message as Gson reads it, with time, text and type kept as raw nullable strings.
 */
package com.calrinor.client.data.network.response.order.chat

import com.google.gson.annotations.SerializedName

data class MessagesItem(
    val time: String?,
    val text: String?,
    val type: String?,
    @SerializedName("owner_id")
    val ownerId: String? = null
)
