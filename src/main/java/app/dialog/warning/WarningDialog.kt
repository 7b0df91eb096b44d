/*
 * Shows a bottom-sheet warning with a success or error icon, a title and a description, driven by
 * a presenter that Koin supplies. The layout is inflated once and reused, so setupDialog removes
 * it from any earlier parent before installing it. Looked-up child views are cached by id until
 * the view is destroyed, when clearCache empties the cache.
 */
package app.dialog.warning

import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.MvpBottomSheet
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.warning.WarningPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import extensions.detachFromParent
import extensions.getDrawableCompat
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin

class WarningDialog : MvpBottomSheet(), WarningView {

    private val viewCache = mutableMapOf<Int, View>()
    private val dialogView by lazy { View.inflate(context, R.layout.dialog_warning, null) as ViewGroup }
    private val presenter by moxyPresenter {
        getKoin().get<WarningPresenter>(WarningPresenter::class, null, null)
    }

    /**
     * Returns the cached view for the id, or finds it in the content view and caches it; an id
     * that is not found returns null and is not cached.
     */
    private fun findCachedView(id: Int): View? {
        return viewCache[id] ?: getContentView()?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    override fun showWarning(success: Boolean, title: String, subTitle: String) {
        (findCachedView(R.id.iv_status) as ImageView).setImageDrawable(
            requireActivity().getDrawableCompat(
                if (success) {
                    R.drawable.coupon_ok
                } else {
                    R.drawable.coupon_error
                }
            )
        )
        (findCachedView(R.id.tv_status) as TextView).text = title

        (findCachedView(R.id.tv_status_description) as TextView).text = subTitle
    }

    override fun clearCache() {
        viewCache.clear()
    }

    override fun getContentView(): ViewGroup = dialogView

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        // The same lazily inflated view is reused across dialog creations, so it is removed from
        // any earlier parent before being set as content.
        getContentView().detachFromParent()
        dialog.setContentView(getContentView())
        dialog.setOnKeyListener { dialogInterface, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Back on key release is always consumed: it dismisses only when the sheet is
                // cancelable, and otherwise it does nothing.
                if (isCancelable) {
                    dialogInterface.dismiss()
                }
                true
            } else {
                false
            }
        }

        dialog.setOnShowListener { dialog ->
            (dialog as? BottomSheetDialog)?.behavior?.run {
                // Opens the sheet fully expanded rather than at its collapsed height.
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        (findCachedView(R.id.btn_close) as Button).setOnClickListener {
            dismiss()
        }
    }
}
