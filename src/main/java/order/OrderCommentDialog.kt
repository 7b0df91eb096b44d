/*
 * A bottom-sheet dialog that shows an order's comment, plus the apartment and porch of the first
 * address, with a save button. A Moxy delegate holds an OrderCommentPresenter obtained from Koin,
 * and showOrder is the OrderView callback that fills the fields. The content view is inflated
 * once, lazily, and findViewCached looks up child views in it, caching them by id until
 * onDestroyView clears the cache. The addresses and the CommentListener arrive through the
 * secondary constructor.
 */
package order

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import app.dialog2.DialogKeyListener
import app.dialog2.MvpBottomSheet
import app.model.Address
import app.model.Order
import app.ui.sheet.ClickHandler
import app.ui.sheet.SheetShowListener
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.order_comment.OrderCommentPresenter
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.ktx.MoxyKtxDelegate
import org.koin.android.ext.android.getKoin

class OrderCommentDialog() : MvpBottomSheet(), OrderView {

    /**
     * The string is the tag the Moxy delegate keeps the presenter under; the lambda fetches the
     * instance from Koin when one is needed.
     */
    private val presenter: OrderCommentPresenter by MoxyKtxDelegate(
        mvpDelegate,
        OrderCommentPresenter::class.java.name + ".presenter"
    ) {
        getKoin().get<OrderCommentPresenter>()
    }

    /**
     * Set only by the secondary constructor; after the no-argument constructor, reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: CommentListener

    /**
     * Inflated with a null parent on first access and reused afterwards, so context must be
     * available by then.
     */
    private val rootViewLazy: Lazy<ViewGroup> = lazy {
        View.inflate(context, R.layout.dialog_order_comment, null) as ViewGroup
    }

    var addresses: List<Address> = emptyList()

    constructor(addressList: List<Address>, listener: CommentListener) : this() {
        this.listener = listener
        this.addresses = addressList
    }

    override fun showOrder(order: Order) {
        // The comment field is nested inside the item_comment view, so it is found in two steps;
        // the !! throws if item_comment is absent.
        val etComment = findViewCached<View>(R.id.item_comment)!!
            .findViewById<View>(R.id.ed_comment) as AppCompatEditText
        etComment.setText(order.comment)

        // Only the first address feeds the apartment and porch fields; with an empty list those
        // fields are left as they are.
        val address = addresses.firstOrNull()
        if (address != null) {
            val etApartment = findViewCached<View>(R.id.ed_apt) as AppCompatEditText
            etApartment.setText(address.apt)
            val etPorch = findViewCached<View>(R.id.ed_porch) as AppCompatEditText
            etPorch.setText(address.porch)
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the cached view for id if present, otherwise searches the content view and caches
     * only a non-null result, so a missing id is searched again on every call; the cast to T is
     * unchecked.
     */
    fun <T : View?> findViewCached(@IdRes id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = getContentView()?.findViewById(id)
            if (view != null) viewCache[id] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }

    override fun getContentView(): ViewGroup {
        return rootViewLazy.value
    }

    override fun createDialog(bundle: Bundle?): BottomSheetDialog {
        val dialog = super.createDialog(bundle)
        dialog.setOnKeyListener(DialogKeyListener(this, 16))
        return dialog

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.createDialog(savedInstanceState).apply {
            setOnKeyListener(DialogKeyListener(this@OrderCommentDialog, 16))
        }



    /**
     * After the cache is cleared, the next lookups search the content view again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * Puts the lazily inflated root into the dialog, then attaches the show listener and the click
     * handler to the save button.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(getContentView())
        dialog.setOnShowListener(SheetShowListener(this, 6))
        val btnCommentSave = findViewCached<View>(R.id.btn_save_addresses) as AppCompatButton
        btnCommentSave.setOnClickListener(ClickHandler(this, 6))
    }



    interface CommentListener {
        fun onSave(comment: String, addressList: List<Address>)
    }
}
