/*
 * Maps the is_sent key to a nullable Boolean, so a missing value stays distinct from false.
 */
package com.calrinor.client.data.network.response.order.chat

import com.google.gson.annotations.SerializedName

data class SendOrderChatMessageResult(
    @SerializedName("is_sent") val isSent: Boolean?
)
