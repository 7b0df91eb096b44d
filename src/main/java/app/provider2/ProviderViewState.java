/*
 * Records each ProviderView and MainProviderView call as a moxy ViewCommand and forwards it to the
 * attached views. Each override builds a command holding its arguments and registers it through
 * viewCommands.beforeApply. If no view is attached it returns early; otherwise it calls the same
 * method on each view and then afterApply. With the one-execution strategy, beforeApply queues the
 * command and afterApply removes it. A call made while no view is attached therefore stays queued
 * and is replayed through the command's apply when a view attaches. The three MainProviderView
 * calls share one generic command and a private apply helper instead of a class each.
 */
package app.provider2;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import app.address.BaseAddress;
import app.address.CostInfo;
import app.catalog.News;
import app.catalog.Product;
import app.catalog.Section;
import app.model.StoryItem;
import app.response.NetworkError;
import kotlin.Pair;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * MvpViewState supplies the views set, hasNotView and the viewCommands queue that every method
 * below uses.
 */
public final class ProviderViewState extends MvpViewState<app.provider2.ProviderView>
    implements app.provider2.ProviderView {

    @Override
    public final void showAddress(
            BaseAddress address,
            String category,
            boolean singleAddress
    ) {
        // The command captures all three arguments so the call can be replayed later;
        // singleAddress is stored in the field named primary.
        app.provider2.ProviderViewState.ShowAddressCommand
                showAddressCommand = new app.provider2.ProviderViewState.ShowAddressCommand(
                    address, category, singleAddress);
        // beforeApply runs before the view check, so with no view attached the command is still
        // queued instead of being lost.
        this.viewCommands.beforeApply(showAddressCommand);

        // True when no view is attached. Returning here skips afterApply and leaves the command
        // queued for the next attach.
        if (this.hasNotView()) {
            return;
        }

        // Views attached now get the call directly, not through the command's apply; that method
        // is only used when a queued command is replayed.
        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.showAddress(address, category, singleAddress);
        }

        // afterApply removes the one-execution command again, so a view attaching later does not
        // get the address a second time.
        this.viewCommands.afterApply(showAddressCommand);
    }

    @Override
    public final void showProductSaleList(List<Product> sales) {
        // The command keeps the same List object the caller passed, not a copy. Changes made to
        // that list before a deferred replay are what the view then sees.
        app.provider2.ProviderViewState.ShowProductSaleListCommand showSaleListCommand = new app.provider2.ProviderViewState.ShowProductSaleListCommand(sales);

        this.viewCommands.beforeApply(showSaleListCommand);

        if (this.hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.showProductSaleList(sales);
        }

        // Without this step the sale list would stay queued, and a view attaching later would be
        // handed it again.
        this.viewCommands.afterApply(showSaleListCommand);
    }

    @Override
    public final void showBannerList(List<News> categories) {
        // Same queue-then-forward order as showAddress. A call made while detached reaches the
        // next view that attaches and is then removed.
        app.provider2.ProviderViewState.ShowBannerListCommand showBannerListCommand =
                new app.provider2.ProviderViewState.ShowBannerListCommand(categories);

        this.viewCommands.beforeApply(showBannerListCommand);

        if (this.hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.showBannerList(categories);
        }

        // Reached only when at least one view is attached, since the early return above skips it
        // otherwise.
        this.viewCommands.afterApply(showBannerListCommand);
    }

    @Override
    public final void clearContentList() {
        // A command with no arguments still gets its own class, so it can sit in the queue and be
        // replayed.
        app.provider2.ProviderViewState.ClearContentListCommand clearContentListCommand = new app.provider2.ProviderViewState.ClearContentListCommand();
        this.viewCommands.beforeApply(clearContentListCommand);

        if (this.hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.clearContentList();
        }

        this.viewCommands.afterApply(clearContentListCommand);
    }

    @Override
    public final void showContentPlug() {
        app.provider2.ProviderViewState.ShowContentPlugCommand showContentPlugCommand = new app.provider2.ProviderViewState.ShowContentPlugCommand();
        this.viewCommands.beforeApply(showContentPlugCommand);

        // Two showContentPlug calls made while detached leave two queued commands, and both run
        // when the next view attaches.
        if (this.hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.showContentPlug();
        }

        this.viewCommands.afterApply(showContentPlugCommand);
    }

    @Override
    public final void showCurrentLocation(LatLng location) {
        // A null location is stored and forwarded as null; nothing here checks it.
        app.provider2.ProviderViewState.ShowCurrentLocationCommand showCurrentLocationCommand = new app.provider2.ProviderViewState.ShowCurrentLocationCommand(location);

        this.viewCommands.beforeApply(showCurrentLocationCommand);

        if (this.hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.showCurrentLocation(location);
        }

        this.viewCommands.afterApply(showCurrentLocationCommand);
    }

    @Override
    public final void handleProfile() {
        // There is nothing to carry, so the command's apply just calls handleProfile on the view
        // it is given.
        app.provider2.ProviderViewState.HandleProfileCommand handleProfileCommand =
                new app.provider2.ProviderViewState.HandleProfileCommand();

        // Queued even with no view, so a profile request made while the screen is detached runs
        // once a view comes back.
        this.viewCommands.beforeApply(handleProfileCommand);

        if (this.hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.handleProfile();
        }

        this.viewCommands.afterApply(handleProfileCommand);
    }

    @Override
    public final void openSection(String type, String category, String sectionId) {
        // The interface calls the first argument title while this override names it type.
        // OpenSectionCommand stores it in its type field and passes it back in the same first
        // position.
        app.provider2.ProviderViewState.OpenSectionCommand openSectionCommand =
                new app.provider2.ProviderViewState.OpenSectionCommand(type, category, sectionId);

        this.viewCommands.beforeApply(openSectionCommand);

        if (this.hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.openSection(type, category, sectionId);
        }

        // Three openSection calls made while detached leave three commands queued. On attach they
        // replay in the order they were queued, and each is then removed.
        this.viewCommands.afterApply(openSectionCommand);
    }

    @Override
    public final void showNewsList() {
        app.provider2.ProviderViewState.ShowNewsListCommand showNewsListCommand = new app.provider2.ProviderViewState.ShowNewsListCommand();
        this.viewCommands.beforeApply(showNewsListCommand);

        if (this.hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.showNewsList();
        }

        this.viewCommands.afterApply(showNewsListCommand);
    }

    @Override
    public final void configContent(List<Pair<String, String>> categories) {
        // Each element is a pair of strings, kept as given and replayed unchanged.
        app.provider2.ProviderViewState.ConfigContentCommand configContentCommand =
                new app.provider2.ProviderViewState.ConfigContentCommand(categories);

        this.viewCommands.beforeApply(configContentCommand);

        if (this.hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.configContent(categories);
        }

        this.viewCommands.afterApply(configContentCommand);
    }

    @Override
    public final void showPromoSectionList(List<? extends CostInfo> categories) {
        // The local name differs from the method, but the command built is
        // ShowPromoSectionListCommand with the showPromoSectionList tag.
        app.provider2.ProviderViewState.ShowPromoSectionListCommand showProviderSaleListCommand = new app.provider2.ProviderViewState.ShowPromoSectionListCommand(categories);

        this.viewCommands.beforeApply(showProviderSaleListCommand);

        if (this.hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.showPromoSectionList(categories);
        }

        this.viewCommands.afterApply(showProviderSaleListCommand);
    }

    @Override
    public final void updateProductList(String filter) {
        // filter is forwarded as-is; a null or empty value goes to the view without any check
        // here.
        app.provider2.ProviderViewState.UpdateProductListCommand updateProductListCommand =
                new app.provider2.ProviderViewState.UpdateProductListCommand(filter);

        this.viewCommands.beforeApply(updateProductListCommand);

        if (this.hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.updateProductList(filter);
        }

        // Each updateProductList call is a separate command, so several filters issued while
        // detached are replayed one after another in call order.
        this.viewCommands.afterApply(updateProductListCommand);
    }

    @Override
    public final void startTracking(
            String title,
            String category,
            String trackUrl,
            String paymentLink
    ) {
        // All four strings go into the command in the same order the view method takes them.
        app.provider2.ProviderViewState.StartTrackingCommand startTrackingCommand =
                new app.provider2.ProviderViewState.StartTrackingCommand(title, category, trackUrl, paymentLink);

        this.viewCommands.beforeApply(startTrackingCommand);

        if (this.hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.startTracking(title, category, trackUrl, paymentLink);
        }

        this.viewCommands.afterApply(startTrackingCommand);
    }

    @Override
    public final void updateBottomContainer(boolean visible) {
        // The override calls its flag visible, and the command stores it as value.
        app.provider2.ProviderViewState.UpdateBottomContainerCommand updateBottomContainerCommand =
                new app.provider2.ProviderViewState.UpdateBottomContainerCommand(visible);

        this.viewCommands.beforeApply(updateBottomContainerCommand);

        if (this.hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.updateBottomContainer(visible);
        }

        this.viewCommands.afterApply(updateBottomContainerCommand);
    }

    @Override
    public final void showSpecializationList(java.util.List<? extends CostInfo> list) {
        // The list parameter here and the command's value field refer to the same list object.
        app.provider2.ProviderViewState.ShowSpecializationListCommand showSpecializationListCommand = new app.provider2.ProviderViewState.ShowSpecializationListCommand(list);
        this.viewCommands.beforeApply(showSpecializationListCommand);

        if (this.hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.showSpecializationList(list);
        }

        this.viewCommands.afterApply(showSpecializationListCommand);
    }

    @Override
    public final void showNetworkErrorDialog(NetworkError error) {
        // A network error raised while detached is queued, shown once the next view attaches, then
        // dropped.
        app.provider2.ProviderViewState.ShowNetworkErrorDialogCommand showNetworkErrorDialogCommand =
                new app.provider2.ProviderViewState.ShowNetworkErrorDialogCommand(error);

        this.viewCommands.beforeApply(showNetworkErrorDialogCommand);

        if (this.hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.showNetworkErrorDialog(error);
        }

        this.viewCommands.afterApply(showNetworkErrorDialogCommand);
    }

    @Override
    public final void updateScreenContent(boolean update) {
        // Whatever flag arrives here is recorded. The always-true path is ProviderView's defaults
        // helper, which still enters through this method.
        app.provider2.ProviderViewState.UpdateScreenContentCommand updateScreenContentCommand =
                new app.provider2.ProviderViewState.UpdateScreenContentCommand(update);

        this.viewCommands.beforeApply(updateScreenContentCommand);

        if (this.hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.updateScreenContent(update);
        }

        this.viewCommands.afterApply(updateScreenContentCommand);
    }

    @Override
    public final void showUpdatedProduct(Product product) {
        app.provider2.ProviderViewState.ShowUpdatedProductCommand showUpdatedProductCommand =
                new app.provider2.ProviderViewState.ShowUpdatedProductCommand(product);

        this.viewCommands.beforeApply(showUpdatedProductCommand);

        if (this.hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : this.views) {
            provider1View.showUpdatedProduct(product);
        }

        this.viewCommands.afterApply(showUpdatedProductCommand);
    }

    @Override
    public final void showContactButton(boolean show) {
        // show is stored in the command's active field and passed back unchanged on replay.
        app.provider2.ProviderViewState.ShowContactButtonCommand showContactButtonCommand = new app.provider2.ProviderViewState.ShowContactButtonCommand(show);

        this.viewCommands.beforeApply(showContactButtonCommand);

        if (this.hasNotView()) {
            return;
        }

        // From here on, views and viewCommands are used without this, which reaches the same
        // inherited fields.
        for (app.provider2.ProviderView provider1View : views) {
            provider1View.showContactButton(show);
        }

        this.viewCommands.afterApply(showContactButtonCommand);
    }

    @Override
    public final void showSnackbar(String error) {
        // error is the snackbar text and is stored in the field named snackbar.
        app.provider2.ProviderViewState.ShowSnackbarCommand showSnackbarCommand =
                new app.provider2.ProviderViewState.ShowSnackbarCommand(error);

        viewCommands.beforeApply(showSnackbarCommand);

        if (hasNotView()) {
            return;
        }

        // views may hold more than one view, and each attached one receives the same text.
        for (app.provider2.ProviderView provider1View : views) {
            provider1View.showSnackbar(error);
        }

        viewCommands.afterApply(showSnackbarCommand);
    }

    @Override
    public final void showStoryList(List<StoryItem> story) {
        app.provider2.ProviderViewState.ShowStoryListCommand showStoryListCommand =
                new app.provider2.ProviderViewState.ShowStoryListCommand(story);

        viewCommands.beforeApply(showStoryListCommand);

        if (hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : views) {
            provider1View.showStoryList(story);
        }

        viewCommands.afterApply(showStoryListCommand);
    }

    @Override
    public final void showProviderAddressSelection(String address) {
        // address is a plain string here, unlike showAddress, which takes a BaseAddress.
        app.provider2.ProviderViewState.ShowProviderAddressSelectionCommand showProviderAddressSelectionCommand =
                new app.provider2.ProviderViewState.ShowProviderAddressSelectionCommand(address);

        viewCommands.beforeApply(showProviderAddressSelectionCommand);

        if (hasNotView()) {
            return;
        }

        for (app.provider2.ProviderView provider1View : views) {
            provider1View.showProviderAddressSelection(address);
        }

        viewCommands.afterApply(showProviderAddressSelectionCommand);
    }

    @Override
    public final void showProductList(
            List<Section> sectionList, List<? extends CostInfo> categoryList,
            boolean first, boolean onLoading
    ) {
        // Replay passes the four values back in the same order: sectionList, categoryList, first,
        // onLoading.
        app.provider2.ProviderViewState.ShowProductListCommand showProductListCommand =
                new app.provider2.ProviderViewState.ShowProductListCommand(
                        sectionList,
                        categoryList,
                        first,
                        onLoading
                );

        // The two lists and two flags are queued as one command, so a deferred replay restores
        // them together rather than in parts.
        viewCommands.beforeApply(showProductListCommand);

        if (hasNotView()) {
            return;
        }

        for (ProviderView provider1View : views) {
            provider1View.showProductList(sectionList, categoryList, first, onLoading);
        }

        viewCommands.afterApply(showProductListCommand);
    }

    @Override
    public final void showPopup(String message) {
        // From here the nested command types are referred to by simple name, which resolves to the
        // same inner classes.
        ShowPopupCommand showPopupCommand = new ShowPopupCommand(message);

        viewCommands.beforeApply(showPopupCommand);

        if (hasNotView()) {
            return;
        }

        for (ProviderView provider1View : views) {
            provider1View.showPopup(message);
        }

        viewCommands.afterApply(showPopupCommand);
    }

    @Override
    public final void isFilterExist(boolean exist) {
        // The flag is replayed as given; false is recorded and delivered just like true.
        IsFilterExistCommand isFilterExistCommand = new IsFilterExistCommand(exist);

        viewCommands.beforeApply(isFilterExistCommand);

        if (hasNotView()) {
            return;
        }

        for (ProviderView provider1View : views) {
            provider1View.isFilterExist(exist);
        }

        viewCommands.afterApply(isFilterExistCommand);
    }

    @Override
    public final void showSectionList(List<Section> sectionList) {
        // Shares the Section list type with showProductList but queues its own command under the
        // showSectionList tag.
        app.provider2.ProviderViewState.ShowSectionListCommand showSectionListCommand = new app.provider2.ProviderViewState.ShowSectionListCommand(sectionList);

        viewCommands.beforeApply(showSectionListCommand);

        if (hasNotView()) {
            return;
        }

        for (ProviderView provider1View : views) {
            provider1View.showSectionList(sectionList);
        }

        // This is the last per-method override; the three MainProviderView calls further down go
        // through the shared apply helper.
        viewCommands.afterApply(showSectionListCommand);
    }

    /**
     * These command classes are inner, not static, so each instance holds a reference to this view
     * state besides its own fields.
     */
    public final class ClearContentListCommand extends ViewCommand<app.provider2.ProviderView> {
        public ClearContentListCommand() {
            // super takes the tag, here the method name, and OneExecutionStateStrategy. That
            // strategy queues a command in beforeApply and removes it in afterApply.
            super("clearContentList", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(ProviderView provider1View) {
            // Moxy calls this when it replays a queued command on a view that attaches later.
            provider1View.clearContentList();
        }
    }

    /**
     * Like each command class here, it stores the call's arguments in final fields at
     * construction, and its apply replays exactly that call on the given view.
     */
    public final class ConfigContentCommand extends ViewCommand<ProviderView> {
        public final List<Pair<String, String>> value;

        public ConfigContentCommand(List<Pair<String, String>> value) {
            super("configContent", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.configContent(this.value);
        }
    }

    /**
     * Argument-free commands still carry a tag and a strategy; apply only names the view method to
     * call.
     */
    public final class HandleProfileCommand extends ViewCommand<ProviderView> {
        public HandleProfileCommand() {
            super("handleProfile", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.handleProfile();
        }
    }

    /**
     * The field is named after the method and holds its single boolean argument.
     */
    public final class IsFilterExistCommand extends ViewCommand<ProviderView> {
        public final boolean isFilterExist;

        public IsFilterExistCommand(boolean isFilterExist) {
            super("isFilterExist", OneExecutionStateStrategy.class);
            this.isFilterExist = isFilterExist;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.isFilterExist(this.isFilterExist);
        }
    }

    public final class OpenSectionCommand extends ViewCommand<ProviderView> {
        public final String type;
        public final String category;
        public final String sectionId;

        public OpenSectionCommand(
                String title,
                String category,
                String sectionId
        ) {
            super("openSection", OneExecutionStateStrategy.class);
            this.type = title;
            this.category = category;
            this.sectionId = sectionId;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.openSection(this.type, this.category, this.sectionId);
        }
    }

    /**
     * Fields are final, so a queued command replays exactly the arguments of its own call.
     */
    public final class ShowAddressCommand extends ViewCommand<ProviderView> {
        public final BaseAddress address;
        public final String category;
        /**
         * Holds the singleAddress flag from showAddress.
         */
        public final boolean primary;

        public ShowAddressCommand(
                BaseAddress address,
                String category,
                boolean primary
        ) {
            super("showAddress", OneExecutionStateStrategy.class);
            this.address = address;
            this.category = category;
            this.primary = primary;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.showAddress(this.address, this.category, this.primary);
        }
    }

    public final class ShowBannerListCommand extends ViewCommand<ProviderView> {
        public final List<News> list;

        public ShowBannerListCommand(List<News> list) {
            super("showBannerList", OneExecutionStateStrategy.class);
            this.list = list;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.showBannerList(this.list);
        }
    }

    public final class ShowContactButtonCommand extends ViewCommand<ProviderView> {
        public final boolean active;

        public ShowContactButtonCommand(boolean active) {
            super("showContactButton", OneExecutionStateStrategy.class);
            this.active = active;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.showContactButton(this.active);
        }
    }

    public final class ShowContentPlugCommand extends ViewCommand<ProviderView> {
        public ShowContentPlugCommand() {
            super("showContentPlug", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.showContentPlug();
        }
    }

    /**
     * LatLng from the Maps library is immutable, so a replay shows the same point the presenter
     * passed.
     */
    public final class ShowCurrentLocationCommand extends ViewCommand<ProviderView> {
        public final LatLng location;

        public ShowCurrentLocationCommand(LatLng location) {
            super("showCurrentLocation", OneExecutionStateStrategy.class);
            this.location = location;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.showCurrentLocation(this.location);
        }
    }

    public final class ShowNetworkErrorDialogCommand extends ViewCommand<ProviderView> {
        /**
         * The NetworkError is handed to the view unchanged; the command does not inspect it.
         */
        public final NetworkError error;

        public ShowNetworkErrorDialogCommand(NetworkError error) {
            super("showNetworkErrorDialog", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.showNetworkErrorDialog(this.error);
        }
    }

    public final class ShowNewsListCommand extends ViewCommand<ProviderView> {
        public ShowNewsListCommand() {
            super("showNewsList", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.showNewsList();
        }
    }

    public final class ShowPopupCommand extends ViewCommand<ProviderView> {
        public final String message;

        public ShowPopupCommand(String message) {
            super("showPopup", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.showPopup(this.message);
        }
    }

    public final class ShowProductListCommand extends ViewCommand<ProviderView> {
        /**
         * Four final fields mirror showProductList's parameters, so both booleans keep their
         * values until replay.
         */
        public final List<Section> sectionList;
        public final List<? extends CostInfo> categoryList;
        public final boolean first;
        public final boolean onLoading;

        public ShowProductListCommand(
                List<Section> sectionList,
                List<? extends CostInfo> categoryList,
                boolean first,
                boolean onLoading
        ) {
            super("showProductList", OneExecutionStateStrategy.class);
            this.sectionList = sectionList;
            this.categoryList = categoryList;
            this.first = first;
            this.onLoading = onLoading;
        }

        @Override
        public final void apply(
                ProviderView provider1View
        ) {
            provider1View.showProductList(this.sectionList, this.categoryList, this.first, this.onLoading);
        }
    }

    public final class ShowProductSaleListCommand extends ViewCommand<ProviderView> {
        public final List<Product> sales;

        public ShowProductSaleListCommand(List<Product> sales) {
            super("showProductSaleList", OneExecutionStateStrategy.class);
            this.sales = sales;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.showProductSaleList(this.sales);
        }
    }

    public final class ShowPromoSectionListCommand extends ViewCommand<ProviderView> {
        /**
         * Elements may be any CostInfo subtype; the wildcard type is kept from the view method.
         */
        public final List<? extends CostInfo> list;

        public ShowPromoSectionListCommand(List<? extends CostInfo> list) {
            super("showPromoSectionList", OneExecutionStateStrategy.class);
            this.list = list;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.showPromoSectionList(this.list);
        }
    }

    public final class ShowProviderAddressSelectionCommand extends ViewCommand<ProviderView> {
        public final String address;

        public ShowProviderAddressSelectionCommand(String address) {
            super("showProviderAddressSelection", OneExecutionStateStrategy.class);
            this.address = address;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.showProviderAddressSelection(this.address);
        }
    }

    public final class ShowSectionListCommand extends ViewCommand<ProviderView> {
        public final List<Section> sections;

        public ShowSectionListCommand(List<Section> sections) {
            super("showSectionList", OneExecutionStateStrategy.class);
            this.sections = sections;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.showSectionList(this.sections);
        }
    }

    public final class ShowSnackbarCommand extends ViewCommand<ProviderView> {
        public final String snackbar;

        public ShowSnackbarCommand(String snackbar) {
            super("showSnackbar", OneExecutionStateStrategy.class);
            this.snackbar = snackbar;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.showSnackbar(this.snackbar);
        }
    }

    public final class ShowSpecializationListCommand extends ViewCommand<ProviderView> {
        /**
         * Holds the list passed to showSpecializationList.
         */
        public final List<? extends CostInfo> value;

        public ShowSpecializationListCommand(List<? extends CostInfo> value) {
            super("showSpecializationList", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.showSpecializationList(this.value);
        }
    }

    public final class ShowStoryListCommand extends ViewCommand<ProviderView> {
        public final List<StoryItem> story;

        public ShowStoryListCommand(List<StoryItem> story) {
            super("showStoryList", OneExecutionStateStrategy.class);
            this.story = story;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.showStoryList(this.story);
        }
    }

    public final class ShowUpdatedProductCommand extends ViewCommand<ProviderView> {
        /**
         * Despite the name, this field holds the Product given to showUpdatedProduct.
         */
        public final Product categoryTitle;

        public ShowUpdatedProductCommand(Product categoryTitle) {
            super("showUpdatedProduct", OneExecutionStateStrategy.class);
            this.categoryTitle = categoryTitle;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.showUpdatedProduct(this.categoryTitle);
        }
    }

    public final class StartTrackingCommand extends ViewCommand<ProviderView> {
        /**
         * Field order matches startTracking's parameters: title, category, trackUrl, paymentLink.
         */
        public final String title;
        public final String category;
        public final String trackUrl;
        public final String paymentLink;

        public StartTrackingCommand(
                String title,
                String category,
                String trackUrl,
                String paymentLink
        ) {
            super("startTracking", OneExecutionStateStrategy.class);
            this.title = title;
            this.category = category;
            this.trackUrl = trackUrl;
            this.paymentLink = paymentLink;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.startTracking(this.title, this.category, this.trackUrl, this.paymentLink);
        }
    }

    public final class UpdateBottomContainerCommand extends ViewCommand<ProviderView> {
        /**
         * Carries the visible flag passed to updateBottomContainer.
         */
        public final boolean value;

        public UpdateBottomContainerCommand(boolean value) {
            super("updateBottomContainer", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.updateBottomContainer(this.value);
        }
    }

    public final class UpdateProductListCommand extends ViewCommand<ProviderView> {
        public final String filter;

        public UpdateProductListCommand(String filter) {
            super("updateProductList", OneExecutionStateStrategy.class);
            this.filter = filter;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.updateProductList(this.filter);
        }
    }

    public final class UpdateScreenContentCommand extends ViewCommand<ProviderView> {
        /**
         * Holds the flag exactly as given; replay does not substitute the default true.
         */
        public final boolean update;

        public UpdateScreenContentCommand(boolean update) {
            super("updateScreenContent", OneExecutionStateStrategy.class);
            this.update = update;
        }

        @Override
        public final void apply(ProviderView provider1View) {
            provider1View.updateScreenContent(this.update);
        }
    }

    @Override
    public final void showOrderAddressCheck(String orderNumber, String orderAddress, String message, String orderStatus) {
        // These three calls wrap a lambda in one generic command instead of a class per method,
        // and the lambda captures the four strings.
        apply(new MainProviderCommand("showOrderAddressCheck",
                view -> view.showOrderAddressCheck(orderNumber, orderAddress, message, orderStatus)));
    }

    @Override
    public final void showProviderInfo(String providerInfo) {
        // The tag string is written by hand and matches the method name, as the per-method command
        // classes do.
        apply(new MainProviderCommand("showProviderInfo", view -> view.showProviderInfo(providerInfo)));
    }

    @Override
    public final void showMessage(String message) {
        // Goes through the same queue-then-forward helper as the other two.
        apply(new MainProviderCommand("showMessage", view -> view.showMessage(message)));
    }

    /** Queues the command, hands it to every attached view, then drops it (one execution). */
    private void apply(MainProviderCommand command) {
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (app.provider2.ProviderView view : this.views) {
            // Unlike the per-method overrides, attached views are reached through command.apply,
            // so the direct path and the replay path run the same lambda.
            command.apply(view);
        }
        this.viewCommands.afterApply(command);
    }

    /** A one-execution command for the MainProviderView calls. */
    public static final class MainProviderCommand extends ViewCommand<ProviderView> {
        /**
         * A Consumer from java.util.function holds the captured view call. The class is a static
         * nested class, so it keeps no reference to this view state.
         */
        private final java.util.function.Consumer<ProviderView> call;

        public MainProviderCommand(String tag, java.util.function.Consumer<ProviderView> call) {
            // The tag comes from the caller, while the strategy is fixed to one execution for each
            // instance.
            super(tag, OneExecutionStateStrategy.class);
            this.call = call;
        }

        @Override
        public final void apply(ProviderView view) {
            // Runs the captured call on the given view, both when forwarding and on replay.
            call.accept(view);
        }
    }
}
