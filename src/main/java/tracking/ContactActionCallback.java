/*
 * Carries out the contact action a user picks in CallDialog for the tracked order. Depending on
 * the contact type string, it opens a link, dials a number, or opens a chat in a specific
 * messaging app through IntentUtils.openUri with a package name. It can also ask the client
 * repository to have the driver called back. Nothing happens unless the fragment is attached to a
 * TrackingActivity.
 */
package tracking;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.client.repository.ClientRepository;
import app.model3.CityContact;
import app.model.Profile;
import app.tracking.TrackingWaitCallback;

import com.calrinor.client.ui.tracking.TrackingActivity;
import com.calrinor.client.ui.tracking.TrackingPresenter;
import com.calrinor.client.ui.tracking.taxi.TrackingTaxiFragment;

import intents.IntentUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import kotlin.text.StringsKt;

import ui.dialog.call.CallDialog;

public final class ContactActionCallback
        implements CallDialog.CallTypeListener {
    /**
     * This fragment supplies the context, host activity and presenter for every action.
     */
    public final TrackingTaxiFragment fragment;

    @Override
    public final void onCallTypeSelected(CityContact contact) {
        TrackingTaxiFragment taxiFragment = this.fragment;
        KProperty<Object>[] properties = TrackingTaxiFragment.delegatedProperties;

        // The host check runs first, so a fragment not hosted by a TrackingActivity ignores the
        // selection, even for types that only need a context.
        TrackingActivity activity = null;
        FragmentActivity o = taxiFragment.getActivity();
        if (o instanceof TrackingActivity) {
            activity = (TrackingActivity) o;
        }
        if (activity != null) {
            Uri uri;
            IntentUtils intentUtils;
            String packageName;
            // A Java string switch compares with equals. An unlisted type reaches default, and a
            // null type throws NullPointerException.
            switch (contact.type) {
                case "CONTACT_TYPE_UNKNOWN_LINK":
                    intentUtils = IntentUtils.instance;
                    Context context = this.fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    // This URI is passed with a null package name, unlike the messenger cases
                    // below.
                    Uri parse = Uri.parse(contact.value);
                    Intrinsics.checkNotNullExpressionValue(parse, "parse(contact.value)");
                    intentUtils.openUri(context, parse, null);
                    return;
                case "CALL_DRIVER_BY_ATS":
                    TrackingPresenter presenter = activity.getPresenter();
                    // The callback request needs the profile and the order id held by the
                    // presenter. It also hands the presenter to the TrackingWaitCallback it gives
                    // the repository.
                    ClientRepository clientRepository = presenter.tenantRepository;
                    Profile profile = presenter.getProfile();
                    String orderId = presenter.orderId;
                    // An uninitialized order id throws here, so no request is sent.
                    if (orderId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("orderId");
                        throw null;
                    }
                    clientRepository.requestCallbackToWorker(profile, orderId, new TrackingWaitCallback(presenter));
                    return;
                case "CALL_OFFICE":
                    intentUtils = IntentUtils.instance;
                    Context context2 = this.fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
                    // A plus sign is put in front of the stored value. For example, value "123"
                    // gives "tel:+123".
                    Uri uri2 = Uri.parse(Intrinsics.stringPlus("tel:+", contact.value));
                    Intrinsics.checkNotNullExpressionValue(uri2, "uri");
                    intentUtils.dial(context2, uri2);
                    return;
                case "CONTACT_TYPE_UNKNOWN_VIBER":
                    // The phone value is appended to a chat URL, and the URI is opened with the
                    // package name set below.
                    uri = Uri.parse(Intrinsics.stringPlus("https://api.whatsapp.com/send?phone=", contact.value));
                    intentUtils = IntentUtils.instance;
                    Context context3 = this.fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context3, "requireContext()");
                    Intrinsics.checkNotNullExpressionValue(uri, "uri");
                    packageName = "com.viber.voip";
                    intentUtils.openUri(context3, uri, packageName);
                    return;
                case "CONTACT_TYPE_UNKNOWN_WHATSAPP":
                    // This uses the same URL form as the case above but opens it with a different
                    // package name.
                    uri = Uri.parse(Intrinsics.stringPlus("https://api.whatsapp.com/send?phone=", contact.value));
                    intentUtils = IntentUtils.instance;
                    Context context4 = this.fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context4, "requireContext()");
                    Intrinsics.checkNotNullExpressionValue(uri, "uri");
                    packageName = "com.whatsapp";
                    intentUtils.openUri(context4, uri, packageName);
                    return;
                case "CONTACT_TYPE_UNKNOWN_TELEGRAM":
                    String value = contact.value;
                    // A t.me link is turned into "@name" before the first character is cut off
                    if (StringsKt.startsWith(value, "https://t.me/", false)) {
                        value = StringsKt.replace(value, "https://t.me/", "@", false);
                    }
                    uri = Uri.parse(Intrinsics.stringPlus("tg://resolve?domain=", value.subSequence(1, value.length())));
                    intentUtils = IntentUtils.instance;
                    Context context5 = this.fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context5, "requireContext()");
                    Intrinsics.checkNotNullExpressionValue(uri, "uri");
                    packageName = "org.telegram.messenger";
                    intentUtils.openUri(context5, uri, packageName);
                    return;
                default:
                    // Any other type, including unknown ones, is dialed the same way as the office
                    // number.
                    IntentUtils intentUtils2 = IntentUtils.instance;
                    Context context6 = this.fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context6, "requireContext()");
                    Uri uri3 = Uri.parse(Intrinsics.stringPlus("tel:+", contact.value));
                    Intrinsics.checkNotNullExpressionValue(uri3, "parse(\"tel:+${contact.value}\")");
                    intentUtils2.dial(context6, uri3);
                    break;
            }
        }
    }

    public ContactActionCallback(TrackingTaxiFragment tracking) {
        this.fragment = tracking;
    }
}
