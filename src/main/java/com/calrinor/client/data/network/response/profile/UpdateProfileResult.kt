/*
 * Profile update result read from JSON keys client_profile and update_result; when it is built in
 * Kotlin without arguments, the fields default to null and 0.
 */
package com.calrinor.client.data.network.response.profile

import com.calrinor.client.data.network.response.order.ClientProfile

import com.google.gson.annotations.SerializedName as b_2

data class UpdateProfileResult(
    @b_2("client_profile") val clientProfile: ClientProfile? = null,
    @b_2("update_result") val updateResult : Int = 0
)
