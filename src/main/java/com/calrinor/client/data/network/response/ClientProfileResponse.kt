/*
 * Envelope over BaseResponse whose mutable result defaults to null until it is set.
 */
package com.calrinor.client.data.network.response

import com.calrinor.client.data.network.response.base.BaseResponse

class ClientProfileResponse (
        var result: ClientProfileResult? = null
): BaseResponse()
