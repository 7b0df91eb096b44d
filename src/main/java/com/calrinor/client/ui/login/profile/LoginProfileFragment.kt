/*
 * Builds the profile screen shown during login, where the user sees and changes language, city,
 * colour theme and map type before going on to phone sign-in. On view creation it reads current
 * values from the host activity's prefs and the presenter's tenant settings, fills each row's
 * label, and hides rows that offer fewer than two choices. Taps open choice dialogs that get this
 * fragment through listener objects, and the dialogs are kept in fields so repeated taps can be
 * checked against the one already open. showScreenState swaps the activity's progress bar and
 * navigation host and raises an alert on warnings. onViewCreated casts requireActivity() directly,
 * so the host must be LoginActivity.
 */
package com.calrinor.client.ui.login.profile

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import com.calrinor.client.R
import com.calrinor.client.data.const_.AppConstants
import com.calrinor.client.ui.login.LoginActivity
import app.choice.ChoiceItem
import app.choice.ChoiceType
import app.constants.AppConstants2
import app.dialog.ChooseDialogFragment
import app.login.tenant.CityChangeListener
import app.login.tenant.ProfileOptionListener
import app.login.tenant.ProfileScreenView
import app.login.tenant.SaveSettingsListener
import app.ui.dialog.ChooseCityDialog
import app.ui.sheet.ConnectingAccountDialog
import ui.state2.ScreenState
import viewutil.AlertHelper
import viewutil.DebouncedClickListener
import errors.ErrorUtils
import localization.LocaleHelper as LanguageUtils
import extensions.getDrawableCompat
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin

class LoginProfileFragment : MvpAppCompatFragment(R.layout.fragment_login_profile),
    ProfileScreenView {

    /**
     * Created through Koin inside moxy's presenter delegate, so moxy, not this fragment, decides
     * when the instance is built and reused.
     */
    val presenter by moxyPresenter { getKoin().get<LoginProfilePresenter>() }

    var statusDialog: ConnectingAccountDialog? = null

    /**
     * Despite its name this holds whichever dialog showSelectionDialog opened last, whether for
     * language, colour or map.
     */
    var colourDialog: ChooseDialogFragment? = null

    var cityDialog: ChooseCityDialog? = null

    /**
     * Lazy, so the drawable is loaded at most once; it is null if the fragment had no activity
     * when first read.
     */
    private val arrowDrawable by lazy { activity?.getDrawableCompat(R.drawable.arrow_right) }

    override fun onPause() {
        // The title is set to a single space while this screen is not in front, and onResume puts
        // the profile title back.
        super.onPause()
        (activity as? LoginActivity)?.setActionBarTitle(" ")
    }

    override fun onResume() {
        super.onResume()
        (activity as? LoginActivity)?.setActionBarTitle(getString(R.string.profile))
    }

    override fun showScreenState(screenState: ScreenState) {
        // Returns without touching any view when the host is not LoginActivity.
        val loginActivity = activity as? LoginActivity ?: return
        val isLoading = screenState is ScreenState.Loading
        if (isLoading) {
            // Hide the soft keyboard while loading
            val hostActivity = requireActivity()
            val currentFocus = hostActivity.currentFocus
            val inputMethodManager =
                hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // currentFocus may be null, in which case a null window token is passed.
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
        // The progress bar and the navigation host are toggled as opposites, so while loading the
        // whole host, this fragment included, is hidden.
        loginActivity.findViewById<ProgressBar>(R.id.progress).isVisible = isLoading
        loginActivity.findViewById<FragmentContainerView>(R.id.auth_host_fragment).isVisible = !isLoading
        // Only Warning raises an alert; its errorMessage is mapped to a string resource by
        // ErrorUtils first.
        if (screenState is ScreenState.Warning) {
            val message = loginActivity.getString(ErrorUtils.getErrorMessageRes(screenState.errorMessage))
            AlertHelper.showAlert(message, loginActivity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loginActivity = requireActivity() as LoginActivity

        val connectingView = requireView().findViewById<TextView>(R.id.tv_connecting_account)
        // Hidden from the start; the click listener below has an effect only if this view is made
        // visible again.
        connectingView.isVisible = false

        connectingView.setOnClickListener(object : DebouncedClickListener(400L) {
            override fun onClicked(v: View) {
                // A fresh dialog with the current tenant settings is built only when canShowDialog
                // allows it; otherwise the stored instance is handed to showDialog again.
                if (AlertHelper.canShowDialog(statusDialog)) {
                    statusDialog = ConnectingAccountDialog(
                        presenter.getTenantSettings(),
                        SaveSettingsListener(this@LoginProfileFragment)
                    )
                }
                statusDialog?.let { AlertHelper.showDialog(it, childFragmentManager) }
            }
        })

        val llLanguage = requireView().findViewById<LinearLayout>(R.id.ll_language)

        // This code both sets the row's label and decides which language item is marked as
        // selected.
        val curLang = loginActivity.getPrefs().getString("lang")

        val tvLanguage = requireView().findViewById<TextView>(R.id.tv_language)

        tvLanguage.text = LanguageUtils.getLanguageName(loginActivity, curLang)

        // Keeps the order of shortLanguages but drops codes missing from languages; for example,
        // three short codes with only two present give two items.
        val languageItems = AppConstants2.shortLanguages.asSequence().filter {
            AppConstants2.languages.contains(it)
        }.map {
            val name = LanguageUtils.getLanguageName(loginActivity, it)
            ChoiceItem(name, ChoiceType.LANGUAGE, curLang == it)
        }.toList()

        // The arrow, like the click, needs at least two languages.
        val aDrawable = if (languageItems.size > 1) arrowDrawable else null

        requireView().findViewById<TextView>(R.id.tv_language)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                aDrawable,
                null
            )

        llLanguage.setOnClickListener(object : DebouncedClickListener(400L) {
            override fun onClicked(v: View) {
                if (languageItems.size > 1) {
                    showSelectionDialog(this@LoginProfileFragment, languageItems)
                }
            }
        })

        val cityIds = presenter.tenantRepository.getCities().map {
            it.cityId
        }
        val allCities = presenter.tenantRepository.getCities()
        val curCity = presenter.tenantState?.cityId
        // Marks the city matching the tenant state's cityId by changing that city object itself;
        // with no tenant state, only a city whose cityId is null could match.
        allCities.firstOrNull {
            it.cityId == curCity
        }?.selected = true
        val citiesFitTenant = allCities.filter {
            it.cityId in cityIds
        }
        val llCity = requireView().findViewById<LinearLayout>(R.id.ll_city)
        val firstScreen = loginActivity.getPrefs().getString("PREF_FIRST_SCREEN")
        // Example: with one matching city, or with the first-screen pref set to "map", the row is
        // hidden.
        llCity.isVisible = firstScreen != "map" && citiesFitTenant.size > 1

        // The label is null when there is no tenant state.
        requireView().findViewById<TextView>(R.id.tv_city).text = presenter.tenantState?.cityName

        llCity.setOnClickListener(object : DebouncedClickListener(400L) {
            override fun onClicked(v: View) {
                // A new city dialog is created unless the current one is still shown
                val canShow = cityDialog?.let {
                    val shownDialog = it.dialog
                    // A dialog that is added but whose inner dialog is still null also counts as
                    // shown; once it is dismissed or removed, a new one is built on the next tap.
                    !((shownDialog == null || shownDialog.isShowing) && it.isAdded)
                } ?: true
                if (canShow) {
                    val newDialog = ChooseCityDialog(
                        citiesFitTenant,
                        presenter.getTenantSettings(),
                        presenter.orderRepository.getActiveOrder()?.let {
                            presenter.shopRepository.getSortedCartItems(it.tariffId).isNotEmpty()
                        } ?: false,
                        CityChangeListener(this@LoginProfileFragment)
                    )
                    cityDialog = newDialog
                    newDialog.show(childFragmentManager, ChooseCityDialog::class.java.simpleName)
                }
            }
        })

        val llColour = requireView().findViewById<LinearLayout>(R.id.ll_colour)

        // Hidden from the start, like the connecting row.
        llColour.isVisible = false

        val colours = AppConstants2.themeStyles

        llColour.setOnClickListener(object : DebouncedClickListener(400L) {
            override fun onClicked(v: View) {
                // Rebuilt on every tap so the selected mark follows the theme in force at that
                // moment; each label is the 1-based position, so the third style shows "3".
                val colourItems = AppConstants2.themeStyles.mapIndexed { index, _ ->
                    ChoiceItem(
                        (index + 1).toString(),
                        ChoiceType.COLOR,
                        presenter.getTenantSettings().theme == colours[index]
                    )
                }
                showSelectionDialog(this@LoginProfileFragment, colourItems)
            }
        })

        val tvColour = requireView().findViewById<TextView>(R.id.tv_colour)

        // indexOf gives -1 for a theme not in the list, so the label then reads "0".
        tvColour.text = (colours.indexOf(presenter.getTenantSettings().theme) + 1).toString()

        val llMap = requireView().findViewById<LinearLayout>(R.id.ll_map)
        // Each stepKinds value is used as a 1-based index into NAMES_MAPS, so value 1 takes the
        // first name.
        val maps = AppConstants2.stepKinds.map {
            val name = getString(AppConstants.NAMES_MAPS[it - 1])
            ChoiceItem(name, ChoiceType.MAP, presenter.getTenantSettings().mapType == it)
        }
        // With one map type or none, the row is hidden instead of getting a click listener.
        if (maps.size > 1) {
            llMap.setOnClickListener(object : DebouncedClickListener(400L) {
                override fun onClicked(v: View) {
                    showSelectionDialog(this@LoginProfileFragment, maps)
                }
            })
        } else {
            llMap.isVisible = false
        }
        // The label is set only when mapType equals one of the stepKinds; otherwise tv_map keeps
        // whatever text the layout gives it.
        AppConstants2.stepKinds.forEach {
            if (it == presenter.getTenantSettings().mapType) {
                val tvMap = requireView().findViewById<TextView>(R.id.tv_map)
                tvMap.text = getString(AppConstants.NAMES_MAPS[it - 1])
            }
        }
        val cardSignIn = requireView().findViewById<CardView>(R.id.btn_sign_in)
        cardSignIn.setOnClickListener(object : DebouncedClickListener(400L) {
            override fun onClicked(v: View) {
                (requireActivity() as LoginActivity).navigateWithTimeout(R.id.action_nav_login_profile_to_nav_phone, 0)
            }
        })
    }

    companion object {
        /**
         * All three choice rows share the fragment's colourDialog field, so a new dialog is made
         * and stored only when canShowDialog approves the stored one; otherwise the tap opens
         * nothing.
         */
        fun showSelectionDialog(
            fragment: LoginProfileFragment,
            choiceItems: List<ChoiceItem>
        ) {
            if (AlertHelper.canShowDialog(fragment.colourDialog)) {
                val dialog = ChooseDialogFragment(
                    choiceItems,
                    ProfileOptionListener(fragment)
                )
                fragment.colourDialog = dialog
                AlertHelper.showDialog(dialog, fragment.childFragmentManager)
            }
        }
    }

}
