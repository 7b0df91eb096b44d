/*
 * Handles tariff-list clicks for the main fragment, and does nothing until the presenter holds a
 * selected tariff. Clicking another tariff rebuilds the list with that tariff flagged, selects it
 * in the presenter, submits the list and scrolls to it. Re-clicking the current tariff fires the
 * action button or expands the sheet.
 */
package com.calrinor.client.ui.main.taxi.fragments

import taxi.tariff.list.TariffViewHolder
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.client.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.address.CostInfo
import eventloop.g0_2
import app.tariff.Tariff

class TariffSelectionListener(val fragment: MainFragment) :
    TariffViewHolder.TariffSelectionListener {
    override fun onTariffClicked(selectedTariff: Tariff) {
        val defaultTariff = fragment.presenter.selectedTariff
        if (defaultTariff != null) {
            // This runs before either branch, so any non-special type locks the sheet, whether it
            // is new or already selected.
            if (!fragment.specialTariffTypes.contains(selectedTariff.tariffType)) {
                fragment.getMainSheetBehavior().expandableSheet = false
            }

            if (selectedTariff.tariffId != defaultTariff.tariffId) {
                val oldTariffs = fragment.presenter.allTariffs
                // Each copy's flag is true only where its id equals the clicked id.
                val newTariffs = oldTariffs.map { tariff ->
                    Tariff.copy(
                        tariff, tariff.tariffId == selectedTariff.tariffId,
                        false, 7
                    )
                }
                // The presenter is given the flagged copy, not the clicked instance.
                val defaultTariffTmp = newTariffs
                    .firstOrNull { tariff -> tariff.tariffId == selectedTariff.tariffId }

                if (defaultTariffTmp != null) {
                    fragment.presenter.selectTariff(defaultTariffTmp, false)

                    if (fragment.specialTariffTypes.contains(selectedTariff.tariffType)) {
                        fragment.requireView()
                            .findViewById<AppCompatButton>(R.id.action_button)
                            .performClick()
                    }
                }

                fragment.getTariffAdapter().submitList(newTariffs)
                // The index is read before allTariffs is replaced, because the clicked tariff came
                // from the old list. A miss gives -1 and skips the scroll.
                val selectedPosition = fragment.presenter.allTariffs.indexOf(selectedTariff)
                fragment.presenter.allTariffs = newTariffs

                if (selectedPosition != -1) {
                    // Scroll to position
                    val smoothScroller = fragment.smoothScroller
                    smoothScroller.targetPosition = selectedPosition
                    ((fragment.requireView().findViewById<View>(R.id.rv_tariff) as RecyclerView).layoutManager as LinearLayoutManager).startSmoothScroll(
                        smoothScroller
                    )
                }
            } else if (listOf("TYPE_SHOP", "TYPE_LINK").contains(
                    selectedTariff.tariffType
                )
            ) {
                // Re-clicking the current shop or link tariff triggers the action again.
                fragment.requireView()
                    .findViewById<AppCompatButton>(R.id.action_button)
                    .performClick()
            } else {
                fragment.getMainSheetBehavior().state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onItemClick(costRate: CostInfo) {
    }

    override fun getCurrency(): String =
        g0_2.f0.D(
            fragment.requireActivity(),
            fragment.presenter.profile.currency
        )

    /**
     * Prices count as approximate while the fragment holds exactly one address.
     */
    override fun isApproximate(): Boolean =
        fragment.addresses.size == 1
}
