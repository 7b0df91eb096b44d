/*
 * Submits the SMS password through AuthRepository's client API with the given params, the
 * profile's city, the entered phone and password, uuid, token and language.
 */
package app.repository

import app.model.Profile

class SendPasswordFromSms(
    private val repository: AuthRepository,
    private val params: Map<String, String>,
    private val profile: Profile,
    private val phone: String,
    private val password: String,
    private val uuid: String,
    private val token: String,
    private val language: String
) {
    suspend operator fun invoke() = with(repository) {
        // Both the entered phone and the profile's stored phone are sent, so the two can differ.
        clientApi.acceptPassword(
            params,
            profile.cityId,
            phone,
            password,
            uuid,
            profile.phone,
            "",
            token,
            language
        )
    }
}
