/*
 * Wraps an optional CallbackToWorkerResult in the shared BaseResponse envelope, and result stays
 * null when it is absent.
 */
package com.calrinor.client.data.network.response.tenant

import com.calrinor.client.data.network.response.base.BaseResponse

class CallbackToWorkerResponse(
    val result: CallbackToWorkerResult? = null
) : BaseResponse()
