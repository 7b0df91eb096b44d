/*
 * Carries a client's id, phone and an untyped fines value, all nullable.
 */
package com.calrinor.client.data.network.response.order

data class ClientResponse(
        val id: Int?,
        val phone:String?,
        val fines:Any?
)
