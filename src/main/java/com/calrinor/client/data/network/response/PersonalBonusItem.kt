/*
 * Named bonus entry read from the bonus_name and bonus_value keys; either may be null.
 */
package com.calrinor.client.data.network.response

import com.google.gson.annotations.SerializedName

data class PersonalBonusItem(
    @SerializedName("bonus_name")
    val bonusName: String?,
    @SerializedName("bonus_value")
    val bonusValue: Double?
)
