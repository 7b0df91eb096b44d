/*
 * Base for bottom sheet dialog fragments whose content comes from getContentView. onCreateDialog
 * routes through createDialog, which builds a BottomSheetDialog with the fixed theme. The sheet
 * container and its BottomSheetBehavior are looked up lazily from that dialog, so they may only be
 * read after the dialog exists. A per-instance cache map is emptied through clearCache whenever
 * the view is destroyed, and onStart adds a system UI flag on the dialog window.
 */
package app.dialog2

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import com.calrinor.client.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BottomSheetBase : BottomSheetDialogFragment() {
    /**
     * Throws if read before the dialog is created or if it lacks design_bottom_sheet; once read,
     * the value stays fixed for the fragment's life.
     */
    private val sheetView by lazy {
        (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!! as FrameLayout
    }
    val behavior by lazy { BottomSheetBehavior.from(sheetView) }
    protected var cache: MutableMap<Any, Any> = mutableMapOf()

    /**
     * Read once on first access; later state changes of the behavior are not reflected.
     */
    val behaviorState by lazy { behavior.state }

    open fun clearCache() {
        cache.clear()
    }

    /**
     * Overrides must call super, which is what builds the dialog returned to onCreateDialog.
     */
    @CallSuper
    open fun createDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(),theme)
    }
    final override fun getTheme(): Int = R.style.BottomSheetDialogTheme
    /**
     * Set [bottomSheet] height equal [Device height] minus [Device height] divided by [heightFraction]
     */
    @Suppress("DEPRECATION")
    fun setHeightFraction(bottomSheet: View, heightFraction: Int = 15) {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val deviceHeight = displayMetrics.heightPixels
        // Integer division: a 2000 px screen with the default 15 gives 2000 - 133 = 1867 px.
        val maxHeight = deviceHeight - deviceHeight / heightFraction
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = maxHeight
        bottomSheet.layoutParams = layoutParams
    }

    /**
     * Final, so every view lookup on this fragment gets the subclass's content view, never null.
     */
    final override fun getView(): View {
        return getContentView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createDialog(savedInstanceState)
    }

    /**
     * Clears after the framework teardown so cached entries do not outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * make navigation bar icons dark
     */
    @CallSuper
    @Suppress("DEPRECATION")
    final override fun onStart() {
        super.onStart()
        try {
            // Guarded by null checks and API level O or newer; the flag is OR-ed in so other
            // visibility bits stay set, and any exception is printed and swallowed so onStart does
            // not fail here.
            if (dialog != null && dialog!!.window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val decorView = dialog!!.window!!.decorView
                decorView.systemUiVisibility = decorView.systemUiVisibility or 0x00000010
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * View to be shown
     */
    abstract fun getContentView(): View
}
