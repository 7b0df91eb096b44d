/*
 * Maps a car model to its modelId, or an empty string when that is null.
 */
package app.client.repository

import app.model.CarModel

object NonEmptyNameMapper: (CarModel) -> String {
  override fun invoke(model: CarModel): String {
    return model.modelId ?: ""
  }
}
