/*
 * Extends BaseResponse with a mutable, nullable result that holds the settings payload.
 */
package com.calrinor.client.data.network.response.tenant

import com.calrinor.client.data.network.response.base.BaseResponse

class SettingsResponse(
        var result: SettingsResult? = null
): BaseResponse()
