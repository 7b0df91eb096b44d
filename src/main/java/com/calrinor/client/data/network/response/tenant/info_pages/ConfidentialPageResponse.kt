/*
 * Wraps a confidential page payload in the shared BaseResponse fields; unlike the agreement
 * response, result is read-only.
 */
package com.calrinor.client.data.network.response.tenant.info_pages

import com.calrinor.client.data.network.response.base.BaseResponse

class ConfidentialPageResponse(
    val result: ConfidentialPageResult? = null
) : BaseResponse()
