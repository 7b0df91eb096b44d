/*
 * Shows a bottom-sheet dialog for editing a profile's name, surname, email, birthday and photo.
 * setupDialog loads the profile from the presenter and fills the fields. It hides the email and
 * birthday layouts when they are not in the show setting, and adds watchers that recolor the
 * fields named in the required setting. Saving checks connectivity and required fields, copies the
 * values into the shared profile and sends it through processPhoto to
 * presenter.updateProfileRequest. The presenter answers through showScreenState, onUpdatePhoto and
 * onUpdateCompleted. setupDialog must run first, because it initializes the profile that saving
 * and onUpdateCompleted read.
 */
package app.editor

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import app.boats.listeners.DateSetListener
import app.dialog2.DialogKeyListener
import app.dialog2.MvpBottomSheet
import app.media2.DateUtils2
import app.media2.NetworkUtils
import app.media2.processPhoto
import app.model.Profile
import app.ui.sheet.DialogShowListener2
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.profile_edit.ProfileEditPresenter
import com.google.android.material.textfield.TextInputLayout
import viewutil.AlertHelper
import viewutil.DebouncedClickListener
import extensions.getDrawableCompat
import extensions.hide
import app.media2.PhotoUtils
import com.bumptech.glide.Glide as PicassoHelper
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.ParseException
import java.util.Calendar
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import app.callback.CallbackDispatcher as ActivityResultHandler
import ui.state2.ScreenState
import validation.EmailValidator

/**
 * With the no-argument constructor both settings stay empty and the listener stays null, so email
 * and birthday are hidden, no field is required and listener calls do nothing.
 */
class ProfileEditDialog() : MvpBottomSheet(), ScreenView {

    //region Presenter
    private val presenter by moxyPresenter {
        // The presenter comes from the Koin container, and moxyPresenter manages its lifetime
        // alongside this view.
        get<ProfileEditPresenter>()
    }
    //endregion

    private val rootView by lazy {
        // The layout is inflated once, on first access, with no parent; contentView returns this
        // same group, so setContentView, the view cache and every findViewById work on one tree.
        View.inflate(context, R.layout.dialog_edit_profile, null) as ViewGroup
    }
    /**
     * Set only in setupDialog and read by the save click and onUpdateCompleted; reading it before
     * setupDialog runs throws UninitializedPropertyAccessException.
     */
    private lateinit var profile: Profile
    /**
     * Parsed like showFieldSetting: the first and last characters are dropped and the rest is
     * split on commas with no trimming, so "[name,email]" yields name and email, but "[name,
     * email]" yields " email", which matches nothing.
     */
    private var requiredFieldSetting: String = ""
    private var showFieldSetting: String = ""
    /**
     * Holds the chosen birthday: setupDialog sets it from the stored birth, the date picker opens
     * on its date, and save builds the birthday string from it; if parsing fails it keeps the
     * current date.
     */
    @JvmField var calendar: Calendar = Calendar.getInstance()
    /**
     * Created on first use and handed to every presenter.updateProfileRequest call.
     */
    private val activityRef by lazy {
        WeakReference<Activity>(requireActivity())
    }
    /**
     * Only non-null lookups are cached, so a missing id is searched again on each call;
     * onDestroyView empties the map.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    private var listener: ProfileEditListener? = null
    /**
     * Registered in a field initializer, so registration happens while the fragment is being
     * constructed.
     */
    private val pickFileRegister = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, 3),
    )

    constructor(showFieldSetting: String, requiredFieldSetting: String, listener: ProfileEditListener) : this() {
        this.listener = listener
        this.showFieldSetting = showFieldSetting
        this.requiredFieldSetting = requiredFieldSetting
    }

    /**
     * Loading shows the progress bar, hides the save button and closes the keyboard; Warning shows
     * its message; any other state only restores the save button and hides the progress bar.
     */
    override fun showScreenState(screenState: ScreenState) {
        val contentView = contentView
        val progress: ProgressBar = contentView.findViewById(R.id.progress)
        val isLoading = screenState is ScreenState.Loading
        progress.visibility = if (isLoading) View.VISIBLE else View.GONE
        val saveButton: AppCompatButton = contentView.findViewById(R.id.btn_save)
        saveButton.visibility = if (isLoading) View.GONE else View.VISIBLE
        when {
            isLoading -> {
                val activity = requireActivity()
                val currentFocus = activity.currentFocus
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // If nothing has focus, a null token is passed.
                inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            }

            screenState is ScreenState.Warning -> {
                AlertHelper.showMessage(screenState.info, contentView, requireActivity())
            }

            else -> {
            }
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails only where the result is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        return (viewCache[id]
            ?: run {
                val view = contentView.findViewById<View>(id)
                if (view != null) viewCache[id] = view
                view
            }) as T
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 533 is handled here; other codes reach only the superclass.
        if (requestCode == 533) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful result with no URI throws inside runCatching, so it ends in the
                // same error message as a failed file read.
                kotlin.runCatching {
                    handleSelectedFile(data?.data ?: throw NullPointerException(getString(R.string.error_file_opening_error)))
                }.onFailure {
                    it.printStackTrace()
                    val message = getString(R.string.error_file_opening_error)
                    AlertHelper.showMessage(message, contentView, requireActivity(), null, null)
                }
            } else {
                // A cancelled or failed pick shows the file-opening error too.
                val message = getString(R.string.error_file_opening_error)
                AlertHelper.showMessage(message, contentView, requireActivity(), null, null)
            }
        }
    }

    /**
     * Sets the content view and listeners first, then stores the presenter's profile before
     * filling fields, because the save click and onUpdateCompleted rely on that field.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = contentView
        dialog.setContentView(contentView)
        dialog.setOnKeyListener(DialogKeyListener(this, 18))
        dialog.setOnShowListener(
            DialogShowListener2(
                dialog,
                this,
                4
            )
        )

        val profile = presenter.profileLazy
        this.profile = profile
        PicassoHelper
            .with(this)
            .load(Uri.parse(profile.photo))
            .placeholder(R.drawable.placeholder_profile)
            .circleCrop()
            .into(findViewCached<ImageView>(R.id.img_profile))
        val shownFields = getShownFields()
        // A hidden email layout leaves et_email empty, and saving then does not copy email into
        // the profile.
        if (shownFields.contains("email")) {
            (findViewCached(R.id.et_email) as AppCompatEditText).setText(profile.email)
        } else {
            val lEmail: TextInputLayout = findViewCached(R.id.l_email)
            lEmail.hide()
        }
        if (shownFields.contains("birthday")) {
            val etBirthday: TextView = findViewCached(R.id.et_birthday)
            val birth = profile.birth
            // A birth value that does not parse leaves the field blank and the calendar on today's
            // date.
            val birthStr = try {
                val birthDate = DateUtils2.serverFormat.parse(birth)
                calendar.time = birthDate
                DateUtils2.formatDate(calendar)
            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
            etBirthday.text = birthStr
        } else {
            val lBirthday: TextInputLayout = findViewCached(R.id.l_birthday)
            lBirthday.hide()
        }
        (findViewCached(R.id.et_name) as AppCompatEditText).setText(profile.name)
        (findViewCached(R.id.et_surname) as AppCompatEditText).setText(profile.surname)
        // The same bracket-and-comma parsing as getShownFields, applied to the required setting.
        val fieldsToBeFilled = try {
            requiredFieldSetting
                .substring(1, requiredFieldSetting.length - 1)
                .split(",")
                .toList()
        } catch (e: StringIndexOutOfBoundsException) {
            emptyList()
        }
        val isNameRequired = fieldsToBeFilled.contains("name")
        val isSurnameRequired = fieldsToBeFilled.contains("last_name")
        val isEmailRequired = fieldsToBeFilled.contains("email")
        val isBirthdayRequired = fieldsToBeFilled.contains("birthday")

        // Only required name fields get this watcher: emptying the text switches to the warning
        // background, and typing again restores the normal one.
        if (isNameRequired) {
            val name = contentView.findViewById<AppCompatEditText>(R.id.et_name)
            name.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    val name = contentView.findViewById<AppCompatEditText>(R.id.et_name)
                    name.background =
                        ResourcesCompat.getDrawable(requireActivity().resources, getFieldBackground(!s.isNullOrEmpty()), requireActivity().theme)
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }
        if (isSurnameRequired) {
            val surname = contentView.findViewById<AppCompatEditText>(R.id.et_surname)
            surname.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val surname = contentView.findViewById<AppCompatEditText>(R.id.et_surname)
                    surname.background =
                        ResourcesCompat.getDrawable(requireActivity().resources, getFieldBackground(!s.isNullOrEmpty()), requireActivity().theme)
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }
        val shownFields2 = getShownFields()
        val isEmailShown = shownFields2.contains("email")
        val isBirthdayShown = shownFields2.contains("birthday")
        // The birthday field always starts with the normal background and has no watcher, so it
        // never turns to the warning style.
        contentView.findViewById<AppCompatEditText>(R.id.et_birthday).background =
            contentView.context?.let {
                it.getDrawableCompat(
                    getFieldBackground(
                        true
                    )
                )
            }
        // When email or birthday is shown, the birthday field gets the Done action; otherwise
        // surname does.
        if (isBirthdayShown || isEmailShown) {
            contentView.findViewById<AppCompatEditText>(R.id.et_birthday).setImeOptions(EditorInfo.IME_ACTION_DONE)
        } else {
            contentView.findViewById<AppCompatEditText>(R.id.et_surname).setImeOptions(EditorInfo.IME_ACTION_DONE)
        }

        if (isEmailShown) {
            contentView.findViewById<AppCompatEditText>(R.id.et_email)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        var fieldValid = true
                        if (isEmailRequired) {
                            EmailValidator()
                            val email = s?.toString()
                            if (email.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                                fieldValid = false
                            }
                        }
                        contentView.findViewById<AppCompatEditText>(R.id.et_email)
                            .background = contentView.context?.let {
                            it.getDrawableCompat(getFieldBackground(fieldValid))
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
            contentView.findViewById<AppCompatEditText>(R.id.et_email)
                .setOnEditorActionListener(ViewEditorActionListener(contentView, this, 0))
        }

        // Opens on the calendar's current year, month and day, and touching outside does not
        // cancel it.
        fun showDatePicker() {
            DatePickerDialog(requireActivity(), R.style.SpinnerDatePickerStyle, DateSetListener(
                this@ProfileEditDialog, 2
            ), calendar.get(Calendar.YEAR), calendar.get(
                Calendar.MONTH
            ), calendar.get(
                Calendar.DAY_OF_MONTH
            )).apply {
                setCanceledOnTouchOutside(false)
                show()
            }
        }

        contentView.findViewById<AppCompatEditText>(R.id.et_birthday).setOnClickListener(object : DebouncedClickListener(400) {
            override fun onClicked(v: View) {
                showDatePicker()
            }
        })
        contentView.findViewById<AppCompatEditText>(R.id.et_name)
            .setOnEditorActionListener(DispatchingEditorActionListener(contentView, 0))
        contentView.findViewById<AppCompatEditText>(R.id.et_surname)
            .setOnEditorActionListener(ViewEditorActionListener(
                contentView, this, 1
            ))
        contentView.findViewById<AppCompatButton>(R.id.btn_save).setOnClickListener(object : DebouncedClickListener(400) {
            override fun onClicked(v: View) {
                // Without a connection only a message is shown and nothing is validated or saved.
                if (!NetworkUtils.isConnected(contentView.context)) {
                    val networkErrorMessage = requireActivity().getString(R.string.error_bad_connection)
                    AlertHelper.showMessage(networkErrorMessage, contentView, requireActivity(), null, null)
                } else {
                    val name =
                        contentView.findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
                    val surName =
                        contentView.findViewById<AppCompatEditText>(R.id.et_surname).text.toString().trim()
                    val email =
                        contentView.findViewById<AppCompatEditText>(R.id.et_email).text.toString().trim()
                    // Calendar.MONTH is zero-based, hence the +1. A calendar at year 2024, MONTH
                    // 2, day 5 gives "2024-" followed by the padded month 3 and day 5. An empty
                    // field (no birthday picked) sends an empty birthday; a hidden one keeps the
                    // stored birthday.
                    val birthday = if (contentView.findViewById<AppCompatEditText>(R.id.et_birthday).text.isNullOrEmpty()) "" else
                        "${calendar.get(Calendar.YEAR)}-${(DateUtils2.padNumber(calendar.get(
                            Calendar.MONTH
                        ) + 1))}-${DateUtils2.padNumber(
                            calendar.get(Calendar.DAY_OF_MONTH)
                        )}"

                    // Only emptiness of required values is checked here; email format affects just
                    // the watcher's background. Values are trimmed first, so a name of spaces
                    // counts as empty.
                    if (isFieldValid(this@ProfileEditDialog, isNameRequired, name) && isFieldValid(this@ProfileEditDialog, isSurnameRequired, surName)
                        && isFieldValid(this@ProfileEditDialog, isEmailRequired, email)
                        && isFieldValid(this@ProfileEditDialog, isBirthdayRequired, birthday)
                    ) {
                        // Name and surname are always written; email and birth are written only
                        // when shown, so hidden fields keep their stored values.
                        profile.name = name
                        profile.surname = surName
                        if (isEmailShown) profile.email = email
                        if (isBirthdayShown) profile.birth = birthday
                        val activity = requireActivity()
                        val currentFocus = activity.currentFocus
                        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                        // The save path passes no file and false to updateProfileRequest; the
                        // photo-pick path passes the picked file and true.
                        processPhoto(null, photoStackValueOnSuccess@{
                            presenter.updateProfileRequest(profile, it, activityRef, false)
                        }, photoStackValueOnError@{ messageRes: Int ->
                            AlertHelper.showMessage(dialog.context.getString(
                                messageRes
                            ), contentView, requireActivity(), null, null)
                        })
                    } else {
                        // Each empty required field gets its own error, so several can be flagged
                        // at once.
                        if (isNameRequired && name.isEmpty()) {
                            contentView.findViewById<AppCompatEditText>(R.id.et_name)
                                .error = getString(R.string.empty)
                        }
                        if (isSurnameRequired && surName.isEmpty()) {
                            contentView.findViewById<AppCompatEditText>(R.id.et_surname)
                                .error = getString(R.string.empty)
                        }
                        if (isEmailRequired && email.isEmpty()) {
                            contentView.findViewById<AppCompatEditText>(R.id.et_email)
                                .error = getString(R.string.empty)
                        }
                        if (isBirthdayRequired && birthday.isEmpty()) {
                            contentView.findViewById<AppCompatEditText>(R.id.et_birthday)
                                .error = getString(R.string.empty)
                        }
                    }
                }
            }
        })

        // A photo tap only asks the listener to start picking; the chosen file comes back through
        // onActivityResult with code 533.
        contentView.findViewById<ImageView>(R.id.img_profile).setOnClickListener(object : DebouncedClickListener(400) {
            override fun onClicked(v: View) {
                if (!NetworkUtils.isConnected(contentView.context)) {
                    val networkErrorMessage = requireActivity().getString(R.string.error_bad_connection)
                    AlertHelper.showMessage(networkErrorMessage, contentView, requireActivity(), null, null)
                } else {
                    listener?.onPickPhotoRequested()
                }
            }
        })
    }

    /**
     * True gives the normal selector; false gives the warning drawable.
     */
    fun getFieldBackground(fieldValid: Boolean) =
        if (fieldValid) R.drawable.selector_edit_text else R.drawable.edt_bg_warning

    private val contentView: ViewGroup
        get() = rootView
    override fun getContentView(): View = contentView

    @Throws(IOException::class)
    private fun handleSelectedFile(uri: Uri) {
        // A URI that cannot be turned into a file shows the file-opening error. Otherwise the file
        // goes through processPhoto and is sent with presenter.profileLazy. Text typed into the
        // fields is copied into a profile only on save, so it is not part of this request.
        PhotoUtils.fileFromUri(requireActivity(), uri)
                        ?.let {
                            val onProcessIncomeFile = {
                                processPhoto(it, { working ->
                                    presenter.updateProfileRequest(presenter.profileLazy, working, activityRef, true)
                                }, { messageRes: Int ->
                                    AlertHelper.showMessage(
                                        getString(
                                            messageRes
                                        ), contentView, requireActivity(), null, null
                                    )
                                })
                            }
                            onProcessIncomeFile()
                        } ?: kotlin.run {
            AlertHelper.showMessage(getString(R.string.error_file_opening_error), contentView, requireActivity(), null, null)
        }
    }

    /**
     * Clearing the cache drops stored view references; later lookups search the tree again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            3350 -> {
                // An empty result array, as when the request is interrupted, is treated as a
                // denial and shows the storage-permission message.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    listener?.onPickPhotoRequested()
                } else {
                    AlertHelper.showMessage(getString(R.string.required_storage_permissions), contentView, requireActivity(), null, null)
                }
            }
            else -> Unit
        }
    }

    companion object {
        @JvmField
        val PROPERTIES: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(ProfileEditDialog::presenter)
        /**
         * The dialog argument is not used: the result is true when the field is optional or the
         * value is non-empty, so a required "" gives false.
         */
        private fun isFieldValid(dialog: ProfileEditDialog, isRequired: Boolean, value: String): Boolean {
            return !isRequired || value.isNotEmpty()
        }
    }

    /**
     * Loads the new URL into the same image view with the same placeholder and circle crop as
     * setupDialog.
     */
    override fun onUpdatePhoto(photoUrl: String) {
        PicassoHelper
            .with(this)
            .load(Uri.parse(photoUrl))
            .placeholder(R.drawable.placeholder_profile)
            .circleCrop()
            .into(findViewCached<ImageView>(R.id.img_profile))
    }

    override fun onUpdateCompleted() {
        // Reports the profile object that save filled in, then closes the dialog.
        listener?.onProfileSaved(profile)
        dismiss()
    }

    private fun getShownFields(): List<String> {
        return try {
            // An empty or one-character setting makes substring throw, which gives an empty list;
            // "[]" gives a single empty entry, which matches no field name.
            showFieldSetting
                .substring(1, showFieldSetting.length - 1)
                .split(",")
                .toList()
        } catch (e: StringIndexOutOfBoundsException) {
            emptyList()
        }
    }

    /**
     * onPickPhotoRequested is called from a photo tap and from a granted permission result;
     * onProfileSaved is called only from onUpdateCompleted.
     */
    interface ProfileEditListener {
        fun onProfileSaved(profile: Profile)

        fun onPickPhotoRequested()
    }
}
