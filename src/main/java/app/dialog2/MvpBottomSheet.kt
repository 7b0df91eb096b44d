/*
 * Same bottom sheet base as BottomSheetBase, but built on moxy's MvpBottomSheetDialogFragment.
 * Unlike that class, createDialog also installs a DialogKeyListener on the dialog, the sheet
 * container is public, and onStart stays open to overriding. The lazy sheet and behavior lookups,
 * the per-instance cache cleared on view destruction and the height helper work the same way.
 */
package app.dialog2

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import com.calrinor.client.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.MvpBottomSheetDialogFragment

abstract class MvpBottomSheet: MvpBottomSheetDialogFragment() {
    /**
     * Public here; same preconditions: the dialog must exist and contain design_bottom_sheet, and
     * the first value read is kept.
     */
    val sheetView by lazy { (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!! as FrameLayout }
    val behavior by lazy { BottomSheetBehavior.from(sheetView) }
    /**
     * Read once and kept; it does not follow later state changes.
     */
    val behaviorState by lazy { behavior.state }
    protected var cache: MutableMap<Any, Any> = mutableMapOf()
    /**
     * Searches the content view on every call and never touches cache.
     */
    fun findCachedViewById(id: Int): View? = view.findViewById(id)

    open fun createDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Key events on this dialog go to a DialogKeyListener given this fragment and 0; an
        // override of createDialog that skips super loses it.
        dialog.setOnKeyListener(DialogKeyListener(this, 0))
        return dialog
    }

    open fun clearCache() {
        cache.clear()
    }

    final override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    abstract fun getContentView(): View

    /**
     * Set [bottomSheet] height equal [Device height] minus [Device height] divided by [heightFraction]
     */
    @Suppress("DEPRECATION")
    fun setHeightFraction(bottomSheet: View, heightFraction: Int = 15) {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val deviceHeight = displayMetrics.heightPixels
        // Integer division: 1920 px high with the default 15 gives 1920 - 128 = 1792 px.
        val maxHeight = deviceHeight - deviceHeight / heightFraction
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = maxHeight
        bottomSheet.layoutParams = layoutParams
    }

    /**
     * Final, so the fragment's view is whatever getContentView returns.
     */
    final override fun getView(): View = getContentView()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = createDialog(savedInstanceState)

    /**
     * Super runs first, then the cache is emptied so entries do not outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * make navigation bar icons dark
     */
    @Suppress("DEPRECATION")
    override fun onStart() {
        super.onStart()
        try {
            // Not final here; the light navigation bar flag is OR-ed into the existing visibility
            // only on API O or newer with a window present, and exceptions are printed and
            // swallowed.
            if (dialog != null && dialog!!.window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val decorView = dialog!!.window!!.decorView
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
