/*
 * Extends BaseResponse with a nullable, mutable result that holds the car list.
 */
package com.calrinor.client.data.network.response

import com.calrinor.client.data.network.response.base.BaseResponse

class GetCarsResponse(var result: GetCarsResult? = null) : BaseResponse()
