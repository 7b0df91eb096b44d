/*
 * Handles taps on provider cards: a click builds a navigation Bundle from the provider, chooses a
 * screen title and type by its catalog type, and passes both to the hosting ShopRootActivity. Hour
 * lookups ask the presenter's shop repository for the provider address nearest the user's current
 * location.
 */
package app.providers

import android.os.Bundle
import app.address.CostInfo
import app.catalog.Provider
import app.model2.ProviderAddress
import app.product.card.ProviderViewHolder
import com.calrinor.client.R
import com.calrinor.client.ui.shop.ShopRootActivity
import com.calrinor.client.ui.shop.providers.ProviderListFragment

class ProviderClickHandler(
    val fragment: ProviderListFragment,
) : ProviderViewHolder.ProviderListener {
    override fun onItemClick(item: CostInfo) {
        // The cast throws if the clicked item is not a Provider.
        val provider = item as Provider
        var screenTitle: String
        // Only the exact value "section" picks the sections title and type; any other value falls
        // back to catalog.
        if (provider.catalogType == "section") {
            screenTitle = fragment.getString(R.string.fragment_delivery_sections)
        } else {
            screenTitle = fragment.getString(R.string.fragment_delivery_catalog)
        }
        val data = Bundle()
        var screenType: Int
        if (provider.catalogType == "section") {
            screenType = R.id.nav_sections
        } else {
            screenType = R.id.nav_catalog
        }
        data.putString("provider_id", provider.providerId)
        data.putString("shop_screen_title", provider.name)
        data.putInt("shop_screen_type", screenType)
        data.putBoolean("shop_should_load_provider", true)
        (fragment.activity as ShopRootActivity).onFragmentResult(screenTitle, data)
    }

    override fun findHours(provider: Provider): ProviderAddress? {
        val presenter = fragment.presenter()
        val latLng = presenter.userLocation.value.toLatLng()
        return presenter.shopRepo.findNearestAddress(provider.providerId, latLng, false)
    }
}
