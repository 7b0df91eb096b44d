/*
 * Sends one car lookup through the repository's api service, with a request map built from the
 * repository's credentials, the profile and params, and the location passed as latitude and
 * longitude strings.
 */
package app.client.repository

import app.model.Profile
import app.tariff.Tariff
import com.google.android.gms.maps.model.LatLng
import java.util.TreeMap

/**
 * The call's result is returned as it stands; the fixed "3000" and the tariff's positionId follow
 * fifthValue in that order.
 */
internal suspend fun requestCars(
  repo: TenantRepositoryImpl,
  profile: Profile,
  params: TreeMap<String, String>,
  firstValue: String,
  secondValue: String,
  thirdValue: String,
  fourthValue: String,
  location: LatLng,
  fifthValue: String,
  tariff: Tariff
) = repo.apiService.getCars(repo.buildRequestMap(repo.credentials, profile, params),
  firstValue,
  secondValue,
  profile.cityId,
  thirdValue,
  fourthValue,
  "${location.latitude}",
  "${location.longitude}",
  fifthValue,
  "3000",
  tariff.positionId)
