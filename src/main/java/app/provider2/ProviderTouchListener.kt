/*
 * Touch handler for the provider screen that runs in one of two modes. With mode LEGACY_TOUCH_MODE
 * it passes each event to the activity's own touchListener. In any other mode a press fades the
 * address field out, and a release or cancel fades it back in. A release can also open the
 * delivery-type dialog, built from presenter state and given an AddressCallback that carries the
 * tariff id.
 */
package app.provider2

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import ui.dialog.delivery.DeliveryTypeDialog
import app.media2.UiUtils
import app.order4.DeliveryType
import com.calrinor.client.R
import com.calrinor.client.ui.main.provider.MainProviderActivity

class ProviderTouchListener(
    private val activity: MainProviderActivity,
    private val mode: Int,
) : View.OnTouchListener {

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        when (mode) {
            // The activity's listener decides here whether the event is consumed.
            LEGACY_TOUCH_MODE -> return activity.touchListener.onTouch(view, motionEvent)
            else -> {
                // On press the address field fades out over 300 ms and, with fillAfter, stays
                // hidden until the release or a cancel fades it back in.
                if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                    val tooltip = activity.findViewById<AppCompatEditText>(R.id.tv_address)
                    val animation = AlphaAnimation(1.0f, 0.0f)
                    animation.duration = 300
                    animation.fillAfter = true
                    tooltip.startAnimation(animation)
                } else if (motionEvent?.action == MotionEvent.ACTION_CANCEL) {
                    val tooltip = activity.findViewById<AppCompatEditText>(R.id.tv_address)
                    val animation = AlphaAnimation(0.0f, 1.0f)
                    animation.duration = 300
                    animation.fillAfter = true
                    tooltip.startAnimation(animation)
                } else if (motionEvent?.action == MotionEvent.ACTION_UP) {
                    val tooltip = activity.findViewById<AppCompatEditText>(R.id.tv_address)
                    val animation = AlphaAnimation(0.0f, 1.0f)
                    animation.duration = 300
                    animation.fillAfter = true
                    tooltip.startAnimation(animation)

                    // The price is looked up only when a tariff is set; 0.0 otherwise.
                    val tariffId = activity.presenter.tariffId
                    val tariffPrice = if (tariffId != null) activity.presenter.getTariffPrice(tariffId) else 0.0
                    // A new dialog opens only when UiUtils reports the previous deliveryDialog as
                    // inactive and a tariff is selected. If either check fails, the release just
                    // fades the field back in.
                    if (UiUtils.isFragmentInactive(activity.deliveryDialog)) {
                        if (tariffId != null) {
                            // The popup is dismissed before the keyboard is hidden, so neither
                            // stays over the dialog.
                            activity.popupWindow?.dismiss() // dismiss the popup

                            var focusedView = activity.currentFocus // hide the keyboard
                            if (focusedView == null) {
                                focusedView = activity.currentFocus
                            }
                            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(focusedView?.windowToken, 0)

                            // display delivery type dialog
                            val methods = if (activity.presenter.providerId == null) {
                                listOf(DeliveryType.DELIVERY)
                            } else {
                                activity.presenter.shopRepository.getDeliveryTypes(
                                    activity.presenter.providerId!!, activity.presenter.getOrder().providerAddressId
                                )
                            }
                            val dialog = DeliveryTypeDialog(
                                methods, activity.presenter.selectedProvider, activity.presenter.selectedAddress,
                                activity.presenter.reverseAddress, tariffPrice, activity.presenter.getOrder().deliveryType, false,
                                AddressCallback(activity, tariffId)
                            )
                            // The dialog is stored on the activity before it is shown, so the
                            // isFragmentInactive check on the next release sees it.
                            activity.deliveryDialog = dialog
                            UiUtils.showFragmentNow(dialog, activity.supportFragmentManager)
                        }
                    }
                }
                // Returning true for every event in this mode means the view's own onTouchEvent
                // never runs. Clicks and long presses on it are therefore not delivered.
                return true
            }
        }
    }

    companion object {
        /**
         * Any mode value other than 0 takes the animated path.
         */
        const val LEGACY_TOUCH_MODE = 0
    }
}
