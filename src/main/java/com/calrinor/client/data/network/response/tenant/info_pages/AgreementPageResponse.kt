/*
 * Wraps an agreement page payload in the shared BaseResponse fields; result is a mutable var that
 * may be null.
 */
package com.calrinor.client.data.network.response.tenant.info_pages

import com.calrinor.client.data.network.response.base.BaseResponse

class AgreementPageResponse (
    var result: AgreementPageResult? = null
) : BaseResponse()
