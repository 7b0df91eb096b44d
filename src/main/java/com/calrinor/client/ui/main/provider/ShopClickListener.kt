/*
 * Debounced click that opens the shop root screen on its cart tab, with the animation turned off.
 * The intent marks the provider screen as the caller, requests the provider block and passes the
 * presenter's providerId.
 */
package com.calrinor.client.ui.main.provider

import android.content.Intent
import android.view.View
import com.calrinor.client.R
import com.calrinor.client.ui.shop.ShopRootActivity
import viewutil.DebouncedClickListener

class ShopClickListener(
    msIntervalToLock: Long,
    private val activity: MainProviderActivity
) : DebouncedClickListener(msIntervalToLock) {

    override fun onClicked(v: View) {

        val intent = Intent(activity, ShopRootActivity::class.java).apply {
            putExtra("shop_screen_type", R.id.nav_cart)
            putExtra("shop_screen_caller", "shop_screen_caller_provider")
            putExtra("shop_screen_show_provider_block", true)
            putExtra("provider_id", activity.presenter.providerId)
        }

        activity.startActivity(intent)
        activity.overridePendingTransition(0,0)
    }
}
