/*
 * Result object whose order_info key holds one order's details.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName as b_2

data class OrderInfoResult(@b_2("order_info") val orderInfo: OrderInfo? = null)
