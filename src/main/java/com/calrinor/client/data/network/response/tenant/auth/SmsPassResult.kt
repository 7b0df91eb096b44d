/*
 * Outcome of an SMS password check, read from snake_case JSON keys: an accept code, an optional
 * need-profile value, bonus system and client profile.
 */
package com.calrinor.client.data.network.response.tenant.auth

import com.calrinor.client.data.network.response.order.ClientProfile

import com.google.gson.annotations.SerializedName as b_2

class SmsPassResult {

    @field:b_2("accept_result")
    var acceptResult: Int = 0
        private set

    @field:b_2("need_profile")
    var needProfile: Int? = null
        private set

    @field:b_2("bonus_system")
    var bonusSystem: SendSmsBonusSystem? = null
        private set

    /**
     * Unlike the other fields here, clientProfile keeps a public setter, so callers can replace
     * it.
     */
    @field:b_2("client_profile")
    var clientProfile: ClientProfile? = null
}
