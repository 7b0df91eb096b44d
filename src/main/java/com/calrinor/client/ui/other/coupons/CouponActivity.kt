/*
 * Lists the user's active coupons and lets an authorized user enter a new code through a promo
 * dialog. loadCoupons checks connectivity before asking the Koin-provided presenter for active
 * promos, and the presenter answers through showActivePromo and showScreenState. A tap on the
 * enter button by an unauthorized user opens login instead, and a successful login result replays
 * that tap. Applying a code in the dialog reloads the list directly through the presenter.
 */
package com.calrinor.client.ui.other.coupons

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import com.calrinor.client.R
import com.calrinor.client.ui.login.LoginActivity
import app.coupon.CouponAdapter
import app.ui.promo.PromoCodeDialog
import app.divider.ListDividerDecoration
import extensions.dp
import viewutil.AlertHelper
import viewutil.DebouncedClickListener
import kotlinx.android.synthetic.main.activity_coupons.*
import logging.Logger
import app.model.Coupon
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin
import app.promo.PromoView
import ui.state2.ScreenState
import app.media2.NetworkUtils
import app.media2.UiUtils

class CouponActivity : BaseActivity(R.layout.activity_coupons), PromoView {
    private var promoDialog: PromoCodeDialog? = null
    private val promoAdapter = CouponAdapter()
    /**
     * Plain findViewById lookup with no caching.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    private val presenter by moxyPresenter { getKoin().get<CouponPresenter>() }


    override fun showScreenState(screenState: ScreenState) {
        val isLoading = screenState is ScreenState.Loading
        // Loading and Error hide both the coupon content and the enter button. The full-screen
        // dialog then reflects the state along with its message.
        content.visibility = if (isLoading || screenState is ScreenState.Error) View.GONE else View.VISIBLE
        tv_enter_coupon.visibility = if (isLoading || screenState is ScreenState.Error) View.GONE else View.VISIBLE
        if (isLoading) {
            // While loading, the soft keyboard is closed, using whichever view currently has
            // focus.
            val view = this.currentFocus
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
        AlertHelper.applyScreenState(fullscreen_dialog, screenState, screenState.errorMessage)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.menu_coupons)
        rv_coupons.adapter = promoAdapter
        rv_coupons.addItemDecoration(
            ListDividerDecoration(
                this,
                showLastDivider = true,
                insetStart = true,
                startInsetOverride = 16.dp,
                endInsetOverride = 16.dp,
                drawDividers = false
            )
        )
        swipe.setOnRefreshListener {
            // The swipe spinner is stopped at once, before reloading, so it never stays visible.
            swipe.isRefreshing = false
            loadCoupons()
        }
        tv_enter_coupon.setOnClickListener(EnterCouponClickListener(400, this))
        loadCoupons()
    }

    fun loadCoupons() {
        // When offline, an Error state is shown and the presenter is never asked.
        if (!NetworkUtils.isConnected(this)) {
            Logger.error("CouponActivity not connected to internet!")
            val errorMessage = getString(R.string.error_bad_connection)
            showScreenState(ScreenState.Error(errorMessage))
            return
        }
        presenter.activePromoRequest()
    }

    override fun showActivePromo(promoList: List<Coupon>) {
        // Exactly one of the list and the empty background is visible.
        rv_coupons.visibility = if (promoList.isNotEmpty()) View.VISIBLE else View.GONE
        iv_background.visibility = if (promoList.isEmpty()) View.VISIBLE else View.GONE
        promoAdapter.submitList(promoList)
    }

    class EnterCouponClickListener(delay: Long, private val activity: CouponActivity) :
        DebouncedClickListener(delay) {
        override fun onClicked(v: View) {
            if (activity.presenter.profile.authorized) {
                // A new dialog is created only when the previous one is inactive, so repeated taps
                // do not stack dialogs.
                if (UiUtils.isFragmentInactive(activity.promoDialog)) {
                    activity.promoDialog = PromoCodeDialog(
                        "PROMO_TYPE_COUPON",
                        "",
                        PromoCodeListener(activity)
                    )
                    activity.promoDialog?.let { UiUtils.showFragmentNow(it, activity.supportFragmentManager) }
                }
            } else {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.auth_required),
                    Toast.LENGTH_LONG
                ).show()
                // The extra allows backing out of login. The result comes back to onActivityResult
                // under LOGIN_REQUEST.
                val intent: Intent =
                    Intent(activity, LoginActivity::class.java)
                        .putExtra("arg_allow_back_action", true)
                activity.startActivityForResult(intent, LOGIN_REQUEST)
            }
        }
    }

    class PromoCodeListener(private val activity: CouponActivity) : PromoCodeDialog.PromoListener {
        override fun onPromoApplied(promoCode: String) {
            // Reloads right away, without the connectivity check that loadCoupons does.
            activity.presenter.activePromoRequest()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from login: retry opening the coupon dialog
        if (resultCode == RESULT_OK && requestCode == LOGIN_REQUEST) {
            // Replays the enter tap so the authorization check runs again after login.
            tv_enter_coupon.performClick()
        }
        // Results are then forwarded to every attached fragment, such as the promo dialog,
        // whatever the request code.
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val LOGIN_REQUEST = 2320
    }
}
