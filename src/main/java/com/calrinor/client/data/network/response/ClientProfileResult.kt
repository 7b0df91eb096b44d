/*
 * Nests the ClientProfile under the JSON key client_profile, and it stays null when that key is
 * absent.
 */
package com.calrinor.client.data.network.response

import com.calrinor.client.data.network.response.order.ClientProfile
import com.google.gson.annotations.SerializedName as b_2

data class ClientProfileResult(
    @b_2("client_profile")
    var clientProfile: ClientProfile? = null
)
