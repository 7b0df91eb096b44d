/*
 * A bottom sheet in which the user types a promo code and submits it. setupDialog attaches and
 * sizes the inflated layout, pre-fills the field and wires the button and a text watcher. The text
 * watcher keeps `request` equal to the field's text, and `request` decides whether the button is
 * enabled. On submit, coupon mode asks the presenter to verify the code, while any other mode
 * shows the loading overlay and hands the code straight to the listener. The PromoView methods and
 * verifyCoupon then update views through findCachedView, whose cache is emptied by clearCache and
 * onDestroyView.
 */
package app.ui.promo

import viewutil.AlertHelper
import viewutil.DebouncedClickListener
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import app.boats.listeners.ViewTouchListener
import app.dialog2.DialogKeyListener
import app.dialog2.MvpBottomSheet
import app.ui.sheet.DialogShowListener2
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.promocode.PromoCodePresenter
import keyboard.KeyboardShowTask
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin
import ui.state2.ScreenState

class PromoCodeDialog() : MvpBottomSheet(), PromoView {

    interface PromoListener {
        fun onPromoApplied(promo: String)
    }

    /**
     * Selects the submit path: PROMO_TYPE_COUPON goes through the presenter and any other value
     * goes directly to the listener. PROMO_TYPE_ORDER_PROMO also pre-fills the field from the last
     * order.
     */
    private var promoType: String = PROMO_TYPE_COUPON
    private var listener: PromoListener? = null

    /**
     * Inflated with a null parent, so it has no layout params until dialog.setContentView attaches
     * it; setupDialog reads them only after that call.
     */
    private val rootView: ViewGroup by lazy {
        View.inflate(
            context,
            R.layout.dialog_promo_code,
            null
        ) as ViewGroup
    }

    private val presenter: PromoCodePresenter by moxyPresenter {
        getKoin().get()
    }

    private val contentView: ViewGroup
        get() = rootView
    override fun getContentView(): View = contentView

    /**
     * Mirrors the current text of ed_coupon through the text watcher; a non-empty value is what
     * allows the button to be enabled.
     */
    private var request: String = ""

    /**
     * Holds only successful lookups, so an id that is missing from rootView is searched for again
     * on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * The no-arg constructor leaves coupon mode, an empty request and no listener, so this is the
     * constructor that supplies all three.
     */
    constructor(formType: String, request: String, listener: PromoListener) : this() {
        this.promoType = formType
        this.request = request
        this.listener = listener
    }

    override fun clearCache() {
        viewCache.clear()
    }

    /**
     * The button stays disabled while loading even when text is present. The alert is shown only
     * for Warning and Error states.
     */
    override fun showScreenState(screenState: ScreenState) {
        findCachedView<View>(R.id.fullscreen_dialog)!!.isVisible = screenState == ScreenState.Loading.INSTANCE
        findCachedView<AppCompatButton>(R.id.btn_activate_bonus)!!.isEnabled =
            request.isNotEmpty() && screenState != ScreenState.Loading.INSTANCE
        when (screenState) {
            is ScreenState.Warning, is ScreenState.Error -> {
                AlertHelper.showAlert(screenState.errorMessage, contentView, requireActivity())
            }
            else -> {}
        }
    }

    private fun <T : View> findCachedView(resId: Int): T? {
        // The cast is unchecked, so a wrong T for an id fails where the caller uses the result,
        // not here.
        @Suppress("UNCHECKED_CAST") var view = viewCache[resId] as T?
        if (view == null) {
            view = rootView.findViewById(resId)
            if (view != null) viewCache[resId] = view
        }
        return view
    }

    /**
     * Hides the keyboard through the focused view's window token before the sheet closes.
     */
    override fun dismiss() {
        val view = requireActivity().currentFocus
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm!!.hideSoftInputFromWindow(view?.windowToken, 0)
        super.dismiss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val rootView = contentView
        dialog.setContentView(rootView)
        val dm = DisplayMetrics()
        val windowManager = requireActivity().windowManager
        val display = windowManager.defaultDisplay
        display.getMetrics(dm)
        val height = dm.heightPixels
        // Integer arithmetic: a display 2000 px tall gives 1800 here, and the sheet height becomes
        // 900.
        val bottomSheetDialogDefaultHeight = height - height / 10
        // The sheet takes half of 90% of the screen height
        val layoutParams = rootView.layoutParams
        layoutParams.height = bottomSheetDialogDefaultHeight / 2
        rootView.layoutParams = layoutParams

        dialog.setOnKeyListener(DialogKeyListener(this, 19))
        dialog.setOnShowListener(DialogShowListener2(dialog, this, 0))
        val btn: View = rootView.findViewById(R.id.btn_activate_bonus)
        btn.setOnClickListener(object : DebouncedClickListener(400) {
            override fun onClicked(v: View) {
                // Rewriting the field with the trimmed text fires the watcher, so `request`
                // becomes trimmed as well; for example, " ABC " becomes "ABC". The button is then
                // disabled until a later state update or verifyCoupon enables it again.
                rootView.findViewById<EditText>(R.id.ed_coupon).setText(request.trim())
                rootView.findViewById<AppCompatButton>(R.id.btn_activate_bonus).isEnabled = false

                val coupon = rootView.findViewById<EditText>(R.id.ed_coupon).text.toString()
                if (promoType == PROMO_TYPE_COUPON) {
                    presenter.verifyCoupon(coupon)
                }
                else {
                    // Shows the overlay and disables the button before notifying the listener.
                    showScreenState(ScreenState.Loading.INSTANCE)
                    listener?.onPromoApplied(coupon)
                }
                // Cleared on every submit so that the warning from an earlier rejection does not
                // stay visible.
                val tvWarning = rootView.findViewById<TextView>(R.id.tv_warning)
                tvWarning.visibility = View.GONE
            }
        })

        val edCouponTouchListener = ViewTouchListener(rootView, 1)
        val edCoupon = rootView.findViewById<EditText>(R.id.ed_coupon)
        edCoupon.setOnTouchListener(edCouponTouchListener)
        // Set before the watcher is added, so this initial fill does not pass through it; the
        // enabled state for it is applied separately below.
        edCoupon.setText(request)
        rootView.findViewById<EditText>(R.id.ed_coupon).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as an empty string, which disables the button.
                request = s?.toString().orEmpty()
                rootView.findViewById<AppCompatButton>(R.id.btn_activate_bonus).isEnabled = request.isNotEmpty()
            }

        })
        rootView.findViewById<AppCompatButton>(R.id.btn_activate_bonus).isEnabled = request.isNotEmpty()
        if(promoType == PROMO_TYPE_ORDER_PROMO){
            // Nothing is pre-filled when there is no last order or it has no promo.
            val order = presenter.orderRepository.lastOrder
            order?.promo?.let { presenter.viewState.showExcitingPromo(it) }
        }
        val ctx: Context = rootView.context
        rootView.findViewById<EditText>(R.id.ed_coupon)?.let {
            // Posted on the main looper to run 200 ms after setup, with the coupon field as its
            // target.
            Handler(Looper.getMainLooper()).postDelayed(KeyboardShowTask(it, ctx), 200)
        }

    }

    /**
     * Only the exact string "1" closes the dialog. Any other value shows the warning and
     * re-enables the button, and in both cases the overlay is hidden.
     */
    fun verifyCoupon(isVerified: String) {

        when (isVerified) {
            "1" -> {
                dismiss()
            }
            else -> {
                val tvWarning = findCachedView<TextView>(R.id.tv_warning)
                tvWarning!!.visibility = View.VISIBLE
                findCachedView<AppCompatButton>(R.id.btn_activate_bonus)!!.isEnabled = true
            }
        }
        findCachedView<View>(R.id.fullscreen_dialog)!!.isVisible = false
    }

    /**
     * Forwards the activated code to the listener, if one is set, and then closes the sheet.
     */
    override fun showActivatedPromo(promoString: String){
        listener?.onPromoApplied(promoString)
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        findCachedView<EditText>(R.id.ed_coupon)!!.requestFocus()
    }

    override fun showExcitingPromo(promo: String) {
        findCachedView<EditText>(R.id.ed_coupon)!!.setText(promo)
        // Places the cursor after the inserted code.
        findCachedView<EditText>(R.id.ed_coupon)!!.setSelection(promo.length)
    }

    companion object {
        const val PROMO_TYPE_COUPON = "PROMO_TYPE_COUPON"
        const val PROMO_TYPE_ORDER_PROMO = "PROMO_TYPE_ORDER_PROMO"
    }

}
