/*
 * Saves an edited address under the given id through the tenant repository, then reflects the
 * outcome in the view on the UI dispatcher. Its branches match deleteAddressRequest: success calls
 * onAddressUpdated, a warning shows a ScreenState.Warning from the response info, and an error is
 * sent to CrashReporter and then shown as a ScreenState.Error. Only the view and reporting calls
 * switch to uiDispatcher, and the save itself runs in the caller's context.
 */
package app.address.edit

import app.model.Address
import app.client.repository.saveAddress
import app.response.Result
import errors.ErrorMessageUtils
import errortext.ErrorText
import crash.CrashReporter
import com.calrinor.client.ui.own_addresses.address_edit.AddressEditPresenter
import kotlinx.coroutines.withContext
import eventloop.g0_2
import ui.state2.ScreenState

/**
 * adrsId is passed to saveAddress separately from editedAddress, and nothing here checks it
 * against any id the address itself holds.
 */
suspend fun AddressEditPresenter.updateAddressRequest(editedAddress: Address, adrsId:String) {
        val repository = tenantRepository
        val ctx = this.context

        // Exceptions thrown by the save are not caught here and reach the caller.
        val response = repository.saveAddress(profile, editedAddress,adrsId)

        when (response) {
            is Result.Success -> {
                withContext(uiDispatcher) {
                    // Nothing here reloads data, so refreshing after the save is left to the view.
                    viewState.onAddressUpdated()
                }
            }

            is Result.Warning -> {
                withContext(uiDispatcher) {
                    viewState.showScreenState(
                        ScreenState.Warning(
                            // Resolves the localized text for the response info
                            ErrorText.describeInfo(
                                g0_2.e0,
                                response.info,
                                ctx,
                                "context.getString(ErrorU\u2026scription(response.info))"
                            )
                        )
                    )
                }
            }


            is Result.Error -> {
                withContext(uiDispatcher) {
                    // Reporting comes first so the error is recorded even if resolving its message
                    // fails.
                    CrashReporter.getInstance().report(response.throwable)

                    viewState.showScreenState(
                        ScreenState.Error(
                            // Resolves the localized text for the failure
                            ErrorMessageUtils.describeThrowable(
                                g0_2.e0,
                                response.throwable,
                                ctx,
                                "context.getString(ErrorU\u2026tion(response.throwable))"
                            )
                        )
                    )
                }
            }
        }
}
