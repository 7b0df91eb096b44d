/*
 * Lets the user pick tariff options in a bottom sheet, checks them on save and hands the chosen
 * ones to an OptionsListener. setupDialog attaches the adapter, the scroll shadows, the dividers
 * and the save handler, and then asks the presenter to load options for the tariff id. The
 * presenter answers through showWishesList, which fills the adapter. The presenter's wishes list
 * is state shared by the presenter, the adapter rows and the save handler. The save handler
 * changes hasError on items in that list and redraws rows by their index.
 */
package app.wishes

import viewutil.DebouncedClickListener
import android.app.Dialog
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.MvpBottomSheet
import app.tariff.TariffOption
import app.ui.sheet.DialogShowListener2
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.wishes.OrderWishesPresenter
import extensions.dpToPx
import extensions.getDrawableCompat as getDrawableOrNull
import list.adapter.ItemListAdapter
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin

class OrderWishesDialog() : MvpBottomSheet(), WishesView {
    /**
     * Stores the id both in the field and in the arguments Bundle under "tariffId". setupDialog
     * reads the Bundle value first.
     */
    constructor(tariffId: String, listener: OptionsListener) : this() {
        this.tariffId = tariffId
        this.listener = listener
        arguments = Bundle().apply { putString("tariffId", tariffId) }
    }

    /**
     * Set through the secondary constructor, which keeps it in the arguments too: a dialog the
     * framework recreates with the empty constructor reads it back from there in setupDialog.
     */
    private lateinit var tariffId: String
    private val contentView: ViewGroup by lazy {
        View.inflate(
            context,
            R.layout.dialog_order_wishes,
            null
        ) as ViewGroup
    }

    /**
     * Only the secondary constructor sets the listener. While it is null, saving still validates,
     * saves and dismisses the sheet, but reports the result to nobody.
     */
    private var listener: OptionsListener? = null

    /**
     * The presenter is resolved from Koin inside moxyPresenter. Its wishes list is what the save
     * handler reads and changes.
     */
    val presenter by moxyPresenter { getKoin().get<OrderWishesPresenter>() }

    /**
     * The save handler redraws rows by their index in presenter.wishes, so the adapter's row order
     * must match that list.
     */
    val wishesAdapter by lazy { ItemListAdapter(WishesDelegate(this)) }

    override fun getContentView(): View = contentView

    override fun clearCache() {
        cache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        contentView.also { root ->
            dialog.setContentView(root)

            dialog.setOnShowListener(DialogShowListener2(dialog, this, 8))

            root.findViewById<RecyclerView>(R.id.rv_wishes).adapter = wishesAdapter

            // The top shadow shows only while the list can still scroll up, and the bottom shadow
            // only while it can scroll down. For example, at the very top canUp is false, so
            // shadow_top is GONE.
            root.findViewById<RecyclerView>(R.id.rv_wishes)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        val canUp = recyclerView.canScrollVertically(-1)
                        val canDown = recyclerView.canScrollVertically(1)

                        root.findViewById<View>(R.id.shadow_top).visibility = if (canUp) View.VISIBLE else View.GONE
                        root.findViewById<View>(R.id.shadow_bottom).visibility = if (canDown) View.VISIBLE else View.GONE
                    }
                })

            root.findViewById<RecyclerView>(R.id.rv_wishes).addItemDecoration(object :
                RecyclerView.ItemDecoration() {
                // Dividers are inset 16 dp, converted to pixels, beyond the list's own left and
                // right padding. An empty ColorDrawable is used when the drawable cannot be
                // loaded.
                private val padding = 16.dpToPx
                private val divider = root.findViewById<RecyclerView>(R.id.rv_wishes).context
                    .getDrawableOrNull(R.drawable.divider_stroke_3) ?: ColorDrawable()

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Only the last row gets extra bottom space, equal to the divider height, so
                    // the divider drawn under it stays inside the list. All other rows get no
                    // offset.
                    if (parent.getChildAdapterPosition(view) == wishesAdapter.itemCount - 1) {
                        outRect.bottom = divider.intrinsicHeight
                    }
                }

                override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    // For example, in a 360 px list with no padding and 32 px for the 16 dp inset,
                    // each divider spans x 32 to 328. It starts at the child's bottom and is as
                    // tall as the drawable.
                    val dividerLeft = parent.paddingLeft + padding
                    val dividerRight = parent.width - parent.paddingRight - padding
                    val childCount = parent.childCount
                    for (i in 0 until childCount) {
                        parent.getChildAt(i)?.let {
                            val dividerTop = it.bottom
                            val dividerBottom = dividerTop + divider.intrinsicHeight
                            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
                            divider.draw(canvas)
                        }
                    }
                }
            })

            root.findViewById<AppCompatButton>(R.id.btn_save_wishes)
                .setOnClickListener(object : DebouncedClickListener(400L){
                    override fun onClicked(v: View) {
                        // Validation runs again on every tap, against the presenter's list as it
                        // is at that moment.
                        val invalidIds = presenter.interactor.getInvalidOptionIds(presenter.wishes)
                        // Mark options that failed validation and clear the mark on required ones that passed
                        presenter.wishes.forEachIndexed { index, option ->
                            if (invalidIds.contains(option.id)) {
                                option.hasError = true
                                wishesAdapter.notifyItemChanged(index)
                            } else if (option.isRequired) {
                                option.hasError = false
                                wishesAdapter.notifyItemChanged(index)
                            }
                        }
                        // While any id is invalid, nothing is saved and the sheet stays open
                        // showing the errors. Once all are valid, only options with a count above
                        // zero reach the listener; for example, with counts 0, 2 and 1, the last
                        // two are passed on.
                        if (invalidIds.isEmpty()) {
                            presenter.saveWishes(presenter.wishes)
                            listener?.onOptionsSelected(presenter.wishes.filter { it.count > 0 })
                            // The name is qualified here because inside the click listener object,
                            // "this" refers to that listener and not to the dialog fragment.
                            this@OrderWishesDialog.dialog?.dismiss()
                        }
                    }

                })
        }

        // Loading starts only after the adapter is attached. The field is read only when the
        // Bundle has no id, and reading it throws if the field was never set.
        presenter.loadWishes(arguments?.getString("tariffId") ?: tariffId, getString(R.string.extra))
    }

    /**
     * The presenter calls this through WishesView once the options are loaded.
     */
    override fun showWishesList(optionList: List<TariffOption>) = wishesAdapter.submitItems(optionList)

    interface OptionsListener {
        fun onOptionsSelected(selectedWishes: List<TariffOption>)
    }
}
