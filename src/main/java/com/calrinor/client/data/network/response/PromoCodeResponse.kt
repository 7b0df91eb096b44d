/*
 * Extends BaseResponse with a list of PromoCodeResult entries in result.
 */
package com.calrinor.client.data.network.response

import com.calrinor.client.data.network.response.base.BaseResponse

 class PromoCodeResponse (val result: List<PromoCodeResult>) : BaseResponse()
