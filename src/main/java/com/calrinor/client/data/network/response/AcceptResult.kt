/*
 * Gson model of an accept reply. accept_result is declared non-null, and the profile and bonus
 * parts are nullable.
 */
package com.calrinor.client.data.network.response

import com.google.gson.annotations.SerializedName as JsonKey

data class AcceptResult(
    @JsonKey("need_profile")
    val needProfile: Int?,
    @JsonKey("client_profile")
    val clientProfile: AcceptedProfile?,
    @JsonKey("bonus_system")
    val bonusSystem: BonusSystemResponse?,
    @JsonKey("accept_result")
    val acceptResult: Int
)
