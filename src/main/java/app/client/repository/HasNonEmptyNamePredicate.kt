/*
 * Accepts a car model only when its modelId is non-null and non-empty.
 */
package app.client.repository

import app.model.CarModel

object HasNonEmptyNamePredicate: (CarModel) -> Boolean {
  override fun invoke(model: CarModel): Boolean {
    return !(model.modelId ?: "").isEmpty()
  }
}
