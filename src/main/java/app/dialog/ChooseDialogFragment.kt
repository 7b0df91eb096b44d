/*
 * Shows a bottom sheet that lists Selectable items, lets the user mark one of them, and hands the
 * marked item to a ChooseListener on save. setupDialog does the wiring: it titles the sheet from
 * the first item's type, marks the first item when none is marked, feeds the list to an
 * ItemListAdapter and hooks up the save button. Item clicks come back through onItemClick, which
 * rewrites the isSelected flags on the objects in chooseList and resubmits the list. The save
 * handler then reads the latest choice straight from those flags.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.address.CostInfo
import app.choice.ChoiceType
import app.choice.Selectable
import app.dialog2.MvpBottomSheet
import com.calrinor.client.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.dialog_choose.view.*
import list.adapter.ItemClickListener
import list.adapter.ItemListAdapter

class ChooseDialogFragment()
    : MvpBottomSheet(), ItemClickListener {

    /**
     * Holds the caller's own objects, and selection lives only in their isSelected flags, so
     * marking an item here changes it for the caller too.
     */
    var chooseList: List<Selectable> = emptyList()
    private val dialogView by lazy { View.inflate(context, R.layout.dialog_choose, null) as ViewGroup }
    private val dividerDecoration = DividerDecoration()
    private val chooseAdapter by lazy { ItemListAdapter(this) }
    var listener: ChooseListener? = null

    companion object {
        const val defaultIndex = 0
    }

    /**
     * The no-argument constructor leaves the list empty and the listener null, so the sheet then
     * shows no items and save only dismisses.
     */
    @SuppressLint("InflateParams")
    constructor(chooseList: List<Selectable>,
                listener: ChooseListener
    ) : this() {

        this.chooseList = chooseList
        this.listener = listener
    }

    @SuppressLint("InflateParams")
    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(dialogView)

        // The title depends on the first item's type alone. With an empty list this is null and
        // the title text is left unchanged.
        val firstItem = chooseList.getOrNull(defaultIndex)
        firstItem?.type?.let { itemType ->
            dialogView.title_choose.text = requireActivity().getString(
                when (itemType) {
                    ChoiceType.CITY -> R.string.select_city
                    ChoiceType.LANGUAGE -> R.string.select_language
                    ChoiceType.COLOR -> R.string.select_scheme
                    ChoiceType.MAP -> R.string.select_map
                }
            )
        }

        // Select the first item when nothing is selected yet
        val selectedItem = chooseList.firstOrNull { it.isSelected }
        if(selectedItem == null && chooseList.isNotEmpty()) {
            firstItem?.isSelected = true
        }

        dialogView.rv_choose.adapter = chooseAdapter
        dialogView.rv_choose.addItemDecoration(dividerDecoration)
        chooseAdapter.submitItems(chooseList)

        dialogView.btn_save.setOnClickListener {
            // When no item is marked, the listener is skipped but the sheet still closes.
            chooseList.firstOrNull { it.isSelected }?.let { listener?.onChooseSelected(it) }
            dismiss()
        }

        // The bottom sheet callback is attached only once the dialog is shown. The cast throws if
        // the dialog is not a BottomSheetDialog.
        dialog.setOnShowListener {
            dialog as BottomSheetDialog
            dialog.attachBottomSheetCallBack(dialogView)
        }
    }

    override fun getContentView(): View {
        return dialogView
    }

    private class DividerDecoration: RecyclerView.ItemDecoration() {
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // The drawable is looked up on every draw; if it is missing, no dividers are drawn for
            // this frame.
            val drawable = parent.context.getDrawable(R.drawable.divider) ?: return

            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            val childCount = parent.childCount

            // Draws a divider below every child except the last one
            for (i in 0 until childCount - 1) {
                val child = parent.getChildAt(i)

                // Example: with three visible children, dividers go under children 0 and 1. Each
                // runs from the child's bottom down by the drawable's intrinsic height and spans
                // the padded width.
                val top = child.bottom
                val bottom = top + drawable.intrinsicHeight

                drawable.setBounds(left, top, right, bottom)
                drawable.draw(canvas)
            }
        }
    }

    override fun onItemClick(data: CostInfo) {
        // Clicks on data that is not Selectable are ignored.
        if (data !is Selectable) return

        // The comparison is by identity, so a click on an object that is not in chooseList clears
        // every flag.
        chooseList.forEach {
            // Only the clicked item itself becomes selected.
            it.isSelected = it === data
        }

        chooseAdapter.submitItems(chooseList)
        chooseAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ChooseListener {
        fun onChooseSelected(item: Selectable)
    }
}
