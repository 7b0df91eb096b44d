/*
 * Optional code plus an integer read from the JSON key is_activate into isActivate.
 */
package com.calrinor.client.data.network.response.tenant.bonuses

import com.google.gson.annotations.SerializedName as b_2

class ActivateReferralSystemResult(
    val code: String? = null,
    @field:b_2("is_activate")
    val isActivate: Int? = null
)
