/*
 * Shows one provider's catalog sections in a six-column grid and hands a chosen section to the
 * host activity. The provider id comes from the fragment arguments. onCreate asks the presenter to
 * load the sections, and the resulting list reaches the adapter through showSectionList.
 * onViewCreated builds the grid, whose span lookup sizes each cell, and a decoration that reads
 * the same lookup to set spacing. The host must be ShopRootActivity, because both clicks and the
 * toolbar title cast the activity to it.
 */
package com.calrinor.client.ui.shop.sections

import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrinor.client.R
import com.calrinor.client.ui.shop.ShopRootActivity

import kotlinx.android.synthetic.main.fragment_shop_sections.*
import kotlinx.coroutines.launch

import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import moxy.presenterScope

import org.koin.android.ext.android.get

import app.product.card.SectionViewHolder2

import app.shop.sections.SectionListView
import app.shop.sections.requestProviderSections

import app.address.CostInfo
import app.catalog.Provider
import app.catalog.Section
import list.adapter.ItemListAdapter
import logging.logError

class ShopSectionsFragment : MvpAppCompatFragment(), SectionViewHolder2.SectionListener, SectionListView {
    private val spanCount = 6
    /**
     * Throws with "Unknown provider id" on first use if the arguments lack provider_id.
     */
    private val providerId by lazy { requireNotNull(arguments?.getString("provider_id")) { "Unknown provider id" } }
    /**
     * Belongs to the fragment rather than the view, which is why onDestroyView detaches it.
     */
    private val adapter by lazy { ItemListAdapter(this) }
    private val presenter by moxyPresenter { get<ShopSectionsPresenter>() }

    override fun onItemClick(item: CostInfo) {
        // Clicks on items that are not Sections are ignored.
        if (item !is Section) {
            return
        }

        // The bundle carries the provider id, the section id and the section name as the screen
        // title to the host's onFragmentResult, keyed by the catalog fragment string.
        val bundle = Bundle()
        bundle.putString("provider_id", providerId)
        bundle.putString("section_id", item.sectionId)
        bundle.putString("shop_screen_title", item.name)
        (activity as ShopRootActivity).onFragmentResult(getString(R.string.fragment_delivery_catalog), bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.apply {
            val requestedProviderId = providerId
            // Looks up the last order and the car for its tariffId, if there is one.
            // The car itself is not used.
            val order = orderRepository.getLastOrder()
            order?.let { tenantRepository.getCarById(it.tariffId) }
            // Loading runs in the presenter's scope, so it is tied to the presenter rather than to
            // this view.
            presenterScope.launch {
                requestProviderSections(requestedProviderId)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val manager = GridLayoutManager(requireActivity(), spanCount)
        rv_section.layoutManager = manager
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Top-level sections (empty parentId) take weight*2 spans, truncated to Int, and every
            // other section takes 2, so three fit in a row. For example, weight 1.5 gives 3 spans
            // and weight 3 fills all 6.
            override fun getSpanSize(position: Int): Int {
                val section = adapter.currentList.getOrNull(position)?.let { it as Section }
                return if (section != null && section.parentId.isEmpty()) (section.weight * 2).toInt() else 2
            }
        }
        rv_section.layoutManager = manager
        rv_section.addItemDecoration(
            object : DividerItemDecoration(requireActivity(), manager.orientation) {
                val edgeSpacing = resources.getDimensionPixelSize(R.dimen.space_small_msx)
                val bottomSpacing = resources.getDimensionPixelSize(R.dimen.space_small_xxs)

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val itemPosition = parent.getChildAdapterPosition(view)
                    // A view that is being removed has no adapter position, so it gets no offsets.
                    if (itemPosition == RecyclerView.NO_POSITION) {
                        return
                    }

                    val spanSize = manager.spanSizeLookup.getSpanSize(itemPosition)
                    val column: Int? = manager.spanSizeLookup?.getSpanIndex(itemPosition, spanCount)

                    // Spacing depends on the span size modulo 6. Sizes 2, 3, 4 and 6 get side
                    // padding. Any other size, such as 1 span from weight 0.5, only logs an error
                    // and keeps the default horizontal offsets, while the bottom spacing is still
                    // set.
                    when (spanSize % spanCount) {
                        2 -> outRect.set(edgeSpacing, 0, edgeSpacing, 0)
                        3 -> outRect.set(edgeSpacing, 0, edgeSpacing, 0)
                        4 -> outRect.set(edgeSpacing, 0, edgeSpacing, 0)
                        0 -> outRect.set(edgeSpacing, 0, edgeSpacing, 0)
                        else -> logError(
                            message = "Unknown item weight for '${(adapter.currentList.getOrNull(itemPosition) as? Section)?.name.orEmpty()}'",
                        )
                    }
                    outRect.bottom = bottomSpacing
                }

                // Only offsets are applied; no divider is drawn.
                override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) = Unit
            },
        )
        rv_section.adapter = adapter
        presenter.apply {
            // The toolbar title stays unchanged when the repository has no provider for this id.
            shopRepository.getProvider(providerId = providerId)?.let { provider ->
                (activity as ShopRootActivity).setToolbarText(provider.name)
            }
        }
    }

    override fun getProvider(): Provider? {
        return presenter.shopRepository.getProvider(providerId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_shop_sections, container, false)
    }

    override fun onDestroyView() {
        // Detaching lets the RecyclerView unregister from the fragment-scoped adapter before the
        // view is dropped.
        rv_section.adapter = null
        super.onDestroyView()
    }

    override fun showSectionList(sectionList: List<Section>) {
        adapter.submitItems(sectionList)
    }
}
