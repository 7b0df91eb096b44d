/*
 * Drives the screen where the user types the code received by SMS. When the view is created, it
 * loads the profile into the presenter, starts a countdown whose length comes from the TIME_OUT
 * argument or a stored setting, and disables continue. The presenter pushes screen states into
 * `showScreenState`. The confirm handler checks the network, shows loading, sends the phone number
 * on the IO dispatcher, clears the pin and restarts the countdown. `onAccept` either moves on
 * through `LoginActivity` or opens a non-cancellable profile dialog, and later permission and
 * activity results are passed on to that dialog.
 */
package com.calrinor.client.ui.login.code

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView

import viewutil.AlertHelper
import app.callback.CallbackDispatcher
import app.common.PrefsStore
import app.editor.ProfileEditDialog
import app.login.code.LoginCodeCallbacks
import app.login.code.LoginCodeView
import app.login.code.ResendCodeTimer
import app.login.code.ScrollElevationListener
import app.login.code.SendPhoneCoroutine
import app.media2.NetworkUtils
import app.ui.sheet.ClickHandler
import ui.state2.ScreenState

import com.calrinor.client.R
import com.calrinor.client.ui.login.LoginActivity

import kotlinx.android.synthetic.main.fragment_login_code.*
import kotlinx.coroutines.launch

import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import moxy.presenterScope

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

import extensions.show as y0

class LoginCodeFragment : MvpAppCompatFragment(R.layout.fragment_login_code), LoginCodeView {

    private val preferences: PrefsStore by inject()

    private var countDownTimer: ResendCodeTimer? = null

    private var profileDialog: ProfileEditDialog? = null

    /**
     * Is 0 when there are no arguments or the key is absent, and 0 is read as "use
     * `resendInterval` instead".
     */
    private val timeOutDelay by lazy { arguments?.getInt(TIME_OUT, 0) ?: 0 }

    private val scrollListener by lazy { ScrollElevationListener(this, 0) }
    private val resendInterval by lazy {
        // The stored value is in seconds, because callers multiply it by 1000; a non-numeric value
        // makes `toInt` throw when the value is first read.
        preferences.getString("RESENDING_SMS_VIA").toInt()
    }

    val presenter by moxyPresenter {
        getKoin().get<LoginCodePresenter>()
    }

    override fun onStart() {
        super.onStart()

        // Registered here and removed again in `onStop`, so the listener only reacts while the
        // fragment is started.
        scroll.setOnScrollChangeListener(scrollListener)

        val callback = activity as? LoginActivity?
        callback?.setActionBarTitle(getString(R.string.enter_code_from_sms))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.run {
            // Fills the presenter's lateinit `profile`, which `onPrepareFinish` reads; without
            // this step that read would throw.
            profile = profileRepository.getCart()
        }

        code_view.requestFocus()
        code_view.setPinViewEventListener(CallbackDispatcher(this, 4))
        // Example: a TIME_OUT argument of 30 gives a 30000 ms countdown, while a missing argument
        // falls back to the stored resend setting.
        val interval = if (timeOutDelay == 0) resendInterval
                       else timeOutDelay

        // The timer takes milliseconds
        countDownTimer = ResendCodeTimer(this, (interval * 1000).toLong()).apply {
            start()
        }
        btn_continue.isEnabled = false
        btn_continue.setOnClickListener(ClickHandler(this, 12))
    }

    override fun showScreenState(screenState: ScreenState) {
        progress_bar.isVisible = screenState is ScreenState.Loading

        if (screenState is ScreenState.Loading) {
            btn_continue.isGone = true

        } else if (screenState is ScreenState.Warning) {
            // After a warning, continue stays enabled only when the message is exactly the
            // wrong-code text, and code input is switched off for every warning.
            btn_continue.isEnabled = screenState.errorMessage == getString(R.string.error_wrong_sms_password)
            code_view.clearFocus()
            AlertHelper.show(screenState.errorMessage, requireActivity())
            btn_continue.y0()
            code_view.inputEnabled = false

        } else {
            btn_continue.y0()
            btn_continue.isEnabled = false
        }
    }

    override fun onAccept(destination: Int) {

        // 568 means the profile has to be filled in first
        if (destination != 568) {
            (activity as LoginActivity).navigateWithTimeout(destination, 0)

        } else { // If profile needs to be edited
            val showingFields = preferences.getString("SHOWING_PROFILE_FIELDS")
            val filingFields = preferences.getString("FILING_PROFILE_FIELDS")

            profileDialog = ProfileEditDialog(showingFields, filingFields, LoginCodeCallbacks(this))
            // The dialog cannot be dismissed without going through its own callbacks.
            profileDialog?.isCancelable = false

            profileDialog?.let { dialog ->
                val fragmentManager = requireActivity().supportFragmentManager
                // A dialog that is already added is removed and shown again in one transaction,
                // and a new one is shown synchronously with `showNow`.
                if (dialog.isAdded) {
                    val transaction = fragmentManager.beginTransaction()
                    transaction.remove(dialog)
                    dialog.show(transaction, dialog.tag)
                } else {
                    dialog.showNow(fragmentManager, dialog.tag)
                }
            }
        }
    }

    fun onConfirmClicked() {
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            val errorMessage = requireActivity().getString(R.string.error_bad_connection)
            AlertHelper.show(errorMessage, requireActivity())
            return
        }

        val phone = (activity as LoginActivity).phoneNumber

        presenter.run {
            // Goes through the presenter so the loading state is delivered on the UI dispatcher
            // via the view state.
            showScreenState(ScreenState.Loading.INSTANCE)

            // `IO` resolves to the presenter's dispatcher, since this block runs with the
            // presenter as receiver.
            presenterScope.launch(IO) {
                SendPhoneCoroutine(this@run, phone).run()
            }
        }
        btn_continue.isEnabled = false

        /*Clear number fields*/
        try {
            // Sends one delete key per pin slot to empty the field; if this throws, the exception
            // is only printed and the countdown below still restarts.
            val numberFields = code_view.pinLength
            for (i in 0 until numberFields) {
                code_view.onKey(code_view.getChildAt(code_view.childCount), KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            }
        } catch (ex: Exception) {
            ex.printStackTrace() // Print stacktrace for debug
        }

        /*Start countdown for new call  request*/
        countDownTimer?.cancel()
        // Restarts always use the stored interval, even when the first countdown came from the
        // TIME_OUT argument.
        countDownTimer = ResendCodeTimer(this, (resendInterval * 1000).toLong()).apply {
            start()
        }
        btn_continue.text = getString(R.string.dialog_answer_confirm)
    }

    override fun onRequestPermissionsResult(
      requestCode: Int,
      permissions: Array<String>,
      grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Permission request made by the profile dialog
        if (requestCode == 3350 && profileDialog != null) {
            profileDialog?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result meant for the profile dialog
        if (requestCode == 533
            && profileDialog?.isAdded == true) {
            profileDialog?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStop() {
        super.onStop()

        // The cast picks the `NestedScrollView` overload of the setter, which would otherwise be
        // ambiguous for a plain null.
        scroll.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)

        val callback = activity as? LoginActivity?
        callback?.setActionBarTitle(" ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so it no longer ticks once the view is gone.
        countDownTimer?.cancel()
    }

    companion object {
        const val TIME_OUT = "TIME_OUT"
        @JvmField val delegatedProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(LoginCodeFragment::presenter)
    }
    /**
     * `requireView` throws if called before the view exists or after it is destroyed.
     */
    fun findChildView(id: Int): View = requireView().findViewById(id)
}
