/*
 * Acts as Moxy's view state between the presenter and any attached trip views. Each
 * TrackingTripView call becomes a command object that is queued, forwarded to every attached view
 * and then released. Every command uses OneExecutionStateStrategy, which adds a command to the
 * queue in beforeApply and removes it in afterApply. A call made while no view is attached
 * therefore stays queued, and its apply runs once when a view attaches. A call made while views
 * are attached is not replayed later.
 */
package app.tracking.trip;

import com.calrinor.client.data.network.response.trip.ClientInfo;
import com.calrinor.client.data.network.response.trip.TripOptionsItem;
import com.calrinor.client.data.network.response.trip.Worker;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import app.address.BaseAddress;
import app.model.RouteLinePoint;
import app.model.trip.Trip;
import app.model.trip.TripPoint;

import kotlin.Pair;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class TrackingTripViewState extends MvpViewState<TrackingTripView> implements TrackingTripView {
    @Override
    public final void showMap(int height) {
        // Every method follows this order: queue the command, return early if no view is attached
        // so the command waits, otherwise forward and then dequeue. Moving beforeApply after the
        // early return would drop calls made while detached.
        ShowMapCommand command = new ShowMapCommand(height);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TrackingTripView view : views) {
            view.showMap(height);
        }
        // Dequeued only after every view has received the call, so a view that reattaches is not
        // given it again.
        viewCommands.afterApply(command);
    }

    @Override
    public final void showAddressList(List<TripPoint> addresses, List<? extends BaseAddress> entries, String title, String subtitle, String note) {
        // The lists are stored by reference, so a queued command still sees any later changes made
        // to them before it is replayed.
        ShowAddressListCommand command = new ShowAddressListCommand(addresses, entries, title, subtitle, note);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TrackingTripView view : views) {
            view.showAddressList(addresses, entries, title, subtitle, note);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showWorker(Worker worker) {
        ShowWorkerCommand command = new ShowWorkerCommand(worker);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TrackingTripView view : views) {
            view.showWorker(worker);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showContactButton(boolean visible) {
        // A false value is queued and delivered just like true; with no view attached, each call
        // waits separately and in order.
        ShowContactButtonCommand command = new ShowContactButtonCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TrackingTripView view : views) {
            view.showContactButton(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showTripInfo(Trip tripInfo, ClientInfo clientInfo, String text, List<TripOptionsItem> options) {
        // Trip, client info, text and options travel together, so the view updates them in a
        // single call.
        ShowTripInfoCommand command = new ShowTripInfoCommand(tripInfo, clientInfo, text, options);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TrackingTripView view : views) {
            view.showTripInfo(tripInfo, clientInfo, text, options);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showRouteLine(Pair<? extends List<RouteLinePoint>, ? extends List<LatLng>> route) {
        // The route pair is kept as one object and handed unchanged to each view.
        ShowRouteLineCommand command = new ShowRouteLineCommand(route);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TrackingTripView view : views) {
            view.showRouteLine(route);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Replays showTripInfo with the stored arguments when a queued command is applied to a newly
     * attached view.
     */
    public final class ShowTripInfoCommand extends ViewCommand {
        public final Trip tripInfo;
        public final ClientInfo clientInfo;
        public final String text;
        public final List<TripOptionsItem> options;

        public ShowTripInfoCommand(Trip tripInfo, ClientInfo clientInfo, String text, List<TripOptionsItem> options) {
            // The tag names the method, and the class selects one-execution queueing.
            super("showTripInfo", OneExecutionStateStrategy.class);
            this.tripInfo = tripInfo;
            this.clientInfo = clientInfo;
            this.text = text;
            this.options = options;
        }

        @Override
        public final void apply(MvpView view) {
            ((TrackingTripView) view).showTripInfo(tripInfo, clientInfo, text, options);
        }
    }

    /**
     * Holds the five address-list arguments so that a view attaching later receives them
     * unchanged.
     */
    public final class ShowAddressListCommand extends ViewCommand {
        public final List<TripPoint> addresses;
        public final List<? extends BaseAddress> entries;
        public final String title;
        public final String subtitle;
        public final String note;

        public ShowAddressListCommand(List<TripPoint> addresses, List<? extends BaseAddress> entries, String title, String subtitle, String note) {
            super("showAddressList", OneExecutionStateStrategy.class);
            this.addresses = addresses;
            this.entries = entries;
            this.title = title;
            this.subtitle = subtitle;
            this.note = note;
        }

        @Override
        public final void apply(MvpView view) {
            ((TrackingTripView) view).showAddressList(addresses, entries, title, subtitle, note);
        }
    }

    /**
     * Keeps the visibility flag for delayed delivery.
     */
    public final class ShowContactButtonCommand extends ViewCommand {
        public final boolean visible;

        public ShowContactButtonCommand(boolean visible) {
            super("showContactButton", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(MvpView view) {
            ((TrackingTripView) view).showContactButton(visible);
        }
    }

    public final class ShowMapCommand extends ViewCommand {
        /**
         * Keeps the requested map height for delayed delivery.
         */
        public final int height;

        public ShowMapCommand(int height) {
            super("showMap", OneExecutionStateStrategy.class);
            this.height = height;
        }

        @Override
        public final void apply(MvpView view) {
            ((TrackingTripView) view).showMap(height);
        }
    }

    /**
     * Keeps the route pair for delayed delivery.
     */
    public final class ShowRouteLineCommand extends ViewCommand {
        public final Pair<? extends List<RouteLinePoint>, ? extends List<LatLng>> route;

        public ShowRouteLineCommand(Pair<? extends List<RouteLinePoint>, ? extends List<LatLng>> route) {
            super("showRouteLine", OneExecutionStateStrategy.class);
            this.route = route;
        }

        @Override
        public final void apply(MvpView view) {
            ((TrackingTripView) view).showRouteLine(route);
        }
    }

    /**
     * Keeps the worker for delayed delivery; a null worker is stored and forwarded as is.
     */
    public final class ShowWorkerCommand extends ViewCommand {
        public final Worker worker;

        public ShowWorkerCommand(Worker worker) {
            super("showWorker", OneExecutionStateStrategy.class);
            this.worker = worker;
        }

        @Override
        public final void apply(MvpView view) {
            ((TrackingTripView) view).showWorker(worker);
        }
    }
}
