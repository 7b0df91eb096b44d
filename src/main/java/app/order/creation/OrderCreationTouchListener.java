/*
 * Dispatches touches on four option rows by mode: car filter (0), scheduled services (1), wishes
 * (2) and comment (any other value). Modes 0 to 2 act only on ACTION_UP. There, a release over the
 * trailing drawable clears the selection in the presenter, and a release elsewhere opens the
 * matching picker. The default mode opens the comment editor for any action. Every branch returns
 * true, so the touch is always consumed.
 */
package app.order.creation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrinor.client.R;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationFragment;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter;

import app.media2.UiUtils;
import app.scheduler.ScheduledOrderDialog;
import app.wishes.OrderWishesDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.Objects;

import kotlin.reflect.KProperty;

import moxy.PresenterScopeKt;

import eventloop.g0_2;

public final class OrderCreationTouchListener implements View.OnTouchListener {

    public final int mode;
    public final OrderCreationFragment fragment;

    public OrderCreationTouchListener(OrderCreationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0 -> {
                OrderCreationFragment fragment = this.fragment;
                KProperty<Object>[] propertys = OrderCreationFragment.propertys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(event, "event1");
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    OrderCreationPresenter presenter = fragment.getPresenter();
                    // The car filter is keyed by the current tariff id, so a selection belongs to
                    // one tariff.
                    String tariffId = presenter.getTariff().tariffId;
                    // a tap on the trailing icon clears the car filter
                    if(!(presenter.tenantRepository.getSelectedCarModels(tariffId).isEmpty()) && event.getRawX() >= fragment.findCachedView(R.id.tv_car_filter).getRight() - ((TextView)fragment.findCachedView(R.id.tv_car_filter)).getCompoundDrawables()[2].getBounds().width()) {
                        OrderCreationPresenter presenter1 = fragment.getPresenter();
                        String tariffId1 = presenter1.getTariff().tariffId;
                        // After the reset, the row itself is restored here to the default text and
                        // the arrow_next end icon.
                        presenter1.tenantRepository.resetCarFilter(tariffId1);
                        ((TextView) fragment.findCachedView(R.id.tv_car_filter)).setText(fragment.getString(R.string.filter_by_car_model));
                        TextView textView = (TextView) fragment.findCachedView(R.id.tv_car_filter);
                        Context content = fragment.requireContext();
                        // In a left-to-right layout the end drawable set here is the one the hit
                        // test reads at index 2.
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, androidx.core.content.ContextCompat.getDrawable(content, R.drawable.arrow_next), null);
                    } else {
                        fragment.openCarFilter();
                    }
                }
                return true;
            }
            case 1 -> {
                OrderCreationFragment fragment = this.fragment;
                KProperty<Object>[] propertys = OrderCreationFragment.propertys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(event, "event1");
                if(event.getAction() == 1) {
                    // There is no emptiness check, so a release over the icon always clears the
                    // services. A release elsewhere opens ScheduledOrderDialog seeded with the
                    // presenter's current services and period, and its confirmation is handled by
                    // ScheduleSelectionCallback.
                    if(event.getRawX() >= fragment.findCachedView(R.id.tv_scheduled_order).getRight() - ((TextView)fragment.findCachedView(R.id.tv_scheduled_order)).getCompoundDrawables()[2].getBounds().width()) {
                        fragment.getPresenter().clearServices();
                        fragment.refreshOrder();
                    } else {
                        (new ScheduledOrderDialog(fragment.getPresenter().services, fragment.getPresenter().period, new ScheduleSelectionCallback(fragment))).show(fragment.getChildFragmentManager(), Reflection.getOrCreateKotlinClass(ScheduledOrderDialog.class).getSimpleName());
                    }
                }
                return true;
            }
            case 2 -> {
                OrderCreationFragment fragment = this.fragment;
                KProperty<Object>[] propertys = OrderCreationFragment.propertys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (event.getAction() == 1) {
                    // A release over the trailing icon resets the current tariff's options and
                    // turns the wishes text off before the order refreshes.
                    if (event.getRawX() >= fragment.findCachedView(R.id.tv_order_for_friend).getRight() - ((TextView) fragment.findCachedView(R.id.tv_order_for_friend)).getCompoundDrawables()[2].getBounds().width()) {
                        OrderCreationPresenter presenter = fragment.getPresenter();
                        String tariffId = fragment.getPresenter().getTariff().tariffId;
                        Objects.requireNonNull(presenter);
                        Intrinsics.checkNotNullParameter(tariffId, "tariffId");
                        presenter.resetOptions(tariffId);
                        fragment.setWishesText(false);
                        fragment.refreshOrder();
                    } else {
                        String tariffId = fragment.getPresenter().getTariff().tariffId;
                        // A new wishes dialog opens only when UiUtils.isFragmentInactive reports
                        // the previous one inactive, so repeated taps do not stack dialogs.
                        // OptionsSheetCallback clears wishesDialog when options come back.
                        if (UiUtils.isFragmentInactive(fragment.wishesDialog)) {
                            fragment.wishesDialog = new OrderWishesDialog((tariffId), (new OptionsSheetCallback(fragment)));
                            // Shown on the activity's fragment manager, unlike the scheduled-order
                            // dialog, which uses the child fragment manager.
                            fragment.wishesDialog.show(  fragment.requireActivity().getSupportFragmentManager(), OrderWishesDialog.class.getSimpleName());

                        }
                    }

                }
                return true;
            }
            default -> {
                OrderCreationFragment fragment = this.fragment;
                KProperty<Object>[] propertys = OrderCreationFragment.propertys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only the fragment is checked and the event is otherwise ignored, so every action
                // opens the comment editor.
                Intrinsics.checkNotNullParameter(event, "$noName_1");
                fragment.openComment();
                return true;
            }
        }
    }
}
