/*
 * Envelope that pairs BaseResponse with a nullable ClientBalancesResult.
 */
package com.calrinor.client.data.network.response

import com.calrinor.client.data.network.response.base.BaseResponse

class ClientBalancesResponse(
    val result: ClientBalancesResult?
): BaseResponse()
