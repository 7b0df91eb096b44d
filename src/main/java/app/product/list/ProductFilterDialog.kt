/*
 * Bottom sheet that lists product properties for filtering and hands the chosen ones back through
 * FilterSelectionListener. The presenter delivers the list through showPropertyList, which checks
 * properties that were already selected and passes the list to a lazily built adapter.
 * ItemSelectionListener, ClearClickListener and SaveClickListener work on the dialog's public
 * adapter, selectedFilterItems and filteredItems. DialogShowListener sizes and expands the sheet.
 * setupDialog attaches the layout, adapter, divider decoration and buttons.
 */
package app.product.list

import android.app.Dialog
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.address.CostInfo
import app.dialog2.MvpBottomSheet
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.product_filter.ProductFilterPresenter
import com.google.android.material.bottomsheet.BottomSheetDialog
import list.adapter.ItemListAdapter
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import product.property.Property
import extensions.dpToPx
import extensions.getDrawableCompat as getCompatDrawable

class ProductFilterDialog() : MvpBottomSheet(), PropertyListView {
    /**
     * Stores the caller's list object itself; the no-arg constructor leaves an empty selection and
     * no listener.
     */
    constructor(selectedItems: MutableList<Property>, listener: FilterSelectionListener?) : this() {
        this.selectedFilterItems = selectedItems
        this.listener = listener
    }

    /**
     * Inflated once without a parent; contentView and getContentView return this same instance.
     */
    private val dialogView by lazy {
        View.inflate(context, R.layout.dialog_product_filter, null) as ViewGroup
    }

    /**
     * Built on first access with whatever filteredItems holds at that moment.
     */
    val adapter by lazy {
        ItemListAdapter(filteredItems, ItemSelectionListener(this))
    }
    var listener: FilterSelectionListener? = null
    @JvmField var selectedFilterItems: MutableList<Property> = mutableListOf()
    @JvmField var filteredItems: ArrayList<CostInfo> = ArrayList()


    private val presenter by moxyPresenter { get<ProductFilterPresenter>() }

    interface FilterSelectionListener {
        fun onFilterSelected(selectedItems: List<Property>)
    }


    override fun showPropertyList(propertyList: List<CostInfo>) {
        val cacheList = arrayListOf<CostInfo>()
        if (selectedFilterItems.isNotEmpty()) {
            selectedFilterItems.forEach { item ->
                propertyList.forEach { i ->
                    if (i is Property && item.id == i.id && item.valueId == i.valueId) {
                        // A match needs both id and valueId: selected id 1, value 2 checks the
                        // entry with id 1, value 2 but not id 1, value 3. Flags already set are
                        // not cleared here.
                        i.checked = true
                    }
                    cacheList.add(i)
                }
            }
        } else
            cacheList.addAll(propertyList)
        // A shallow copy, so it holds the same objects whose checked flags were just set; the
        // clear action later walks this list.
        filteredItems = propertyList.toMutableList() as ArrayList<CostInfo>
        adapter.submitItems(filteredItems)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(dialogView)

        // Show listener kind 1 sizes sheetView through the dialog's own behavior.
        dialog.setOnShowListener(DialogShowListener(1, this))

        contentView.findViewById<RecyclerView>(R.id.ll_type_list).adapter = adapter

        contentView.findViewById<RecyclerView>(R.id.ll_type_list).addItemDecoration(
            object : DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL) {
                // 16 dp trims both ends of each divider line; 10 dp is the side offset for certain
                // rows.
                val horizontalInset = dpToPx(16)
                val sideInset = dpToPx(10)
                // Falls back to an empty ColorDrawable so divider is never null.
                val divider = contentView.findViewById<RecyclerView>(R.id.ll_type_list).context.getCompatDrawable(R.drawable.divider)
                    ?: ColorDrawable()

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Views without an adapter position get no offset.
                    val position = parent.getChildAdapterPosition(view)
                    if (position == RecyclerView.NO_POSITION) {
                        return
                    }

                    // only these view types get side insets
                    when (parent.adapter?.getItemViewType(position) ?: return) {
                        // Example: a type 111 row is narrowed by sideInset pixels on both left and
                        // right; other types keep zero offsets.
                        110,
                        111 -> {
                            outRect.right = sideInset
                            outRect.left = sideInset
                        }
                        else -> return
                    }
                }

                override fun onDraw(
                    canvas: Canvas,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Each divider spans the padded width minus the inset on both sides and sits
                    // just below the child's bottom margin, as tall as the drawable's intrinsic
                    // height.
                    val startPos = parent.paddingLeft + horizontalInset
                    val endPos = parent.width - parent.paddingRight - horizontalInset
                    for (index in 0..parent.childCount) {
                        // The range includes childCount, where getChildAt returns null and the
                        // loop moves on.
                        val child = parent.getChildAt(index) ?: continue
                        // With 3 filtered items, only children 0 to 2 get a divider.
                        if (index >= filteredItems.size) return
                        val params = child.layoutParams as RecyclerView.LayoutParams
                        val top = child.bottom + params.bottomMargin
                        val bottom = top + divider.intrinsicHeight
                        divider.setBounds(startPos, top, endPos, bottom)
                        divider.draw(canvas)
                    }
                }
            }
        )

        // Both buttons get a debounce interval of 400 and act on this dialog's shared state.
        contentView.findViewById<Button>(R.id.btn_clear).setOnClickListener(ClearClickListener(400, this))

        contentView.findViewById<AppCompatButton>(R.id.btn_save_product_filter).setOnClickListener(SaveClickListener(400, this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        // The cast to BottomSheetDialog matches what show listener kind 0 casts to.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener(DialogShowListener(0, this))
        return dialog
    }

    /**
     * Only an alias for dialogView, so the decoration, buttons and getContentView all use one
     * layout.
     */
    private val contentView: ViewGroup
        get() = dialogView
    override fun getContentView(): View = contentView
}
