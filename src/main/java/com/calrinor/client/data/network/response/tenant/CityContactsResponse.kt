package com.calrinor.client.data.network.response.tenant

/**
 * All three fields are nullable, so a contact may lack any part.
 */
data class CityContactsResponse(
    val name: String?,  //Название контакта
    val type: String?,  // Тип контакта
    val value: String?  // Значение контакта
)
