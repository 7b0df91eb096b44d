/*
 * Wraps an optional AcceptResult in the shared code-and-info response shape.
 */
package com.calrinor.client.data.network.response

import com.calrinor.client.data.network.response.base.BaseResponse

data class SendSmsPasswordNewResponse(val result: AcceptResult?) : BaseResponse()
