/*
 * Builds the ordered list of tariff options for the wishes dialog and passes options to
 * ClientRepository for saving. loadWishes rebuilds the shared wishes field from scratch in this
 * order: each group followed by its children, then a created group header, then the options that
 * have no parent and are not groups. It then hands that same list to the view.
 */
package com.calrinor.client.ui.dialog.wishes

import app.client.repository.ClientRepository
import app.model.Profile
import app.order5.OrderRepository
import app.profile.api.ClientApi
import app.tariff.TariffOption
import app.wishes.WishesView
import moxy.MvpPresenter

class OrderWishesPresenter(
    val orderRepository: OrderRepository,
    private val tenantRepository: ClientRepository,
    private val profileRepository: ClientApi
) : MvpPresenter<WishesView>() {

    val profile: Profile by lazy { profileRepository.getCart() }
    @JvmField val wishes: ArrayList<TariffOption> = ArrayList()
    val interactor = OrderWishesInteractor()

    fun loadWishes(tariffId: String, tariffCode: String) {
        // Clearing first makes repeated calls replace the list instead of appending to it.
        wishes.clear()

        val all: MutableList<TariffOption> = tenantRepository
            .getTariffOptions(tariffId).toMutableList()
        val groups = ArrayList<TariffOption>()

        for (item in all) {
            if (item.isGroup) {
                groups.add(item)
            }
        }

        // Each group is followed by the options that belong to it
        for (group in groups) {
            wishes.add(group)

            val subGroup = ArrayList<TariffOption>()
            // An option whose parentCode names no group is never added, here or below.
            for (item in all) {
                if (item.parentCode == group.code) {
                    subGroup.add(item)
                }
            }
            wishes.addAll(subGroup)
        }

        // A group entry for the ungrouped options, added only when groups exist
        var groupStart = if (wishes.isEmpty()) null else wishes.size
        if (groupStart != null) {
            val option = TariffOption(
                0,
                "0",
                null,
                null,
                0,
                null,
                tariffCode,
                tariffId.toInt(),
                false
            )
            option.isGroup = true
            wishes.add(groupStart, option)
        }

        val others = ArrayList<TariffOption>()
        for (item in all) {
            if (item.parentCode == null && !item.isGroup) {
                others.add(item)
            }
        }

        for (wish in others) {
            wishes.add(wish)
        }

        viewState.showWishesList(wishes)
    }

    /**
     * Calls saveAddress once per option, in list order; an empty list saves nothing.
     */
    fun saveWishes(list: List<TariffOption>) {
        for (item in list) {
            tenantRepository.saveAddress(item)
        }
    }
}
