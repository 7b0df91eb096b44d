/*
 * Takes a string result from a ProfileTimeFormatter listener and passes it to the activity's
 * setOrderTitle. The Order that comes back becomes the presenter's current order, and then the
 * fragment shows and refreshes it. The activity builds the Order, while the fragment and its
 * presenter only receive it.
 */
package app.order.creation;

import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationFragment;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter;

import app.model.Order;
import app.media2.ProfileTimeFormatter;

import java.util.Objects;

public final class AddressInputCallback implements ProfileTimeFormatter.Listener {
    public final StepOrderActivity activity;
    public final OrderCreationFragment fragment;


    public AddressInputCallback(StepOrderActivity activity, OrderCreationFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String result) {
        Order order = this.activity.setOrderTitle(result);
        OrderCreationFragment fragment = this.fragment;
        OrderCreationPresenter presenter = fragment.getPresenter();
        // Throws NullPointerException when the fragment has no presenter, so the order is never
        // assigned to a missing one.
        Objects.requireNonNull(presenter);
        presenter.order = order;
        // showOrder draws the new order first, so refreshOrder runs with the presenter already
        // pointing at it.
        fragment.showOrder(order);
        this.fragment.refreshOrder();
    }
}
