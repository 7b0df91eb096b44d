/*
 * Bottom-sheet dialog that displays a pier's dock and opens the order screen for a chosen boat.
 * setupDialog attaches the lazily inflated layout, clips the content to a top-rounded outline,
 * adds item spacing and a key listener, and only then asks the presenter to load. The presenter,
 * built from the "pier_id" argument, answers through showScreenState and showDock. onCreateDialog
 * makes the sheet open fully expanded instead of at its peek height.
 */
package app.selbefen

import adapter.BoatListAdapter
import viewutil.AlertHelper
import android.app.Dialog
import android.content.Intent
import android.graphics.Outline
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.DialogKeyListener
import app.dialog2.MvpBottomSheet
import com.calrinor.client.R
import com.calrinor.client.ui.boats.BoatsOrderActivity
import com.calrinor.client.ui.dialog.boats_package.pier.SelbeFenPresenter
import com.google.android.material.bottomsheet.BottomSheetDialog
import drawable.GradientBorder
import extensions.dp
import extensions.getColorFromAttr as getColorAttr
import extensions.hide
import format.PriceFormatter
import kotlinx.android.synthetic.main.dialog_pier_info.*
import boats.BoatDetails
import boats.DockInfo2
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ui.state2.ScreenState
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners as RoundedCornersTransformation

/**
 * Bottom sheet showing one pier's title, hours, cost, first photo and boat list, driven by
 * SelbeFenPresenter through DockView.
 */
class SelbeFenDialog : MvpBottomSheet(), DockView {

    companion object

    /**
     * Lazy, so setupDialog and getContentView share one inflated instance; it is inflated with no
     * parent and attached to the dialog in setupDialog.
     */
    private val contentView: ViewGroup by lazy {
        View.inflate(context, R.layout.dialog_pier_info, null) as ViewGroup
    }
    override fun getContentView(): View = contentView

    private val presenter by moxyPresenter {
        // The dialog needs a "pier_id" string argument; without it the !! throws when the
        // presenter is first created.
        val pierId = requireArguments().getString("pier_id")!!
        SelbeFenPresenter(
            get(),
            get(),
            get(),
            get(),
            pierId
        )
    }

    /**
     * Loading shows only the overlay and Success shows only the content; Warning and Error hide
     * both, and Warning also shows an alert anchored to the dialog window's decor view.
     */
    override fun showScreenState(screenState: ScreenState) {
        fullscreen_dialog.isVisible = screenState is ScreenState.Loading
        content.isVisible = screenState is ScreenState.Success
        if (screenState is ScreenState.Warning) {
            AlertHelper.showAlert(
                screenState.info,
                dialog?.window?.decorView,
                requireActivity()
            )
        }
    }

    /**
     * Assigned only when the dock has boats; it stays null for an empty list.
     */
    private var boatAdapter: BoatListAdapter? = null

    override fun showDock(dock: DockInfo2) {
        tv_title.text = dock.title

        tv_working_time.text = this.getString(R.string.dialog_pier_info_working_time, dock.workingTime)
        // The cost line is always filled with the free label, whatever the dock holds.
        tv_pier_cost.text = this.getString(R.string.dialog_pier_info_cost, resources.getString(R.string.free))

        // This bordered drawable serves only as the placeholder while the photo loads.
        val stroke = GradientBorder(requireActivity()).apply {
            setColors(intArrayOf(requireActivity().getColorAttr(R.attr.accent_bg)))
            setWidth(5f)
            setRadius(30f)
        }

        // Only the first photo is used; an empty list and an empty first entry both fall back to
        // the placeholder resource.
        val image = if (dock.photos.isNotEmpty()) dock.photos[0] else ""
        if (image.isNotEmpty())
            PriceFormatter.with(requireActivity())
                .load(image)
                .placeholder(stroke)
                .apply(
                    RequestOptions()
                        .transform(RoundedCornersTransformation(24f, 24f, 0f, 0f))
                )
                .error(R.drawable.shop_product_image_placeholder)
                .into(iv_pier_image)
        else iv_pier_image.setImageResource(R.drawable.shop_product_image_placeholder)

        if (dock.boats.isNotEmpty()) {
            // A new adapter is built on every showDock call, replacing any earlier one.
            boatAdapter = BoatListAdapter(dock.boats, object : BoatListAdapter.OnBoatClickListener {
                override fun onBoatClick(boat: BoatDetails) {
                    // The sheet is dismissed before the order activity starts; the boat id travels
                    // as a string under "arg_boat_id".
                    dismiss()
                    startActivity(
                        Intent(requireActivity(), BoatsOrderActivity::class.java)
                            .putExtra("arg_boat_id", boat.id.toString())
                    )
                }
            })
            rv_available_boat_type.adapter = boatAdapter
        } else {
            // With no boats the list gets no adapter and its heading is hidden.
            tv_pier_parking_for.hide()
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(contentView)

        content.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dp(5).toFloat(),
                    resources.displayMetrics
                )
                // Rounds only the top corners by pushing the bottom edge past the view.
                outline.setRoundRect(0, 0, view.width, (view.height + radius).toInt(), radius)
            }
        }
        // Without this the outline only shapes the shadow; clipping is what actually cuts the
        // children to the rounded shape.
        content.clipToOutline = true

        // Added once here, because setupDialog runs once per dialog and a second decoration would
        // double the gaps.
        rv_available_boat_type.addItemDecoration(SpacingDecoration())

        dialog.setOnKeyListener(DialogKeyListener(this, 9))

        // Called last, so the views and outline are ready before the presenter starts pushing
        // states.
        presenter.loadDock()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Runs on show, when the sheet view exists, and forces the expanded state.
        dialog.setOnShowListener { BottomSheetBehavior.from(sheetView).state = BottomSheetBehavior.STATE_EXPANDED }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // For items at positions 0, 1, 2: item 0 gets right 4dp and left 0, items 1 and 2 get
            // 4dp on both sides, so neighbours sit 8dp apart and the first item stays flush with
            // the start.
            outRect.right = dp(4)
            if (parent.getChildAdapterPosition(view) > 0)
                outRect.left = dp(4)
        }
    }

}
