/*
 * Pushes a view below the system bars by setting its top margin to the system-bar top inset plus
 * the toolbar_back_button_margin_start dimension. For example, a 24 px inset and a 16 px dimension
 * give a 40 px margin.
 */
package app.boats.listeners

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.calrinor.client.R
import com.calrinor.client.ui.boats.BoatsOrderActivity

/**
 * Every type value runs identical code, so type has no effect on the result.
 */
class WindowInsetsListener(val activity: BoatsOrderActivity, val type: Int): OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when(type){
            0 -> {
                val view = activity
                val paddingInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // The cast requires the parent to give the view margin layout params, and
                // reassigning layoutParams is what makes the new margin take effect.
                val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = paddingInsets.top + view.resources.getDimensionPixelOffset(R.dimen.toolbar_back_button_margin_start)
                v.layoutParams = layoutParams
                // Returning CONSUMED stops these insets from being passed on to the view's
                // children.
                return WindowInsetsCompat.CONSUMED
            }
            1 -> {
                val view = activity
                val paddingInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = paddingInsets.top + view.resources.getDimensionPixelOffset(R.dimen.toolbar_back_button_margin_start)
                v.layoutParams = layoutParams
                return WindowInsetsCompat.CONSUMED
            }
            else -> {
                val view = activity
                val paddingInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = paddingInsets.top + view.resources.getDimensionPixelOffset(R.dimen.toolbar_back_button_margin_start)
                v.layoutParams = layoutParams
                return WindowInsetsCompat.CONSUMED
            }
        }
    }
}
