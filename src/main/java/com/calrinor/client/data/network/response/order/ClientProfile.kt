/*
 * Holds a client's profile as Gson parses it from a JSON response. Snake_case keys are mapped
 * through JsonKey, which is SerializedName imported under another name, and the other fields match
 * their own property names.
 */
package com.calrinor.client.data.network.response.order

import com.calrinor.client.data.network.response.ClientCompaniesItem
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Only isAgent, clientId and cityId are non-nullable; clientCards has no element type, so its
 * items stay untyped.
 */
data class ClientProfile(
    @JsonKey("client_cards")
    val clientCards: List<Any?>?,
    val patronymic: String?,
    val surname: String?,
    val name: String?,
    val email: String?,
    val birth: String?,
    val gender: String?,
    val photo: String?,
    @JsonKey("passport_number")
    val passport: String?,
    @JsonKey("client_companies")
    val clientCompanies: List<ClientCompaniesItem>?,
    @JsonKey("client_phones")
    val clientPhones: List<ClientPhonesItem>?,
    @JsonKey("is_agent")
    val isAgent: Int,
    @JsonKey("agent_commission")
    val agentCommission: String?,
    @JsonKey("client_id")
    val clientId: Long,
    @JsonKey("city_id")
    val cityId: String
)
