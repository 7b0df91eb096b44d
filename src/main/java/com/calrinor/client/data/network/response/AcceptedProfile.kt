/*
 * Gson model of the client profile in an accept reply. Snake_case keys are mapped through the
 * annotations, and the other fields bind by property name. The list elements are nullable.
 * clientCards is typed List<Any>, so Gson fills it with generic maps, numbers or strings.
 */
package com.calrinor.client.data.network.response

import com.google.gson.annotations.SerializedName as JsonKey

data class AcceptedProfile(

    val birth: String?,

    val email: String?,

    val name: String?,

    val patronymic: String?,

    val photo: String?,

    val surname: String?,

    @JsonKey("client_companies")
    val clientCompanies: List<ClientCompaniesItem?>,

    @JsonKey("client_phones")
    val clientPhones: List<ClientPhonesItem?>,

    @JsonKey("personal_balance")
    val personalBalance: SendSmsPersonalBalance?,

    @JsonKey("agent_commission")
    val agentCommission: String?,

    @JsonKey("client_id")
    val clientId: Int,
    @JsonKey("client_cards")
    val clientCards: List<Any>,
    @JsonKey("personal_bonus")
    val personalBonus: List<PersonalBonusItem?>,

    /**
     * Is client agent
     */
    @JsonKey("is_agent")
    val isAgent: Int?,
    @JsonKey("city_id")
    val cityId: Int?,
)
