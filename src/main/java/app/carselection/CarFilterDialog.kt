/*
 * Bottom-sheet dialog that lists the cars for one tariff, taken from its arguments, and saves them
 * when the user confirms. Setup wires a RecyclerView with scroll shadows and dividers. It then
 * either shows cars cached in the presenter's repository or starts a request whose callback pushes
 * loading, list and error states back into this view. showModelList replaces carList and the
 * adapter items together, so the save button persists the list last shown.
 */
package app.carselection

import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.MvpBottomSheet
import viewutil.AlertHelper
import viewutil.DebouncedClickListener
import app.model.CarModel
import app.ui.sheet.SheetShowListener
import errors.ErrorUtils
import extensions.dpToPx
import extensions.getDrawableCompat
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.carfilter.CarFilterPresenter
import kotlinx.android.synthetic.main.dialog_car_filter.*
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import ui.filter.CarFilterAdapter
import ui.state2.ScreenState

class CarFilterDialog : MvpBottomSheet(),CarSelectionView {
    /**
     * Inflated once on first access, so setupDialog and getContentView share the same view
     * instance.
     */
    private val dialogView: ViewGroup by lazy { View.inflate(context, R.layout.dialog_car_filter, null) as ViewGroup }
    override fun showScreenState(screenState: ScreenState){
        // Only Loading swaps the text and spinner visibility, and every other state shows the text
        // and hides the spinner.
        val isLoading = screenState is ScreenState.Loading
        tv_inner_text.visibility = if (isLoading) View.GONE else View.VISIBLE
        loading_dialog.visibility = if (isLoading) View.VISIBLE else View.GONE
        when {
            isLoading -> {
                // Hides the soft keyboard from whichever window holds focus, and the token is null
                // when no view is focused.
                requireActivity().run {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                }
            }
            screenState is ScreenState.Warning -> {
                val error = screenState.errorMessage
                // The warning text is mapped by ErrorUtils to a string resource and shown as an
                // alert attached to the dialog's decor view.
                AlertHelper.showAlert(getString(ErrorUtils.getErrorMessage(error)), dialog?.window?.decorView, requireActivity(), null, null)
            }
            else                   -> {}
        }
    }
    /**
     * Built lazily on first use with carList as it is at that moment, and later lists arrive
     * through showModelList.
     */
    private val adapter by lazy { CarFilterAdapter(carList, CarSelectionListener(this))}
    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(dialogView)
        dialog.setOnShowListener(SheetShowListener(this, 3))
        rv_car_filter.run {
            adapter = this@CarFilterDialog.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(-1) is true when content lies above the viewport and (1)
                    // when content lies below. At the very top, the top shadow hides and the
                    // bottom one shows if more rows follow.
                    val isTopPositionShadowVisible = recyclerView.canScrollVertically(-1)
                    val isBottomPositionShadowVisible = recyclerView.canScrollVertically(1)
                    shadow_top.visibility = if (isTopPositionShadowVisible) View.VISIBLE else View.GONE
                    shadow_bottom.visibility = if (isBottomPositionShadowVisible) View.VISIBLE else View.GONE
                }
            })
            // Draws a divider under every item and leaves room for it below the last one
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                // 16 dp, converted to pixels, is inset from both sides of each divider.
                private val horizontalPadding = dpToPx(16)
                private val divider: Drawable = getDrawableCompat(rv_car_filter.context, R.drawable.divider_stroke_3) ?: ColorDrawable()

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Only the last adapter position reserves space. With 5 items, position 4 gets
                    // a bottom offset equal to the divider's intrinsic height.
                    if (parent.getChildAdapterPosition(view) == this@CarFilterDialog.adapter.itemCount - 1) {
                        outRect.bottom = divider.intrinsicHeight
                    }
                }

                override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    val left = parent.paddingLeft + horizontalPadding
                    val right = parent.width - parent.paddingRight - horizontalPadding
                    // Walks only the attached children, so dividers are drawn for rows on screen,
                    // each from the child's bottom edge down by the divider height.
                    for (index in 0 until parent.childCount) {
                        val child = parent.getChildAt(index) ?: continue
                        val top = child.bottom
                        divider.setBounds(left, top, right, top + divider.intrinsicHeight)
                        divider.draw(canvas)
                    }
                }
            })
        }
        // Cached cars are shown right away, otherwise they are requested for the tariff
        val carFilterPresenter = presenter
        // The cache lookup is keyed by tariffId, and an empty result sends the dialog down the
        // request path.
        val cachedCars = carFilterPresenter.tenantRepository.getCarModels(tariffId)
        if (cachedCars.isNotEmpty()) {
            carFilterPresenter.viewState.showModelList(cachedCars)
        } else {
            // The callback gets this presenter and tariff, so its states reach this view and its
            // models are saved under the same tariff.
            carFilterPresenter.tenantRepository.requestAccessibleCars(carFilterPresenter.requestParams, tariffId, CarFilterCallback(carFilterPresenter, tariffId))
        }
        btn_save_car_filter.run {
            setOnClickListener(object : DebouncedClickListener(400L) {
                override fun onClicked(v: View) {
                    // Saves each car of carList under tariffId, one call per car. It then reports
                    // the list and selectedCars.size to the listener and dismisses the dialog.
                    carList.forEach { car -> presenter.tenantRepository.saveCarModel(tariffId, car) }
                    listener?.onCarsSaved(carList, selectedCars.size)
                    dialog.dismiss()
                }
            })
        }
    }
    /**
     * The non-null assertion throws on first access, which happens during setupDialog, if the
     * arguments lack this key.
     */
    private val tariffId by lazy { arguments?.getString(EXTRA_TARIFF_ID)!! }
    @JvmField var carList: List<CarModel> = listOf()
    override fun showModelList(newCarList: List<CarModel>) {
        carList = newCarList
        adapter.also {
            it.items = newCarList
            it.notifyDataSetChanged()
        }
    }
    /**
     * Moxy creates or restores the presenter, and the factory resolves it through Koin's get().
     */
    val presenter: CarFilterPresenter by moxyPresenter{get()}
    override fun getContentView() = dialogView

    @JvmField var selectedCars = arrayListOf<CarModel>()

    /**
     * Optional, and when it is null the save still happens but no one is notified.
     */
    var listener: OnCarsSavedListener? = null

    companion object {
        /**
         * Same key that CarFilterCallback uses in the bundle it passes to the mapper.
         */
        private const val EXTRA_TARIFF_ID = "arg_tariff_id"
    }

    /**
     * Declared as a fun interface, so a lambda can be assigned to listener.
     */
    fun interface OnCarsSavedListener {
        fun onCarsSaved(itemsList: List<CarModel>?, countSelectedItems: Int)
    }


}
