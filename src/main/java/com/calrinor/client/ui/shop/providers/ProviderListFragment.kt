/*
 * Shows a paged list of providers above a list of specializations, driven by a moxy presenter that
 * keeps the lists and the paging counters. When the view is created, the presenter's order and its
 * tariff are loaded from the presenter's repositories, then the lists are either fetched fresh or
 * redrawn from the presenter's cached data. Scrolling near the end of the provider list bumps the
 * presenter's page and asks it for more providers with its current filter. The presenter reports
 * results back through the ProviderListView methods.
 */
package com.calrinor.client.ui.shop.providers

import viewutil.AlertHelper
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.Provider
import app.catalog.Specialization
import com.calrinor.client.R
import com.calrinor.client.ui.shop.ShopRootActivity
import kotlinx.coroutines.launch
import list.adapter.EndlessScrollListener
import list.adapter.ItemListAdapter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import org.koin.android.ext.android.get
import app.providers.ProviderClickHandler
import app.providers.ProviderListView
import app.providers.SpecializationSelectHandler
import app.providers.runSpecializationRequests
import app.shop.SpecializationAdapter
import ui.state2.ScreenState
import app.tariff.Tariff

class ProviderListFragment : MvpAppCompatFragment(R.layout.fragment_shop_provider),
    ProviderListView {

    /**
     * The presenter comes from Koin through get(), and moxy keeps that one instance alive across
     * view recreation.
     */
    private val presenter: ProviderListPresenter by moxyPresenter {
        get()
    }
    fun presenter(): ProviderListPresenter = presenter

    val providersAdapter: ItemListAdapter by lazy {
        ItemListAdapter(ProviderClickHandler(this))
    }

    val specializationsAdapter: SpecializationAdapter by lazy {
        // Built lazily on first access, so it starts with whatever specializations the presenter
        // already holds.
        SpecializationAdapter(presenter.specializations, SpecializationSelectHandler(this))
    }


    /**
     * A Warning shows an alert and is then bound like any other state; the provider list stays
     * visible only for Success.
     */
    override fun showScreenState(screenState: ScreenState) {
        if (screenState is ScreenState.Warning) {
            AlertHelper.showWarning(screenState.errorMessage, requireActivity())
        }

        val providerListView: RecyclerView = requireView().findViewById(R.id.rv_providers)
        providerListView.visibility = when (screenState) {
            is ScreenState.Success -> View.VISIBLE
            else -> View.GONE
        }

        val containerProductsCategoryFragment: View = requireView().findViewById(R.id.fullscreen_dialog)
        AlertHelper.bindScreenState(containerProductsCategoryFragment, screenState, screenState.errorMessage)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws ClassCastException if the fragment is hosted by any other activity;
        // showTariff later replaces this title with the tariff name.
        arguments?.getString("shop_screen_title")?.let { title ->
            (activity as ShopRootActivity).setToolbarText(title)
        }
        val rvProviders: RecyclerView = requireView().findViewById(R.id.rv_providers)

        // ProviderScrollListener casts this manager to LinearLayoutManager, so a null or different
        // manager throws here.
        val layoutManager = rvProviders.layoutManager
        rvProviders.addOnScrollListener(ProviderScrollListener(this, layoutManager))

        rvProviders.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Resolved once, when the decoration is created, rather than for every item.
            val topSpacing = requireActivity().resources.getDimensionPixelSize(R.dimen.space_medium_l)
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // no spacing above the first item
                if (parent.getChildAdapterPosition(view) < 1) {
                    // getChildAdapterPosition returns -1 for a view with no adapter position, so
                    // such views also get no offset.
                    return
                }
                outRect.top = topSpacing
            }

            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            }
        })

        val rvSpecializations: RecyclerView = requireView().findViewById(R.id.rv_specialization)
        rvSpecializations.setAdapter(specializationsAdapter)

        rvProviders.setAdapter(providersAdapter)

        // There must be a last order, or !! throws NullPointerException; the tariff lookup needs
        // that order's tariffId and throws IllegalArgumentException when nothing matches.
        presenter.order = presenter.orderRepository.getLastOrder()!!
        presenter.tariff = presenter.tenantRepository.getTariff(presenter.order.tariffId)
            ?: throw IllegalArgumentException("Wrong tariff id")
        presenter.viewState.showTariff(presenter.tariff)
        // The moxy presenter outlives view recreation, so lists are cleared and reloaded only
        // while on the first page; otherwise the loaded data is kept and shown again.
        if (presenter.currentPage == 1) {
            with(presenter) {
                providers.clear()
                specializations.clear()

                // The specialization requests run on the presenter's ioDispatcher inside
                // presenterScope, alongside the first provider load.
                presenterScope.launch(ioDispatcher) {
                    runSpecializationRequests(presenter)
                }

                // The first load passes a null filter.
                loadProviders(null)
            }
        } else {
            showProviderList(presenter.providers)
            showSpecializationList(presenter.specializations)
        }
    }

    override fun showTariff(tariff: Tariff) {
        (activity as ShopRootActivity).setToolbarText(tariff.name)
    }

    override fun showSpecializationList(specializationList: List<Specialization>) {
        // The whole specialization list is replaced and fully redrawn through
        // notifyDataSetChanged.
        with(specializationsAdapter) {
            presenter.profile
            specializations = specializationList
            notifyDataSetChanged()
        }
    }

    override fun showProviderList(providerList: List<Provider>) {
        providersAdapter.submitItems(providerList)
    }


    /**
     * Links RecyclerView scrolling to the presenter's paging state.
     */
    private class ProviderScrollListener(
        private val fragment: ProviderListFragment,
        layoutManager: RecyclerView.LayoutManager?
    ) :
        EndlessScrollListener(layoutManager as LinearLayoutManager) {

        override fun isLoading(): Boolean {
            return fragment.presenter.currentPage >= fragment.presenter.lastPage
        }

        override fun isLastPage(): Boolean {
            return fragment.presenter.isLoading
        }

        /**
         * A placeholder item is added first, then the page is raised before the request, so going
         * from page 1 asks for page 2 with the same filter.
         */
        override fun loadNextPage() {
            fragment.providersAdapter.addFakeSearch()
            fragment.presenter.currentPage++
            fragment.presenter.loadProviders(fragment.presenter.filter)
        }
    }

}
