/*
 * Shows the user's profile screen: avatar, full name, phone and a list of setting rows, with data
 * coming from a Moxy presenter resolved through Koin. onCreate wires the toolbar, swipe refresh,
 * avatar click and the list, gives the presenter a weak reference to the activity, shows the
 * cached profile, builds the menu and then posts a profile load. A row tap either starts another
 * activity or opens one of several dialogs, each held in a field so that a second tap does nothing
 * while one is showing. Choices made in the shared chooser sheet write theme, language or map
 * service into the presenter's profile data and its repository. Picking a photo goes through a
 * media permission request, then an activity result under request code 533, then processPhoto
 * callbacks that either upload the avatar or show a message.
 */
package com.calrinor.client.ui.profile

import app.ui.sheet.ConnectingAccountDialog
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.constants.AppConstants2
import base.BaseActivity
import app.choice.ChoiceItem
import app.choice.ChoiceType
import app.choice.Selectable
import app.ui.dialog.ChooseCityDialog
import com.calrinor.client.R
import com.calrinor.client.data.const_.AppConstants
import com.calrinor.client.ui.base.recyclerview.wrapper.LinearLayoutManagerWrapper
import com.calrinor.client.ui.login.LoginActivity
import com.calrinor.client.ui.main.provider.MainProviderActivity
import com.calrinor.client.ui.main.taxi.MainTaxiActivity
import com.calrinor.client.ui.orders.OrdersActivity
import com.calrinor.client.ui.other.welcome.WelcomeActivity
import com.calrinor.client.ui.own_addresses.OwnAddressActivity
import com.calrinor.client.ui.payment.PaymentActivity
import app.dialog3.ConfirmationDialog
import app.dialog.ChooseDialogFragment
import app.editor.ProfileEditDialog
import files.FileUtils
import imaging.ImageLoader
import kotlinx.coroutines.launch
import list.adapter.ItemClickListener
import list.adapter.ItemListAdapter
import app.address.CostInfo
import logging.Logger2
import app.model.Profile
import moxy.ktx.MoxyKtxDelegate
import moxy.presenterScope
import org.koin.android.ext.android.getKoin
import profile2.NetworkRestoreCallback
import profile2.ProfileDialogCallback
import profile2.ProfileLoadCallback
import profile2.ProfileView
import profile2.SaveProfileCallback
import profile2.ShowMessageResourceAction
import profile2.UploadAvatarAction
import eventloop.g0_2
import app.profile.settings.ProfileSettingItem
import app.profile.settings.ProfileItemType as ProfileSettingType
import ui.state2.ScreenState
import viewutil.AlertHelper
import viewutil.DebouncedClickListener
import app.media2.NetworkUtils
import app.media2.UiUtils
import app.media2.createChooserIntent
import app.media2.processPhoto
import java.lang.ref.WeakReference
import profile2.prepareLogout
import java.util.Locale
import kotlin.system.exitProcess

/**
 * Implements ProfileView so the presenter can push profile data, screen states and logout or
 * delete results, and ItemClickListener so the adapter can report row taps to onItemClick.
 */
class ProfileActivity :
    BaseActivity(R.layout.activity_profile),
    ProfileView, ItemClickListener
{

    // Lazy, so the same weak reference is reused for the life of this instance; onCreate hands it
    // to presenter.activityRef, so the presenter never holds the activity strongly.
    private val contextReference by lazy { WeakReference<ProfileActivity>(this) }

    // Guarded with UiUtils.isFragmentInactive before each show; while it is added,
    // onActivityResult forwards every result to it.
    private var profileDialog: ProfileEditDialog? = null

    // City dialog from the S_CITY row, kept so it cannot be opened twice at the same time.
    private var itemDialog: ChooseCityDialog? = null

    // Unlike the other dialog fields, this one is public and exposed to Java as a plain field.
    @JvmField var deleteDialog: ConfirmationDialog? = null

    private var filingDialog: ConnectingAccountDialog? = null

    // A single chooser sheet serves the language, colour and map choices; showChooser refuses to
    // open it while it is still active.
    private var chooserSheet: ChooseDialogFragment? = null

    // Set from createChooserIntent just before the chooser starts, and used as the image location
    // when the returned intent carries no data.
    private var photoUri: Uri? = null

    // Created on first use with this activity as click listener and attached to the list in
    // onCreate.
    private val adapter by lazy { ItemListAdapter(this) }

    // False when the extra or the whole extras bundle is missing. When true, onCreate opens the
    // edit dialog and the dialog cannot be cancelled.
    private val filingRequired by lazy {
        intent.extras?.getBoolean("arg_filing_required") ?: false
    }

    // Read by onBackPressed to decide between opening a main screen and the default back
    // behaviour.
    private val backToMain by lazy {
        intent.extras?.getBoolean("arg_is_back_to_main") ?: false
    }

    // The tag is the presenter class name plus ".presenter". Koin supplies the instance only when
    // the delegate asks its factory for one.
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate,
        ProfilePresenter::class.java.name + ".presenter"
    ) {
        getKoin().get<ProfilePresenter>()
    }

    val presenter: ProfilePresenter by presenterDelegate


    // Called from the edit menu item and from onCreate when filingRequired is set. Both field
    // lists come from prefs. A saved profile is shown right away through showProfile, and a photo
    // request reuses pickPhoto.
    fun showProfileDialog() {

        if (!UiUtils.isFragmentInactive(profileDialog)) return

        profileDialog = ProfileEditDialog(
            prefs.getString("SHOWING_PROFILE_FIELDS"),
            prefs.getString("FILING_PROFILE_FIELDS"),
            object : ProfileEditDialog.ProfileEditListener {
                override fun onProfileSaved(profile: Profile) {
                    showProfile(profile)
                }

                override fun onPickPhotoRequested() {
                    pickPhoto()
                }
            }
        )
        // Makes the dialog non-cancelable when filling the profile is required, so it cannot be
        // dismissed without saving.
        profileDialog!!.isCancelable = !filingRequired
        profileDialog!!.show(supportFragmentManager, ProfileEditDialog::class.java.simpleName)
    }

    // Debounced avatar click, created in onCreate with interval 400. When offline it shows a
    // bad-connection error state and does not open the picker.
    class InternetCheckClickListener(
        interval: Long,
        private val activity: ProfileActivity
    ) : DebouncedClickListener(interval) {

        override fun onClicked(v: View) {

            if (!NetworkUtils.isConnected(activity)) {
                Logger2.e("ProfileActivity not connected to internet!")
                activity.showScreenState(
                    ScreenState.Error(activity.getString(R.string.error_bad_connection))
                )
                return
            }

            activity.pickPhoto()
        }

    }

    fun pickPhoto() {

        // Only on SDK levels above Q. Without the grant, this call requests ACCESS_MEDIA_LOCATION
        // (request 3350) and the chooser opens once the permission result arrives.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_MEDIA_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION), 3350)
            return
        }

        // The returned uri is stored before the launch so the 533 branch of onActivityResult can
        // fall back to it; onRequestPermissionsResult repeats these same three steps.
        val chooserIntent = this.createChooserIntent()
        photoUri = chooserIntent.uri
        startActivityForResult(chooserIntent.intent, 533)
    }

    // Every state is shown by AlertHelper anchored to the fullscreen_dialog view.
    override fun showScreenState(state: ScreenState) {

        if (state is ScreenState.Loading) {
            // For Loading, the keyboard is hidden first; with no focused view, the token passed is
            // null.
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }

        val anchor = findViewById<View>(R.id.fullscreen_dialog)
        AlertHelper.showState(anchor, state, state.errorMessage)
    }

    // The photo string is parsed into a Uri and loaded with a placeholder and a circle crop.
    override fun showProfile(profile: Profile) {
        ImageLoader.with(this)
            .load(Uri.parse(profile.photo))
            .placeholder(R.drawable.placeholder_profile)
            .circleCrop()
            .into(findViewById<ImageView>(R.id.img_profile))

        // Joins name and surname with a space. Name "Ann" with surname "Lee" gives "Ann Lee", an
        // empty name with "Lee" gives " Lee", and two empty values give "".
        val fullName = StringBuilder()

        if (profile.name.isNotEmpty()) {
            fullName.append(profile.name)
        }

        if (profile.surname.isNotEmpty()) {
            fullName.append(" ${profile.surname}")
        }
        findViewById<TextView>(R.id.tv_name).text = fullName.toString()
        // A phone of "123" displays as "+123".
        findViewById<TextView>(R.id.tv_phone).text = "+${profile.phone}"
    }

    // The presenter's buildMenu is expected to deliver the rows here; they go straight to the
    // adapter.
    override fun showProfileOptions(optionList: List<CostInfo>) {
        adapter.submitItems(optionList)
    }

    // Rows that are not ProfileSettingItem are ignored. Only ORDERS, ADDRESSES and PAYMENT set
    // nextActivity, which is started at the end. Branches that open a dialog fall through with it
    // null, and the others return early.
    override fun onItemClick(item: CostInfo) {
        if (item !is ProfileSettingItem) return

        var nextActivity: Intent? = null

        when (item.type) {
            ProfileSettingType.ORDERS -> {
                nextActivity = Intent(this, OrdersActivity::class.java)
            }
            ProfileSettingType.ADDRESSES -> {
                nextActivity = Intent(this, OwnAddressActivity::class.java)
            }
            ProfileSettingType.PAYMENT -> {
                nextActivity = Intent(this, PaymentActivity::class.java)
            }
            // Opens the account dialog on the current profile data; SaveProfileCallback receives
            // this activity.
            ProfileSettingType.S_ACCOUNT -> {

                if (!UiUtils.isFragmentInactive(filingDialog)) return

                filingDialog = ConnectingAccountDialog(
                    presenter.profileData,
                    SaveProfileCallback(this)
                )
                filingDialog!!.show(
                    supportFragmentManager,
                    ConnectingAccountDialog::class.java.simpleName
                )
            }
            ProfileSettingType.S_LANGUAGE -> {

                val currentLanguage = prefs.getString("lang")
                // Keeps only the short codes that LanguageFilter finds in AppConstants2.languages.
                // Each code's label comes from g0_2.f0.R, and the row whose code equals the "lang"
                // pref is marked selected.
                val languages = AppConstants2.shortLanguages.asSequence().filter(LanguageFilter)
                    .map { stringLanguage ->
                        val languageName = g0_2.f0.R(this, stringLanguage)
                        ChoiceItem(languageName, ChoiceType.LANGUAGE, currentLanguage == stringLanguage)
                    }
                    .toList()

                showChooser(languages)
            }
            ProfileSettingType.S_CITY -> {

                // The city list is fetched before the open-dialog guard, so it is fetched even
                // when the tap is ignored.
                val cities = presenter.getCityList()

                if (!UiUtils.isFragmentInactive(itemDialog)) return

                val profile = presenter.profileData
                val activeOrder = presenter.orderRepository.getActiveOrder()
                // True only when an active order exists and the sorted cart for its tariff is not
                // empty.
                val isOnOrderScreen = if (activeOrder != null) {
                    presenter.catalogRepository.getSortedCartItems(activeOrder.tariffId).isNotEmpty()
                } else {
                    false
                }
                itemDialog = ChooseCityDialog(
                    cities,
                    profile,
                    isOnOrderScreen,
                    ProfileLoadCallback(this)
                )
                itemDialog!!.show(supportFragmentManager, ChooseCityDialog::class.java.simpleName)

            }

            // Labels are 1-based positions, not style values. With three styles where the second
            // matches profileData.revision, the labels are "1", "2" and "3" with "2" selected;
            // showChooser maps "2" back to themeStyles[1].
            ProfileSettingType.S_COLOR -> {
                val values = AppConstants2.themeStyles

                val choiceList: MutableList<ChoiceItem> = mutableListOf()

                for (i in 0 until values.size) {
                    val value = values[i]
                    choiceList += ChoiceItem(
                        (i + 1).toString(),
                        ChoiceType.COLOR,
                        presenter.profileData.revision == value
                    )
                }

                showChooser(choiceList)

            }

            ProfileSettingType.S_MAP -> {

                // Each stepKinds value is a 1-based index into mapProviderNames. A value of 2
                // gives the label mapProviderNames[1], and the row is selected when
                // profileData.status equals 2.
                val core = AppConstants2.stepKinds

                val choiceList = mutableListOf<ChoiceItem>()

                for (i in core.indices) {

                    val service = getString(AppConstants.mapProviderNames[core[i] - 1])

                    choiceList += ChoiceItem(
                        service,
                        ChoiceType.MAP, presenter.profileData.status == core[i]
                    )
                }

                showChooser(choiceList)
            }

            // The profile is cleared, then prepareLogout is launched in presenterScope.
            // onLogoutDone is called immediately after the launch, so navigation does not wait for
            // the coroutine. The return skips the nextActivity step.
            ProfileSettingType.LOGOUT -> {
                val profilePresenter = presenter
                profilePresenter.clearProfile()
                profilePresenter.presenterScope.launch {
                    profilePresenter.prepareLogout()
                }
                profilePresenter.viewState.onLogoutDone()
                return
            }
            ProfileSettingType.ABOUT -> {

                // Opens with request code 5252 and a slide-up transition; it returns so the shared
                // start below is not used.
                val nextActivity = Intent(this, WelcomeActivity::class.java)
                startActivityForResult(nextActivity, 5252)
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
                return
            }

            ProfileSettingType.DELETE -> {

                // The title string is loaded before the open-dialog guard is checked.
                val title = getString(R.string.question_profile_delete)

                if (!UiUtils.isFragmentInactive(deleteDialog)) return

                deleteDialog = ConfirmationDialog(
                    title,
                    ProfileDialogCallback(this)
                )

                deleteDialog!!.show(
                    supportFragmentManager,
                    ConfirmationDialog::class.java.simpleName
                )
            }

            else -> return

        }

        // Starts only for the three branches that set nextActivity.
        nextActivity?.apply {
            startActivity(this)
        }

    }

    // The sheet is opened only when no earlier sheet is still active. The listener acts on the
    // chosen item's type, and each type reads its label back into a value.
    fun showChooser(core: List<Selectable>) {

        if (!UiUtils.isFragmentInactive(chooserSheet)) return

        chooserSheet = ChooseDialogFragment(core, object: ChooseDialogFragment.ChooseListener {
            override fun onChooseSelected(item: Selectable) {

                when(item.type) {

                    ChoiceType.COLOR -> {
                        // Dismissed first. Then the theme goes into the profile, the repository
                        // and the "theme" pref, so that the recreated activity finds it stored.
                        chooserSheet?.dismiss()

                        // Reverses the 1-based label: "1" selects themeStyles[0].
                        val themeNumber = item.label.toInt()
                        val themeStyle = AppConstants2.themeStyles[themeNumber - 1]
                        val profile = presenter.profileData
                        profile.revision = themeStyle
                        presenter.profileRepository.updateTheme(profile.id, themeStyle)
                        prefs.putString("theme",
                            AppConstants2.themeStyles[themeNumber - 1].toString())

                        // Rebuilds the activity; the menu is then rebuilt for the current
                        // first-screen mode.
                        this@ProfileActivity.recreate()
                        presenter.buildMenu(isShopFirstScreen())
                    }

                    ChoiceType.LANGUAGE -> {
                        // Converts the displayed name back to a language code with g0_2.f0.Q
                        // before it is stored in the profile and in prefs.
                        val langCode = g0_2.f0.Q(this@ProfileActivity, item.label)
                        val profile = presenter.profileData
                        profile.language = langCode
                        presenter.prefs.putString("lang", langCode)

                        // Locales are changed only when the repository reports more than 0
                        // updated; otherwise the profile and pref already hold the new code and
                        // the sheet stays open.
                        if (presenter.profileRepository.updateLanguage(presenter.profileData.id, langCode) > 0) {
                            // The chosen language goes first, the other supported ones follow
                            val orderedLanguages = AppConstants2.languages
                                .filter { it != langCode }
                                .toMutableList()
                            // With languages a, b, c and b chosen, the list becomes b, a, c.
                            orderedLanguages.add(0, langCode)
                            val locales = orderedLanguages.map { Locale(it) }.toTypedArray()
                            AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(*locales))
                            // Ends the process straight after the locales are set, so nothing
                            // below runs.
                            exitProcess(0)
                        }
                    }

                    ChoiceType.MAP -> {

                        val service = AppConstants.mapProviderNames

                        // Stays -1 when no provider name equals the label, so mapService becomes
                        // 0. A match at index 1 gives 2, which reverses the 1-based mapping used
                        // when the list was built.
                        var serviceNumber = -1

                        for (i in service.indices) {
                            if (getString(service[i]) == item.label) {
                                serviceNumber = i
                                break
                            }
                        }
                        val mapService = serviceNumber + 1
                        val profile = presenter.profileData
                        profile.status = mapService
                        presenter.profileRepository.updateMapService(profile.id, mapService)
                        presenter.buildMenu(isShopFirstScreen())
                    }

                    else -> Logger2.e("Unknown choose type selected")
                }

            }

        })
        chooserSheet!!.show(supportFragmentManager, ChooseDialogFragment::class.java.simpleName)
    }

    // Both extras carry the negation of the DISABLE_UNAUTHORIZED_CLIENT flag; finish removes this
    // screen from the stack.
    override fun onLogoutDone() {

        val nextActivity = Intent(this, LoginActivity::class.java)
            .putExtra("arg_allow_back_action",
                !prefs.getFlag("DISABLE_UNAUTHORIZED_CLIENT"))
            .putExtra("arg_no_authorization_profile",
                !prefs.getFlag("DISABLE_UNAUTHORIZED_CLIENT"))

        startActivity(nextActivity)
        finish()
    }

    // On success, opens the provider main screen when PREF_FIRST_SCREEN is "shop" and the taxi one
    // otherwise, with back allowed, then finishes. On failure it only shows a message and stays.
    override fun onAccountDeleteResult(isSuccess: Boolean) {
        if (isSuccess) {

            val nextActivity =
                (if (prefs.getString("PREF_FIRST_SCREEN") == "shop") {
                    Intent(this, MainProviderActivity::class.java)
                } else {
                    Intent(this, MainTaxiActivity::class.java)
                }).putExtra("arg_allow_back_action", true)

            startActivity(nextActivity)
            finish()
        } else {
            val errorMessage = getString(R.string.error_while_account_delete)
            AlertHelper.showMessage(errorMessage, this)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // While the edit dialog is added, it gets every result and nothing below runs, so a photo
        // picked from the dialog is handled there.
        if (profileDialog?.isAdded == true) {
            profileDialog?.onActivityResult(requestCode, resultCode, data)
            return
        }

        when (requestCode) {

            533 -> {
                // A result other than RESULT_OK, such as a cancellation, shows nothing.
                if (resultCode != Activity.RESULT_OK) return
                if (resultCode == Activity.RESULT_OK) {

                    val failure = runCatching {

                        // Prefers the uri returned in the intent, then the stored photoUri. With
                        // neither, it throws, and runCatching catches the throw like any other
                        // failure.
                        val imageUri = data?.data ?: photoUri
                            ?: throw NullPointerException(getString(R.string.error_file_opening_error))
                        val path = FileUtils.getFile(this, imageUri)

                        // A null file shows the opening error and counts as success, so the return
                        // below is taken.
                        if (path != null) {
                            path.processPhoto(
                                UploadAvatarAction(this) as (java.io.File?) -> Unit,
                                ShowMessageResourceAction(this) as (Int) -> Unit
                            )
                        } else {
                            val message = getString(R.string.error_file_opening_error)
                            AlertHelper.showMessage(message, this)
                        }
                    }.exceptionOrNull() ?: return

                    failure.printStackTrace()
                }

                val errorMessage = getString(R.string.error_file_opening_error)
                AlertHelper.showMessage(errorMessage, this)

            }

            5251 -> {
                // Registers NetworkRestoreCallback for a default NetworkRequest and passes it the
                // manager.
                val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE)
                        as ConnectivityManager

                val request = NetworkRequest.Builder().build()

                val callback = NetworkRestoreCallback(this, connectivityManager)

                connectivityManager.registerNetworkCallback(request, callback)
            }

        }
    }

    // With backToMain, it opens the main screen chosen by PREF_FIRST_SCREEN with order status
    // checking turned off, then finishes; otherwise it uses the default back behaviour.
    override fun onBackPressed() {

        val nextActivity =
            (if (prefs.getString("PREF_FIRST_SCREEN") == "shop") {
                Intent(this, MainProviderActivity::class.java)
            } else {
                Intent(this, MainTaxiActivity::class.java)
            })
            .addFlags(0)
            .putExtra("arg_checking_order_status_required", false)

        if (backToMain) {
            startActivity(nextActivity)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    // Predicate object used by the S_LANGUAGE filter; it keeps a code only when
    // AppConstants2.languages contains it.
    object LanguageFilter: (String) -> Boolean {
        override fun invoke(p1: String): Boolean {
            return AppConstants2.languages.contains(p1)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.profile)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Loading is shown before any data arrives, and a swipe reloads the profile through the
        // presenter.
        showScreenState(ScreenState.Loading.INSTANCE)

        findViewById<SwipeRefreshLayout>(R.id.swipe).setOnRefreshListener {
            presenter.loadProfile()
        }

        val imgProfile = findViewById<ImageView>(R.id.img_profile)

        // 400 is the debounce interval given to DebouncedClickListener.
        imgProfile.setOnClickListener(InternetCheckClickListener(400, this))

        findViewById<RecyclerView>(R.id.recyclreview_profile).apply {
            addItemDecoration(
                object : RecyclerView.ItemDecoration() {

                    // Draws a divider under every item of view type 135 except the last child
                    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

                        val drawable = g0_2.H(this@ProfileActivity, R.drawable.divider_stroke_3) ?: return
                        val childCount: Int = parent.childCount
                        // The divider spans the list's inner width, inset on each side by
                        // g0_2.G(16).
                        val padding_start = parent.paddingLeft + g0_2.G(16)
                        val padding_end = parent.width - parent.paddingRight - g0_2.G(16)
                        for (i in 0 until childCount) {
                            val itemview = parent.getChildAt(i)
                            val position = parent.getChildAdapterPosition(itemview)
                            // If the list has no adapter, nothing is drawn.
                            val adapter = parent.adapter ?: return
                            val type = adapter.getItemViewType(position)
                            if (type == 135) {
                                // The padding is reapplied to every matching row on each draw
                                // pass.
                                itemview.setPadding(g0_2.G(16), 0, g0_2.G(16), 0)
                                // Returns at the last visible child, so no divider appears under
                                // it and the loop ends there.
                                if (i == parent.childCount - 1) return
                                val top = itemview.bottom
                                val bottom = drawable.intrinsicHeight + top
                                drawable.setBounds(padding_start, top, padding_end, bottom)
                                drawable.draw(canvas)
                            }
                        }
                    }
                }
            )
        }

        findViewById<RecyclerView>(R.id.recyclreview_profile).apply {
            adapter = this@ProfileActivity.adapter
        }

        findViewById<RecyclerView>(R.id.recyclreview_profile).apply {

            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {

                    // Captured once when the listener is built. The safe cast leaves it null when
                    // the list uses another layout manager, and then scroll events are ignored.
                    val layoutManager = this@apply.layoutManager as? LinearLayoutManagerWrapper

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        val manager = layoutManager ?: return
                        val index = manager.findFirstCompletelyVisibleItemPosition()
                        try {
                            // Pull-to-refresh stays enabled only while the first completely
                            // visible position is 0 or -1, that is at the top or with no fully
                            // visible row.
                            findViewById<SwipeRefreshLayout>(R.id.swipe).isEnabled = index <= 0
                            // While a refresh runs, a drag that starts at the top is stopped. Any
                            // exception in this handler is printed and not rethrown.
                            if (index <= 0 && findViewById<RecyclerView>(R.id.recyclreview_profile).scrollState == RecyclerView.SCROLL_STATE_DRAGGING && findViewById<SwipeRefreshLayout>(
                                    R.id.swipe
                                ).isRefreshing
                            ) {
                                findViewById<RecyclerView>(R.id.recyclreview_profile).stopScroll()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
            )
        }

        val shopFirstScreen = isShopFirstScreen()
        // activityRef is set before the presenter is used, then the cached profileData is shown
        // and the menu built for the current first-screen mode.
        presenter.activityRef = contextReference
        presenter.viewState.showProfile(presenter.profileData)
        presenter.buildMenu(shopFirstScreen)

        if (filingRequired) {
            showProfileDialog()
        }

        // Posted to the list, so the load starts after the current message finishes rather than
        // inside onCreate.
        findViewById<RecyclerView>(R.id.recyclreview_profile).post {
            presenter.loadProfile()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_profile, menu)

        // The edit item opens the same dialog as filingRequired; the result of super is returned.
        menu.findItem(R.id.action_edit_profile).setOnMenuItemClickListener {
            showProfileDialog()
            true
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes through onBackPressed, so backToMain is honoured there too.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults is not read, so any result for request 3350 opens the chooser and stores
        // its uri the same way pickPhoto does.
        if (requestCode == 3350) {
            val chooserIntent = this.createChooserIntent()
            photoUri = chooserIntent.uri
            startActivityForResult(chooserIntent.intent, 533)
        }
    }

    // Looks the view up with findViewById on each call; returns null when the id is not found.
    fun findCachedViewById(id: Int): View? = findViewById(id)
}
