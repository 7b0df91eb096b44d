/*
 * Reply to adding a review: a nested result plus a current_time number.
 */
package com.calrinor.client.data.network.response.order

import com.calrinor.client.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class AddReviewResponse:BaseResponse() {

    @SerializedName("result")
    var result: AddReviewResult? = null
        /**
         * Private setters leave these read-only to callers.
         */
        private set

    @SerializedName("current_time")
    var currentTime: Long? = null
        private set

}
