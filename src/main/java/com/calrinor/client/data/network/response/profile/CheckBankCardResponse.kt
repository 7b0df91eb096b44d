/*
 * Bank card check response that adds no fields to BaseResponse.
 */
package com.calrinor.client.data.network.response.profile

import com.calrinor.client.data.network.response.base.BaseResponse

class CheckBankCardResponse : BaseResponse()
