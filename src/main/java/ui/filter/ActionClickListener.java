/*
 * Handles three kinds of click, picked by type, and reads three untyped slots whose meaning
 * depends on that type. Type 1 submits a passenger form: an empty phone shows an error, otherwise
 * a Passenger is built, handed to the fragment's listener and the fragment is dismissed. Type 0
 * toggles a car model's switch in the filter list and reports the list. Any other type, which the
 * second constructor always sets, marks an offer row as busy and accepts the offer.
 */
package ui.filter;

import android.app.Dialog;
import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import viewutil.AlertHelper;

import app.address.list.DismissClickListener;
import app.model.CarModel;
import app.model.Passenger;
import app.order3.WorkerOffer;
import app.ride.request.RideRequestViewHolder;

import com.calrinor.client.R;

import passenger.dialog.PassengerDialogFragment;

import phone.PhoneNumberHelper;

import java.util.ArrayList;
import java.util.List;

import util.Extensions;

public final class ActionClickListener implements View.OnClickListener {
    final private int type;

    /**
     * Per type: for 0 it holds the adapter, for 1 the form container, and for other types the
     * row's view holder.
     */
    final private Object owner;
    /**
     * Per type: for 0 the row view, for 1 the PassengerDialogFragment, and for other types the row
     * view.
     */
    final private Object view;
    /**
     * Per type: for 0 the CarModel, for 1 the Dialog, and for other types the WorkerOffer.
     */
    final private Object payload;

    /**
     * Arguments fill owner, view and payload in that order, so callers must follow the per-type
     * meanings above.
     */
    public ActionClickListener(Object o1, Object o2, Object o3,int type) {
        this.owner=o1;
        this.view=o2;
        this.payload=o3;
        this.type=type;
    }
    /**
     * Fixes type 2 and puts the holder into owner and the item view into view, unlike the order of
     * the generic constructor.
     */
    public ActionClickListener(View itemView, RideRequestViewHolder owner, WorkerOffer offer) {
        this.type=2;
        this.view=itemView;
        this.owner=owner;
        this.payload=offer;

    }

    @Override
    public final void onClick(View it2) {
        switch (type) {
            case 1:
                ViewGroup container = (ViewGroup)owner;
                PassengerDialogFragment fragment = (PassengerDialogFragment) view;
                Dialog dialog = (Dialog) payload;
                  {
                        int contactPickCode = PassengerDialogFragment.CONTACT_PICK_CODE;

                        AppCompatEditText et_phone = (AppCompatEditText) container.findViewById(R.id.et_phone);
                        String obj = Extensions.textOf(et_phone);

                        // An empty phone keeps the dialog open and shows the error on its decor
                        // view, or passes null when the dialog has no window.
                        if (obj.length() == 0) {
                            AlertHelper alertHelper = AlertHelper.INSTANCE;
                            String string = fragment.getString(R.string.error_input_required);
                            Window window = dialog.getWindow();
                            View decorView = window != null ? window.getDecorView() : null;
                            FragmentActivity activity = fragment.requireActivity();
                            alertHelper.showMessage(string, decorView, activity, null, null);
                        } else {
                            AppCompatEditText text1 = (AppCompatEditText) container.findViewById(R.id.et_name);
                            String obj2 = Extensions.textOf(text1);
                            new PhoneNumberHelper();
                            AppCompatEditText text2 = (AppCompatEditText) container.findViewById(R.id.et_phone);
                            // normalizeNumber drops formatting characters, so "+7 (900) 123-45-67"
                            // becomes "+79001234567".
                            String uttNumber = PhoneNumberUtils.normalizeNumber(Extensions.textOf(text2));
                            String id = String.valueOf(fragment.orderId);
                            // The new passenger gets id 0, and the order id is passed as text.
                            Passenger Passenger = new Passenger(0L, obj2, uttNumber, null, null, id, 25, null);
                            PassengerDialogFragment.PassengerSelectListener listener = fragment.listener;
                            if (listener != null) {
                                listener.onPassengerPicked(Passenger);
                            }
                            // The fragment is dismissed even when no listener is set, so the entry
                            // is then discarded.
                            fragment.dismiss();
                        }
                    }
                    return;
            default:
                View itemView = (View)view;
                RideRequestViewHolder holder = (RideRequestViewHolder)owner;
                WorkerOffer offer = (WorkerOffer) payload;
                int defaultIndex = RideRequestViewHolder.DEFAULT_INDEX;

                ProgressBar progressBar = (ProgressBar)itemView.findViewById(R.id.loading_dialog);
                // The spinner replaces the label and the accept button is disabled, so further
                // taps cannot send the offer again. Nothing here restores the row.
                Extensions.show(progressBar);
                TextView textView = (TextView)itemView.findViewById(R.id.text_view_button);
                Extensions.hide(textView);
                View findViewById = itemView.findViewById(R.id.btn_accept);
                findViewById.setEnabled(false);
                RideRequestViewHolder.RideRequestListener listener = holder.listener;
                if (listener != null) {
                    listener.onAccept(offer);
                }

                return;
            case 0:

                CarFilterAdapter adapter = (CarFilterAdapter)owner;
                View itemView2 = (View)view;
                CarModel model2 = (CarModel)payload;

                List<CarModel> items = adapter.items;
                ArrayList<CarModel> list = new ArrayList<>();
                // In these models checked is the inverse of the switch, so this list collects the
                // models whose switch is on.
                for (CarModel item : items) {
                    if (!item.checked) {
                        list.add(item);
                    }
                }
                // The last selected model cannot be switched off
                if (list.size() == 1 && ((SwitchCompat) itemView2.findViewById(R.id.sw_car)).isChecked()) {
                    // For example, with A(checked=false) and B(checked=true), the list is [A];
                    // tapping A's row, whose switch is on, shows this dialog and leaves A on.
                    Context context = itemView2.getContext();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyCustomAlertDialogTheme);
                    String string = context.getString(R.string.car_choose_auto);
                    AlertDialog create = builder.create();
                    AlertDialog dialog2 = create;
                    dialog2.setTitle(string);
                    dialog2.setButton(-1, context.getString(R.string.navigation_drawer_close), DismissClickListener.DISMISS_2);
                    dialog2.show();
                } else {
                    ((SwitchCompat) itemView2.findViewById(R.id.sw_car)).setChecked(!((SwitchCompat) itemView2.findViewById(R.id.sw_car)).isChecked());
                    model2.checked = !((SwitchCompat) itemView2.findViewById(R.id.sw_car)).isChecked();
                    CarFilterAdapter.Listener listener2 = adapter.listener;
                    // The whole list is reported, not just the changed model. A listener must be
                    // set on the adapter, because this call does not check for null.
                    listener2.onModelsSelected(adapter.items);
                }
        }


    }
}
