/*
 * Holds the orders array that OrderListResponse exposes through its result field.
 */
package com.calrinor.client.data.network.response.order

data class OrderListResult(
        val orders: List<OrderListResponseItem>
)
