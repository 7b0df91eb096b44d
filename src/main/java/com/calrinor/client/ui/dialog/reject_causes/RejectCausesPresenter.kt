/*
 * Builds the reasons a client can pick when rejecting an order, once, when the first view
 * attaches. It loads the profile from ClientApi and shows it. It then checks a fixed catalogue of
 * seven code and label pairs against the ORDER_REJECT_CAUSES preference string and keeps the
 * matches in the causes field. If nothing matches, the comment cause with code 51 is used instead,
 * so the view always receives a non-empty list.
 */
package com.calrinor.client.ui.dialog.reject_causes

import android.content.Context
import app.causes.CauseSelectionView
import app.common.PrefsStore
import app.model.Profile
import app.order3.RejectCause
import app.profile.api.ClientApi
import com.calrinor.client.R
import moxy.MvpPresenter

class RejectCausesPresenter(
    private val context: Context,
    private val profileRepository: ClientApi,
    private val preferencesHelper: PrefsStore,
) : MvpPresenter<CauseSelectionView>() {

    private lateinit var profile: Profile
    private val causes: ArrayList<RejectCause> = ArrayList()

    override fun onFirstViewAttach() {
        profile = profileRepository.getCart()
        viewState.showProfile(profile)
        val cause = preferencesHelper.getString("ORDER_REJECT_CAUSES")

        val array = arrayListOf<RejectCause>()
        array.add(
            RejectCause(
                "121",
                context.getString(R.string.order_reject_cause_by_mistake)
            )
        )
        array.add(
            RejectCause(
                "122",
                context.getString(R.string.order_reject_cause_worker_asked)
            )
        )
        array.add(
            RejectCause(
                "123",
                context.getString(R.string.order_reject_cause_too_long)
            )
        )
        array.add(
            RejectCause(
                "124",
                context.getString(R.string.order_reject_cause_left_by_another)
            )
        )
        array.add(
            RejectCause(
                "125",
                context.getString(R.string.order_reject_cause_worker_to_other_way)
            )
        )
        array.add(
            RejectCause(
                "126",
                context.getString(R.string.order_reject_cause_wrong_car_class)
            )
        )
        array.add(
            RejectCause(
                "51",
                context.getString(R.string.order_reject_cause_comment)
            )
        )


        // The stored value is a bracketed, comma-separated list of enabled cause codes
        for (item in array) {
            // Drops the first and last characters, the brackets, so "[121, 51]" becomes "121, 51"
            // before splitting on commas.
            val substring = cause.substring(1, cause.length - 1)
            val causes = substring.split(",")
                .toTypedArray()
            for (cause in causes) {
                // Uses a case-sensitive substring test rather than equality, so the leading space
                // in " 51" still matches code 51. An item is added once for each stored entry that
                // contains its code.
                if (cause.contains(item.code, false)) {
                    this.causes.add(item)
                }
            }
        }

        // Falls back to the comment cause when the preference enables none of the catalogue codes.
        if (this.causes.size == 0) {
            this.causes.add(
                RejectCause(
                    "51",
                    context.getString(R.string.order_reject_cause_comment)
                )
            )
        }
        viewState.showCausesList(this.causes)
    }
}
