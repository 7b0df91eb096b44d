/*
 * Extends BaseResponse with an optional activation result holding a code and an is_activate value.
 */
package com.calrinor.client.data.network.response.tenant.bonuses

import com.calrinor.client.data.network.response.base.BaseResponse

class ActivateReferralSystemResponse(
    val result: ActivateReferralSystemResult? = null
) : BaseResponse()
