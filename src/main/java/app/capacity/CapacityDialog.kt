/*
 * Shows a sheet for picking a capacity. setupDialog inflates the selection layout and routes the
 * minus, plus and save controls to CapacityClickListener by index. It sends key presses to
 * DialogKeyListener and writes capacity into tv_capacity once. The two-argument constructor seeds
 * capacity and the CapacityListener before setup, and pendingValues is emptied through clearCache
 * each time the view is destroyed.
 */
package app.capacity

import android.app.Dialog
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.dialog2.DialogKeyListener
import app.ui.sheet.SheetDialog
import app.ui.sheet.SheetListener
import com.calrinor.client.R
import com.calrinor.client.R.id as ResourceIds

class CapacityDialog : SheetDialog {

    companion object {
        const val UNSET = 0
    }

    @JvmField var capacity: Int = 1

    private var pendingValues: MutableMap<String, String> = mutableMapOf()
    override fun setupDialog(dialog: Dialog, style: Int) {
        contentView = View.inflate(context,
            R.layout.dialog_capacity_selection,
            null)
        dialog.setContentView(contentView)

        // 0 = minus, 1 = plus, 2 = save
        contentView.findViewById<ImageButton>(ResourceIds.btn_minus)
            .setOnClickListener(CapacityClickListener(this, 0))
        contentView.findViewById<ImageButton>(ResourceIds.btn_plus)
            .setOnClickListener(CapacityClickListener(this, 1))
        contentView.findViewById<CardView>(ResourceIds.cv_save_capacity)
            .setOnClickListener(CapacityClickListener(this, 2))

        contentView.findViewById<TextView>(ResourceIds.tv_capacity)
            .text = capacity.toString()

        dialog.setOnKeyListener(DialogKeyListener(this, 7))
    }

    constructor() : super()

    constructor(capacity: Int, listener: CapacityListener) : this() {
        this.capacity = capacity
        this.listener = listener
    }


    override fun clearCache() {
        pendingValues.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView, so cached entries never outlive the view.
        clearCache()
    }

    interface CapacityListener : SheetListener {
        fun onCapacityChanged(value: Int)
    }
}
