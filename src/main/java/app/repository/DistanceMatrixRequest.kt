/*
 * Wraps one distance-matrix call on the repository's GeoService, passing the profile's city and
 * tenant with join, mode and a client app type.
 */
package app.repository

import app.model.Profile

class DistanceMatrixRequest(
    private val repository: GeoRepository,
    private val profile: Profile,
    private val destinations: StringBuilder,
    private val join: String,
    private val mode: String
) {

    suspend operator fun invoke() = with(repository) {
        // The builder is read only when invoked, so text appended before that is sent.
        clientGeoApi.distanceMatrix(
            profile.cityId,
            destinations.toString(),
            join,
            mode,
            profile.tenantId,
            "client"
        )
    }
}
