/*
 * Presenter for a date picker dialog that holds a Lazy profile; getCart runs on its first read.
 */
package com.calrinor.client.ui.dialog.date_selection

import android.content.Context
import app.profile.api.ClientApi
import moxy.MvpPresenter
import moxy.MvpView as PickerView

class DateSelectionPresenter(
    context: Context,
    val profileRepository: ClientApi
) : MvpPresenter<PickerView>() {

    val profileLazy = lazy { profileRepository.getCart() }

}
