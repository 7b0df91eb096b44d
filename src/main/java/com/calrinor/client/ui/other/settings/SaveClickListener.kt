/*
 * Saves the settings form: language and map choice are stored at once, the app locale switches
 * when needed, and changed credentials are handed to the presenter; otherwise a success toast
 * shows.
 */
package com.calrinor.client.ui.other.settings

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.LocaleListCompat
import androidx.core.widget.NestedScrollView
import com.calrinor.client.R
import viewutil.AlertHelper
import viewutil.DebouncedClickListener

class SaveClickListener(private val activity: SettingsActivity) : DebouncedClickListener(400L)
{
	override fun onClicked(view: View)
	{
		activity.findViewById<NestedScrollView>(R.id.content).requestFocus()
		val profile = activity.presenter.profile
		activity.prefs.putString("lang", activity.language)
		profile.language = activity.language
		profile.status = activity.selectedMap

		// The same profile object stays in the presenter, so the comparison below reads the values
		// just saved.
		activity.presenter.setCartSize(profile)

		// Example: current tags "en" and chosen "de" switch the locale; equal tags leave it alone.
		if (AppCompatDelegate.getApplicationLocales().toLanguageTags() != activity.language)
		{
			val appLocale = LocaleListCompat.forLanguageTags(activity.language)
			AppCompatDelegate.setApplicationLocales(appLocale)
		}

		val tenantId = activity.findViewById<AppCompatEditText>(R.id.et_tenant_id).text.toString().trim()
		val apiKey = activity.findViewById<AppCompatEditText>(R.id.et_api).text.toString().trim()
		val appId = activity.findViewById<AppCompatEditText>(R.id.et_app).text.toString().trim()

		// Trimmed field text is compared; if any value differs, the outcome arrives later as a
		// screen state rather than this toast.
		if (profile.tenantId != tenantId || profile.apiKey != apiKey || profile.appId != appId)
		{
			activity.presenter.updateTenantCity(tenantId, apiKey, appId)
		}
		else AlertHelper.showToast(activity.getString(R.string.saved_successfully), activity)
	}
}
