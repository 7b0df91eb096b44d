/*
 * Handles touches on four order fields, chosen by mode: payment type (0), comment (1), passenger
 * (2) and the preorder row (any other value). Each branch acts only on ACTION_UP and returns true,
 * so every touch is consumed. When the field is set, a release over its trailing drawable clears
 * it through a StepOrderActivity setter. That setter returns a new Order, which becomes the
 * presenter's order and is shown. A release elsewhere, or on an empty field, opens that field's
 * editor.
 */
package app.order.creation;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrinor.client.R;
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationFragment;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter;

import app.model.Order;
import app.picker.PickerDialog;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import kotlin.reflect.KProperty;

public final class OrderCreationFieldTouchListener implements View.OnTouchListener {

    /**
     * Fixed at construction; it picks the switch branch in onTouch.
     */
    public final int mode;
    public final OrderCreationFragment fragment;
    public final StepOrderActivity activity;

    public OrderCreationFieldTouchListener(OrderCreationFragment fragment, StepOrderActivity activity, int mode) {

        this.mode = mode;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int mode = this.mode;
        // flag and isEmpty are shared by the branches. isEmpty marks an empty field in cases 0 and
        // 1, and flag is cleared in the default case when orderTime is empty.
        boolean flag = true;
        boolean isEmpty = false;
        switch (mode) {
            case 0: {
                OrderCreationFragment fragment = this.fragment;
                StepOrderActivity activity = this.activity;
                KProperty<Object>[] propertys = OrderCreationFragment.propertys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(event, "event1");
                // 1 is MotionEvent.ACTION_UP, so presses and moves do nothing here but are still
                // consumed.
                if (event.getAction() == 1) {
                    String paymentType = fragment.getPresenter().getOrder().paymentType;
                    // A null or empty payment type counts as empty, which always routes the tap to
                    // the payment picker.
                    if (paymentType == null || paymentType.length() == 0) {
                        isEmpty = flag;
                    }
                    // Clearing is offered only when the order's payment type is set and the tap
                    // lands on the end icon, when the field has one. Otherwise the payment picker
                    // opens.
                    if (!isEmpty && ((TextView) fragment.findCachedView(R.id.tv_payment_type)).getCompoundDrawables()[2] != null && event.getRawX() >= fragment.findCachedView(R.id.tv_payment_type).getRight() - ((TextView) fragment.findCachedView(R.id.tv_payment_type)).getCompoundDrawables()[2].getBounds().width()) {
                        // Clearing goes through activity.setOrderDate with an empty string. The
                        // returned Order replaces the presenter's order so that the presenter and
                        // the screen stay in step.
                        Order order = activity.setOrderDate((String) "");
                        OrderCreationPresenter presenter = fragment.getPresenter();
                        // Throws NullPointerException before the assignment if the presenter is
                        // missing.
                        Objects.requireNonNull(presenter);
                        presenter.order = order;
                        fragment.showOrder(order);
                    } else {
                        fragment.openPayment();
                    }
                }

                return true;
            }

            case 1: {
                OrderCreationFragment fragment = this.fragment;
                StepOrderActivity activity = this.activity;
                KProperty<Object>[] propertys = OrderCreationFragment.propertys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(event, "event1");
                if (event.getAction() == 1) {
                    // Unlike case 0, comment is read without a null check, so the order's comment
                    // must be non-null here.
                    if (fragment.getPresenter().getOrder().comment.length() == 0) {
                        isEmpty = flag;
                    }

                    // Compares the raw X with the view's right edge minus the trailing drawable's
                    // width; e.g. a right edge of 1000 and a 48-pixel drawable clear the field on
                    // releases at X 952 or more. The drawable at index 2 is read without a null
                    // check, so the field needs an end drawable whenever a comment is set.
                    if (!isEmpty && event.getRawX() >= fragment.findCachedView(R.id.tv_comment).getRight() - ((TextView) fragment.findCachedView(R.id.tv_comment)).getCompoundDrawables()[2].getBounds().width()) {

                        // setComment("") returns the updated Order, which the presenter adopts
                        // before the view redraws.
                        Order order = activity.setComment("");
                        OrderCreationPresenter presenter = fragment.getPresenter();

                        Objects.requireNonNull(presenter);

                        presenter.order = order;
                        fragment.showOrder(order);

                    } else {
                        fragment.openComment();
                    }
                }
                return true;
            }

            case 2: {
                OrderCreationFragment fragment = this.fragment;

                StepOrderActivity activity = this.activity;
                KProperty<Object>[] propertys = OrderCreationFragment.propertys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(event, "event1");
                if (event.getAction() == 1) {
                    // The passenger counts as set when non-null. Only then can a release over the
                    // trailing drawable reset it through activity.setSelectedAddress(null).
                    if (fragment.getPresenter().getOrder().passenger != null && event.getRawX() >= fragment.findCachedView(R.id.tv_order_for_friend).getRight() - ((TextView) fragment.findCachedView(R.id.tv_order_for_friend)).getCompoundDrawables()[2].getBounds().width()) {
                        Order order = activity.setSelectedAddress(null);
                        OrderCreationPresenter presenter = fragment.getPresenter();
                        Objects.requireNonNull(presenter);
                        presenter.order = order;
                        fragment.showOrder(order);
                    } else {
                        // Reached when no passenger is set or when the release is left of the
                        // icon.
                        fragment.openPassenger();
                    }
                }

                return true;

            }
            default: {
                OrderCreationFragment fragment = this.fragment;
                StepOrderActivity activity = this.activity;
                KProperty<Object>[] propertys = OrderCreationFragment.propertys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(event, "event1");
                if (event.getAction() == 1) {
                    // flag is false when orderTime is empty. Then any tap just opens the
                    // picker.
                    if (fragment.getPresenter().getOrder().orderTime.length() <= 0) {
                        flag = false;
                    }

                    // Opens the date picker when orderTime is empty or the release is left of the
                    // icon. Otherwise it clears through activity.setOrderTitle("").
                    if (!flag || event.getRawX() < fragment.findCachedView(R.id.tv_preorder).getRight() - ((TextView) fragment.findCachedView(R.id.tv_preorder)).getCompoundDrawables()[2].getBounds().width()) {
                        ((PickerDialog) fragment.getDatePicker()).show();
                    } else {
                        Order order = activity.setOrderTitle("");
                        OrderCreationPresenter presenter = fragment.getPresenter();
                        Objects.requireNonNull(presenter);
                        presenter.order = order;
                        fragment.showOrder(order);
                        // Unlike the other clearing branches in this listener, this one also calls
                        // refreshOrder after showOrder.
                        fragment.refreshOrder();
                    }
                }

                return true;

            }

        }

    }
}
