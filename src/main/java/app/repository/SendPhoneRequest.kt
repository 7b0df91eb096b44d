/*
 * Sends the phone number and city through AuthRepository's client API with the given params;
 * refCode and gclid may be null and are forwarded unchanged.
 */
package app.repository

import app.model.Profile

class SendPhoneRequest(
    private val repository: AuthRepository,
    private val params: Map<String, String>,
    private val profile: Profile,
    private val city: String,
    private val phone: String,
    private val refCode: String?,
    private val gclid: String?
) {

    suspend operator fun invoke() = with(repository) {
        clientApi.sendPassword(
            params,
            profile.cityId,
            city,
            phone,
            refCode,
            gclid
        )
    }
}
