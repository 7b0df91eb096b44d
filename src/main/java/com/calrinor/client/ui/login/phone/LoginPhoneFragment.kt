/*
 * Collects a phone number on the login screen, formats the input against a per-country mask of '_'
 * slots, and enables continue only when the digit count matches the mask and the checkbox is
 * checked. The presenter supplies the profile through showProfile; init and updatePhoneValues then
 * pick phoneMask from it, fill the field and attach phoneWatcher, which picks the mask again and
 * rewrites the text on every edit. The continue click and setPhoneNumber send the digits to
 * presenter.sendPhone and make the field unfocusable until showScreenState restores it. Country
 * changes arrive over EventBus, open CountryActivity, and a successful result reloads the profile.
 */
package com.calrinor.client.ui.login.phone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView

import com.calrinor.client.R
import com.calrinor.client.ui.login.LoginActivity
import com.calrinor.client.ui.other.country.CountryActivity
import com.calrinor.client.ui.view.CountryPicker

import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import viewutil.AlertHelper
import viewutil.DebouncedClickListener

import crash.CrashReporter

import app.country.CountryHolder as CountrySelectedEvent

import extensions.getColorFromAttr

import java.util.Locale

import kotlinx.coroutines.launch

import localization.LocaleHelper as Internal

import logging.Logger2

import auth.phone.PhoneView
import auth.phone.fetchProfile
import auth.phone.saveProfile

import app.model.Profile

import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import moxy.presenterScope

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.get

import app.login.code.ScrollElevationListener

import text.ClickableUrlSpan as DocumentLinkSpan

import ui.state2.ScreenState

import app.media2.PhoneMaskFormatter
import app.media2.isOnline
import app.profile.api.savePhoneMask

class LoginPhoneFragment :
  MvpAppCompatFragment(R.layout.fragment_login_phone),
  PhoneView {

  /**
   * Resolved through Koin's get; the fragment also reaches into its clientApi, dispatcher and
   * presenterScope directly.
   */
  val presenter by moxyPresenter { get<LoginPhonePresenter>() }
  private val scrollListener: NestedScrollView.OnScrollChangeListener by lazy { ScrollElevationListener(this, 1) }
  private val phoneUtil: PhoneNumberUtil by lazy { PhoneNumberUtil.getInstance() }
  /**
   * Maps view ids to found views; emptied in onDestroyView so a recreated hierarchy is looked up
   * afresh.
   */
  private val viewCache = mutableMapOf<Int, View>()

  /**
   * Set only by showProfile; updateCountryFromProfile, the watcher's onTextChanged and
   * setPhoneNumber read it, so they throw if they run before that call.
   */
  private lateinit var profile: Profile
  /**
   * Copy of profile.phone taken in updateCountryFromProfile; updatePhoneValues(false) prefills the
   * field from it.
   */
  private lateinit var phoneFromDb: String
  /**
   * Stays true until onViewCreated reads the stored language; used for localized country names and
   * passed to CountryActivity.
   */
  private var isRussianLocale = true
  /**
   * Mask in use; the watcher, isContinueEnabled and the continue click read it, so
   * updateCountryFromProfile must assign it before the watcher is attached.
   */
  lateinit var phoneMask: String
  /**
   * Re-entry guard: afterTextChanged sets it before its own setText, so the nested
   * afterTextChanged that setText triggers only clears it.
   */
  private var updatingText = false
  lateinit var inputMask: PhoneMaskFormatter

  private val phoneWatcher = object : PhoneNumberFormattingTextWatcher() {

    // Text before the edit, used to rebuild the field when the new text has fewer digits than
    // maskDigits.
    var previousText: String? = null

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      previousText = s.toString()
    }

    // Runs after onTextChanged has installed a fresh inputMask, so formatting uses the mask chosen
    // for the current digit count.
    override fun afterTextChanged(editable: Editable) {
      if (!updatingText) {
        updatingText = true
        with(inputMask) {
          val input = previousText!!
          // определяет новый формат по количеству введенных в поле ввода цифр
          val goAhead = editable.toString().replace("\\D+".toRegex(), "").length >= maskDigits.length
          var formattedText = ""
          // Example: if maskDigits has length 1 and the field reads "+1 234", the digits "1234"
          // lose their first digit and "234" goes to applyMask; below that length the previous
          // text's digits are used, which puts back what was deleted.
          if (goAhead) {
            formattedText = applyMask(
              editable.toString().replace("\\D+".toRegex(), "").substring(maskDigits.length)
            )
          } else {
            try {
              formattedText = applyMask(
                input.replace("\\D+".toRegex(), "").substring(maskDigits.length)
              )
            } catch (e: Exception) {
              // A failing substring or applyMask leaves formattedText empty, so the field is
              // cleared; the mask and input are sent to the crash reporter.
              CrashReporter.getInstance().log("mask: '${mask}', phone: '${input}', firstSymbol: '${maskDigits}'")
              CrashReporter.getInstance().recordException(e)
              e.printStackTrace()
            }
          }
          // setText re-enters the watcher synchronously; with updatingText true the nested
          // afterTextChanged only resets the flag.
          findEditText().setText(formattedText)
          // the cursor goes right after the last entered digit
          var findCount = 0
          for (i in formattedText.indices) {
            // Each character is tested alone, so findCount ends one past the last digit and skips
            // trailing mask punctuation; "+1 234-" gives 6.
            if (formattedText.substring(i, i + 1).matches("\\d*".toRegex())) {
              findCount = i + 1
            }
          }
          findEditText().setSelection(findCount)
        }
      } else {
        updatingText = false
      }
      // Runs on both the formatting pass and the nested pass, keeping the button in step with the
      // text.
      findButton().isEnabled = isContinueEnabled()
    }

    // Called before afterTextChanged, so the formatter built here is the one that pass uses; it
    // also updates the fragment's phoneMask read by isContinueEnabled.
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
      val phone = text.toString().trim().replace("\\D+".toRegex(), "")
      val currentMask = inputMask
      val countryCode = profile.countryCode
      // Above 13 digits the current mask is kept instead of searching again.
      val phoneMask = if (phone.length > 13) {
        currentMask.mask
      } else {
        // A missing mask becomes an empty string; the list needs at least one entry because the
        // last one is the default.
        val maskList = presenter.clientApi.searchAddresses(countryCode).map { it.mask ?: "" }
        var selectedMask = maskList[maskList.size - 1]
        var position = 0
        // picks the shortest mask that can hold all entered digits
        for (index in maskList.indices) {
          val mask = maskList[index]
          val maskDigits = mask.trim().replace("\\D+".toRegex(), "")
          val digitsCount = maskDigits.length
          val countInputNumbs = phone.length
          var countMarks = 0
          for (i in mask.indices) {
            if (mask[i] == '_') {
              countMarks++
            }
          }
          // A mask qualifies if its '_' slots plus fixed digits fit the input and it is no longer
          // than the mask at position, which starts at the first entry. Example: "+1 ___"
          // (capacity 4, length 6) and "+1 ___-____" (capacity 8, length 11): 3 digits select the
          // first; 6 digits fail the first on capacity and the second on length, so the last entry
          // stays.
          if (countInputNumbs <= countMarks + digitsCount && mask.length <= maskList[position].length) {
            position = index
            selectedMask = mask
          }
        }
        selectedMask
      }
      inputMask = PhoneMaskFormatter(phoneMask, phone)
      this@LoginPhoneFragment.phoneMask = phoneMask
    }
  }

  /**
   * True only if the checkbox is checked and the entered digit count equals the mask's total
   * digits; on success it also stores the digits in LoginActivity.phoneNumber, which the continue
   * click sends. Example: "+1 ___-____" becomes "+1 000-0000", 8 digits, so "12345678" completes
   * it.
   */
  fun isContinueEnabled(): Boolean {
    if (findCheckBox().isChecked) {
      val maskDigitsCount = phoneMask.replace("_".toRegex(), "0").replace("\\D".toRegex(), "").length
      val digits = findEditText().text.toString().trim().replace("\\D+".toRegex(), "")
      val isComplete = maskDigitsCount == digits.length
      if (isComplete) {
        val number = phoneUtil.parse("+$digits", null)
        // The region is only logged; the result does not depend on it.
        val region = phoneUtil.getRegionCodeForNumber(number)
        if (region != null) {
          Logger2.debug("Selected region: $region")
        }
        (activity as LoginActivity).phoneNumber = digits
      }
      if (isComplete) {
        return true
      }
    }
    return false
  }

  /**
   * Delivered only while registered between onStart and onStop; hides the keyboard, then opens
   * CountryActivity under the request code that onActivityResult checks.
   */
  @Subscribe
  fun onMessage(event: CountrySelectedEvent) {
    val currentFocus = requireActivity().currentFocus
    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    val intent = Intent(activity, CountryActivity::class.java).putExtra("is_russian", isRussianLocale)
    this.startActivityForResult(intent, 0x13e6)
    activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
  }

  override fun onStart() {
    super.onStart()
    // Registering here and unregistering in onStop limit events and the elevation scroll listener
    // to the started state.
    EventBus.getDefault().register(this)
    findNestedScrollView().setOnScrollChangeListener(scrollListener)
    (activity as? LoginActivity)?.setActionBarTitle(getString(R.string.enter_phone_number))
  }

  override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this)
    findNestedScrollView().setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
    (activity as? LoginActivity)?.setActionBarTitle(" ")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Without a LoginActivity host nothing below is wired. The phone hint is requested only when
    // Play Services is available; its PendingIntent goes to launchPhoneHint and failures only
    // print a stack trace.
    val loginActivity = activity as? LoginActivity ?: return
    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(loginActivity) == ConnectionResult.SUCCESS) {
      val request = GetPhoneNumberHintIntentRequest.builder().build()
      Identity.getSignInClient(loginActivity)
        .getPhoneNumberHintIntent(request)
        .addOnSuccessListener { pendingIntent -> loginActivity.launchPhoneHint(pendingIntent) }
        .addOnFailureListener { error -> error.printStackTrace() }
    }
    // LinkMovementMethod makes the spans in the policy text react to taps.
    findTextView().movementMethod = LinkMovementMethod.getInstance()
    val policyView = findTextView()
    val linkColor = getColorFromAttr(loginActivity, R.attr.content_stroke3)
    val policyText = SpannableString(policyView.text)
    val spans = policyText.getSpans(0, policyText.length, URLSpan::class.java)
    // the first link opens the offer agreement, the others the privacy policy
    for ((index, span) in spans.withIndex()) {
      val spanStart = policyText.getSpanStart(span)
      val spanEnd = policyText.getSpanEnd(span)
      // Each URL span is removed and replaced over the same range, so its URL is no longer used
      // and the link opens by document key.
      policyText.removeSpan(span)
      val documentKey = if (index == 0) "OFFER_AGREEMENT" else "OFFER_CONFIDENTIAL"
      policyText.setSpan(DocumentLinkSpan(documentKey, linkColor, 1), spanStart, spanEnd, 0)
    }
    policyView.text = policyText
    isRussianLocale = loginActivity.storage().getString("lang").equals("ru", ignoreCase = true)

    // Every editor action is consumed; IME_ACTION_GO only refreshes the button and does not
    // submit.
    findEditText().setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_GO) {
        findButton().isEnabled = isContinueEnabled()
        true
      } else true
    }

    findButton().setOnClickListener(object : DebouncedClickListener(400L) {
      override fun onClicked(v: View) {
        // Offline taps only show an alert. Otherwise the mask is saved for the current user, the
        // digits stored by isContinueEnabled are sent, and the field stays unfocusable until
        // showScreenState runs.
        if (!isOnline(requireContext())) {
          AlertHelper.show(requireActivity().getString(R.string.error_bad_connection), requireActivity())
        } else {
          presenter.clientApi.savePhoneMask(presenter.currentUser().id, phoneMask)
          presenter.sendPhone(loginActivity.phoneNumber)
          findEditText().isFocusable = false
          findEditText().isFocusableInTouchMode = false
          findEditText().clearFocus()
        }
      }
    })
    findCheckBox().setOnCheckedChangeListener { _, _ -> findButton().isEnabled = isContinueEnabled() }
    presenter.presenterScope.launch(presenter.dispatcher) { presenter.fetchProfile(true, false) }
  }

  /**
   * Fills the field from the saved phone before the watcher is attached, so that first fill is not
   * reformatted; removing the watcher first leaves one copy if init runs again. The keyboard
   * appears after 200 ms.
   */
  override fun init() {
    updateCountryFromProfile()
    updatePhoneValues(false)
    findEditText().setOnClickListener { findEditText().setSelection(findEditText().text.length) }
    findEditText().removeTextChangedListener(phoneWatcher)
    findEditText().addTextChangedListener(phoneWatcher)
    val context = requireContext()
    val phoneInput = findCachedView(R.id.et_phone) as EditText?
    if (phoneInput != null) {
      // shows the keyboard once the screen has settled
      Handler(Looper.getMainLooper()).postDelayed({
        phoneInput.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
          .showSoftInput(phoneInput, InputMethodManager.SHOW_IMPLICIT)
      }, 200L)
    }
  }

  override fun updatePhoneValues() {
    updateCountryFromProfile()
    // Same as init's first steps but clean, so the field gets only the mask's formatting and no
    // saved phone.
    updatePhoneValues(true)
  }

  /**
   * A saved mask is used as is. Without one the profile is switched to RU and a RU mask is chosen
   * by the saved phone's length, or the default_phone_mask resource is used when no RU address
   * exists. The picker is then updated and the profile, with any RU defaults, saved.
   */
  private fun updateCountryFromProfile() {
    phoneFromDb = profile.phone
    val savedMask = profile.phoneMask
    if (savedMask.isEmpty()) {
      val address = presenter.clientApi.findAddress("RU")
      if (address != null) {
        profile.country = address.getLocalizedName(isRussianLocale)
        profile.countryCode = "RU"
        val phone = profile.phone
        val countryList = presenter.clientApi.searchAddresses("RU")
        var selectedMask = ""
        // Here the threshold counts the saved phone's characters and takes the first mask.
        if (phone.length > 13) {
          selectedMask = countryList[0].mask ?: ""
        } else {
          val maskList = countryList.map { it.mask ?: "" }
          selectedMask = maskList[maskList.size - 1]
          var position = 0
          // picks the shortest mask that can hold all digits of the saved phone
          for (index in maskList.indices) {
            val mask = maskList[index]
            val maskDigits = mask.trim().replace("\\D+".toRegex(), "")
            val digitsCount = maskDigits.length
            val countInputNumbs = phone.length
            var countMarks = 0
            for (i in mask.indices) {
              if (mask[i] == '_') {
                countMarks++
              }
            }
            if (countInputNumbs <= countMarks + digitsCount && mask.length <= maskList[position].length) {
              position = index
              selectedMask = mask
            }
          }
        }
        phoneMask = selectedMask
      } else {
        phoneMask = getString(R.string.default_phone_mask)
      }
    } else {
      phoneMask = savedMask
      // Only this branch refreshes the button here; the others rely on the updatePhoneValues call
      // that follows in init and setPhoneNumber.
      findButton().isEnabled = isContinueEnabled()
    }
    findCountryPicker().setCountryForNameCode(profile.countryCode.lowercase(Locale.ROOT))
    // Captured so the coroutine saves this profile even if showProfile replaces the field
    // meanwhile.
    val currentProfile = profile
    presenter.presenterScope.launch(presenter.dispatcher) { presenter.saveProfile(currentProfile) }
  }

  override fun showProfile(profile: Profile) {
    // Must run before init, updatePhoneValues or setPhoneNumber.
    this.profile = profile
  }

  override fun showScreenState(screenState: ScreenState) {
    // Restores the focusability removed by the continue click and setPhoneNumber; during Loading
    // the progress bar replaces the button, otherwise the button is enabled without checking
    // isContinueEnabled.
    findEditText().isFocusable = true
    findEditText().isFocusableInTouchMode = true
    findProgressBar().isVisible = screenState is ScreenState.Loading
    findButton().isEnabled = screenState !is ScreenState.Loading
    findButton().isVisible = screenState !is ScreenState.Loading
    if (screenState is ScreenState.Warning) {
      AlertHelper.show(screenState.errorMessage, requireActivity())
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == 0x13e6) {
      // A successful country pick reloads the profile; cancel or failure is only logged.
      if (resultCode == Activity.RESULT_OK) {
        presenter.loadProfile(true)
      } else {
        Logger2.error("Error on county selection")
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops references to the destroyed views so the next hierarchy is looked up again.
    viewCache.clear()
  }

  override fun onAccept(resourceId: Int, position: Int) {
    (activity as LoginActivity).navigateWithTimeout(resourceId, position)
  }

  /**
   * Stores phone in the profile and validates it by parsing with a leading '+'; a parse failure
   * skips the rest and refills the field from phoneFromDb. The picker uses the profile's country
   * when known, else the region derived from the number. A complete number is sent at once.
   */
  fun setPhoneNumber(phone: String) {
    try {
      profile.phone = phone

      val phoneNumber = phoneUtil.parse("+$phone", null)

      // Если в профиле страна считалас корректно, обновляем экран данными из профиля
      if (profile.country.isNotEmpty()) {
        findCountryPicker().setCountryForNameCode(profile.countryCode)
      } else { // Программно определить страну по введенному номеру телефона
        val countryNameCode: String? = phoneUtil.getRegionCodeForNumber(phoneNumber)
        countryNameCode?.let { presenter.clientApi.findAddress(it) }?.let { address ->
          findCountryPicker().setCountryForNameCode(
            address.nameEn?.lowercase(Internal.locale(requireActivity())) ?: "ru"
          )
        }
      }
      // Copies the new profile.phone into phoneFromDb, which updatePhoneValues(false) writes into
      // the field.
      updateCountryFromProfile()
      updatePhoneValues(false)
      if (isContinueEnabled()) {
        presenter.sendPhone(phone)
        findEditText().isFocusable = false
        findEditText().isFocusableInTouchMode = false
        findEditText().clearFocus()
      }
    } catch (e: NumberParseException) {
      val msg = "setPhoneNumber phone: $phone error"
      val crashlytics = CrashReporter.getInstance()
      if (msg != null) Logger2.warn(msg)
      else e.printStackTrace()
      crashlytics.recordException(e)
      updatePhoneValues(false)
      e.printStackTrace()
    }
  }

  /**
   * The saved phone is dropped if clean is set or it has fewer characters than the mask has fixed
   * digits. Once phoneWatcher is attached this setText passes through it; resetting updatingText
   * first makes that pass format rather than only clear the flag.
   */
  private fun updatePhoneValues(clean: Boolean) {
    val regex = "\\D+"
    val countDigits = phoneMask.replace(regex.toRegex(), "")
    val initPhoneMask = PhoneMaskFormatter(
      phoneMask,
      if (clean || phoneFromDb.length < countDigits.length) "" else phoneFromDb
    )
    inputMask = initPhoneMask
    updatingText = false
    val goModPhone = initPhoneMask.formatPhone()
    findEditText().setText(goModPhone)
    findEditText().requestFocus()
    findEditText().setSelection(inputMask.findCursorPosition(goModPhone))
    findButton().isEnabled = isContinueEnabled()
  }

  // caches view lookups until the view is destroyed
  fun findCachedView(id: Int): View? {
    var cached = viewCache[id]
    if (cached == null) {
      // Returns null before the view exists or for an absent id; nulls are not cached, so later
      // calls retry.
      cached = view?.findViewById<View>(id) ?: return null
      viewCache[id] = cached
    }
    return cached
  }

  /**
   * These casts need the view to exist, so the finders may run only between onViewCreated and
   * onDestroyView.
   */
  private fun findProgressBar(): ProgressBar { return findCachedView(R.id.progress_bar) as ProgressBar }

  private fun findEditText(): EditText { return findCachedView(R.id.et_phone) as EditText }

  private fun findButton(): Button { return findCachedView(R.id.btn_continue) as Button }

  private fun findTextView(): TextView { return findCachedView(R.id.tv_policy) as TextView }

  private fun findCheckBox(): CheckBox { return findCachedView(R.id.checkbox) as CheckBox }

  private fun findNestedScrollView(): NestedScrollView { return findCachedView(R.id.scroll) as NestedScrollView }

  private fun findCountryPicker(): CountryPicker { return findCachedView(R.id.country_picker) as CountryPicker }
  var shouldMoveCursor = true

  companion object {
    @JvmField
    val delegateProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(LoginPhoneFragment::presenter)
  }
}
