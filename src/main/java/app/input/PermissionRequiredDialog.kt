/*
 * Shows a bottom sheet with a description and two buttons, and reports which button was tapped to
 * a Listener. The secondary constructor stores the texts and the listener in fields. setupDialog
 * then builds the content from the lazy contentView, fills in the texts and connects both buttons
 * to the listener.
 */
package app.input

import viewutil.DebouncedClickListener
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.dialog2.BottomSheetBase
import com.calrinor.client.R

class PermissionRequiredDialog() : BottomSheetBase() {
    companion object {
        const val INITIAL_STATE: Int = 0
    }

    private var description: String? = null
    var listener: Listener? = null
    private var leftText: String? = null
    private var rightText: String? = null

    /**
     * Only this constructor sets the texts and the listener. With the empty constructor all four
     * stay null, so both buttons get null text and the description falls back to the error string.
     */
    constructor(description: String?, txtLeft: String, txtRight: String, listener: Listener) : this() {
        this.description = description
        this.listener = listener
        this.leftText = txtLeft
        this.rightText = txtRight
    }

    /**
     * The layout is inflated on first access and reused after that, so getContentView and
     * setupDialog return the same view tree.
     */
    private val contentView: ViewGroup by lazy {
        View.inflate(
            context,
            R.layout.dialog_permission_required,
            null
        ) as ViewGroup
    }


    override fun getContentView(): View = contentView

    override fun clearCache() {
        cache.clear()
    }

    /**
     * Clears the same cache as clearCache, after the base class has done its own teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        contentView.also { root ->
            dialog.setContentView(root)

            dialog.setOnKeyListener(BackKeyListener.INSTANCE)
            root.findViewById<Button>(R.id.btn_left).text = leftText
            root.findViewById<Button>(R.id.btn_right).text = rightText
            root.findViewById<TextView>(R.id.tv_description).text = description ?: getString(R.string.error)
            // Each tap goes through DebouncedClickListener(400L) before it reaches the listener.
            // Because of the ?. call, taps do nothing while listener is null.
            root.findViewById<Button>(R.id.btn_left)
                .setOnClickListener(object : DebouncedClickListener(400L){
                    override fun onClicked(v: View) {
                        listener?.onLeftClick()
                    }

                })
            root.findViewById<Button>(R.id.btn_right)
                .setOnClickListener(object : DebouncedClickListener(400L){
                    override fun onClicked(v: View) {
                        listener?.onRightClick()
                    }

                })
        }
    }

    interface Listener {

        fun onRightClick()

        fun onLeftClick()
    }
}
