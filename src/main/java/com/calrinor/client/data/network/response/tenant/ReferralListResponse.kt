/*
 * Extends BaseResponse with a mutable, nullable result that holds the referral list payload.
 */
package com.calrinor.client.data.network.response.tenant

import com.calrinor.client.data.network.response.base.BaseResponse

class ReferralListResponse(
        var result: ReferralListResult? = null
): BaseResponse()
