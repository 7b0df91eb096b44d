/*
 * Carries a single non-null string read from the JSON key "result".
 */
package com.calrinor.client.data.network.response.tenant

class CompanyInfoResult(
    val result: String
)
