/*
 * Adds a non-null list of AccessibleCars entries to the fields inherited from BaseResponse.
 */
package com.calrinor.client.data.network.response.cars

import com.calrinor.client.data.network.response.base.BaseResponse

data class AccessibleCarsResponse (
    val result: List<AccessibleCars>
) : BaseResponse()
