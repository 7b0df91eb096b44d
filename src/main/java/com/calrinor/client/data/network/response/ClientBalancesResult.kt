/*
 * Holds the client's balance payload as private properties filled by Gson, with b_2 mapping
 * snake_case keys; other code reads it only through the getter methods, which hand back the stored
 * objects themselves.
 */
package com.calrinor.client.data.network.response

import com.google.gson.annotations.SerializedName as b_2

class ClientBalancesResult(
    private val cards: ArrayList<String>,
    private val currency: Currency?,
    @b_2("company_balance")
    private val companyBalance: List<CompanyBalanceItem>,
    @b_2("personal_bonus")
    private val personalBonus: PersonalBonus?,
    @b_2("personal_balance")
    private val personalBalance: PersonalBalance?,
    @b_2("bonus_system")
    private val clientBalancesBonusSystem: ClientBalancesBonusSystem?
) {
    /**
     * Returns the stored mutable list, so adding or removing cards through it changes this result
     * too.
     */
    fun getCards(): ArrayList<String> = cards

    fun getClientBalancesBonusSystem(): ClientBalancesBonusSystem? = clientBalancesBonusSystem

    fun getCompanyBalance(): List<CompanyBalanceItem> = companyBalance

    fun getCurrency(): Currency? = currency

    fun getPersonalBalance(): PersonalBalance? = personalBalance

    fun getPersonalBonus(): PersonalBonus? = personalBonus
}
