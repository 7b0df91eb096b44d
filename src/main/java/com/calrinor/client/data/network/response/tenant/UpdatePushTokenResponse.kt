/*
 * Extends BaseResponse with an optional string result; as a data class, equality and hashing
 * compare only result, not inherited fields.
 */
package com.calrinor.client.data.network.response.tenant

import com.calrinor.client.data.network.response.base.BaseResponse

data class UpdatePushTokenResponse(
    val result: String? = null
) : BaseResponse()
