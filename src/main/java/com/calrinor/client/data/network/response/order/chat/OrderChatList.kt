/*
 * Groups nullable message entries with an optional BaseMeta, where both the list and its items may
 * be null.
 */
package com.calrinor.client.data.network.response.order.chat

import com.calrinor.client.data.network.response.base.BaseMeta

data class OrderChatList(
    val meta: BaseMeta? = null,
    val messages: List<MessagesItem?>?
)
