/*
 * Country picker that posts a new CountryHolder event on the default EventBus instead of opening
 * its own list, and ignores the selection callback.
 */
package com.calrinor.client.ui.view

import android.content.Context
import android.util.AttributeSet
import app.country.CountryHolder
import org.greenrobot.eventbus.EventBus
import picker.BaseCountryPicker

class CountryPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : BaseCountryPicker(context, attrs, defStyleAttr)
    {
    override fun openCountryList() {
        EventBus.getDefault().post(CountryHolder())
    }

    override fun onCountrySelected(countryNameCode: String) = Unit
}
