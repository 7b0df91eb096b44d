/*
 * Carries a personal balance amount and its currency, both nullable, read from snake_case JSON
 * keys.
 */
package com.calrinor.client.data.network.response

import com.google.gson.annotations.SerializedName as b_2

data class SendSmsPersonalBalance(@b_2("personal_balance_value") val personalBalanceValue: Double?,
                              @b_2("personal_balance_currency")val personalBalanceCurrency: String?)
