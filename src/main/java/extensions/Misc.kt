@file:JvmName("Misc")

package extensions

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.order4.DeliveryType
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.calrinor.client.R

/** Glide for loading images in this context / fragment. */
fun imageLoader(context: Context): RequestManager = Glide.with(context)

fun imageLoader(fragment: Fragment): RequestManager = Glide.with(fragment)

/** Glide for the activity's own images. */
fun Context.loadImage(): RequestManager = Glide.with(this)

/** Activities that can handle [intent]. */
fun queryActivities(context: Context, intent: Intent): List<ResolveInfo> =
    context.packageManager.queryIntentActivities(intent, 0)

/** The spinner shown while an image loads, in the theme's accent colour. */
fun createProgressDrawable(context: Context): CircularProgressDrawable = CircularProgressDrawable(context).apply {
    strokeWidth = 5f
    centerRadius = 30f
    setColorSchemeColors(context.getColorFromAttr(R.attr.accent_bg))
    start()
}

/** Lets the popup close on outside touches and draw over the status bar area. */
fun PopupWindow.applyPopupWindowFix() {
    isOutsideTouchable = true
    isFocusable = true
    isClippingEnabled = false
}

/** The key the API uses for a delivery type: "delivery", "pickup" or "inside". */
fun DeliveryType.toKey(): String = when (this) {
    DeliveryType.DELIVERY -> "delivery"
    DeliveryType.INSIDE -> "inside"
    DeliveryType.PICKUP -> "pickup"
}
