/*
 * Shows the worker offers for one order and passes each accept or reject to OfferListPresenter.
 * onCreate gives the presenter the order id from the intent and shows a loading state. onStart
 * reloads the offers and posts a refresh runnable on the main handler, and onStop removes it
 * again. A second loop, started by onStartResultChecking, calls checkResult once a second until it
 * is stopped or the activity is destroyed. An empty offer list or a call to startTracking closes
 * the activity.
 */
package com.calrinor.client.ui.tracking.offers

import viewutil.AlertHelper
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import base.AddressShopSelectionView
import com.calrinor.client.R
import kotlinx.android.synthetic.main.activity_offer_list.*
import list.adapter.ItemListAdapter
import app.address.CostInfo
import moxy.ktx.moxyPresenter
import app.ride.request.RideRequestViewHolder
import org.koin.android.ext.android.get
import eventloop.g0_2
import ui.state2.ScreenState
import app.ui.tracking.TrackingView
import app.media2.UiUtils
import app.order3.WorkerOffer

class OfferListActivity : AddressShopSelectionView(R.layout.activity_offer_list),
  RideRequestViewHolder.RideRequestListener, TrackingView {

  override fun onItemClick(item: CostInfo) = Unit

  /**
   * Read on first use; a missing extra throws IllegalArgumentException, so the activity must be
   * started with an order id.
   */
  private val orderIdArg by lazy {
    intent.extras?.getString(ARG_ORDER_ID)
      ?: throw IllegalArgumentException("Unknown argument '${ARG_ORDER_ID}'")
  }

  /**
   * Defaults to true when the extra or the whole extras bundle is absent; false turns off both the
   * back press and the toolbar up arrow.
   */
  private val allowBackAction by lazy {
    intent.extras?.getBoolean(ARG_ALLOW_BACK_ACTION, true) ?: true
  }

  private val adapter by lazy { ItemListAdapter(this) }

  val mainHandler by lazy { Handler(Looper.getMainLooper()) }

  /**
   * Built once, so updatePolling always removes and re-posts this same instance.
   */
  private val refreshRunnable by lazy { UiUtils.runnable(OfferListRetryAction(this) as (Runnable, Runnable) -> Unit) }

  val presenter by moxyPresenter { get<OfferListPresenter>() }

  private var pollingTask: UiUtils.BlockRunnable? = null

  private var handler: Handler? = null

  override fun showScreenState(screenState: ScreenState) {
    // The list is hidden only while loading; the warning state and every other state show it and
    // hide the dialog.
    rv_drivers.isVisible = screenState !is ScreenState.Loading
    when (screenState) {
      is ScreenState.Loading -> AlertHelper.setAlertState(fullscreen_dialog, "LOADING")
      is ScreenState.Warning -> {
        AlertHelper.setAlertState(fullscreen_dialog, "HIDDEN")
        AlertHelper.showWarning(screenState.info, this)
      }
      else -> AlertHelper.setAlertState(fullscreen_dialog, "HIDDEN")
    }
  }

  override fun onAccept(offer: WorkerOffer) {
    presenter.respondToOffer("accept", offer.workerResponseUuid)
  }

  override fun onReject(offer: WorkerOffer) {
    // The offer leaves the local list before the reject response is sent.
    presenter.removeOffer(offer)
    presenter.respondToOffer("reject", offer.workerResponseUuid)
  }

  override fun getCurrency(): String = g0_2.f0.getCurrencySymbol(this, presenter.getScope().currency)

  override fun onBackPressed() {
    // When back is not allowed, the press is swallowed and the activity stays open.
    if (allowBackAction) super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setSupportActionBar(toolbar as Toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(allowBackAction)
    supportActionBar?.title = getString(R.string.suggestions)
    rv_drivers.adapter = adapter
    rv_drivers.addItemDecoration(object : RecyclerView.ItemDecoration() {
      override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Position -1 means the view has no adapter position, so no offset is set.
        if (position == -1) return
        // The last item gets a larger bottom spacing
        outRect.bottom = g0_2.G(if (position == adapter.currentList.lastIndex) 14 else 8)
      }
    })
    // Set before onStart runs, so the id is in place when loadOffers is first called.
    presenter.orderId = orderIdArg
    showScreenState(ScreenState.Loading.INSTANCE)
  }

  /**
   * Starting first cancels any earlier loop on the old handler, then posts a new task at once.
   * Each run calls checkResult and re-posts itself after ITERATION_DELAY (1000 ms), so the check
   * repeats about once a second. Stopping only removes the pending callback, and pollingTask and
   * handler keep their values.
   */
  override fun onStartResultChecking(checking: Boolean, requestId: String) {
    if (checking) {
      val task = pollingTask
      if (task != null) {
        handler?.removeCallbacks(task)
      }
      // Checks the response repeatedly until checking is stopped
      UiUtils.BlockRunnable {
        presenter.checkResult(requestId)
        handler?.postDelayed(it, ITERATION_DELAY)
      }.also {
        val h = Handler(Looper.getMainLooper())
        h.post(it)
        handler = h
        pollingTask = it
      }
    } else {
      val task = pollingTask
      if (task != null) {
        handler?.removeCallbacks(task)
      }
    }
  }

  override fun showOfferList(offers: List<WorkerOffer>) {
    // finish() does not end this method, so the empty list is still submitted to the adapter.
    if (offers.isEmpty()) finish()
    adapter.submitItems(offers)
  }

  override fun startTracking(orderId: String) {
    // Stops the refresh loop, returns result code 1 to the caller and closes the screen with an
    // upward slide.
    updatePolling(false)
    setResult(1)
    finish()
    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
  }

  override fun onStart() {
    super.onStart()
    // Each start reloads the offers. onStop cancels the pending refresh, so nothing refreshes
    // while the screen is hidden.
    updatePolling(true)
  }

  override fun onStop() {
    super.onStop()
    updatePolling(false)
  }

  override fun onDestroy() {
    // Cancels the result-check loop; onStop has already removed the refresh loop.
    val task = pollingTask
    if (task != null) {
      handler?.removeCallbacks(task)
    }
    super.onDestroy()
  }

  override fun onTimeout(offer: WorkerOffer) {
    presenter.removeOffer(offer)
  }

  private fun updatePolling(update: Boolean) {
    if (update) {
      // Removing before posting keeps at most one refreshRunnable queued, even if onStart runs
      // more than once.
      mainHandler.removeCallbacks(refreshRunnable)
      presenter.loadOffers()
      mainHandler.post(refreshRunnable)
    } else {
      mainHandler.removeCallbacks(refreshRunnable)
    }
  }

  companion object {
    private const val ARG_ORDER_ID = "arg_order_id"
    private const val ARG_ALLOW_BACK_ACTION = "arg_allow_back_action"
    private const val ITERATION_DELAY = 1000L
  }
}
