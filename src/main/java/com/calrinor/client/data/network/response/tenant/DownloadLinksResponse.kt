/*
 * Wraps an optional, reassignable DownloadLinksResult in the BaseResponse envelope.
 */
package com.calrinor.client.data.network.response.tenant

import com.calrinor.client.data.network.response.base.BaseResponse

class DownloadLinksResponse(
    var result: DownloadLinksResult? = null
) : BaseResponse()
