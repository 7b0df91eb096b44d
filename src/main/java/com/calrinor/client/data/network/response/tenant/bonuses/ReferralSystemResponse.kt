/*
 * Extends BaseResponse with a nullable integer result and no other fields.
 */
package com.calrinor.client.data.network.response.tenant.bonuses

import com.calrinor.client.data.network.response.base.BaseResponse

class ReferralSystemResponse(
    val result: Int? = null
) : BaseResponse()
