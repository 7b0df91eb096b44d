/*
 * Toggles the presenter's specialization filter when a chip is tapped, updates each chip's checked
 * flag and persists it through shopDao. Tapping an unchecked chip sets the filter to its id,
 * scrolls it toward the centre and checks only that chip; tapping the checked chip clears the
 * filter and unchecks all. Either way provider paging restarts, the provider list is emptied and
 * reloaded with the current filter, and both adapters are refreshed.
 */
package app.providers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.catalog.Specialization
import app.shop.SpecializationAdapter
import com.calrinor.client.R
import com.calrinor.client.ui.base.recyclerview.wrapper.LinearLayoutManagerWrapper
import com.calrinor.client.ui.shop.providers.ProviderListFragment
import eventloop.g0_2

class SpecializationSelectHandler(
    val fragment: ProviderListFragment,
) : SpecializationAdapter.OnSpecializationClickListener {
    override fun onSpecializationSelected(specialization: Specialization) {
        if (specialization.checked) {
            fragment.presenter().filter = null
            val specializations = fragment.presenter().specializations
            for (item in specializations) {
                item.checked = false
                fragment.presenter().shopRepo.shopDao.updateMeta(specialization)
            }
        } else {
            fragment.presenter().filter = specialization.specializationId
            try {
                val recyclerView =
                    fragment.requireView().findViewById<RecyclerView>(R.id.rv_specialization)
                val manager = recyclerView.layoutManager as LinearLayoutManagerWrapper
                manager.isSmoothScrollbarEnabled = true
                // findViewByPosition returns null when the chip is not laid out, and then no
                // scroll happens.
                val v = manager.findViewByPosition(
                    fragment.presenter().specializations.indexOf(specialization),
                )
                if (v != null) {
                    // Scroll so that the selected chip ends up centred in the list
                    val pos = recyclerView.getChildAdapterPosition(v)
                    val rvWidth = recyclerView.width
                    val vWidth = v.width
                    // For a 1080 px list and a 200 px chip the offset is 540 − 100 = 440, so the
                    // chip's centre lands at 540.
                    val scrollX = rvWidth / 2 - vWidth / 2
                    manager.scrollToPositionWithOffset(pos, scrollX)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val specializations = fragment.presenter().specializations
            for (item in specializations) {
                // The check uses equality, so only items equal to the tapped specialization stay
                // checked.
                item.checked = specialization == item
                fragment.presenter().shopRepo.shopDao.updateMeta(item)
            }
        }
        // Both page counters are reset before loading, so the reload starts from the first page.
        fragment.presenter().currentPage = 1
        fragment.presenter().requestPage = 1
        val view = fragment.requireView().findViewById<View>(R.id.view_shadow)
        g0_2.b0(view)
        // The list is cleared and the adapter notified before loading, so stale providers are not
        // shown alongside new ones.
        fragment.presenter().providers.clear()
        fragment.providersAdapter.notifyDataSetChanged()
        fragment.presenter().loadProviders(fragment.presenter().filter)
        fragment.specializationsAdapter.notifyDataSetChanged()
    }
}
