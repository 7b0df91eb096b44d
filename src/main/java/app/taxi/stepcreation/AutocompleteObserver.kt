/*
 * Passes observer and activity-result callbacks on to an autocomplete fragment. onChanged either
 * replaces the fragment adapter's data or passes the value to the hosting StepOrderActivity,
 * depending on kind. onActivityResult navigates only when the result is RESULT_OK.
 */
package app.taxi.stepcreation

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import app.model.Address
import ui.state2.ScreenState
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity
import com.calrinor.client.ui.main.taxi.step_creation.fragment.AutocompleteFragment

// Kind 0 observes the address list, any other kind observes the screen state.
class AutocompleteObserver(
    val fragment: AutocompleteFragment,
    val kind: Int
) : Observer<Any?>, ActivityResultCallback<Any?> {
    override fun onChanged(
        it: Any?
    ) {
        // A value of the wrong type for the kind throws ClassCastException; the List cast checks
        // only that the value is a List and not its element type.
        when (kind) {
            0 -> {
                val autocomplete = fragment
                @Suppress("UNCHECKED_CAST") val items = it as List<Address>
                val adapter = autocomplete.addressAdapter
                adapter.addresses = items
                // The whole list is refreshed after the adapter's data is replaced.
                adapter.notifyDataSetChanged()
            }
            else -> {
                val host = fragment
                // If the host is not a StepOrderActivity or is null, the state is dropped without
                // error.
                val screenState = it as ScreenState
                (host.activity as? StepOrderActivity)?.renderScreenState(screenState)
            }
        }
    }

    override fun onActivityResult(
        result: Any?
    ) {
        val autocomplete = fragment
        val activityResult = result as ActivityResult
        // Any other result code does nothing.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // This cast has no null-safe fallback, unlike onChanged, so a different host throws
            // here.
            val activity = autocomplete.getActivity() as StepOrderActivity
            // The value from getSize() is used directly as the navigation destination, with no
            // arguments.
            val requestIndex = autocomplete.getSize()
            val navController = activity.navController
            navController.navigate(requestIndex, null)
        }
    }
}
