/*
 * Routes clicks from many unrelated screens through one View.OnClickListener: the constructor
 * fixes an owner object and a caseId, and onClick casts the owner to the type that caseId expects
 * and runs that screen's action. Each branch reads input straight from the owner's views and
 * checks it. It then calls the owner's listener or presenter, starts an activity, or shows another
 * dialog fragment. The handler keeps no state between clicks beyond its two constructor values.
 * Several branches dismiss the owner before or after notifying a listener, and that order decides
 * whether the listener runs while the dialog is still shown.
 */
package app.ui.sheet

import app.address2.AddressSelectionDialog
import app.address.edit.updateAddressRequest
import app.address2.AddressSelectionHandler
import viewutil.AlertHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Checkable
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import address.autocomplete.AutocompleteDialog
import selectedvalue.BonusSelectionDialog
import ui.dialog.call.CallDialog
import app.chat.ChatDialog
import app.chat.submitMessage
import app.dialog.ChooseDialogFragment
import app.ui.dialog.ChooseCityDialog
import app.ui.dialog.DismissCallback
import com.calrinor.client.R
import com.calrinor.client.ui.login.code.LoginCodeFragment
import com.calrinor.client.ui.login.phone.LoginPhoneFragment
import com.calrinor.client.ui.main.taxi.step_creation.fragment.PaymentFragment
import com.calrinor.client.ui.other.filling_profile.ProfileFillingActivity
import com.calrinor.client.ui.own_addresses.address_edit.AddressEditActivity
import com.calrinor.client.ui.payment.PaymentActivity
import com.calrinor.client.ui.shop.ShopRootActivity
import com.calrinor.client.ui.shop.search_items.SearchProductActivity
import com.calrinor.client.ui.tracking.offers.fake_tracking.FakeTrackingTaxiFragment
import com.calrinor.client.ui.tracking.trip.TrackingTripFragment
import com.calrinor.client.ui.view.CustomRadioGroup
import com.calrinor.client.ui.view.PinView
import com.google.android.material.tabs.TabLayout
import com.melmetor.mistoryview.ui.activity.MelmeTorDisplayActivity
import order.OrderCommentDialog
import app.dialog3.ConfirmationDialog
import app.picker2.DateSelectionDialog
import app.order.view.FakeCauseListener
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import moxy.presenterScope
import profile.edit.ProfileEditFragment
import textreader.TextReaderDialog
import app.order3.RejectCause
import app.causes.RejectCausesDialog
import app.review.dialog.ReviewCallbacks
import app.review.dialog.ReviewDialogFragment
import app.settings.TripRouteSelectionDialog
import app.tracking.trip.TrackingContactActionHandler
import app.tripsearch.TripDateRangeListener
import app.tripsearch.TripSearchFragment
import app.media2.UiUtils
import ui.state2.ScreenState
import app.dialog.warning.WarningDialog

/**
 * One listener serves many screens, and caseId picks the branch. The owner must be the type that
 * branch casts to, or the cast throws ClassCastException. Any caseId not listed, including
 * negative ones, falls through to the MelmeTorDisplayActivity branch.
 */
class ClickHandler(val owner: Any, val caseId: Int) : View.OnClickListener {
    /**
     * Each branch casts owner first, so a wrong owner type fails only at click time, not at
     * construction. The clicked view is used only by the CustomRadioGroup and PinView branches,
     * and it may be null because the parameter is nullable.
     */
    override fun onClick(view: View?) {

        when (caseId) {
            // Dismisses first, then hands the raw, untrimmed text of et_identi, et_key and et_id
            // to the listener in that order. The fields are still read through getContentView()
            // after dismiss. If listener is null, the input is dropped.
            0 -> {
                run {
                    owner as ConnectingAccountDialog
                    owner.dismiss()
                    owner.listener?.onSubmit(
                        owner.getContentView().findViewById<AppCompatEditText>(R.id.et_identi).text.toString(),
                        owner.getContentView().findViewById<AppCompatEditText>(R.id.et_key).text.toString(),
                        owner.getContentView().findViewById<AppCompatEditText>(R.id.et_id).text.toString()
                    )
                }
            }

            1 -> {
                run {
                    owner as AddressSelectionDialog
                    val bundle = Bundle()
                    // The new point is numbered one past the current list, so two existing
                    // addresses give point_num_key 3.
                    bundle.putInt("point_num_key", owner.addressList.size + 1)
                    bundle.putString("point_label", "")
                    bundle.putString("point_order_id", owner.orderId)
                    bundle.putBoolean("show_map_selection", true)
                    bundle.putBoolean("show_current_location", false)
                    // userLocation must be set before this click, or the !! throws
                    // NullPointerException. The coordinates travel as decimal strings, latitude
                    // first.
                    bundle.putStringArrayList(
                        "user_coords",
                        arrayListOf(owner.userLocation!!.latitude.toString(), owner.userLocation!!.longitude.toString())
                    )

                    val dialog = AutocompleteDialog.newInstance(bundle, AddressSelectionHandler(owner))
                    // The autocomplete dialog goes to the activity's fragment manager rather than
                    // the owner's child manager, so it is not nested inside the owner dialog.
                    val supportFragmentManager = owner.requireActivity().supportFragmentManager
                    // An already added dialog is shown again through a fresh transaction
                    if (dialog.isAdded) {
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.remove(dialog)
                        dialog.show(transaction, dialog.tag)
                    } else {
                        // showNow commits synchronously, so the dialog is attached before onClick
                        // returns.
                        dialog.showNow(supportFragmentManager, dialog.tag)
                    }
                }
            }

            2 -> {
                run {

                    owner as BonusSelectionDialog
                    val presenter = owner.presenter
                    val bonuses = owner.selectedBonus.toString()
                    // requireNotNull throws IllegalArgumentException when the presenter has no
                    // order, and nothing is saved in that case.
                    val order = requireNotNull(presenter.order)
                    // The selection is written to the in-memory order first and then sent through
                    // setOrderComment under the order's id. The listener hears of it only after
                    // both steps, and the dialog closes last.
                    order.bonus = bonuses
                    presenter.repository.setOrderComment(order.id, bonuses)
                    owner.listener?.onBonusSelected()
                    owner.dismiss()
                }
            }

            3 -> {
                run {
                    owner as ChatDialog
                    // The text is trimmed, so input made only of spaces sends nothing and leaves
                    // the field as it is.
                    val message = owner.getContentView().findViewById<EditText>(R.id.ed_message).text.toString().trim()
                    if (message.isNotEmpty()){
                        val presenter = owner.presenter
                        // Sending runs asynchronously in the presenter's scope. The field is
                        // cleared at once without waiting for the result, so a failed send does
                        // not bring the text back.
                        presenter.presenterScope.launch {
                            presenter.submitMessage(message)
                        }
                        owner.getContentView().findViewById<EditText>(R.id.ed_message).text.clear()
                    }
                }
            }

            4 -> {
                run {
                    owner as ChooseDialogFragment
                    // Closes through the underlying dialog, then reports the first selected entry.
                    // If no entry is selected, first throws NoSuchElementException, and by then
                    // the dialog is already closed.
                    owner.dialog?.dismiss()
                    owner.listener?.onChooseSelected(owner.chooseList.first { it.isSelected() })
                }
            }

            5 -> {
                run {
                    owner as ChooseCityDialog
                    // selectedCity is null when no city is selected. With no profile as well, both
                    // ids are null, they compare equal, and confirmSelection runs directly.
                    val selectedCity = owner.cities.firstOrNull { it.isSelected }

                    val currentCityId = owner.profile?.cityId
                    // Picking the city already in the profile confirms at once. A different city
                    // confirms at once only when the cart is empty; otherwise the
                    // changing_warning_city prompt must be accepted first.
                    if (currentCityId != selectedCity?.id) {
                        val onConfirm = { owner.confirmSelection() }
                        if (!owner.cartNotEmpty) {
                            onConfirm()
                        } else if (UiUtils.isNotShowing(owner.presenter)) {
                            owner.getString(R.string.changing_warning_city)
                                .let { ConfirmationDialog(it, DismissCallback(onConfirm, owner)) }
                                .also { owner.presenter = it }
                                .isCancelable = false
                            owner.presenter?.let { UiUtils.showSafely(it, owner.childFragmentManager) }
                        }
                    } else {
                        owner.confirmSelection()
                    }
                }
            }

            6 -> {
                run {

                    owner as OrderCommentDialog

                    val addressList = owner.addresses
                    // Only the first address receives the apartment and porch values. The list
                    // must not be empty, or indexing throws IndexOutOfBoundsException. The whole
                    // list, with its first item changed in place, goes to onSave.
                    val address = addressList[0]
                    address.apartment = (owner.findCachedViewById(R.id.ed_apt) as AppCompatEditText).text.toString()

                    address.porchNumber = (owner.findCachedViewById(R.id.ed_porch) as AppCompatEditText).text.toString()

                    // item_comment is an included layout, so the comment field is looked up inside
                    // it. The !! throws if the cached lookup returns null.
                    val commentView = owner.findCachedViewById(R.id.item_comment)!!
                    val comment = commentView.findViewById<AppCompatEditText>(R.id.ed_comment).text.toString().trim()


                    owner.listener?.onSave(comment, addressList)
                    owner.dismiss()
                }
            }

            7 -> {
                run {

                    owner as RejectCausesDialog
                    val comment = owner.getContentView().findViewById<EditText>(R.id.ed_comment).text.toString().trim()
                    // A comment that is blank after trimming puts an error on the field instead of
                    // reporting a cause.
                    if (comment.isNotEmpty()) {
                        // The cause carries the fixed code "51" and the trimmed comment, read
                        // again from the field.
                        owner.listener?.onCauseSelected(
                            RejectCause(
                                "51",
                                owner.getContentView().findViewById<EditText>(R.id.ed_comment).text.toString().trim()
                            )
                        )

                        // Dismissal is posted 200 ms later on the content view, so the listener
                        // runs while the dialog is still shown.
                        owner.getContentView().postDelayed({
                            owner.dismiss()
                        }, 200)
                    } else {
                        owner.getContentView().findViewById<EditText>(R.id.ed_comment)
                            .setError(owner.getString(R.string.order_reject_cause_empty_comment))
                    }
                }
            }

            8 -> {
                run {
                    owner as ReviewDialogFragment

                    val comment = (owner.findCachedViewById(R.id.ed_comment) as EditText).text.toString().trim()
                    // A rating at or below 1e-09 counts as no rating. With neither a rating nor a
                    // comment, the dialog just closes. If only one of them is missing, an error
                    // shows and the dialog stays open. The review is sent only when both are
                    // present.
                    if(owner.rating <=1e-09&&comment.isEmpty()){
                       owner.dismiss()
                    }
                    else if (owner.rating <=1e-09) {
                        AlertHelper.showError(
                            owner.getString(R.string.error_rate_order_to_review),
                            owner.getContentView(),
                            owner.requireActivity(),
                            null,
                            null
                        )
                    } else if (comment.isEmpty()) {
                        AlertHelper.showError(
                            owner.getString(R.string.error_add_comment_to_review),
                            owner.getContentView(),
                            owner.requireActivity(),
                            null,
                            null
                        )
                    } else {
                        // Hide the keyboard before sending the review
                        val activity = owner.requireActivity()
                        // The comment field's window token is preferred. If the cached lookup
                        // returns null, the activity's focused view is used instead, and a null
                        // token from both is passed on as is.
                        val focusedView: View? = owner.findCachedViewById(R.id.ed_comment) as EditText? ?: activity.currentFocus
                        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(focusedView?.windowToken, 0)
                        (owner.findCachedViewById(R.id.ed_comment) as EditText).clearFocus()
                        val presenter = owner.presenter
                        val orderId = owner.orderId
                        // roundToInt rounds to the nearest integer, with ties going upward: a
                        // rating of 3.5 is sent as "4" and 3.4 as "3".
                        val rating = owner.rating.roundToInt()
                        // The profile value, the rating text, the order id and the comment all go
                        // to checkOrderStatus. ReviewCallbacks receives the presenter to handle
                        // the reply.
                        presenter.repository.checkOrderStatus(
                            presenter.profile.value,
                            rating.toString(),
                            orderId,
                            comment,
                            ReviewCallbacks(presenter)
                        )
                    }
                }
            }

            9 -> {
                run {
                    owner as TextReaderDialog

                    // Closes the reader without notifying anyone.
                    owner.dismiss()
                }
            }

            10 -> {
                run {
                    owner as TripRouteSelectionDialog
                    // Reports selectedIndex before dismissing, so the listener sees the dialog's
                    // final choice.
                    owner.listener?.onSegmentSelected(owner.selectedIndex)
                    owner.dismiss()
                }
            }
            11 -> {
                run {

                    owner as WarningDialog
                    // Only closes the warning, with no callback.
                    owner.dismiss()
                }

            }
            12 -> {
                run {

                    owner as LoginCodeFragment
                    // All confirmation logic lives in the fragment; this branch only forwards the
                    // click.
                    owner.onConfirmClicked()
                }

            }
            13 -> {
                run {

                    owner as LoginPhoneFragment
                    // Asks the input mask where the cursor belongs for the trimmed phone text. If
                    // that position is short of the mask length, the cursor moves there and
                    // shouldMoveCursor turns off. For example, a result of 6 against a mask 17
                    // long moves the cursor to 6. When the result equals the mask length, the
                    // selection is left alone.
                    val keyPosition = owner.inputMask.findCursorPosition(
                        (owner.findCachedView(R.id.et_phone) as EditText).text.toString().trim()
                    )
                    if (keyPosition != owner.phoneMask.length) {
                        (owner.findCachedView(R.id.et_phone) as EditText).setSelection(keyPosition)
                        owner.shouldMoveCursor = false
                    }
                }

            }
            14 -> {
                run {

                    owner as PaymentFragment

                    // The switch toggles only when the profile's bonus value exceeds 1e-09, so
                    // with zero bonus the click does nothing. The switch is flipped first, and its
                    // new state is read back and passed to setSavedCardFlag, which keeps presenter
                    // and switch in step.
                    if (!(owner.presenter.profile.bonusValue.toDouble() <= 1e-09)) {
                        (owner.findViewByIdCached(R.id.sv_active) as SwitchCompat)
                            .setChecked(!(owner.findViewByIdCached(R.id.sv_active) as SwitchCompat).isChecked())
                        owner.presenter.setSavedCardFlag((owner.findViewByIdCached(R.id.sv_active) as SwitchCompat).isChecked())
                    }
                }

            }
            15 -> {
                run {

                    owner as ProfileFillingActivity


                    // The selected tab position indexes fragmentList, so tabs and fragments must
                    // share one order. That fragment must be a ProfileEditFragment, or the cast
                    // throws.
                    val position = (owner.findCachedView(R.id.tab_layout) as TabLayout).selectedTabPosition
                    val fragment = owner.fragmentList[position]
                    fragment as ProfileEditFragment

                    val root = fragment.rootView
                    // first stays true only while every required field is filled. Each empty field
                    // gets its own error, so all problems show together instead of stopping at the
                    // first one.
                    var first = true

                    if (root.findViewById<AppCompatEditText>(R.id.et_name).text.isNullOrEmpty()) {
                        first = false
                        fragment.showFieldError(root.findViewById<AppCompatEditText>(R.id.et_name))
                    }
                    if (root.findViewById<AppCompatEditText>(R.id.et_surname).text.isNullOrEmpty()) {
                        first = false
                        fragment.showFieldError(root.findViewById<AppCompatEditText>(R.id.et_surname))
                    }
                    if (root.findViewById<AppCompatEditText>(R.id.et_email).text.isNullOrEmpty()) {
                        first = false
                        fragment.showFieldError(root.findViewById<AppCompatEditText>(R.id.et_email))
                    }
                    if (root.findViewById<AppCompatEditText>(R.id.et_document_id).text.isNullOrEmpty()) {
                        first = false
                        fragment.showFieldError(root.findViewById<AppCompatEditText>(R.id.et_document_id))
                    }
                    // Three more fields are required only when the type is "ORGANIZATION".
                    if (fragment.fragmentType == "ORGANIZATION") {
                        if (root.findViewById<AppCompatEditText>(R.id.et_tax_administration).text.isNullOrEmpty()) {
                            first = false
                            fragment.showFieldError(root.findViewById<AppCompatEditText>(R.id.et_tax_administration))
                        }
                        if (root.findViewById<AppCompatEditText>(R.id.et_organization_name).text.isNullOrEmpty()) {
                            first = false
                            fragment.showFieldError(root.findViewById<AppCompatEditText>(R.id.et_organization_name))
                        }
                        if (root.findViewById<AppCompatEditText>(R.id.et_legal_address).text.isNullOrEmpty()) {
                            first = false
                            fragment.showFieldError(root.findViewById<AppCompatEditText>(R.id.et_legal_address))
                        }
                    }
                    // Valid input is trimmed and copied into the fragment's profile. The document
                    // id field is stored through setNickname.
                    if (first) {
                        val profile = fragment.profile
                        profile.setName(root.findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim())
                        profile.setSurname(root.findViewById<AppCompatEditText>(R.id.et_surname).text.toString().trim())
                        profile.setEmail(root.findViewById<AppCompatEditText>(R.id.et_email).text.toString().trim())
                        profile.setNickname(root.findViewById<AppCompatEditText>(R.id.et_document_id).text.toString().trim())

                        val activity = fragment.activity
                        // The save runs only when the fragment's activity is a
                        // ProfileFillingActivity. Otherwise the profile changes in memory but is
                        // not saved.
                        if (activity is ProfileFillingActivity) {

                            // Only "PERSON" saves with the three extra values null. Any other type
                            // passes legal address, tax administration and organization name
                            // untrimmed.
                            val isPerson = fragment.fragmentType == "PERSON"
                            val profileToSave = fragment.profile
                            if (isPerson) {
                                activity.saveProfile(profileToSave, null, null, null)
                            } else {
                                activity.saveProfile(
                                    profileToSave,
                                    root.findViewById<AppCompatEditText>(R.id.et_legal_address).text.toString(),
                                    root.findViewById<AppCompatEditText>(R.id.et_tax_administration).text.toString(),
                                    root.findViewById<AppCompatEditText>(R.id.et_organization_name).text.toString(),
                                )
                            }
                        }
                    }


                }


            }
            16 -> {
                run {
                    owner as AddressEditActivity
                    // Nothing happens when the activity has no address loaded.
                    owner.address?.let {


                        (owner.findCachedView(R.id.ed_name) as AppCompatEditText).clearFocus()
                        (owner.findCachedView(R.id.ed_address) as AppCompatEditText).clearFocus()
                        (owner.findCachedView(R.id.ed_apt) as AppCompatEditText).clearFocus()
                        (owner.findCachedView(R.id.ed_porch) as AppCompatEditText).clearFocus()
                        (owner.findCachedView(R.id.ed_floor) as AppCompatEditText).clearFocus()
                        (owner.findCachedView(R.id.ed_intercom) as AppCompatEditText).clearFocus()


                        // Focus is cleared from all six fields above, and then the trimmed values
                        // are copied into the address in place. The ed_name field feeds comment,
                        // and ed_address is not copied.
                        it.comment = (owner.findCachedView(R.id.ed_name) as AppCompatEditText).text.toString().trim()
                        it.apt = ((owner.findCachedView(R.id.ed_apt) as AppCompatEditText).text.toString().trim())
                        it.setPorch((owner.findCachedView(R.id.ed_porch) as AppCompatEditText).text.toString().trim())
                        it.floor = ((owner.findCachedView(R.id.ed_floor) as AppCompatEditText).text.toString().trim())

                        it.intercom = (owner.findCachedView(R.id.ed_intercom) as AppCompatEditText).text.toString().trim()
                        val presenter = owner.presenter
                        // The address's createdAt, as a string, serves as the id for the update
                        // request.
                        val addressId = it.createdAt.toString()
                        // Loading state is shown before the coroutine starts. The update itself
                        // runs on the presenter's dispatcher.
                        presenter.viewState.showScreenState(ScreenState.Loading.INSTANCE)
                        presenter.presenterScope.launch(presenter.dispatcher) {
                            presenter.updateAddressRequest(it, addressId)
                        }
                    }
                }


            }
            17 -> {
                run {
                    owner as PaymentActivity

                    if (!(owner.presenter.profile.bonusValue.toDouble() <= 1e-09)) {
                        (owner.findCachedView(R.id.sv_active) as SwitchCompat)
                            .setChecked(!(owner.findCachedView(R.id.sv_active) as SwitchCompat).isChecked())
                        owner.presenter.setSavedCardFlag((owner.findCachedView(R.id.sv_active) as SwitchCompat).isChecked())
                    }
                }

            }

            18->{
                run {
                    owner as SearchProductActivity
                    // Opens ShopRootActivity on the cart screen, with the provider block shown and
                    // the current providerId passed along.
                    owner.startActivity(
                        Intent(owner, ShopRootActivity::class.java)
                            .putExtra(
                                "shop_screen_type",
                                R.id.nav_cart
                            )
                            .putExtra(
                                "shop_screen_caller",
                                "shop_screen_caller_provider"
                            )
                            .putExtra(
                                "shop_screen_show_provider_block", true
                            )
                            .putExtra(
                                "provider_id", owner.presenter.providerId
                            )
                    )
                    // Zero animation resources turn off the transition for this switch.
                    owner.overridePendingTransition(0, 0)
                }
            }
            19->{
                run {

                    owner as FakeTrackingTaxiFragment
                    val order = owner.presenter.order
                    // Nothing happens when the presenter has no order.
                    order?.let {
                        when{


                            // Only the statuses new, pre_order and car_assigned open the
                            // reject-causes dialog, with FakeCauseListener bound to this fragment.
                            // Any other status, car_at_place included, does nothing.
                            listOf("new", "pre_order", "car_assigned").contains(order.status) -> {
                                RejectCausesDialog(
                                    FakeCauseListener(owner)
                                ).also {
                                    UiUtils.showSafely(
                                        it,
                                        owner.requireActivity().supportFragmentManager,
                                    )
                                }
                            }
                            order.status=="car_at_place"->{
                            }
                            else -> {}
                        }
                    }
                }
            }
            20->{
                run {
                    owner as TrackingTripFragment

                    val presenter = owner.presenter
                    // The contacts come from the tenant repository for the presenter's current
                    // city. TrackingContactActionHandler receives the fragment for the dialog's
                    // actions.
                    val dialog = CallDialog(
                        presenter.tenantRepository.getCityContacts(presenter.city.id),
                        false,
                        TrackingContactActionHandler(owner)
                    )
                    dialog.show(owner.requireActivity().supportFragmentManager,CallDialog::class.java.simpleName)

                }
            }
            21->{
                run {
                    owner as  TripSearchFragment
                    // A new date dialog is built only when the stored one is not showing. It
                    // starts from the fragment's current startOffset and endOffset, reports back
                    // through TripDateRangeListener, and is kept in owner.dateDialog for the next
                    // check.
                    if (UiUtils.isNotShowing(owner.dateDialog)) {
                        owner.dateDialog = DateSelectionDialog(
                            owner.startOffset, owner.endOffset,
                            TripDateRangeListener(owner)

                        )
                        owner.dateDialog?.show(owner.requireActivity().supportFragmentManager, DateSelectionDialog::class.java.simpleName)
                    }
                }

            }
            22-> {

                owner as CustomRadioGroup
                // Makes the group single-choice. Each checkable is set checked only if it equals
                // the clicked view, and onCheck receives that item's index. Every item must
                // implement Checkable. If the clicked view is not in the list, all items end
                // unchecked and no callback fires.
                owner.checkables.forEachIndexed { index, view1 ->
                    val isCurrent = view1 == view
                    (view1 as Checkable).isChecked = isCurrent
                    if (isCurrent) {
                        owner.onCheckListener?.onCheck(index)
                    }

                }
            }
            23->{

                    owner as PinView
                    var i = false
                    // Focuses the first empty box in list order: with four boxes and two filled,
                    // the third gets focus. When showKeyboardOnClick is set, the keyboard is
                    // forced open as well.
                    for (view in owner.editTexts) {
                        if (view.length() == 0) {
                            view.requestFocus()

                            if (owner.showKeyboardOnClick) {
                                val inputManager =
                                    owner.context
                                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                inputManager.toggleSoftInput(
                                    InputMethodManager.SHOW_FORCED,
                                    InputMethodManager.HIDE_IMPLICIT_ONLY
                                )
                            }
                            i = true
                            break
                        }
                    }

                    // When every box is filled, focus goes to the last one. An empty editTexts
                    // list leaves focus where it is.
                    if (!i && owner.editTexts.size > 0) {
                        owner.editTexts[owner.editTexts.size - 1].requestFocus()
                    }

                    // The loop variable is out of scope here, so view is the clicked view again
                    // and the outer listener receives what was tapped. This call runs whether or
                    // not a box was focused.
                    owner.clickListener?.onClick(view)
                }

            else->{
                run {
                    owner as MelmeTorDisplayActivity
                    owner.onBackPressed()
                }
            }
        }

    }

}
