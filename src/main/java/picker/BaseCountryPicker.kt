package picker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale

/**
 * Shows the selected country's name code; a click asks the subclass to open the country list.
 */
abstract class BaseCountryPicker(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    private val codeView = TextView(context)

    /** The name code last set, e.g. "ru"; empty until one is set. */
    var selectedCountryNameCode = ""
        private set

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(codeView)
        setOnClickListener { openCountryList() }
    }

    abstract fun openCountryList()

    abstract fun onCountrySelected(countryNameCode: String)

    fun setCountryForNameCode(countryNameCode: String) {
        selectedCountryNameCode = countryNameCode
        codeView.text = countryNameCode.uppercase(Locale.ROOT)
        onCountrySelected(countryNameCode)
    }
}
