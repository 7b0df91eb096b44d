/*
 * A bottom sheet that lists boats for one tariff, with the data loaded by BoatFilterPresenter.
 * setupDialog sets the content view and stores the profile in the presenter. It then builds the
 * adapter and item spacing over the presenter's boats list, wires the click and key listeners, and
 * starts presenter.updateData on the IO dispatcher. The presenter reports back through
 * showScreenState, which toggles the loading overlay and the list, and through showListData, which
 * fills the adapter. Tapping a BoatDetails row closes the sheet and opens BoatsOrderActivity for
 * that boat.
 */
package app.ui.screen

import viewutil.AlertHelper
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.address.CostInfo
import boats.BoatDetails
import app.capacity.CapacityDialog
import app.dialog2.DialogKeyListener
import app.dialog2.MvpBottomSheet
import app.ui.sheet.SheetShowListener
import extensions.dpToPx
import com.calrinor.client.R
import com.calrinor.client.ui.boats.BoatsOrderActivity
import com.calrinor.client.ui.dialog.boats_package.filter.BoatFilterPresenter
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import list.adapter.ItemClickListener
import list.adapter.ItemFactory
import list.adapter.ItemListAdapter
import logging.Logger2
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import org.koin.android.ext.android.getKoin
import ui.state2.ScreenState

class BoatFilterDialog() : MvpBottomSheet(), ScreenView
{

    // Set only by the secondary constructor, so it is null after the framework rebuilds the dialog
    // with the no-arg constructor.
    private var tariffId: String? = null

    constructor(tariffId: String) : this()
    {
        this.tariffId = tariffId
        // The id is also kept in the arguments bundle, which lets a rebuilt dialog still find it.
        arguments = Bundle().apply { putString("tariffId", tariffId) }
    }

    // Inflated once, on first access, so every getContentView call returns the same view tree.
    private val rootView by lazy {
        View.inflate(context, R.layout.dialog_pier_filter, null) as ViewGroup
    }

    // Stays null until setupDialog creates it; before then, showListData drops its items through
    // the ?. call.
    private var adapter: ItemListAdapter? = null
    @JvmField var binding: CapacityDialog? = null

    override fun getContentView(): ViewGroup = rootView

    // This is created on first access with dependencies from the Koin root scope. tariffId comes
    // from the secondary constructor, or from the arguments when the framework recreated the dialog.
    val presenter by moxyPresenter {
        val scope = getKoin()
        // The !! throws when neither the field nor the arguments hold a tariffId.
        BoatFilterPresenter(scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), (tariffId ?: requireArguments().getString("tariffId"))!!)
    }

    override fun createDialog(savedInstanceState: Bundle?): BottomSheetDialog
    {
        return super.createDialog(savedInstanceState).apply {
            setOnShowListener(SheetShowListener(this@BoatFilterDialog, 2))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        // This calls super.createDialog rather than super.onCreateDialog, so both creation paths
        // give a sheet with the same show listener.
        return super.createDialog(savedInstanceState).apply {
            setOnShowListener(SheetShowListener(this@BoatFilterDialog, 2))
        }
    }

    override fun showListData(itemList: List<CostInfo>)
    {
        adapter?.submitItems(itemList)
    }

    override fun showScreenState(screenState: ScreenState)
    {
        // Loading shows only the overlay and Success shows only the list. Warning and Error hide
        // both, and Warning also raises an alert.
        getContentView().findViewById<View>(R.id.fullscreen_dialog).isVisible = screenState is ScreenState.Loading
        getContentView().findViewById<RecyclerView>(R.id.rv_boat_filter).isVisible = screenState is ScreenState.Success

        if(screenState is ScreenState.Warning)
        {
            // The alert is anchored to the dialog window's decor view, which is null when the
            // dialog or its window is missing.
            val view = dialog?.window?.decorView
            AlertHelper.showAlert(screenState.errorMessage, view, requireActivity())
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int)
    {
        // The content view is set first so that the findViewById calls below can find their views.
        dialog.setContentView(getContentView())

        // Must run before updateData, which reads profile with !!.
        presenter.profile = presenter.profileRepository.getProfile()

        // The adapter starts from the CostInfo entries already in presenter.boats; showListData
        // later submits the loaded list.
        adapter = ItemListAdapter(presenter.boats.filterIsInstance<CostInfo>(),
            object : ItemClickListener
            {
                override fun onItemClick(item: CostInfo)
                {
                    when (item)
                    {
                        is BoatDetails ->
                        {
                            // The sheet is dismissed before the order screen starts.
                            dismiss()

                            // The boat id is passed as a string under "arg_boat_id".
                            val intent = Intent(requireActivity(), BoatsOrderActivity::class.java)
                                .putExtra(
                                    "arg_boat_id",
                                    item.id.toString()
                                )

                            startActivity(intent)
                        }

                        else -> Logger2.d("Item is $item")
                    }
                }
            })

        // Falls back to 0 when the dialog has no context.
        val sideMargin = context?.resources?.getDimensionPixelOffset(R.dimen.toolbar_back_button_margin_start) ?: 0

        getContentView().findViewById<RecyclerView>(R.id.rv_boat_filter).adapter = adapter
        getContentView().findViewById<RecyclerView>(R.id.rv_boat_filter).addItemDecoration(
            object : RecyclerView.ItemDecoration()
            {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
                {
                    // The row is looked up in presenter.boats at the adapter position, not in the
                    // adapter's own list.
                    val item = presenter.boats[parent.getChildAdapterPosition(view)]

                    // BoatDetails rows get no offset. Every other row gets 8 dp above and below,
                    // and all but dividers are also inset by sideMargin on both sides. For
                    // example, a FullSpanTitle gets 8 dp top and bottom plus sideMargin left and
                    // right, while a Divider gets only the 8 dp.
                    when (item)
                    {
                        is BoatDetails ->
                        {
                            // no-op
                        }

                        else ->
                        {
                            outRect.top = dpToPx(8)
                            outRect.bottom = dpToPx(8)

                            if(item !is ItemFactory.Divider)
                            {
                                outRect.left = sideMargin
                                outRect.right = sideMargin
                            }
                        }
                    }
                }
            })

        getContentView().findViewById<CheckedTextView>(R.id.tv_date)
            .setOnClickListener(DialogClickListener(this, 0))

        getContentView().findViewById<CheckedTextView>(R.id.tv_capacity_selection)
            .setOnClickListener(DialogClickListener(this, 1))

        dialog.setOnKeyListener(DialogKeyListener(this, 8))

        // updateData switches to the main dispatcher only around its success callbacks. The
        // Loading, Warning and Error states are sent from this IO coroutine.
        presenter.presenterScope.launch(Dispatchers.IO)
        {
            presenter.updateData()
        }

    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    companion object {
        /** The delegated presenter property, as the Java listeners read it. */
        @JvmField
        val PROPERTIES: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(BoatFilterDialog::presenter)
    }
}
