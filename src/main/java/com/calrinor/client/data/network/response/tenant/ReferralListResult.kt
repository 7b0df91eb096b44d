/*
 * Wraps the referral_system array. If the key is absent, the list stays empty rather than null.
 */
package com.calrinor.client.data.network.response.tenant

import com.google.gson.annotations.SerializedName

data class ReferralListResult(

        @field:SerializedName("referral_system")
	val referralSystem: List<ReferralSystemItem> = emptyList()
)
