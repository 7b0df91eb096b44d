/*
 * Wraps a nullable WorkerTipsResult together with the fields that BaseResponse supplies.
 */
package com.calrinor.client.data.network.response.order

import com.calrinor.client.data.network.response.base.BaseResponse

class WorkerTipsResponse(
    val result: WorkerTipsResult? = null
) : BaseResponse()
