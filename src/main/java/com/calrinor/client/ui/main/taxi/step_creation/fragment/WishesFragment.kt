/*
 * Wish/option step of the order flow. It asks OrderWishesPresenter to load options for the tariff
 * of the hosting StepOrderActivity and shows them through an ItemListAdapter. A custom item
 * decoration pads rows of view types 130–132 and draws dividers between rows. isActive works as
 * the step's check: it saves the current wishes, forces any missing required options on, clears
 * other selectable ones, and reports whether anything required was missing.
 */
package com.calrinor.client.ui.main.taxi.step_creation.fragment

import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.wishes.OrderWishesPresenter
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import extensions.dpToPx
import extensions.getDrawableCompat as getDrawableById
import app.ui.flags.FlagSource
import app.wishes.WishesView
import app.tariff.TariffOption
import list.adapter.ItemListAdapter

class WishesFragment : MvpAppCompatFragment(R.layout.fragment_wishes),
    WishesView, FlagSource {

    val optionAdapter by lazy { ItemListAdapter(WishesFragmentCallbacks(this)) }
    val presenter by moxyPresenter { get<OrderWishesPresenter>() }

    override fun showWishesList(optionList: List<TariffOption>) {
        optionAdapter.submitItems(optionList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the host is not StepOrderActivity, no adapter is set and no wishes are loaded.
        val context = activity as? StepOrderActivity ?: return
        requireView().findViewById<RecyclerView>(R.id.rv_wishes).adapter = optionAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_wishes).addItemDecoration(object : RecyclerView.ItemDecoration() {
            // 16 dp is converted to pixels once per decoration.
            private val padding = 16.dpToPx()
            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

                val divider = parent.context.getDrawableById(R.drawable.divider) ?: return

                val startX = parent.paddingLeft + padding
                val stopX = parent.width - parent.paddingRight - padding

                // No divider under type 132, nor between a type 131 item and a following item of another type
                for (i in 0 until parent.childCount - 1) {
                    val view = parent.getChildAt(i) ?: continue
                    val index = parent.getChildAdapterPosition(view)
                    val typeCurrent = optionAdapter.getItemViewType(index)
                    if (typeCurrent == 132) continue
                    val starY = view.bottom
                    // The divider's height comes from the drawable's intrinsic height and starts
                    // at the row's bottom edge.
                    val stopY = starY + divider.intrinsicHeight

                    if (i < parent.childCount - 1) {
                        val viewAfter = parent.getChildAt(i + 1) ?: continue
                        val indexAfter = parent.getChildAdapterPosition(viewAfter)
                        val typeAfter = optionAdapter.getItemViewType(indexAfter)

                        if (typeCurrent == 131 && typeAfter != 131) continue
                    }
                    divider.setBounds(startX, starY, stopX, stopY)
                    divider.draw(canvas)
                }
            }

            // outRect is never set; only types 130–132 get their horizontal padding replaced, and
            // other rows keep their own padding.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) return
                val type = parent.adapter?.getItemViewType(position) ?: return

                when (type) {
                    130, 131, 132 -> {
                        view.setPadding(padding, view.paddingTop, padding, view.paddingBottom)
                    }
                }
            }
        })

        // The tariff id comes from the host activity; the subtitle text is passed along with it.
        val tariffId = context.getTariff().id
        val title = getString(R.string.wishes_subtitle)
        presenter.loadWishes(tariffId, title)
    }

    override fun getSize(): Int
        = R.id.action_to_payment

    override fun isActive(): Boolean {
        // Saved before the check, so the changes made below are not part of this save.
        presenter.saveWishes(presenter.wishes)
        // Holds the ids of required options that are not yet chosen.
        val select = presenter.orderRepository.getMissingRequiredOptions(presenter.wishes)
        // A missing required option is selected; any other selectable option is deselected; all
        // remaining options are left unchanged. Each changed row is redrawn. For example, if id 7
        // is missing, it becomes selected and the method returns false.
        presenter.wishes.forEachIndexed { index, option ->
            when {
                option.optionId in select -> {
                    option.selected = true
                    optionAdapter.notifyItemChanged(index)
                }
                option.selectable -> {
                    option.selected = false
                    optionAdapter.notifyItemChanged(index)
                }
            }
        }
        // Returns true only when no required option was missing.
        return select.isEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmField val delegatedProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(WishesFragment::presenter)
    }
}
