/*
 * One company record read from JSON, with b_2 mapping snake_case keys.
 */
package com.calrinor.client.data.network.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * The balance value is a nullable Double, while its currency comes both as an id and as a separate
 * string.
 */
data class ClientCompaniesItem(
    @b_2("company_id")
    val companyId: String?,

    @b_2("company_logo")
    val companyLogo: String?,

    @b_2("company_balance_currency_id")
    val companyBalanceCurrencyId: String?,

    @b_2("company_name")
    val companyName: String?,

    @b_2("company_balance_currency")
    val companyBalanceCurrency: String?,

    @b_2("company_balance_value")
    val companyBalanceValue: Double?
)
