/*
 * Lets the user edit the stored profile's map choice, language, tenant credentials and city, and
 * reacts to the presenter's screen states. onCreate wires the fields and buttons, puts the stored
 * profile into the presenter, then asks the presenter's view state to run initVars, which fills
 * the fields and rebuilds both radio groups. selectedMap, language and chooseCityLauncher are
 * public so SaveClickListener and ChooseCityClickListener can use them. A success state sets
 * saved, after which going back restarts the main screen in a new task instead of just closing.
 */
package com.calrinor.client.ui.other.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import app.dialog2.ThemedActivity
import com.calrinor.client.R
import com.calrinor.client.data.const_.AppConstants
import com.calrinor.client.ui.main.provider.MainProviderActivity
import com.calrinor.client.ui.main.taxi.MainTaxiActivity
import viewutil.AlertHelper
import app.constants.AppConstants2
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import eventloop.g0_2
import app.login.code.ScrollElevationListener
import app.settings2.ApiWatcher
import app.settings2.AppWatcher
import app.review.dialog.CheckedChangeListener
import app.settings2.ClearTextTouchListener
import app.settings2.SettingsEditorActionListener
import app.settings2.SettingsView
import app.settings2.TenantIdWatcher
import ui.state2.ScreenState

class SettingsActivity : ThemedActivity(R.layout.activity_settings), SettingsView
{
	val presenter by moxyPresenter {
		get<SettingsPresenter>()
	}

	// Set only by a final screen state with action 1; while false, back behaves normally.
	private var saved = false
	// Starts from profile.status in initVars and is written back to profile.status on save.
	var selectedMap = 0
	// Read from the "lang" preference in initVars; SaveClickListener stores it and compares it
	// with the app's locale tags.
	var language = ""

	// Only RESULT_OK refreshes the city label; any other result leaves it unchanged.
	val chooseCityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
		if (it.resultCode == Activity.RESULT_OK)
			updateCityFromProfile()
	}
	private val settingsListener by lazy { CheckedChangeListener(this, 2) }
	private val languageListener by lazy { CheckedChangeListener(this, 0) }
	private val mapsListener by lazy { CheckedChangeListener(this, 1) }
	fun findCachedViewById(id: Int): View? = findViewById(id)

	companion object {
		@JvmField val delegatedProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(SettingsActivity::presenter)
	}

	override fun initVars()
	{
		// Relies on presenter.profile, which onCreate assigns just before this first runs.
		val profile = presenter.profile
		selectedMap = profile.status

		language = prefs.getString2("lang")

		updateCityFromProfile()
		findViewById<AppCompatEditText>(R.id.et_tenant_id).setText(profile.tenantId)
		findViewById<AppCompatEditText>(R.id.et_api).setText(profile.apiKey)
		findViewById<AppCompatEditText>(R.id.et_app).setText(profile.appId)

		// Clearing and emptying each group lets repeated initVars calls rebuild the buttons
		// instead of adding duplicates.
		findViewById<RadioGroup>(R.id.rg_maps).clearCheck()
		findViewById<RadioGroup>(R.id.rg_maps).removeAllViews()

		// ratings and NAMES_MAPS are read by the same index i; entries missing from stepKinds get
		// no button. The tag is the status value, checked when it equals profile.status.
		for (i in AppConstants2.ratings.indices)
		{
			val status = AppConstants2.ratings[i]
			if (status !in AppConstants2.stepKinds) continue
			findViewById<RadioGroup>(R.id.rg_maps).addView(
				createMapRadioButton(
					getString(AppConstants.NAMES_MAPS[i]),
					status,
					presenter.profile.status == status
				)
			)
		}
		// Attached after the buttons are added, so the initial check made while building never
		// reaches the listener.
		findViewById<RadioGroup>(R.id.rg_maps).setOnCheckedChangeListener(mapsListener)

		//Languages
		findViewById<RadioGroup>(R.id.rg_language).clearCheck()
		findViewById<RadioGroup>(R.id.rg_language).removeAllViews()

		// Example: if these tags are "en" and an entry is "en", that button starts checked; with
		// no matching entry, none is.
		val currentLang = AppCompatDelegate.getApplicationLocales().toLanguageTags()
		for (i in AppConstants2.languages.indices)
		{
			val lang = AppConstants2.languages[i]
			if (lang !in AppConstants2.shortLanguages) continue
			// Unlike the map group, the tag here is the list index i, not the language string.
			findViewById<RadioGroup>(R.id.rg_language).addView(
				createMapRadioButton(
					g0_2.f0.R(this, lang),
					i,
					currentLang == lang
				)
			)
		}
		findViewById<RadioGroup>(R.id.rg_language).setOnCheckedChangeListener(languageListener)
	}

	// Looks the city up by the cityId of the profile held in profileRepository, not
	// presenter.profile, so after the chooser it reflects what is stored. When no route matches,
	// neither the profile nor the label changes.
	fun updateCityFromProfile()
	{
		val lastCart = presenter.tenantRepository.getRouteByName(presenter.profileRepository.getProfile().cityId)
		lastCart?.let {
			presenter.profile.cityId = it.cityId
			findViewById<TextView>(R.id.tv_city).text = it.cityName
		}
	}

	override fun showScreenState(screenState: ScreenState)
	{
		// Content is hidden only during Loading; every other state shows it again.
		findViewById<NestedScrollView>(R.id.content).visibility = if (screenState is ScreenState.Loading) View.GONE else View.VISIBLE

		when (screenState)
		{
			is ScreenState.Loading ->
			{
				AlertHelper.hideKeyboard(this, null)
				AlertHelper.showFullscreenDialog(findViewById(R.id.fullscreen_dialog), "LOADING", null, null)
			}
			is ScreenState.Warning ->
			{
				AlertHelper.showFullscreenDialog(findViewById(R.id.fullscreen_dialog), "HIDDEN", null, null)
				AlertHelper.showToast(getString(R.string.error_while_account_changing), this)
			}
			is ScreenState.Error ->
			{
				AlertHelper.showFullscreenDialog(findViewById(R.id.fullscreen_dialog), "WARNING", null, getString(R.string.error))
			}
			else ->
			{
				AlertHelper.showFullscreenDialog(findViewById(R.id.fullscreen_dialog), "HIDDEN", null, null)
				// Any state other than Loading, Warning and Error ends here: action 1 marks the
				// save as done, and any other action, for example 2, shows the account-change
				// error.
				val text = when (screenState.action)
				{
					1 ->
					{
						saved = true
						getString(R.string.saved_successfully)
					}
					else -> getString(R.string.error_while_account_changing)
				}
				AlertHelper.showToast(text, this)
			}
		}
	}

	override fun onBackPressed()
	{
		// "shop" as PREF_FIRST_SCREEN picks MainProviderActivity, any other value
		// MainTaxiActivity; NEW_TASK with CLEAR_TASK replaces the whole back stack.
		if (saved)
		{
			startActivity(Intent(this, if (prefs.getString2("PREF_FIRST_SCREEN") == "shop")
				MainProviderActivity::class.java else MainTaxiActivity::class.java)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
				.putExtra("arg_checking_order_status_required", false)
				.putExtra("arg_do_not_require_city", true))
			finish()
		}
		else super.onBackPressed()
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setTitle(R.string.menu_options_title)

		setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		findViewById<NestedScrollView>(R.id.content).setOnScrollChangeListener(ScrollElevationListener(this, 2))

		findViewById<LinearLayout>(R.id.layout_tenant).visibility = View.GONE
		findViewById<LinearLayout>(R.id.layout_scheme).visibility = View.GONE

		// The three fields pass indices 0, 1 and 2 in the order tenant id, API key, app id.
		findViewById<AppCompatEditText>(R.id.et_tenant_id).setOnEditorActionListener(SettingsEditorActionListener(this, 0))
		findViewById<AppCompatEditText>(R.id.et_tenant_id).addTextChangedListener(TenantIdWatcher(this))
		findViewById<AppCompatEditText>(R.id.et_tenant_id).setOnTouchListener(ClearTextTouchListener(this, 0))

		findViewById<AppCompatEditText>(R.id.et_api).setOnEditorActionListener(SettingsEditorActionListener(this, 1))
		findViewById<AppCompatEditText>(R.id.et_api).addTextChangedListener(ApiWatcher(this))
		findViewById<AppCompatEditText>(R.id.et_api).setOnTouchListener(ClearTextTouchListener(this, 1))

		findViewById<AppCompatEditText>(R.id.et_app).setOnEditorActionListener(SettingsEditorActionListener(this, 2))
		findViewById<AppCompatEditText>(R.id.et_app).addTextChangedListener(AppWatcher(this))
		findViewById<AppCompatEditText>(R.id.et_app).setOnTouchListener(ClearTextTouchListener(this, 2))

		findViewById<CardView>(R.id.btn_save).setOnClickListener(SaveClickListener(this))

		// Показывать выбор города только для магазина с несколькими городами
		findViewById<LinearLayout>(R.id.layout_city).run {
			visibility = if (prefs.getString2("PREF_FIRST_SCREEN") == "shop" && presenter.tenantRepository.getCities().size > 1)
				View.VISIBLE else View.GONE
			// The click listener is attached even when the row is hidden.
			setOnClickListener(ChooseCityClickListener(this@SettingsActivity))
		}

		// profile is lateinit, so it must be assigned before initVars reads it or the access
		// throws.
		presenter.profile = presenter.profileRepository.getProfile()
		presenter.viewState.initVars()
	}

	override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId)
	{
		android.R.id.home ->
		{
			// The toolbar up arrow goes through onBackPressed, so the saved check applies there
			// too.
			onBackPressed()
			true
		}
		else -> super.onOptionsItemSelected(item)
	}

	private fun createMapRadioButton(title: String, tag: Int, checked: Boolean): RadioButton
	{
		// Used for both groups: the default button drawable and background are removed, and the
		// selector is drawn on the end side, which flips in right-to-left layouts.
		val radioButton = RadioButton(ContextThemeWrapper(this, R.style.CheckBoxStyle)).apply {
			text = title
			textSize = 16f
			setTextColor(g0_2.C(this@SettingsActivity, R.attr.content_text))
			setTag(tag)
			buttonDrawable = null
			background = null
			setLayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
			setCompoundDrawablesRelativeWithIntrinsicBounds(
				0,
				0,
				R.drawable.selector_radiobutton,
				0
			)

			val vdpFive = 15
			setPadding(0, vdpFive, 0, vdpFive)

			// Only set when true, so an unchecked button keeps its default state.
			if (checked) isChecked = true
		}
		return radioButton
	}
}
