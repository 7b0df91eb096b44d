/*
 * One company balance entry where value and credit limit stay strings and only companyId is
 * non-null.
 */
package com.calrinor.client.data.network.response

import com.google.gson.annotations.SerializedName as b_2

class CompanyBalanceItem(
    val value: String?,
    @b_2("company_id")
    val companyId: String,
    @b_2("company_name")
    val companyName: String?,
    @b_2("credit_limit")
    val creditLimit: String?
)
