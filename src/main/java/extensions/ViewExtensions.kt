package extensions

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import format.currencySymbol

/** View helpers for Java callers (see Views.kt). */
object ViewExtensions {
    @JvmStatic fun show(view: View) = view.show()
    @JvmStatic fun hide(view: View) = view.hide()

    /** Moves the pager to its next page, if there is one. */
    @JvmStatic fun showNextPage(pager: ViewPager2) {
        val count = pager.adapter?.itemCount ?: 0
        if (pager.currentItem + 1 < count) pager.currentItem = pager.currentItem + 1
    }

    fun getCurrencySymbol(context: Context?, currency: String?): String = currencySymbol(currency)
}
