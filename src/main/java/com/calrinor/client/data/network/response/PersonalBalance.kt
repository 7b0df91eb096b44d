/*
 * Balance value and credit_limit, both kept as nullable strings rather than numbers.
 */
package com.calrinor.client.data.network.response

import com.google.gson.annotations.SerializedName

class PersonalBalance(
    val value: String?,
    @SerializedName("credit_limit")
    val creditLimit: String?
)
