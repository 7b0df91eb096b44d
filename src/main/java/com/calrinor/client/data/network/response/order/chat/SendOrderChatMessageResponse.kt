/*
 * Carries a nullable SendOrderChatMessageResult as the result, next to the BaseResponse fields.
 */
package com.calrinor.client.data.network.response.order.chat

import com.calrinor.client.data.network.response.base.BaseResponse

data class SendOrderChatMessageResponse(val result: SendOrderChatMessageResult?) : BaseResponse()
