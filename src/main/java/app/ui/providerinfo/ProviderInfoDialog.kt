/*
 * Bottom sheet that shows one provider's logo, name and description, which the presenter delivers
 * through showProvider. The content view is inflated once, with no parent, and reused by both
 * setupDialog and showProvider.
 */
package app.ui.providerinfo

import ae.v1_2
import android.app.Dialog
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.catalog.Provider
import app.dialog2.DialogKeyListener
import app.dialog2.MvpBottomSheet
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.provider_info.ProviderInfoPresenter
import com.calrinor.client.ui.view.AspectRatioImageView
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class ProviderInfoDialog : MvpBottomSheet(), ProviderView {

    companion object {
        private const val ARG_PROVIDER_ID = "provider_id"
    }

    private val rootView by lazy {
        View.inflate(context, R.layout.dialog_provider_info, null) as ViewGroup
    }

    /**
     * The arguments must hold a provider_id string: requireArguments throws when there are no
     * arguments, and the !! throws when the key is missing. The presenter's three other
     * dependencies come from Koin.
     */
    private val presenter by moxyPresenter {
        ProviderInfoPresenter(
            get(),
            get(),
            get(),
            requireArguments().getString(ARG_PROVIDER_ID)!!
        )
    }

    override fun getContentView() = rootView

    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(getContentView())
        dialog.setOnKeyListener(DialogKeyListener(this, 21))
    }

    override fun showProvider(provider: Provider) {
        // Glide shows the placeholder drawable until the image at provider.logo has loaded.
        com.bumptech.glide.Glide.with(requireActivity())
            .load(Uri.parse(provider.logo))
            .placeholder(R.drawable.placeholder_provider)
            .into(getContentView().findViewById<AspectRatioImageView>(R.id.iv_provider_logo))

        getContentView().findViewById<TextView>(R.id.tv_title).text = provider.name
        getContentView().findViewById<TextView>(R.id.tv_description).text = provider.description
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
