/*
 * Handles key events for bottom-sheet dialogs. The constructor stores a dialog fragment and an
 * integer code. On each event, onKey switches on that code, casts the fragment to the matching
 * dialog class, and then cancels, dismisses, steps back in an embedded web view, or resets an
 * earlier screen state. Every branch except codes 2 and 3 returns false for anything other than
 * the release of the Back key. A false result lets the dialog's own key handling see the event,
 * while true marks it consumed.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.calrinor.client.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.ui.sheet.ConnectingAccountDialog;
import app.ui.sheet.TariffLinkDialog;
import app.ui.sheet.SbpPaymentDialog;
import app.address2.AddressSelectionDialog;
import ui.dialog.delivery.DeliveryTypeDialog;
import address.autocomplete.AutocompleteDialog;
import app.capacity.CapacityDialog;
import app.ui.screen.BoatFilterDialog;
import app.selbefen.SelbeFenDialog;
import selectedvalue.BonusSelectionDialog;
import ui.dialog.call.CallDialog;
import app.chat.ChatDialog;
import app.dialog3.ConfirmationDialog;
import app.picker2.DateSelectionDialog;
import app.news.dialog.NewsReaderDialog;
import order.OrderCommentDialog;
import app.amount.dialog.AmountDialog;
import app.editor.ProfileEditDialog;
import app.ui.promo.PromoCodeDialog;
import app.order.ProviderPolygonSelectionDialog;
import app.ui.providerinfo.ProviderInfoDialog;
import profile.QuantitySelectionDialog;
import app.calnevo.CalneVoDialog;
import app.causes.RejectCausesDialog;
import app.review.dialog.ReviewDialogFragment;
import textreader.TextReaderDialog;
import tipdialog.TipsConfirmationDialog;
import app.settings.TripRouteSelectionDialog;
import app.dialog.warning.WarningDialog;
import app.map.tiles.GoogleMapView;

/**
 * Обработчик клавиши «Назад» для диалогов; поведение выбирается по type
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Chooses the branch in onKey. Codes 0 through 28 each expect one dialog class, and any other
     * value falls to the warning-dialog branch. The code must match the fragment's class, or the
     * cast in onKey throws ClassCastException.
     */
    public final int type;
    /**
     * Each branch casts this to the class its code expects before using it.
     */
    public final BottomSheetDialogFragment fragment;

    /**
     * Runs for both the down and the up event of every key. Most branches act only on ACTION_UP,
     * so one Back press triggers one action, and the matching ACTION_DOWN returns false untouched.
     */
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Starts as consumed; a branch clears it when the event is not one it acts on.
        boolean handled = true;
        switch (type) {
            // A Back release on a non-cancelable sheet still returns true here and does nothing,
            // so the sheet stays open. Codes 10, 13 and 14 differ: they return false in that case.
            case 0: {
                MvpBottomSheet dialog = (MvpBottomSheet) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (dialog.isCancelable()) {
                        // Cancelling through the interface runs the dialog's cancel listeners
                        // before it closes. Dismissing the fragment directly skips that path, so
                        // dismiss is only the fallback when no interface was passed.
                        if (dialogInterface != null) {
                            dialogInterface.cancel();
                        } else {
                            dialog.dismiss();
                        }
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            // Codes 1, 18, 22 and 24 share this shape. A Back release dismisses the dialog only if
            // it is cancelable; otherwise, or for any other event, the branch returns false.
            case 1: {
                ConnectingAccountDialog dialog = (ConnectingAccountDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && dialog.isCancelable()) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            // A Back release steps back through the embedded web view's history when there is any;
            // with no history it does nothing. Every key event, including the Back press and other
            // keys, returns true here.
            case 2: {
                TariffLinkDialog dialog = (TariffLinkDialog) this.fragment;
                // canGoBack is tested first so that goBack runs only when there is a page to
                // return to. The view is looked up by id each time.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && ((WebView) dialog.getContentView().findViewById(R.id.web_view)).canGoBack()) {
                    ((WebView) dialog.getContentView().findViewById(R.id.web_view)).goBack();
                }
                return true;
            }
            // Uses the same web-view back navigation as code 2, but takes the view from the
            // dialog's findCachedView. This branch also returns true for every key event.
            case 3: {
                SbpPaymentDialog dialog = (SbpPaymentDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && ((WebView) dialog.findCachedView(R.id.web_view)).canGoBack()) {
                    ((WebView) dialog.findCachedView(R.id.web_view)).goBack();
                }
                return true;
            }
            // Passes the Back release, with the received interface, to the dialog's own onCancel
            // instead of dismissing here. Closing and any cleanup are left to that method, and no
            // cancelable check is made.
            case 4: {
                AddressSelectionDialog dialog = (AddressSelectionDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.onCancel(dialogInterface);
                } else {
                    handled = false;
                }
                return handled;
            }
            // Codes 5 to 9, 11, 12, 15 to 17, 19, 21 and 25 to 27 all follow this shape. A Back
            // release dismisses without any cancelable check, and any other event returns false.
            case 5: {
                // The cast to the concrete class checks that the fragment matches this code, even
                // though only the base-class dismiss is called.
                BottomSheetDialogFragment dialog = (DeliveryTypeDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 6: {
                BottomSheetDialogFragment dialog = (AutocompleteDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 7: {
                BottomSheetDialogFragment dialog = (CapacityDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 8: {
                BottomSheetDialogFragment dialog = (BoatFilterDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 9: {
                BottomSheetDialogFragment dialog = (SelbeFenDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            // For a cancelable dialog this acts like code 0, but a non-cancelable one returns
            // false instead of swallowing the Back release. Codes 13 and 14 repeat this branch for
            // their own dialog classes.
            case 10: {
                BonusSelectionDialog dialog = (BonusSelectionDialog) this.fragment;
                // If any one of the three conditions fails, the event is unhandled. For example, a
                // Back release on a non-cancelable dialog returns false.
                if (!dialog.isCancelable() || keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                    handled = false;
                } else {
                    if (dialogInterface != null) {
                        dialogInterface.cancel();
                    } else {
                        dialog.dismiss();
                    }
                }
                return handled;
            }
            case 11: {
                BottomSheetDialogFragment dialog = (CallDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 12: {
                BottomSheetDialogFragment dialog = (ChatDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            // Same logic as code 10.
            case 13: {
                ConfirmationDialog dialog = (ConfirmationDialog) this.fragment;
                if (!dialog.isCancelable() || keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                    handled = false;
                } else {
                    if (dialogInterface != null) {
                        dialogInterface.cancel();
                    } else {
                        dialog.dismiss();
                    }
                }
                return handled;
            }
            // Same logic as code 10.
            case 14: {
                DateSelectionDialog dialog = (DateSelectionDialog) this.fragment;
                if (!dialog.isCancelable() || keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                    handled = false;
                } else {
                    if (dialogInterface != null) {
                        dialogInterface.cancel();
                    } else {
                        dialog.dismiss();
                    }
                }
                return handled;
            }
            case 15: {
                BottomSheetDialogFragment dialog = (NewsReaderDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 16: {
                BottomSheetDialogFragment dialog = (OrderCommentDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 17: {
                BottomSheetDialogFragment dialog = (AmountDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 18: {
                ProfileEditDialog dialog = (ProfileEditDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && dialog.isCancelable()) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 19: {
                PromoCodeDialog dialog = (PromoCodeDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            // When the presenter's selected index is 1 or 2, a Back release does not close the
            // sheet. Instead it sets state 0 with an empty string, clears the map and redraws the
            // provider's route over the presenter's addresses. For example, index 2 triggers the
            // reset and index 0 dismisses. The Back release returns true either way.
            case 20: {
                ProviderPolygonSelectionDialog dialog = (ProviderPolygonSelectionDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (dialog.getPresenter().getSelectedIndex() != 1 && dialog.getPresenter().getSelectedIndex() != 2) {
                        dialog.dismiss();
                    } else {
                        dialog.setState(0, "");
                        // The map fragment may be null, so clearing and redrawing each have their
                        // own null check.
                        Fragment mapFragment = dialog.mapFragment;
                        if (mapFragment != null) {
                            ((GoogleMapView) mapFragment).clear();
                        }
                        // The route is drawn again after the clear so the map still shows the
                        // provider and addresses. The third argument is passed as null.
                        Fragment currentMapFragment = dialog.mapFragment;
                        if (currentMapFragment != null) {
                            ((GoogleMapView) currentMapFragment).drawRoute(dialog.getPresenter().getProvider(), dialog.getPresenter().getAddresses(), null);
                        }
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 21: {
                BottomSheetDialogFragment dialog = (ProviderInfoDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 22: {
                QuantitySelectionDialog dialog = (QuantitySelectionDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && dialog.isCancelable()) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            // A Back release dismisses only while the sheet's behavior is draggable. When dragging
            // is off, the release is still consumed, so Back leaves the sheet open.
            case 23: {
                CalneVoDialog dialog = (CalneVoDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (dialog.getBehavior().isDraggable()) {
                        dialog.dismiss();
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 24: {
                RejectCausesDialog dialog = (RejectCausesDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && dialog.isCancelable()) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 25: {
                BottomSheetDialogFragment dialog = (ReviewDialogFragment) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 26: {
                BottomSheetDialogFragment dialog = (TextReaderDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 27: {
                BottomSheetDialogFragment dialog = (TipsConfirmationDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            // Same checks as code 10, but it always dismisses the fragment directly, so no cancel
            // listener runs even when an interface is available.
            case 28: {
                TripRouteSelectionDialog dialog = (TripRouteSelectionDialog) this.fragment;
                if (!dialog.isCancelable() || keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                    handled = false;
                } else {
                    dialog.dismiss();
                }
                return handled;
            }
            // Any code outside 0 to 28 lands here and is treated as a warning dialog. A Back
            // release cancels through the interface when present and otherwise dismisses, with no
            // cancelable check. A fragment of another class makes the cast throw.
            default: {
                BottomSheetDialogFragment dialog = (WarningDialog) this.fragment;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (dialogInterface != null) {
                        dialogInterface.cancel();
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
        }
    }

    /**
     * Arguments come fragment first, then code, the reverse of the field order. Nothing checks
     * that the code matches the fragment until onKey runs.
     */
    public DialogKeyListener(BottomSheetDialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
