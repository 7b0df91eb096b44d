/*
 * Represents one referral_system entry: display texts, ids, and an activation flag sent as an Int,
 * not a Boolean. Because code is typed Any, Gson gives whatever JSON shape arrives, so a number
 * becomes a Double.
 */
package com.calrinor.client.data.network.response.tenant

import com.google.gson.annotations.SerializedName

data class ReferralSystemItem(
        val code: Any? = null,
        val content: String? = null,
        val name: String? = null,
        val text: String? = null,
        val title: String? = null,

        @SerializedName("is_activate")
        val isActivate: Int? = null,

        @SerializedName("referral_id")
        val referralId: Int? = null,
        @SerializedName("city_id")
        val cityId: Int? = null
)
