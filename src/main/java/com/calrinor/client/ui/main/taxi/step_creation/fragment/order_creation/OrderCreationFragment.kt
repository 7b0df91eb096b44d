/*
 * Drives the order-creation screen hosted by StepOrderActivity, as a Moxy fragment implementing
 * OrderCreationView whose presenter holds the order, tariff, address list and profile.
 * onViewCreated copies those values from the host activity into the presenter, renders the first
 * state through the presenter's viewState, and wires touch and click listeners that open dialogs
 * for addresses, comments, passengers, payment, car filter, wishes and promo codes. Each dialog
 * callback writes its result back through the activity and presenter, then re-renders with
 * showOrder or calls presenter.calculate. The presenter reports back through view methods such as
 * showOrderSummaryData and showOrderCalculationResult. The checkout button checks required
 * options, authorization and tariff type before asking the presenter to create one order or
 * several scheduled ones.
 */
package com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.View.OnAttachStateChangeListener
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.calrinor.client.R
import com.calrinor.client.ui.login.LoginActivity
import com.calrinor.client.ui.main.provider.MainProviderActivity
import com.calrinor.client.ui.main.taxi.MainTaxiActivity
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity
import com.calrinor.client.ui.map.MapActivity
import com.google.android.material.textfield.TextInputLayout
import app.order.creation.OrderCreationCallback as OrderCostCallback
import app.order.creation.OrderCreationClickListener
import app.order.creation.OrderCreationFieldTouchListener
import app.order.creation.OrderCreationTouchListener
import app.order.creation.OrderCreationView
import app.order.creation.AddressInputCallback as PreorderTimeListener
import app.order.creation.PriceInputCallback
import app.order.creation.QuantityInputCallback
import app.order.creation.ScrollPositionListener
import app.payment.PaymentDialog
import app.carselection.CarFilterDialog
import app.dialog2.ThemedActivity
import app.dialog.warning.WarningDialog
import app.input.PermissionRequiredDialog
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.tariff.Tariff
import app.boats.listeners.DispatchClickListener
import picker.DateTimePicker
import order.OrderCommentDialog
import common.DateUtils
import app.media2.ProfileTimeFormatter
import common.UiHelpers
import app.media2.UiUtils.BlockRunnable
import imaging.ImageLoader as GlideApp
import viewutil.AlertHelper
import viewutil.DebouncedClickListener
import app.model.Address
import app.model.CarModel
import app.model.Order
import app.model.Passenger
import app.util.BusinessUtils
import extensions.getColorFromAttr
import extensions.getDrawableCompat
import extensions.hide
import extensions.show
import app.response.NetworkError
import passenger.dialog.PassengerDialogFragment
import address.autocomplete.AutocompleteDialog
import ui.state2.ScreenState
import app.common.PrefsStore as PreferencesHelper
import app.ui.promo.PromoCodeDialog
import app.wishes.OrderWishesDialog
import app.address2.AddressSelectionDialog
import app.amount.dialog.AmountDialog as TariffOptionDialog
import profile.QuantitySelectionDialog as QuantityDialog
import java.util.Date
import java.util.Calendar

/**
 * The host activity must be a StepOrderActivity. onViewCreated and startTracking cast to it
 * directly, and most dialog openers return early without it.
 */
class OrderCreationFragment : MvpAppCompatFragment(R.layout.fragment_order_creation), OrderCreationView {
    /**
     * Runs findViewById on the root view on every call and keeps nothing between calls.
     * requireView makes it throw IllegalStateException before the view exists or after it is
     * destroyed.
     */
    fun findCachedView(id: Int): View = requireView().findViewById(id)

    /**
     * Read only in showSucceedCreation, to choose which main activity to start after scheduled
     * orders are created.
     */
    private val preferences by inject<PreferencesHelper>()
    /**
     * Set together with blockRunnable in initCheckingOrderInfo. The polling runnable reschedules
     * itself through this field, so replacing the handler also changes where later repeats are
     * posted.
     */
    private var handler: Handler? = null
    /**
     * Kept so the current polling loop can be removed from the handler, both when polling restarts
     * and when it is switched off.
     */
    private var blockRunnable: BlockRunnable? = null

    /**
     * Each dialog field is passed to UiHelpers.canShow before a new instance is created. Most
     * callbacks set it back to null once their result has been applied.
     */
    private var promoDialog: PromoCodeDialog? = null
    @JvmField var wishesDialog: OrderWishesDialog? = null
    private var paymentDialog: PaymentDialog? = null
    private var commentDialog: OrderCommentDialog? = null
    private var passengerDialog: PassengerDialogFragment? = null
    private var autocompleteDialog: AutocompleteDialog? = null
    /**
     * Exposed as a plain Java field like wishesDialog. This file never assigns it itself.
     */
    @JvmField var addressDialog: AddressSelectionDialog? = null
    private var permissionDialog: PermissionRequiredDialog? = null
    /**
     * Read by setupDestinationAddresses. When it is empty, the second address's details take its
     * place under the destination line.
     */
    private var commentText: String = ""

    /**
     * The lazy value is fixed on first access. If the fragment has no activity at that moment,
     * null is kept from then on.
     */
    private val closeIcon by lazy {
        activity?.let { it.getDrawableCompat(R.drawable.close_gray) }
    }
    /**
     * The end drawable that setOptionText uses when a row has no value. It is evaluated once, like
     * closeIcon.
     */
    private val arrowIcon by lazy {
        activity?.let { it.getDrawableCompat(R.drawable.arrow_next) }
    }

    /**
     * The lazy block runs once and builds the picker without showing it; each tap on the preorder
     * field shows it. It throws IllegalStateException if the host is not StepOrderActivity.
     */
    val datePicker by lazy {
        (activity as? StepOrderActivity ?: throw IllegalStateException("Step activity is null")).let { activity ->
            val fragment = this

            // Parses an existing preorder time with the profile. The value stays null when the
            // order has no preorder time.
            val minDate = with(fragment.presenter.requireOrder()) {
                if (preorderTime.isNotEmpty()) {
                    DateUtils.parseDate(preorderTime, fragment.presenter.getProfile())
                } else {
                    null
                }
            }
            // Default initial selection is ten minutes from now. For example, 14:55 gives 15:05.
            val defMinDate = with(Calendar.getInstance()) {
                time = Date()
                add(Calendar.MINUTE, 10)
                time
            }
            // Latest selectable date is one calendar month from the moment the picker is first
            // built, because the lazy block does not run again.
            val defMaxDate = with(Calendar.getInstance()) {
                time = Date()
                add(Calendar.MONTH, 1)
                time
            }
            // The stored preorder time wins only when it is non-empty and parsed. Otherwise the
            // picker opens at now plus ten minutes. No minimum date is passed to the builder.
            val selectedMinDate = if (fragment.presenter.requireOrder().preorderTime.isNotEmpty() && minDate != null) {
                minDate
            } else {
                defMinDate
            }

            // The chosen date reaches PreorderTimeListener, built with the activity and this
            // fragment, through ProfileTimeFormatter, which also receives the profile.
            val pickerListener = ProfileTimeFormatter(fragment.presenter.getProfile(), PreorderTimeListener(activity, fragment))
            // Both colours take the accent_bg int, print it as hex, drop the first two hex digits
            // (the alpha byte) and parse the rest. For example, 0xFF3366CC becomes "ff3366cc",
            // then "#3366cc", an opaque colour.
            DateTimePicker.PickerBuilder(fragment.requireActivity().supportFragmentManager)
                .setListener(pickerListener)
                .setSelectedDate(selectedMinDate)
                .setIs24HourMode(true)
                .setAutoSelectDate(false)
                .setMaxDate(defMaxDate)
                .setDatePickerColor(Color.parseColor("#" + Integer.toHexString(fragment.requireActivity().getColorFromAttr(R.attr.accent_bg)).substring(2)))
                .setButtonsColor(Color.parseColor("#" + Integer.toHexString(fragment.requireActivity().getColorFromAttr(R.attr.accent_bg)).substring(2)))
                .build(fragment.requireActivity())
        }
    }

    /**
     * One instance is registered in onViewCreated, so the same object can later be passed to
     * removeOnScrollChangedListener.
     */
    private val scrollListener by lazy { ScrollPositionListener(this) }

    /**
     * Moxy runs this block when it needs a presenter instance, and Koin supplies the
     * OrderCreationPresenter.
     */
    val presenter by moxyPresenter {
        getKoin().get<OrderCreationPresenter>()
    }

    /**
     * Fills the pickup line from the first address, then hands the rest of the list and the two
     * theme colours to setupDestinationAddresses. With no activity or an empty list, it returns
     * and every address view keeps its earlier text.
     */
    override fun updateAddressBlock(addressList: List<Address>) {
        val activity = activity ?: return
        val contextTextColor = activity.getColorFromAttr(R.attr.content_text)
        val contextStrokeColor = activity.getColorFromAttr(R.attr.content_stroke)

        //Блок для установки точки отправления
        if (addressList.isEmpty()) {
            return
        }

        // Shows the street alone when the type is "FAKE" or the street already contains the house,
        // compared case-sensitively. "Main St 5" with house "5" stays "Main St 5", and "Main St"
        // with house "7" becomes "Main St, 7". An empty house is always contained, so only the
        // street is shown.
        val beautyAddress = if (addressList[0].type == "FAKE" || addressList[0].street.contains(addressList[0].house, false)) {
            addressList[0].street
        } else {
            "${addressList[0].street}, ${addressList[0].house}"
        }

        // "FAKE" and custom addresses get no details line. The trailing newline still leaves an
        // empty second line.
        val text = if (addressList[0].type == "FAKE" || addressList[0].isCustom) {
            "$beautyAddress\n"
        } else {
            // The first span colours the address with content_text. The second span starts at the
            // newline and colours the details with content_stroke.
            val spanText = beautyAddress + '\n' + addressList[0].details
            SpannableString(spanText).apply {
                setSpan(ForegroundColorSpan(contextTextColor), 0, beautyAddress.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                setSpan(ForegroundColorSpan(contextStrokeColor), beautyAddress.length, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }

        requireView().findViewById<TextView>(R.id.tv_search_address).text = text

        // Passes on the same colours, so destination spans match the pickup line.
        setupDestinationAddresses(addressList, contextTextColor, contextStrokeColor)
    }

    /**
     * Sets up the destination row: whether it shows at all depends on the tariff, and its text
     * depends on how many addresses there are.
     */
    private fun setupDestinationAddresses(
        addressList: List<Address>,
        contextTextColor: Int,
        contextStrokeColor: Int
    ) {
        val params = presenter.requireTariff()

        // "one_only" hides the destination row only for a non-default tariff. The same condition
        // is checked separately for each of the following views.
        requireView().findViewById<TextView>(R.id.tv_add_address).visibility =
            if (params.addressCount == "one_only" && !params.isDefault) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ic_last_address).visibility =
            if (params.addressCount == "one_only" && !params.isDefault) View.GONE else View.VISIBLE

        requireView().findViewById<View>(R.id.vertical_view).visibility =
            if (params.addressCount == "one_only" && !params.isDefault) View.GONE else View.VISIBLE

        // In the one-only case the destination text is not rewritten, so tv_add_address keeps
        // whatever it held while it is GONE.
        if (params.addressCount == "one_only" && !params.isDefault) {
            requireView().findViewById<ImageView>(R.id.ic_add_address).hide()
        } else {
            // The add-address icon appears only once a destination exists, that is, with two or
            // more addresses.
            requireView().findViewById<ImageView>(R.id.ic_add_address).visibility =
                if (addressList.size > 1) View.VISIBLE else View.GONE

            //Если адрес один
            when (addressList.size) {
                // With only the pickup point, a prompt plus an empty second line is shown.
                1 -> {
                    requireView().findViewById<TextView>(R.id.tv_add_address).text =
                        getString(R.string.specify_destination_address) + '\n'
                }
                // Unlike the pickup line, there is no "FAKE" check here, only the
                // street-contains-house test.
                2 -> {
                    //Если адресов ровно два, оставляем адрес и комминтарий
                    val beautyAddress = (
                            if (!addressList[1].street.contains(addressList[1].house, false)) {
                                addressList[1].street + ", " + addressList[1].house
                            } else {
                                addressList[1].street
                            })
                    // A non-empty commentText overrides the stored details of the second address.
                    val comment = commentText.ifEmpty { addressList[1].details }
                    val spanText = String.format("%s\n%s", beautyAddress, comment)

                    val spanned = SpannableString(spanText)
                    spanned.setSpan(
                        ForegroundColorSpan(contextTextColor),
                        0,
                        beautyAddress.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spanned.setSpan(
                        ForegroundColorSpan(contextStrokeColor),
                        beautyAddress.length,
                        spanned.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )

                    requireView().findViewById<TextView>(R.id.tv_add_address).text = spanned

                    // lineCount is only known after layout, so the check runs in a one-shot global
                    // layout listener that unregisters itself before doing anything else.
                    requireView().findViewById<TextView>(R.id.tv_add_address)
                        .viewTreeObserver
                        .addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                val txtView: TextView =
                                    requireView().findViewById(R.id.tv_add_address)

                                txtView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                                if (txtView.lineCount > 2) {
                                    val lineEndIndex = txtView.layout.getLineEnd(0)
                                    val text: String = txtView.text.subSequence(
                                        0, (lineEndIndex - 1)
                                    ).toString()
                                    val finalText: String =
                                        text.subSequence(0, text.length - 4).toString() + "..."
                                    val spanned = SpannableString("$finalText\n$comment")
                                    spanned.setSpan(
                                        ForegroundColorSpan(contextTextColor),
                                        0,
                                        finalText.length,
                                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                    )
                                    spanned.setSpan(
                                        ForegroundColorSpan(contextStrokeColor),
                                        finalText.length,
                                        spanned.length,
                                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                    )
                                    txtView.text = spanned
                                }
                            }
                        })
                }
                else -> {
                    //Если их больше двух
                    val stops = resources.getQuantityString(
                        R.plurals.stops,
                        addressList.lastIndex,
                        addressList.lastIndex
                    )

                    // The plural quantity is lastIndex, the number of addresses minus one. Four
                    // addresses therefore give a count of 3 stops. Without comment text, only the
                    // count and an empty second line are shown.
                    if (commentText.isEmpty()) {
                        requireView().findViewById<TextView>(R.id.tv_add_address).text =
                            stops + '\n'
                    } else {
                        // With a comment, the stop count takes content_text and the comment takes
                        // content_stroke, split at the newline.
                        val spanText = stops + '\n' + commentText
                        val spanned = SpannableString(spanText)

                        spanned.setSpan(
                            ForegroundColorSpan(contextTextColor),
                            0,
                            stops.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        spanned.setSpan(
                            ForegroundColorSpan(contextStrokeColor),
                            stops.length,
                            spanned.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        requireView().findViewById<TextView>(R.id.tv_add_address).text = spanned
                    }
                }
            }
        }
    }

    /**
     * Renders an option row either as its title alone or as title plus value on a second line. It
     * works only when the host is a ThemedActivity and otherwise leaves the view unchanged.
     * Colours come from the activity's contentText and contentStroke, not from theme attributes.
     */
    fun setOptionText(
        view: TextView,
        isClearEnable: Boolean,
        addonTitle: String,
        additionalTvText: String,
    ) {
        val activity = activity as? ThemedActivity ?: return
        val contentText = activity.contentText
        val contentStroke = activity.contentStroke

        // isClearEnable both adds the value line and chooses the close icon over the arrow.
        val spanText = when {
            isClearEnable -> {
                addonTitle + '\n' + additionalTvText
            }
            else -> addonTitle
        }
        val spanned = SpannableString(spanText)
        when {
            isClearEnable -> {
                spanned.setSpan(ForegroundColorSpan(contentText), 0, addonTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                spanned.setSpan(
                    ForegroundColorSpan(contentStroke),
                    addonTitle.length,
                    spanned.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            else -> {
                spanned.setSpan(ForegroundColorSpan(contentText), 0, addonTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
        view.text = spanned
        // Uses the lazily cached icons. Either one may be null if the first access happened
        // without an activity.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, if (isClearEnable) closeIcon else arrowIcon, null)
    }

    /**
     * Shows the wishes row with the selected tariff options as a subtitle. With isClearEnable
     * false it shows only the plain title and the arrow drawable.
     */
    fun setWishesText(isClearEnable: Boolean) {
        val activity = activity ?: return
        val contentText = activity.getColorFromAttr(R.attr.content_text)
        val contentStroke = activity.getColorFromAttr(R.attr.content_stroke)

        val wishes = if (isClearEnable) R.drawable.close_gray else R.drawable.arrow_next

        requireView().findViewById<TextView>(R.id.tv_wishes).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, activity.getDrawableCompat(wishes), null)

        if (isClearEnable) {
            val title = getString(R.string.wishes_subtitle)
            // Joins the names of the options selected for the current tariff with ", ", so A, B
            // and C give "A, B, C". indexRange only supplies the last index. An empty selection
            // never enters the fold lambda, so the subtitle is empty.
            val subtitle = presenter.run {
                val allTariffOptions = tenantRepository.getSelectedOptions(requireTariff().id)
                val indexRange = allTariffOptions.withIndex()
                    .map { (index, _) -> index }
                val dynamicalyCompose = allTariffOptions.foldIndexed(StringBuilder()) { index, acc, tariffOption ->
                    if (indexRange.last() == index) {
                        acc.append("${tariffOption.name}")
                    } else {
                        acc.append("${tariffOption.name}, ")
                    }
                    acc
                }
                dynamicalyCompose.toString()
            }

            val spanText = title + '\n' + subtitle
            val spanned = SpannableString(spanText)
            spanned.setSpan(ForegroundColorSpan(contentText), 0, title.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spanned.setSpan(
                ForegroundColorSpan(contentStroke),
                title.length,
                spanned.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            requireView().findViewById<TextView>(R.id.tv_wishes).text = spanned

            requireView().findViewById<TextView>(R.id.tv_wishes)
                .viewTreeObserver
                .addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val tvWishes = requireView().findViewById<TextView>(R.id.tv_wishes)
                        tvWishes.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        if (tvWishes.lineCount > 2) {
                            val lineEndIndex = tvWishes.layout.getLineEnd(1)
                            val text: String = tvWishes.text.subSequence(
                                getString(R.string.wishes_subtitle).length,
                                (lineEndIndex - 1)
                            ).toString()
                            val finalText: String =
                                text.subSequence(0, text.length - 4).toString() + "..."

                            val spanText = "$title$finalText"
                            val spanned = SpannableString(spanText)
                            spanned.setSpan(
                                ForegroundColorSpan(contentText),
                                0,
                                title.length,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            spanned.setSpan(
                                ForegroundColorSpan(contentStroke),
                                title.length,
                                spanned.length,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )

                            tvWishes.text = spanned
                        }
                    }
                })
        } else {
            // No selected options means the plain wishes title, without a subtitle.
            requireView().findViewById<TextView>(R.id.tv_wishes).text = getString(R.string.wishes_title)
        }
    }

    /**
     * Opens address autocomplete for one point. Selections edit a mutable copy of
     * presenter.addresses, which is then stored on the activity and the presenter before
     * recalculating.
     */
    fun openAutocomplete(labelText: String, pointNum: Int) {
        val activity = activity as? StepOrderActivity ?: return
        val params = presenter.requireTariff()
        val addresses = presenter.addresses.toMutableList()
        // A new dialog is built only when canShow allows it for the existing instance.
        if (UiHelpers.canShow(autocompleteDialog)) {
            val args = Bundle().apply {
                putInt("point_num_key", pointNum)
                putString("point_label", labelText)
                putBoolean("show_current_location", false)
                // Map selection is offered when editing any point after the first, or once more
                // than one address exists. The current-location option is always off here.
                putBoolean("show_map_selection", pointNum > 0 || addresses.size > 1)
                putStringArrayList("user_coords", activity.userCoords)
            }
            autocompleteDialog = AutocompleteDialog.newInstance(
                args,
                object : AutocompleteDialog.AddressSelectionListener {
                    override fun onAddressSelected(address: Address, pointNum: Int) {
                        // Same one-only rule as in setupDestinationAddresses, evaluated against
                        // the tariff read when the dialog was opened.
                        val oneOnlyEnabled = params.addressCount == "one_only" && !params.isDefault

                        when (address.type) {
                            "SELECT_ON_THE_MAP" -> {
                                // Request code 2461 matches the branch in onActivityResult, which
                                // reads the chosen point from orderRepository rather than from the
                                // result intent.
                                startActivityForResult(
                                    Intent(context, MapActivity::class.java)
                                        .putExtra("point_order_id", presenter.requireOrder().id)
                                        .putExtra("point_num_key", pointNum),
                                    2461
                                )
                            }
                            else -> {
                                // Replaces index 0 when the pick is for the first point or the
                                // tariff is one-only. Any other pick is appended, whatever
                                // pointNum is, so [A, B] with pointNum 1 becomes [A, B, new].
                                if ((oneOnlyEnabled || pointNum == 0) && addresses.isNotEmpty()) {
                                    //Если сделан выбор первой точки или точка в единственном числе
                                    addresses[0] = address
                                } else {
                                    addresses.add(address)
                                }

                                // The activity and presenter get the same list before calculate
                                // runs, so the recalculation sees the new point.
                                activity.saveAddresses(addresses)
                                presenter.setAddresses(addresses)
                                presenter.calculate()
                            }
                        }
                        // Runs for map selections too, before the map result arrives. onDismissed
                        // leaves the field set, and canShow then decides whether a new dialog can
                        // open.
                        autocompleteDialog = null
                    }

                    override fun onDismissed() {}
                }
            )
            // Shown through childFragmentManager, while most other dialogs here use the activity's
            // manager.
            autocompleteDialog?.show(childFragmentManager, AutocompleteDialog::class.java.simpleName)
        }
    }

    /**
     * Opens the car filter without a canShow check, so every call creates a new dialog. Its
     * callback treats a count of zero as an empty filter and then recalculates.
     */
    fun openCarFilter() {
        val activity = activity as? StepOrderActivity ?: return
        val tarifId = presenter.requireTariff().id
        val args = Bundle().apply {
            putString("arg_tariff_id", tarifId)
        }
        val listener = object : CarFilterDialog.OnCarsSavedListener {
            override fun onCarsSaved(selectedCars: List<CarModel>?, selectedCount: Int) {
                updateCarFilter(selectedCount == 0)
                refreshOrder()
            }
        }
        CarFilterDialog()
            .apply {
                arguments = args
                // The listener is assigned as a property after construction, not passed in the
                // arguments bundle.
                this.listener = listener
            }
            .show(activity.supportFragmentManager, CarFilterDialog::class.java.simpleName)
    }

    /**
     * Saving passes the comment and the edited addresses to the activity, adopts the order
     * returned by setComment and re-renders. Nothing here triggers a recalculation.
     */
    fun openComment() {
        val activity = activity as? StepOrderActivity ?: return
        if (UiHelpers.canShow(commentDialog)) {
            commentDialog = OrderCommentDialog(
                presenter.addresses,
                object : OrderCommentDialog.CommentListener {
                    override fun onSave(comment: String, addresses: List<Address>) {
                        val order = activity.setComment(comment)
                        activity.saveAddresses(addresses)

                        presenter.order = order

                        showOrder(order)
                        commentDialog = null
                    }
                }
            ).also { it.show(requireActivity().supportFragmentManager, OrderCommentDialog::class.java.simpleName) }
        }
    }

    /**
     * Redraws the payment, comment, promo code, scheduled order and passenger rows from the order
     * and profile. It returns without an activity.
     */
    override fun showOrder(order: Order) {
        val activity = activity ?: return
        val contextTextColor = activity.getColorFromAttr(R.attr.content_text)
        val contextStrokeColor = activity.getColorFromAttr(R.attr.content_stroke)

        //Вид оплаты
        val paymentTypeName = BusinessUtils.getPaymentTypeName(requireActivity(), presenter.getProfile().paymentType, true, presenter.getProfile())
        // The payment type comes from the profile, not from the order. Colour ints are placed as
        // text inside font tags.
        requireView().findViewById<TextView>(R.id.tv_payment_type).text =
            AlertHelper.fromHtml("<font color='$contextTextColor'>${getString(R.string.payment_type)} </font>" +
               "<br><font color='$contextStrokeColor'>$paymentTypeName</font>")
        // A null promoCode or scheduledTime becomes "null" through toString(), but the matching
        // flag is false then, so only the title is shown. The same holds for a null passenger.
        val passenger = order.passenger
        //Мини коммент
        setOptionText(requireView().findViewById<TextView>(R.id.tv_comment), order.comment.isNotEmpty(), getString(R.string.comment_to_order), order.comment)
        //Промо код
        setOptionText(requireView().findViewById<TextView>(R.id.tv_promo_code), !order.promoCode.isNullOrEmpty(), getString(R.string.enter_promo_code), order.promoCode.toString())
        //Преордер
        setOptionText(requireView().findViewById<TextView>(R.id.tv_scheduled_order), !order.scheduledTime.isNullOrEmpty(), getString(R.string.order_scheduled), order.scheduledTime.toString())
        //Заказ для другого
        setOptionText(requireView().findViewById<TextView>(R.id.tv_order_for_friend), passenger != null, getString(R.string.order_for_other_client), "${passenger?.name} ${passenger?.phone}")
    }

    /**
     * The picked passenger is passed to activity.setSelectedAddress, whose returned order replaces
     * the presenter's copy and is re-rendered.
     */
    fun openPassenger() {
        val activity = (activity as? StepOrderActivity) ?: return
        val order = presenter.requireOrder()

        if (UiHelpers.canShow(passengerDialog)) {
            passengerDialog = PassengerDialogFragment(
                    order.id,
                    order.passenger,
                    object : PassengerDialogFragment.PassengerSelectListener {
                        override fun onPassengerPicked(passenger: Passenger) {
                            val newOrder = activity.setSelectedAddress(passenger)
                            presenter.order = newOrder
                            showOrder(newOrder)
                            passengerDialog = null
                        }
                    })
            // canShow gates this against the previous instance, which is reset to null only after
            // a passenger is picked.
            passengerDialog?.show(activity.supportFragmentManager, PassengerDialogFragment::class.java.simpleName)
        }
    }

    /**
     * A non-empty filter shows the close icon and "except" followed by the excluded models as
     * "brand model", joined with ", ". An empty filter restores the arrow and the plain title.
     */
    fun updateCarFilter(emptyCarModelFilter: Boolean) {
        val contextTextColor = activity?.getColorFromAttr(R.attr.content_text)
        val contextStrokeColor = activity?.getColorFromAttr(R.attr.content_stroke)
        // Colours are read with a safe call, so they are null when the fragment has no activity.
        if (!emptyCarModelFilter) {
            requireView().findViewById<TextView>(R.id.tv_car_filter).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.close_gray), null)
            requireView().findViewById<TextView>(R.id.tv_car_filter).text = AlertHelper.fromHtml(
                "<font color='$contextTextColor'>${getString(R.string.filter_by_car_model)}</font>" +
                        "<br><font color='$contextStrokeColor'>${getString(R.string.except)} ${presenter.run {
                            val excludedCars = tenantRepository.getSelectedCarModels(requireTariff().id)
                            val indexRange = excludedCars.withIndex()
                                .map { (index, _) -> index }
                            val excludedCarsString = excludedCars.foldIndexed(StringBuilder()) { index, acc, carModel ->
                                if (indexRange.last() == index) {
                                    acc.append("${carModel.brand} ${carModel.model}")
                                } else {
                                    acc.append("${carModel.brand} ${carModel.model}, ")
                                }
                                acc
                            }
                            excludedCarsString.toString()
                        }}</font>"
            )

            requireView().findViewById<TextView>(R.id.tv_car_filter)
                .viewTreeObserver
                .addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val tvCarFilter = requireView().findViewById<TextView>(R.id.tv_car_filter)

                        tvCarFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        if (tvCarFilter.lineCount > 2) {
                            val lineEndIndex = tvCarFilter.layout.getLineEnd(1)
                            val text: String = tvCarFilter.text.subSequence(
                                getString(R.string.filter_by_car_model).length,
                                (lineEndIndex - 1)
                            ).toString()
                            val finalText: String =
                                text.subSequence(0, text.length - 4).toString() + "..."

                            tvCarFilter.text = AlertHelper.fromHtml(
                                "<font color='$contextTextColor'>${getString(R.string.filter_by_car_model)}</font>" +
                                        "<br><font color='$contextStrokeColor'>$finalText</font>"
                            )
                        }
                    }
                })
        } else {
            // Empty filter: the row goes back to the arrow and the title alone.
            requireView().findViewById<TextView>(R.id.tv_car_filter).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.arrow_next), null)
            requireView().findViewById<TextView>(R.id.tv_car_filter).text = getString(R.string.filter_by_car_model)
        }
    }

    /**
     * Recalculates only while attached to an activity. Several dialog callbacks and showTariff
     * call this.
     */
    fun refreshOrder() {
        if (activity == null) {
            return
        } else {
            presenter.calculate()
        }
    }

    /**
     * When enabled, any previous loop is removed, a new main-looper handler is created and a
     * polling runnable is posted at once. When disabled, the loop is removed. The order parameters
     * are reset and the summary reloaded only if isReloadRequired is set and a handler or runnable
     * had existed.
     */
    override fun initCheckingOrderInfo(isEnabled: Boolean, isReloadRequired: Boolean) {
        if (isEnabled) {
            val oldRunnable = blockRunnable
            if (oldRunnable != null) {
                handler?.removeCallbacks(oldRunnable)
            }
            // Recalculates the order cost every 5 seconds
            val runnable = BlockRunnable {
                // it is the runnable itself. The order type falls back to "TAXI", and the result
                // goes to OrderCostCallback, built around the presenter.
                presenter.orderRepository.loadOrderInfo(
                    presenter.getProfile(),
                    false, false,
                    presenter.requireOrder().orderId,
                    presenter.requireOrder().orderType ?: "TAXI",
                    OrderCostCallback(presenter)
                )
                // Reposts through the handler field, so after a restart the repeats go to
                // whichever handler is current.
                handler?.postDelayed(it, 5000L)
            }
            // post runs the first check on the next main-loop pass instead of waiting five
            // seconds.
            val newHandler = Handler(Looper.getMainLooper())
            newHandler.post(runnable)
            handler = newHandler
            blockRunnable = runnable
        } else {
            val currentHandler = handler
            // If polling was never started, both are null and isReloadRequired has no effect.
            if (currentHandler != null || blockRunnable != null) {
                val currentRunnable = blockRunnable
                if (currentRunnable != null && currentHandler != null) {
                    currentHandler.removeCallbacks(currentRunnable)
                }
                if (isReloadRequired) {
                    presenter.resetOrderParams()
                    presenter.loadSummary()
                }
            }
        }
    }

    /**
     * The hint uses a plural with the count, so totalCount 3 selects the plural form for 3. The
     * cost gets the profile currency's symbol appended, after a space.
     */
    override fun showOrderCalculationResult(summaryCost: String, totalCount: Int) {
        val orderTypeText = resources.getQuantityString(
            R.plurals.total_for_order_count,
            totalCount,
            totalCount
        )
        requireView().findViewById<TextInputLayout>(R.id.order_cost_layout).hint = orderTypeText
        requireView().findViewById<AppCompatEditText>(R.id.tv_order_cost).setText("$summaryCost ${BusinessUtils.getCurrencySymbol(requireActivity(), presenter.getProfile().currency)}")
    }

    /**
     * 2461 is the map pick, handled whenever data is non-null and whatever the result code. 2320
     * is the login started by checkout, handled only on RESULT_OK. 5251 is the connectivity panel,
     * and any result there clears the screen state to Success.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            data != null && requestCode == 2461 -> {
                // The chosen point is read back from orderRepository by order id, not from the
                // intent extras.
                val address = presenter.orderRepository.findOrderItem(presenter.requireOrder().id, null)
                val number = address.pointNumber

                // Positive point numbers append and point 0 replaces the first entry, the same
                // rule openAutocomplete uses without one-only.
                if (number > 0) {
                    presenter.addresses.add(address)
                } else {
                    presenter.addresses[0] = address
                }

                (requireActivity() as StepOrderActivity).saveAddresses(presenter.addresses)

                // The activity and presenter are updated before calculate so the cost uses the new
                // point.
                presenter.setAddresses(presenter.addresses)
                presenter.calculate()
            }

            requestCode == 2320 && resultCode == Activity.RESULT_OK -> {
                presenter.setProfile(presenter.profileRepository.getProfile())
            }

            requestCode == 5251 -> {
                showScreenState(ScreenState.Success())
            }
        }
    }

    /**
     * Copies the order, tariff and address list from the host activity into the presenter and
     * renders the first state. It then handles the scroll listener and wires every row, the
     * checkout button and the promo code field.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity as StepOrderActivity
        with(presenter) {
            val order = activity.getOrder()
            val tariff = activity.getTariff()
            val addresses = activity.getAddressList()

            this.order = order
            this.tariff = tariff

            // The cast makes no copy, so the presenter holds the same list object that
            // getAddressList returned. Later in-place edits such as onActivityResult's add or set
            // change that object.
            this.addresses = addresses as MutableList<Address>

            // The profile is loaded before rendering because showOrder and showOrderSummaryData
            // read from it.
            setProfile(profileRepository.getProfile())

            // Shop tariffs never offer wishes. Other tariffs offer them when they have options,
            // prefilled when some are already selected.
            val selectedWishes = tenantRepository.getSelectedOptions(tariff.id)
            if (tariff.type == "TYPE_SHOP") {
                presenter.viewState.showTariffOptionsAllowed(false, false)
            } else {
                presenter.viewState.showTariffOptionsAllowed(
                    tariff.options.isNotEmpty(),
                    selectedWishes.isNotEmpty()
                )
            }

            // Rendering goes through viewState. showTariff may itself call refreshOrder before the
            // address block is drawn.
            presenter.viewState.showOrder(order)
            presenter.viewState.showTariff(tariff)
            (presenter.viewState as OrderCreationView).updateAddressBlock(addresses)
        }

        // The schedule table and period come from the activity. The period's two values become
        // Dates, or the period stays null when the activity has none.
        val timeTable = activity.scheduleTable
        val timeBounds = activity.schedulePeriod

        presenter.services = timeTable
        presenter.period = timeBounds?.let { Pair(Date(it.first), Date(it.second)) }

        // When the scroll view is attached, the scroll listener stays registered until the view
        // detaches, which also zeroes the toolbar elevation. When it is not attached, the listener
        // is removed at once and the elevation zeroed.
        requireView().findViewById<ScrollView>(R.id.scroll).viewTreeObserver.addOnScrollChangedListener(scrollListener)
        if (requireView().findViewById<ScrollView>(R.id.scroll).isAttachedToWindow) {
            requireView().findViewById<ScrollView>(R.id.scroll).addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                override fun onViewDetachedFromWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    activity.setToolbarElevation(0f)
                    v.viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
                }
            })
        } else {
            activity.setToolbarElevation(0f)
            requireView().findViewById<ScrollView>(R.id.scroll).viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
        }

        // Checks run in order, with a 400 ms debounce: missing required options, then
        // authorization, then the tariff type. A price-offering tariff with under two addresses,
        // or a "two_points" tariff with one address, falls through to the final toast.
        requireView().findViewById<AppCompatButton>(R.id.btn_checkout).setOnClickListener(object : DebouncedClickListener(400L) {
            override fun onClicked(v: View) {
                val tariff = presenter.requireTariff()
                val activity = (getActivity() as? StepOrderActivity) ?: return

                val session = presenter.getProfile()

                // getMissingRequiredOptions receives a mutable copy of the selected options. Any
                // result it returns blocks checkout with an alert.
                val metaDataTags = presenter.tenantRepository.getSelectedOptions(presenter.requireTariff().id)
                val requiredMetaDataTags = presenter.orderRepository.getMissingRequiredOptions(metaDataTags.toMutableList())
                if (requiredMetaDataTags.isNotEmpty()) {
                    AlertHelper.showAlert(getString(R.string.required_options), requireActivity())
                    return
                }

                // An unauthorized profile opens login with request code 2320. A successful login
                // reloads the profile, and the user must tap checkout again.
                if (!session.authorized) {
                    Toast.makeText(
                        activity,
                        getString(R.string.auth_required),
                        Toast.LENGTH_LONG
                    ).show()

                    val intent = Intent(activity, LoginActivity::class.java)
                        .putExtra("arg_allow_back_action", true)
                    startActivityForResult(intent, 2320)
                    return
                }

                // Price offering needs a destination, then asks for the offered price through
                // TariffOptionDialog, the aliased AmountDialog.
                if (tariff.type == "TYPE_PRICE_OFFERING") {
                    if (presenter.addresses.size > 1) {
                        val callback = PriceInputCallback(this@OrderCreationFragment, tariff)

                        // Digit and decimal counts are parsed from deliveryNote and extraNote, so
                        // "6" and "2" give 6 and 2. A missing value gives 0, and a missing
                        // predvPrice gives "0".
                        val digitCount = tariff.deliveryNote?.toInt() ?: 0
                        val decimalCount = tariff.extraNote?.toInt() ?: 0
                        val minValue = tariff.predvPrice ?: "0"

                        TariffOptionDialog(digitCount, decimalCount, minValue, callback)
                            .show(childFragmentManager, TariffOptionDialog::class.java.simpleName)
                        return
                    }
                } else {
                    // Quantitative tariffs ask for a quantity whatever the address count.
                    if (tariff.type == "TYPE_QUANTITATIVE") {
                        val callback = QuantityInputCallback(this@OrderCreationFragment, tariff)

                        QuantityDialog(tariff, callback)
                            .show(childFragmentManager, QuantityDialog::class.java.simpleName)
                        return
                    }

                    // Only "two_points" tariffs demand at least two addresses at this step.
                    if (tariff.addressCount != "two_points" || presenter.addresses.size > 1) {
                        // The tariff's isPickup flag is passed to the presenter as priceForCheck.
                        val priceForCheck = tariff.isPickup
                        val scheduledDates = presenter.requireOrder().scheduledTimes

                        // With no scheduled times, one order is created with the activity.
                        // Otherwise createScheduledOrders handles the whole set.
                        if (scheduledDates.isNullOrEmpty()) {
                            presenter.createOrder(activity, null, null, priceForCheck)
                        } else {
                            presenter.createScheduledOrders(null, null, priceForCheck)
                        }
                        return
                    }
                }

                // Reached only when a price-offering or "two_points" tariff has fewer than two
                // addresses.
                Toast.makeText(
                    activity,
                    getString(R.string.error_required_at_least_two_points),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })

        //Открытие популярных параметров
        requireView().findViewById<TextView>(R.id.tv_payment_type).setOnTouchListener(OrderCreationFieldTouchListener(this,activity,  0))
        // The integer given to each shared listener class is what tells the rows apart. Indexes 0
        // to 3 are used with OrderCreationFieldTouchListener and OrderCreationTouchListener, and 0
        // and 1 with OrderCreationClickListener.
        requireView().findViewById<TextView>(R.id.tv_comment).setOnTouchListener(OrderCreationFieldTouchListener(this,activity,  1))
        requireView().findViewById<TextView>(R.id.tv_order_for_friend).setOnTouchListener(OrderCreationFieldTouchListener(this,activity,  2))

        //Открытие расширенных параметров
        requireView().findViewById<TextView>(R.id.tv_car_filter).setOnTouchListener(OrderCreationTouchListener(this, 0))

        //Открытие предзаказа
        requireView().findViewById<TextView>(R.id.tv_preorder).setOnTouchListener(OrderCreationFieldTouchListener(this,activity,  3))
        //Добавление преордера
        requireView().findViewById<TextView>(R.id.tv_scheduled_order).setOnTouchListener(OrderCreationTouchListener(this, 1))
        //Добавление пожеланий
        requireView().findViewById<TextView>(R.id.tv_wishes).setOnTouchListener(OrderCreationTouchListener(this, 2))

        //Открытие окна выбора адресов
        requireView().findViewById<ImageView>(R.id.ic_add_address).setOnClickListener(OrderCreationClickListener(this, 0))
        //Открытие окна с комментарием к точке
        requireView().findViewById<ImageView>(R.id.ic_comments).setOnTouchListener(OrderCreationTouchListener(this, 3))
        //Открытие окна выбора стартового адреса
        requireView().findViewById<TextView>(R.id.tv_search_address).setOnClickListener(OrderCreationClickListener(this, 1))
        //Открытие окна ввода промо-кода
        requireView().findViewById<TextView>(R.id.tv_promo_code).setOnClickListener(object : DebouncedClickListener(400L) {
            // Applies the trimmed code and recalculates. promoDialog is not cleared here, so
            // showOrderSummaryData can pass later summaries to verifyCoupon while the dialog is
            // not hidden.
            override fun onClicked(v: View) {
                if (UiHelpers.canShow(promoDialog)) {
                    promoDialog = PromoCodeDialog("PROMO_TYPE_ORDER_PROMO", "", object : PromoCodeDialog.PromoListener {
                        override fun onPromoApplied(promoCode: String) {
                            presenter.applyPromoCode(promoCode.trim())
                            presenter.calculate()
                        }
                    })
                    promoDialog?.show(requireActivity().supportFragmentManager, PromoCodeDialog::class.java.simpleName)
                }
            }
        })

        // DispatchClickListener gets this fragment, the activity and the value 15.
        requireView().findViewById<TextView>(R.id.tv_add_address).setOnClickListener(DispatchClickListener(this, activity, 15))

        // showTariff may already have called refreshOrder during the viewState replay, so
        // calculate can run twice at start.
        refreshOrder()
    }

    /**
     * Shows the tariff name, description and image, refreshes the car filter row from the stored
     * selections and sets row visibility by tariff type. It then recalculates when the pickup
     * address is real.
     */
    override fun showTariff(tariff: Tariff) {
        requireView().findViewById<TextView>(R.id.tv_bg_tariff_name).text = tariff.name
        requireView().findViewById<TextView>(R.id.tv_bg_tariff_desc).text = tariff.description
        requireView().findViewById<TextView>(R.id.tv_bg_tariff_desc).visibility = if (tariff.description.isNotEmpty()) View.VISIBLE else View.GONE

        // The placeholder drawable may be null without an activity. Load failures show the shop
        // product placeholder.
        GlideApp.with(requireActivity())
            .load(tariff.imageUrl)
            .placeholder(activity?.getDrawableCompat(R.drawable.placeholder))
            .error(R.drawable.shop_product_image_placeholder)
            .into(requireView().findViewById(R.id.iv_bg_tariff_img))

        presenter.run {
            val excludedCars = tenantRepository.getSelectedCarModels(requireTariff().id)
            updateCarFilter(excludedCars.isEmpty())
        }

        // Shop and link tariffs only hide the divider and leave every other row's visibility as it
        // was.
        if (tariff.type == "TYPE_SHOP" || tariff.type == "TYPE_LINK") {
            requireView().findViewById<View>(R.id.other_divider).hide()
        } else {
            //Выставляем видимость других кнопок, которые отвечают за отправку заказа
            requireView().findViewById<View>(R.id.other_divider).show()

            //Выставляем визуальные настройки
            requireView().findViewById<TextView>(R.id.tv_scheduled_order).visibility = View.GONE
            requireView().findViewById<View>(R.id.dv_scheduled_order).visibility = View.GONE
            // The preorder row is offered only while the order has no scheduled times.
            requireView().findViewById<TextView>(R.id.tv_preorder).visibility =
                if (presenter.requireOrder().scheduledTimes.isNullOrEmpty()) View.VISIBLE else View.GONE
            requireView().findViewById<View>(R.id.dv_preorder).visibility =
                if (presenter.requireOrder().scheduledTimes.isNullOrEmpty()) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.tv_comment).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.dv_comment).visibility = View.VISIBLE
            // The car filter row is hidden here even though updateCarFilter has just set its text.
            requireView().findViewById<TextView>(R.id.tv_car_filter).visibility = View.GONE
            requireView().findViewById<View>(R.id.dv_car_filter).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_order_for_friend).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.dv_ord_for_friend).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_wishes).visibility = if (tariff.options.isNotEmpty()) View.VISIBLE else View.GONE
            requireView().findViewById<View>(R.id.dv_wishes).visibility = if (tariff.options.isNotEmpty()) View.VISIBLE else View.GONE
        }

        // Despite its name, order is the address list. A recalculation starts only when the first
        // point is not a placeholder.
        val order = presenter.addresses
        if (order.isNotEmpty()) {
            if (!order[0].isPlaceholder()) {
                refreshOrder()
            }
        }
    }

    /**
     * Navigates to tracking through the activity's navController with the order identifiers. The
     * offered price is added only when it is non-null.
     */
    override fun startTracking(
        orderId: String,
        orderNumber: String,
        orderType: String,
        orderStatus: String,
        offerPrice: String?,
    ) {
        // Both back flags are true, and the keys must match those read by the tracking
        // destination.
        val args = Bundle().apply {
            putString("arg_order_id", orderId)
            putString("arg_order_type", orderType)
            putString("arg_order_number", orderNumber)
            putBoolean("arg_allow_back_action", true)
            putBoolean("arg_is_back_to_main", true)
            offerPrice?.let { putString("arg_offered_price", it) }
        }
        val activity = activity as StepOrderActivity
        activity.navController
            .navigate(R.id.action_to_tracking, args)

        getActivity()?.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    /**
     * Resets the cost hint, redraws the preorder row from the order's preorder time, sets or
     * clears the cost, and passes the tariff summary on to an open promo dialog.
     */
    override fun showOrderSummaryData(summaryCost: String?, summaryTariff: String?) {
        val inputLayout = requireView().findViewById<TextInputLayout>(R.id.order_cost_layout)
        inputLayout.hint = getString(R.string.hint_value)

        //Время заказа
        val orderForTime = getString(R.string.order_for_time)
        // A non-empty preorder time gives a two-line row with the close icon. Otherwise the offer
        // text is shown with the arrow.
        val isPreOrder = presenter.requireOrder().preorderTime.isNotEmpty()
        val drawable = if (isPreOrder) R.drawable.close_gray else R.drawable.arrow_next
        val preorderTitle = if (presenter.requireOrder().preorderTime.isNotEmpty()) {
            val text = orderForTime + '\n' + presenter.requireOrder().preorderTime
            val spannable = SpannableString(text)
            spannable.setSpan(
                ForegroundColorSpan(requireActivity().getColorFromAttr(R.attr.content_text)),
                0,
                orderForTime.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(requireActivity().getColorFromAttr(R.attr.content_stroke)),
                orderForTime.length,
                spannable.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable
        } else {
            getString(R.string.order_for_time_offer)
        }
        requireView().findViewById<TextView>(R.id.tv_preorder).text = preorderTitle
        requireView().findViewById<TextView>(R.id.tv_preorder)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, requireActivity().getDrawableCompat(drawable), null)

        // "0" and null both clear the field. "250" becomes "250" followed by the currency symbol.
        if (summaryCost != "0" && summaryCost != null) {
            requireView().findViewById<AppCompatEditText>(R.id.tv_order_cost).setText("$summaryCost ${BusinessUtils.getCurrencySymbol(requireActivity(), presenter.getProfile().currency)}")
        } else {
            requireView().findViewById<AppCompatEditText>(R.id.tv_order_cost).text?.clear()
        }
        // verifyCoupon is called only when the dialog is not hidden and a summary tariff was
        // returned.
        if (promoDialog != null) {
            if (!promoDialog!!.isHidden && summaryTariff != null) {
                promoDialog?.verifyCoupon(summaryTariff)
            }
        }
    }

    /**
     * After the success toast, the main provider screen starts when PREF_FIRST_SCREEN is "shop",
     * otherwise the taxi screen. The host activity then finishes.
     */
    override fun showSucceedCreation() {
        Toast.makeText(requireContext(), getString(R.string.orders_scheduled_succesfully), Toast.LENGTH_LONG).show()
        val context = requireContext()
        // addFlags(0) sets no flags. The two extras turn off the order status check and the city
        // requirement on the next screen.
        val intent = if (preferences.getString("PREF_FIRST_SCREEN") == "shop") {
            Intent(context, MainProviderActivity::class.java)
        } else {
            Intent(context, MainTaxiActivity::class.java)
        }
            .addFlags(0)
            .putExtra("arg_checking_order_status_required", false)
            .putExtra("arg_do_not_require_city", true)
        startActivity(intent)

        getActivity()?.finish()
    }

    /**
     * Hides both the wishes row and its divider when wishes are unsupported. Otherwise it renders
     * the row, with a subtitle only when the wish list is prefilled.
     */
    override fun showTariffOptionsAllowed(isWishesSupported: Boolean, isPreFilledWishList: Boolean) {
        requireView().findViewById<TextView>(R.id.tv_wishes).visibility = if (isWishesSupported) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.dv_wishes).visibility = if (isWishesSupported) View.VISIBLE else View.GONE
        if (isWishesSupported) {
            setWishesText(isPreFilledWishList)
        }
    }

    /**
     * Does nothing unless the host is a StepOrderActivity.
     */
    override fun showScreenState(screenState: ScreenState) {
        (activity as? StepOrderActivity)?.renderScreenState(screenState)
    }

    /**
     * Shown only when canShow allows it, and made non-cancelable so one of its two actions must be
     * chosen. onLeftClick retries through the given NetworkError, and onRightClick opens settings.
     */
    override fun showNetworkErrorDialog(listener: NetworkError) {
        if (UiHelpers.canShow(permissionDialog)) {
            val left = getString(R.string.error_connecting_internet)
            val right = getString(R.string.button_repeat)
            val center = getString(R.string.button_to_settings)

            val dialogListener = object : PermissionRequiredDialog.Listener {
                override fun onRightClick() {
                    permissionDialog?.dialog?.dismiss()

                    // On Android 10 and later, the connectivity panel is opened for result 5251,
                    // which restores Success in onActivityResult. On older versions, the roaming
                    // settings open and Success is set at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startActivityForResult(
                            Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY),
                            5251
                        )
                    } else {
                        startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
                        showScreenState(ScreenState.Success())
                    }

                    permissionDialog = null
                }

                override fun onLeftClick() {
                    permissionDialog?.dialog?.dismiss()

                    listener.onRetry()

                    permissionDialog = null
                }
            }

            permissionDialog = PermissionRequiredDialog(left, right, center, dialogListener).apply {
                isCancelable = false
                show(requireActivity().supportFragmentManager, PermissionRequiredDialog::class.java.simpleName)
            }
        }
    }

    /**
     * Opens the payment dialog when canShow allows. Closing it reloads the profile and stores an
     * order rebuilt from the new payment type.
     */
    fun openPayment() {
        val activity = (getActivity() as? StepOrderActivity) ?: return
        if (UiHelpers.canShow(paymentDialog)) {
            val paymentSelectListener = object : PaymentDialog.Listener {
                override fun onFinished() {
                    // The profile is reloaded before the payment type is read from it,
                    // then the returned order replaces the presenter's copy.
                    presenter.setProfile(presenter.profileRepository.getProfile())

                    val order = activity.setOrderDate(presenter.getProfile().paymentType)

                    presenter.order = order

                    showOrder(order)
                    paymentDialog = null
                }
            }
            // Shown through the activity's fragment manager. The field is cleared only in
            // onFinished.
            paymentDialog = PaymentDialog(paymentSelectListener)
            paymentDialog?.show(requireActivity().supportFragmentManager, PaymentDialog::class.java.simpleName)
        }
    }

    /**
     * Ends any loading state on the activity before the warning dialog appears.
     */
    override fun showOrderCreationWarning() {
        val activity = getActivity() as? StepOrderActivity ?: return

        activity.renderScreenState(ScreenState.Success())

        WarningDialog().show(activity.supportFragmentManager, WarningDialog::class.java.simpleName)
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Holds a reflection reference to the presenter property.
         */
        @JvmField val propertys: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(OrderCreationFragment::presenter)
    }
}
