/*
 * Data class over BaseResponse whose equality and copy cover only the nullable result.
 */
package com.calrinor.client.data.network.response

import com.calrinor.client.data.network.response.base.BaseResponse

data class CostingOrderResponse (
    val result: CostingOrderResult?
) : BaseResponse()
