/*
 * Sends a push-token update through the repository's api service, with a request map built from
 * the repository's credentials, the profile and params, then six values passed in order.
 */
package app.client.repository

import app.model.Profile
import java.util.TreeMap

internal suspend fun updatePushTokenRequest(
  repo: TenantRepositoryImpl,
  profile: Profile,
  params: TreeMap<String, String>,
  firstValue: String,
  secondValue: String,
  thirdValue: String,
  fourthValue: String,
  fifthValue: String,
  sixthValue: String
) = repo.apiService.updatePushToken(repo.buildRequestMap(repo.credentials, profile, params),
  firstValue,
  secondValue,
  thirdValue,
  fourthValue,
  fifthValue,
  sixthValue)
