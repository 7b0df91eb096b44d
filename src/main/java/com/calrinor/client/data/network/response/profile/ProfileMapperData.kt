/*
 * Pairs a Profile with a ClientProfile so both travel together as one value.
 */
package com.calrinor.client.data.network.response.profile

import com.calrinor.client.data.network.response.order.ClientProfile
import app.model.Profile

class ProfileMapperData(
    val profile: Profile,
    val clientProfile: ClientProfile
)
