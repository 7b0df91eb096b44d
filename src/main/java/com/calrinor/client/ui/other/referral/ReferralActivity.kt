/*
 * Runs the invite-a-friend screen: it shows the user's promo code and an invite button, and hands
 * the clicks to ReferralClickListener. The Moxy presenter pushes data in through the PromoView
 * methods. initReferral decides what to show. When the referral isn't active yet or has no code,
 * it asks the repository to activate it, and the presenter is given the result through a callback.
 * showScreenState draws loading and error states over a fullscreen dialog view.
 */
package com.calrinor.client.ui.other.referral

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import app.dialog2.AddressShopSelectionView
import extensions.show as makeVisible
import app.model.Profile
import app.model3.Referral
import app.referral.PromoView
import app.referral.ReferralActivationCallback
import app.referral.ReferralClickListener
import viewutil.AlertHelper.bindScreenState as show
import com.calrinor.client.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin
import ui.state2.ScreenState

class ReferralActivity : PromoView, AddressShopSelectionView(R.layout.activity_referrals) {

    /**
     * moxyPresenter keeps the presenter in Moxy's store, so the Koin lookup runs when the
     * presenter is created, not on every activity recreation.
     */
    val presenter by moxyPresenter {
        getKoin().get<ReferralPresenter>()
    }

    /**
     * Both initVars and initReferral write this, so it holds whichever referral arrived last.
     */
    var referralInfo: Referral? = null

    val clipboardManager by lazy {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
    }

    override fun showPromo(promo: String) {
        findViewById<TextInputEditText>(R.id.ed_promo).setText(promo)
    }

    override fun showScreenState(screenState: ScreenState) {
        show(findViewById(R.id.fullscreen_dialog), screenState)
        // Loading hides the soft keyboard. Error shows a long toast, then closes the screen if the
        // promo field is still blank, meaning no code was ever displayed.
        when (screenState) {
            is ScreenState.Loading -> (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            is ScreenState.Error -> {
                Toast.makeText(this, screenState.errorMessage, Toast.LENGTH_LONG).show()
                if (findViewById<TextInputEditText>(R.id.ed_promo).text.toString().trim().isEmpty()) finish()
            }
            else -> {
            }
        }
    }

    /**
     * A null referral hides the promo field and copy icon and falls back to the default text. A
     * non-null one reveals the invite button.
     */
    override fun initReferral(referral: Referral?) {
        referralInfo = referral
        findViewById<TextInputLayout>(R.id.l_promo).visibility =
            if (referral != null) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.tv_copy).visibility =
            if (referral != null) View.VISIBLE else View.GONE
        if (referral != null) {
            findViewById<CardView>(R.id.btn_invite).makeVisible()
            // Empty content keeps whatever text tv_text already shows.
            if (referral.content.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_text).text = referral.content
            }
            // Only an active referral with a non-empty code fills the field. For example,
            // active=false or code "" triggers an activation request using referralCode, not code.
            if (referral.active && referral.code.isNotEmpty()) {
                findViewById<TextInputEditText>(R.id.ed_promo).setText(referral.code)
            } else presenter.tenantRepository.requestReferralActivation(
                presenter.getProfile(), referral.referralCode, ReferralActivationCallback(presenter)
            )
        } else {
            findViewById<TextView>(R.id.tv_text).text = getString(R.string.send_link_to_friends)
        }
    }

    override fun initVars(profile: Profile, referral: Referral?) {
        referralInfo = referral
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.menu_invite)

        // Both views share one listener class; the second argument, 0 here and 1 for the copy
        // icon, tells them apart.
        findViewById<CardView>(R.id.btn_invite).setOnClickListener(ReferralClickListener(this, 0))

        findViewById<ImageView>(R.id.tv_copy).setOnClickListener(ReferralClickListener(this, 1))

    }

    companion object {
        /**
         * Holds a single property reference, to presenter.
         */
        @JvmField val C: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(ReferralActivity::presenter)
    }
}
