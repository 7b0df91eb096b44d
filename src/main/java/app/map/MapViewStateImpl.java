/*
 * Acts as Moxy's view state between the map presenter and its MapView2 views. Each MapView2 call
 * wraps its arguments in a matching ViewCommand and passes it to viewCommands.beforeApply. If
 * views are attached, it calls the same method on each one and then afterApply. If none is
 * attached, it returns right after beforeApply, leaving the command queued for Moxy to replay
 * later through that command's apply method. All seven commands use OneExecutionStateStrategy,
 * which queues a command in beforeApply and removes it in afterApply.
 */
package app.map;

import app.address.CostInfo;
import app.catalog.Provider;
import app.model.Address;
import app.model3.City;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class MapViewStateImpl extends MvpViewState<MapView2> implements MapView2 {

    /**
     * Carries a save result. The tag passed to super names the MapView2 method being replayed, as
     * in every command class below.
     */
    public final class AddressSavedCommand extends ViewCommand<MapView2> {
        public final Address address;
        public final long addressId;

        public AddressSavedCommand(long addressId, Address address) {
            super("onAddressSaved", OneExecutionStateStrategy.class);
            this.addressId = addressId;
            this.address = address;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView2 mapView2) {
            mapView2.onAddressSaved(this.addressId, this.address);
        }
    }

    public final class CheckLocationCommand extends ViewCommand<MapView2> {
        /**
         * Holds the City that was passed to checkLocation.
         */
        public final City point;

        public CheckLocationCommand(City city) {
            super("checkLocation", OneExecutionStateStrategy.class);
            this.point = city;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView2 mapView2) {
            mapView2.checkLocation(this.point);
        }
    }

    public final class ShowAddressCommand extends ViewCommand<MapView2> {
        public final Address address;

        public ShowAddressCommand(Address address) {
            super("showAddress", OneExecutionStateStrategy.class);
            this.address = address;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView2 mapView2) {
            mapView2.showAddress(this.address);
        }
    }

    /**
     * Stores the int argument of showMap unchanged for replay.
     */
    public final class ShowMapCommand extends ViewCommand<MapView2> {
        public final int value;

        public ShowMapCommand(int value) {
            super("showMap", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView2 mapView2) {
            mapView2.showMap(this.value);
        }
    }

    /**
     * Stores the marker visibility flag for a view that attaches later.
     */
    public final class ShowMarkerStateCommand extends ViewCommand<MapView2> {
        public final boolean visible;

        public ShowMarkerStateCommand(boolean visible) {
            super("showMarkerState", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView2 mapView2) {
            mapView2.showMarkerState(this.visible);
        }
    }

    /**
     * Stores the marker text exactly as passed, null included.
     */
    public final class ShowMarkerTextCommand extends ViewCommand<MapView2> {
        public final String text;

        public ShowMarkerTextCommand(String text) {
            super("showMarkerText", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView2 mapView2) {
            mapView2.showMarkerText(this.text);
        }
    }

    public final class ShowProviderInfoCommand extends ViewCommand<MapView2> {
        public final String message;
        public final Provider provider;
        /**
         * Keeps the caller's list reference, not a copy, so later changes to that list are visible
         * when the command is replayed.
         */
        public final List<? extends CostInfo> providers;

        public ShowProviderInfoCommand(Provider provider, List<? extends CostInfo> providers, String message) {
            super("showProviderInfo", OneExecutionStateStrategy.class);
            this.provider = provider;
            this.providers = providers;
            this.message = message;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MapView2 mapView2) {
            mapView2.showProviderInfo(this.provider, this.providers, this.message);
        }
    }

    @Override // app.map.MapView2
    public final void checkLocation(City city) {
        CheckLocationCommand checkLocationCommand = new CheckLocationCommand(city);
        // beforeApply must run before the hasNotView check, so a call made with no view attached
        // is still queued for replay.
        this.viewCommands.beforeApply(checkLocationCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView2 mapView2 : this.views) {
            // Views are called directly with the arguments rather than through the command's
            // apply; both paths invoke the same method.
            mapView2.checkLocation(city);
        }
        // Reached only when views were attached; under this strategy it removes the command so it
        // is not replayed.
        this.viewCommands.afterApply(checkLocationCommand);
    }

    @Override // app.map.MapView2
    public final void onAddressSaved(long addressId, Address address) {
        AddressSavedCommand addressSavedCommand = new AddressSavedCommand(addressId, address);
        // Same queue, forward and release sequence as checkLocation, carrying the saved address id
        // and address.
        this.viewCommands.beforeApply(addressSavedCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView2 mapView2 : this.views) {
            mapView2.onAddressSaved(addressId, address);
        }
        this.viewCommands.afterApply(addressSavedCommand);
    }

    @Override // app.map.MapView2
    public final void showAddress(Address address) {
        ShowAddressCommand showAddressCommand = new ShowAddressCommand(address);
        // An address shown while no view is attached stays queued and reaches the next view that
        // attaches.
        this.viewCommands.beforeApply(showAddressCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView2 mapView2 : this.views) {
            mapView2.showAddress(address);
        }
        this.viewCommands.afterApply(showAddressCommand);
    }

    @Override // app.map.MapView2
    public final void showMap(int value) {
        ShowMapCommand showMapCommand = new ShowMapCommand(value);
        // Follows the same order as the other methods: queue first, then the view check, then
        // release.
        this.viewCommands.beforeApply(showMapCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView2 mapView2 : this.views) {
            mapView2.showMap(value);
        }
        this.viewCommands.afterApply(showMapCommand);
    }

    @Override // app.map.MapView2
    public final void showMarkerState(boolean visible) {
        ShowMarkerStateCommand showMarkerStateCommand = new ShowMarkerStateCommand(visible);
        // A visibility change made while detached is replayed once on reattach, not on every later
        // attach.
        this.viewCommands.beforeApply(showMarkerStateCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView2 mapView2 : this.views) {
            mapView2.showMarkerState(visible);
        }
        this.viewCommands.afterApply(showMarkerStateCommand);
    }

    @Override // app.map.MapView2
    public final void showMarkerText(String text) {
        ShowMarkerTextCommand showMarkerTextCommand = new ShowMarkerTextCommand(text);
        // Queues the text first, so a detached call is not lost.
        this.viewCommands.beforeApply(showMarkerTextCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView2 mapView2 : this.views) {
            mapView2.showMarkerText(text);
        }
        this.viewCommands.afterApply(showMarkerTextCommand);
    }

    @Override // app.map.MapView2
    public final void showProviderInfo(Provider provider, List<? extends CostInfo> providers, String message) {
        ShowProviderInfoCommand showProviderInfoCommand = new ShowProviderInfoCommand(provider, providers, message);
        // All three arguments travel together in one command, so a replay restores them as a unit.
        this.viewCommands.beforeApply(showProviderInfoCommand);
        if (hasNotView()) {
            return;
        }
        for (MapView2 mapView2 : this.views) {
            mapView2.showProviderInfo(provider, providers, message);
        }
        this.viewCommands.afterApply(showProviderInfoCommand);
    }
}
