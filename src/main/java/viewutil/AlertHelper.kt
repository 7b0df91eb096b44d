/*
 * Gathers stateless UI helpers for activities: system bar hiding, colour maths, dialog fragment
 * showing and checks, styled snackbars, a shared warning and loading panel, HTML parsing, screen
 * size and keyboard hiding. The panel is driven either by the strings "HIDDEN", "WARNING" and
 * "LOADING" or by a ScreenState mapped onto those same strings, and both paths toggle the same
 * view ids inside the given parent. The many short functions at the end are alternative names that
 * delegate to these helpers, mostly adding null checks that silently do nothing when a view,
 * activity or text is missing.
 */
package viewutil

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.hardware.display.DisplayManager
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import crash.CrashReporter
import com.calrinor.client.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import jg.g_2
import eventloop.g0_2
import ui.state2.ScreenState
import kotlin.math.roundToInt

object AlertHelper {

    fun hideSystemBars(activity: Activity) {
        // Lets content draw behind the bars before hiding them; the swipe behaviour then brings
        // them back only temporarily.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        // 7 is the mask of the system bar types
        controller.hide(7)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    fun isDarkColor(color: Int): Boolean {
        // Computes a weighted brightness from 0 to 1 and calls a colour dark when one minus it is
        // at least 0.4, meaning brightness of 153 or less out of 255. Black gives 1 and is dark,
        // white gives 0 and is not, and mid grey 128 gives about 0.5 and counts as dark.
        return 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 >= 0.4
    }

    fun withAlpha(color: Int, ratio: Float): Int {
        // Scales the colour's existing alpha rather than replacing it: alpha 255 with ratio 0.5
        // gives 127.5, which rounds to 128.
        val alpha = (Color.alpha(color) * ratio).roundToInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }

    fun isDialogDismissed(mDialog: DialogFragment?): Boolean {
        // A fragment that is added but has no dialog object counts as still showing, because the
        // missing isShowing value falls back to true.
        return mDialog == null || !mDialog.isAdded || !(mDialog.dialog?.isShowing ?: true)
    }

    fun DialogFragment.showDialogFragment(manager: FragmentManager) {
        // An already added fragment is removed and shown again inside one transaction; otherwise
        // showNow adds it and runs the transaction at once.
        if (this.isAdded) {
            val transaction = manager.beginTransaction()
            transaction.remove(this)
            this.show(transaction, this.tag)
        } else {
            this.showNow(manager, this.tag)
        }
    }


    fun showSnackbarText(text: String, activity: Activity) {
        showSnackbar(text, null, activity)
    }


    fun showSnackbar(
        text: String,
        parentView: View?,
        activity: Activity,
        view: View.OnClickListener? = null,
        str2: String? = null
    ) {
        try {

            // Without a parent view, the snackbar is anchored to the first child of the activity's
            // content root.
            var viewL: View? = parentView ?: activity.findViewById<ViewGroup>(android.R.id.content)
                .getChildAt(0) as ViewGroup
            val make = Snackbar.make(viewL as View, text, Snackbar.LENGTH_LONG)
            // The action is set up only when both the listener and its label are given; an empty
            // label hides the action button and clears the action instead.
            if (!(view == null || str2 == null)) {
                // Reaches the action button through the snackbar's own layout, so a different
                // layout makes the casts fail and ends in the catch below.
                val button = ((make.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView
                if (!TextUtils.isEmpty(str2)) {
                    make.setAction(str2, view)
                    button.visibility = View.VISIBLE
                    button.text = str2
                    button.setOnClickListener(g_2(make, view))
                } else {
                    button.visibility = View.GONE
                    button.setOnClickListener(null)
                    make.setAction(null, null)
                }
            }
            val snackBarView = make.view
            snackBarView.setPadding(0, 0, 0, 0)
            snackBarView.background =
                g0_2.H(activity, R.drawable.snackbar_background)
            snackBarView.findViewById<TextView>(R.id.snackbar_text)
                .setTextSize(0, activity.resources.getDimension(R.dimen.font_size_large))
            snackBarView.findViewById<TextView>(R.id.snackbar_text).maxLines =
                4 // Change the maximum number of lines here
            ViewCompat.setElevation(snackBarView, 100F)
            make.show()
        } catch (e: java.lang.Exception) {
            CrashReporter.getInstance().recordException(e)
            e.printStackTrace()
        }

    }


    fun bindWarningState(
        parentView: View,
        state: String,
        text: String? = null,
        subText: String? = null,
        iconRes: Int? = null
    ) {
        // Any state other than "HIDDEN" shows the parent; an unknown string shows it with both the
        // warning layout and the progress bar hidden.
        parentView.visibility = if (state != "HIDDEN") View.VISIBLE else View.GONE

        parentView.findViewById<LinearLayout>(R.id.layout_warning).visibility =
            if (state == "WARNING") View.VISIBLE else View.GONE

        parentView.findViewById<ProgressBar>(R.id.progress_dialog).visibility =
            if (state == "LOADING") View.VISIBLE else View.GONE

        // The retry button is always hidden here and its click listener replaced, so a handler set
        // earlier does not carry over.
        parentView.findViewById<Button>(R.id.btn_retry).visibility = View.GONE
        parentView.findViewById<Button>(R.id.btn_retry)
            .setOnClickListener(ActionClickListener({
            }))

        if (state == "WARNING") {
            // Each warning text is shown only when its value is non-null, and a null value leaves
            // the old text in the hidden view.
            parentView.findViewById<LinearLayout>(R.id.layout_warning)
                .findViewById<TextView>(R.id.tv_warning).visibility =
                if (text != null) View.VISIBLE else View.GONE

            if (text != null)
                parentView.findViewById<LinearLayout>(R.id.layout_warning)
                    .findViewById<TextView>(R.id.tv_warning).text = text

            parentView.findViewById<LinearLayout>(R.id.layout_warning)
                .findViewById<TextView>(R.id.tv_warning_sub).visibility =
                if (subText != null) View.VISIBLE else View.GONE

            if (subText != null)
                parentView.findViewById<LinearLayout>(R.id.layout_warning)
                    .findViewById<TextView>(R.id.tv_warning_sub).text = subText

            // The icon goes above the sub text; passing no icon uses 0, which clears any icon set
            // before.
            parentView.findViewById<LinearLayout>(R.id.layout_warning)
                .findViewById<TextView>(R.id.tv_warning_sub)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    iconRes ?: 0,
                    0,
                    0
                )
        }
    }



    fun bindScreenState(
        parentView: View,
        screenState: ScreenState,
        errorMessage: String? = null,
    ) {
        // Loading and Error map to the same state strings used by bindWarningState, and every
        // other ScreenState hides the whole panel.
        val viewState = when (screenState) {
            is ScreenState.Loading -> "LOADING"
            is ScreenState.Error -> "WARNING"
            else -> "HIDDEN"
        }

        val showLoading = viewState == "LOADING"


        parentView.visibility = if (viewState != "HIDDEN") View.VISIBLE else View.GONE

        parentView.findViewById<LinearLayout>(R.id.layout_warning).visibility =
            if (viewState == "WARNING") View.VISIBLE else View.GONE

        parentView.findViewById<ProgressBar>(R.id.progress_dialog).visibility =
            if (showLoading) View.VISIBLE else View.GONE

        parentView.findViewById<Button>(R.id.btn_retry).visibility = View.GONE

        parentView.findViewById<Button>(R.id.btn_retry)
            .setOnClickListener(ActionClickListenerAlt{
            })

        when (screenState) {
            is ScreenState.Loading -> {}
            is ScreenState.Error -> {
                parentView.findViewById<LinearLayout>(R.id.layout_warning)
                    .findViewById<TextView>(R.id.tv_warning).visibility =
                    if ((errorMessage == null)) View.GONE else View.GONE

                // The error message appears in the sub text line, and the icon above it is always
                // cleared.
                parentView.findViewById<LinearLayout>(R.id.layout_warning)
                    .findViewById<TextView>(R.id.tv_warning_sub).visibility =
                    if (errorMessage == null) View.GONE else View.VISIBLE

                if (errorMessage != null)
                    parentView.findViewById<LinearLayout>(R.id.layout_warning)
                        .findViewById<TextView>(R.id.tv_warning_sub).text = errorMessage

                parentView.findViewById<LinearLayout>(R.id.layout_warning)
                    .findViewById<TextView>(R.id.tv_warning_sub)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
            }
        }
    }


    fun toSpanned(data: String): Spanned {
        // API 24 and above needs an explicit mode flag, so the legacy mode is passed there and the
        // single-argument call is used on older versions.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY)
        else
            Html.fromHtml(data)
    }


    fun getScreenSize(activity: Activity): Size {
        // From API 30, system bar insets are subtracted from the window bounds whether or not the
        // bars are visible at the moment.
        val size = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(android.view.WindowInsets.Type.systemBars())
            Size(
                windowMetrics.bounds.width() - (insets.left + insets.right),
                windowMetrics.bounds.height() - (insets.top + insets.bottom)
            )
        } else {
            // Before API 30, the full display metrics of display 0 are returned, with no bar
            // insets subtracted.
            val displayManager =
                activity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            val defaultDisplay = displayManager.getDisplay(0)
            val displayContext = activity.createDisplayContext(defaultDisplay)
            val realResolution = displayContext.resources.displayMetrics
            Size(realResolution.widthPixels, realResolution.heightPixels)
        }

        return size
    }

    fun hideKeyboard(activity: Activity, view: View? = null) {
        // Falls back to the focused view; with neither, a null token is passed on to the input
        // manager.
        val localView = view ?: activity.currentFocus
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(localView?.windowToken, 0)
    }

    // Names the callers use for the helpers above.
    @JvmStatic fun showMessage(text: String?, context: Context?) = showMessage(text, null, context as? Activity)
    /**
     * Does nothing when the text or activity is null; the single-context form casts to Activity,
     * so a non-activity context shows nothing.
     */
    @JvmStatic fun showMessage(text: String?, parentView: View?, activity: Activity?, listener: View.OnClickListener? = null, actionText: String? = null) {
        if (text != null && activity != null) showSnackbar(text, parentView, activity, listener, actionText)
    }
    fun showAlert(text: String?, context: Context?) = showMessage(text, context)
    fun showAlert(text: String?, parentView: View?, activity: Activity?, listener: View.OnClickListener? = null, actionText: String? = null) = showMessage(text, parentView, activity, listener, actionText)
    fun showAlert(parentView: View?, state: String, text: String? = null, message: String? = null) = showState(parentView, state, text, message)
    @JvmStatic fun showError(info: String?, context: Context?) = showMessage(info, context)
    fun showError(text: String?, parentView: View?, activity: Activity?, listener: View.OnClickListener? = null, actionText: String? = null) = showMessage(text, parentView, activity, listener, actionText)
    fun showWarning(text: String?, context: Context?) = showMessage(text, context)
    fun showWarning(text: String?, parentView: View?, activity: Activity?) = showMessage(text, parentView, activity)
    fun showSnackBar(text: String?, context: Context?) = showMessage(text, context)
    fun showToast(text: String?, context: Context?) = showMessage(text, context)
    @JvmStatic fun show(text: String?, context: Context?) = showMessage(text, context)
    fun show(parentView: View?, state: String, text: String? = null, message: String? = null) = showState(parentView, state, text, message)
    fun showDialog(text: String?, parentView: View?, activity: Activity?, listener: View.OnClickListener? = null, actionText: String? = null) = showMessage(text, parentView, activity, listener, actionText)
    fun showDialog(dialog: DialogFragment?, manager: FragmentManager) { dialog?.showDialogFragment(manager) }
    fun showState(parentView: View?, state: String, text: String? = null, message: String? = null) { if (parentView != null) bindWarningState(parentView, state, text, message) }
    @JvmStatic fun showState(parentView: View?, screenState: ScreenState, errorMessage: String? = null) { if (parentView != null) bindScreenState(parentView, screenState, errorMessage) }
    fun setState(container: View?, mode: String, text: String? = null, message: String? = null) = showState(container, mode, text, message)
    fun setAlertState(container: View?, mode: String) = showState(container, mode)
    fun showDialogState(container: View?, mode: String, text: String?, message: String?) = showState(container, mode, text, message)
    fun showFullscreenDialog(container: View?, mode: String, text: String?, message: String?) = showState(container, mode, text, message)
    /**
     * Passes no main text, so the message lands in the sub text line together with the optional
     * icon.
     */
    fun showStatus(container: View?, mode: String, message: String? = null, icon: Int? = null) { if (container != null) bindWarningState(container, mode, null, message, icon) }
    fun View.visibilityError(screenState: ScreenState, errorMessage: String? = null) = bindScreenState(this, screenState, errorMessage)
    /** Binds the state; a non-null onPositive labels the retry button, which then runs the state's retry. */
    fun applyScreenState(parentView: View?, screenState: ScreenState, errorMessage: String? = screenState.errorMessage, onPositive: Int? = null) {
        // Binding comes first because bindScreenState hides the retry button and resets its
        // listener, which the lines below then override.
        if (parentView == null) return
        bindScreenState(parentView, screenState, errorMessage)
        val retry = screenState.retry
        // The button appears only when both a label resource and the state's retry action exist;
        // otherwise it stays hidden from the bind above.
        if (onPositive != null && retry != null) parentView.findViewById<Button>(R.id.btn_retry).apply {
            visibility = View.VISIBLE
            setText(onPositive)
            setOnClickListener { retry.invoke() }
        }
    }
    fun fromHtml(data: String): Spanned = toSpanned(data)
    fun applyAlpha(color: Int, ratio: Float): Int = withAlpha(color, ratio)
    fun isNotShowing(dialog: DialogFragment?): Boolean = isDialogDismissed(dialog)
    fun canShowDialog(dialog: DialogFragment?): Boolean = isDialogDismissed(dialog)
    fun setup(activity: Activity) = hideSystemBars(activity)
    /**
     * Despite the names of the aliases that follow, each one only hides the keyboard, and only
     * when an activity is given.
     */
    fun dismissDialogs(activity: Activity?, view: View?) { if (activity != null) hideKeyboard(activity, view) }
    fun hideSnackBar(activity: Activity?, view: View?) = dismissDialogs(activity, view)
    fun onLoadingStarted(activity: Activity?, view: View?) = dismissDialogs(activity, view)
    fun showProgress(activity: Activity?, view: View?) = dismissDialogs(activity, view)
}
