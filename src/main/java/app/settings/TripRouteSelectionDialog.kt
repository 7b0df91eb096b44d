/*
 * Shows a bottom sheet that lists trip segments with one of them marked, and reports the chosen
 * index to a SegmentSelectedListener on save. The caller's index and segments go into a lazily
 * built SegmentAdapter, together with a SelectionChangeListener bound to this dialog. setupDialog
 * sets the content view, a key listener, the save handler and the list with its divider
 * decoration.
 */
package app.settings

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import app.dialog2.MvpBottomSheet
import app.dialog2.DialogKeyListener
import app.divider.ListDividerDecoration
import app.model.trip.SegmentModel
import app.ui.segment.SegmentAdapter
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.trip_route_selection.TripRouteSelectionPresenter
import extensions.dp as dimen
import kotlinx.android.synthetic.main.dialog_trip_route_selection.view.*
import moxy.MvpView
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class TripRouteSelectionDialog()
    : MvpBottomSheet(), MvpView {

    private val presenter by moxyPresenter { get<TripRouteSelectionPresenter>() }
    private val dialogView by lazy { View.inflate(context, R.layout.dialog_trip_route_selection, null) as ViewGroup }
    var selectedIndex: Int = 0
    var listener: SegmentSelectedListener? = null
    private var segments: List<SegmentModel> = mutableListOf()
    /**
     * The adapter reads selectedIndex and segments on first access, so values set after that do
     * not reach it.
     */
    val segmentAdapter by lazy { SegmentAdapter(selectedIndex, segments, SelectionChangeListener(this)) }

    /**
     * The no-argument constructor leaves index 0, an empty segment list and no listener.
     */
    @SuppressLint("InflateParams")
    constructor(selectedIndex: Int,
                segments: List<SegmentModel>,
                listener: SegmentSelectedListener
    ) : this() {
        this.selectedIndex = selectedIndex
        this.listener = listener
        this.segments = segments
    }

    @SuppressLint("InflateParams")
    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(dialogView)

        dialog.setOnKeyListener(DialogKeyListener(this, 28))

        dialogView.btn_save.setOnClickListener {
            // Reports whatever selectedIndex holds at click time, then closes the sheet.
            listener?.onSegmentSelected(selectedIndex)
            dismiss()
        }

        dialogView.rv_trip_route.adapter = segmentAdapter
        // 16.dimen uses the dp extension, imported under the name dimen.
        dialogView.rv_trip_route.addItemDecoration(ListDividerDecoration(requireActivity(), false, true, 16.dimen, 16.dimen, false))
    }

    override fun getContentView(): View {
        return dialogView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface SegmentSelectedListener {
        fun onSegmentSelected(segmentIndex: Int)
    }
}
