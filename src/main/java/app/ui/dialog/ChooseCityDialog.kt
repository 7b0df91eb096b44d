/*
 * Lets the user pick one city from a bottom sheet list and hand the choice to a listener.
 * setupDialog inflates the shared root view, marks a default city, and feeds the cities to a
 * lazily built adapter. Item clicks then rewrite every city's selected flag and resubmit the list,
 * and confirmSelection passes the selected city on.
 */
package app.ui.dialog

import android.app.Dialog
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.address.CostInfo
import app.choice.Selectable
import app.dialog.BottomSheetShowListener
import app.dialog2.MvpBottomSheet
import app.dialog3.ConfirmationDialog
import app.model.Profile
import app.model3.City
import com.calrinor.client.R
import list.adapter.ItemClickListener
import list.adapter.ItemListAdapter

class ChooseCityDialog() : MvpBottomSheet(), ItemClickListener {

    @JvmField var presenter: ConfirmationDialog? = null

    var cities: List<City> = emptyList()

    private val adapter: Lazy<ItemListAdapter> = lazy { ItemListAdapter(this) }

    private var listener: OnCitySelectedListener? = null

    var profile: Profile? = null

    var cartNotEmpty: Boolean = false

    constructor(
        chooseList: List<City>,
        profile: Profile,
        isCartNotEmpty: Boolean,
        listener: OnCitySelectedListener
    ) : this() {
        this.cities = chooseList
        this.listener = listener
        this.profile = profile
        this.cartNotEmpty = isCartNotEmpty
    }

    /**
     * Inflated once, on first access, and shared by setupDialog and getContentView. It reads
     * context, so it must not be touched before the sheet is attached.
     */
    private val rootView = lazy { View.inflate(context, R.layout.dialog_choose, null) as ViewGroup }

    private val divider = ChooseDividerDecoration()

    override fun onItemClick(item: CostInfo) {
        // Only selectable items change the selection; other clicks are ignored.
        if (item !is Selectable) return
        // Every flag is rewritten: if item.getPrice() equals city B's cityId, B becomes true and
        // all others false. If nothing matches, no city stays selected.
        cities.forEach{
            city -> city.selected = (city.cityId == item.getPrice())
        }
        getAdapter().submitItems(cities)
        getAdapter().notifyDataSetChanged()
    }

    fun confirmSelection() {
        // Needs at least one selected city, or first throws NoSuchElementException. The sheet is
        // dismissed before the listener is told.
        dialog?.dismiss()
        listener?.onSelected(cities.first{it.selected})
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val root = rootView.value
        dialog.setContentView(root)


        root.findViewById<TextView>(R.id.title_choose).text = requireActivity().getString(R.string.select_city)

        // Preselect the first city when nothing is selected yet
        val selectedCity = cities.firstOrNull { it.selected }
        // With an empty list, getOrNull yields null and nothing is marked.
        if (selectedCity == null) {
            cities.getOrNull(DEFAULT_POSITION)?.selected = true
        }

        root.findViewById<RecyclerView>(R.id.rv_choose).adapter = getAdapter()
        root.findViewById<RecyclerView>(R.id.rv_choose).addItemDecoration(divider)
        getAdapter().submitItems(cities)

        // Case 5 asks for confirmation first when changing the city would empty the cart.
        root.findViewById<AppCompatButton>(R.id.btn_save).setOnClickListener(app.ui.sheet.ClickHandler(this, 5))
        dialog.setOnShowListener(
            BottomSheetShowListener(
                dialog,
                root,
                1,
            )
        )
    }

    override fun getContentView(): View {
        return rootView.value
    }

    private fun getAdapter(): ItemListAdapter {
        return adapter.value
    }

    interface OnCitySelectedListener {
        fun onSelected(city: Selectable)
    }

    /**
     * Draws a divider under each visible child except the last, spanning the width inside the
     * horizontal padding. With 4 children, i runs 0..2 and draws 3 dividers; with 0 or 1 child, it
     * draws none. If the drawable can't be loaded, nothing is drawn.
     */
    class ChooseDividerDecoration : RecyclerView.ItemDecoration() {
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val divider = parent.context.getDrawable(R.drawable.divider) ?: return
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            val childCount = parent.childCount

            for (i in 0 until childCount-1) {
                val child: View = parent.getChildAt(i)
                val bottom = child.bottom
                divider.setBounds(left, bottom, right, bottom + divider.intrinsicHeight)
                divider.draw(canvas)
            }
        }
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }
}
