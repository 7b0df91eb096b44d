/*
 * Starts the city chooser through the activity's chooseCityLauncher, so its result returns to
 * SettingsActivity, passing arg_allow_back_action as true.
 */
package com.calrinor.client.ui.other.settings

import android.content.Intent
import android.view.View
import com.calrinor.client.ui.choose_city.ChooseCityActivity
import viewutil.DebouncedClickListener

class ChooseCityClickListener(private val activity: SettingsActivity) : DebouncedClickListener(400L)
{
	override fun onClicked(view: View)
	{
		val intent = Intent(activity, ChooseCityActivity::class.java)
			.putExtra("arg_allow_back_action", true)
		activity.chooseCityLauncher.launch(intent)
	}
}
