/*
 * Response body that pairs a SpecializationResult with currentTime, which is 0 unless a value is
 * passed.
 */
package com.calrinor.client.data.network.response.shop

import com.calrinor.client.data.network.response.base.BaseResponse

class SpecializationResponse (
    val result: SpecializationResult,
    val currentTime: Long = 0
) : BaseResponse()
