/*
 * Moxy view contract for the provider screen. It adds to MainProviderView the calls the presenter
 * makes to show addresses, product, section, banner, story and promo lists, errors, popups and
 * navigation. Every method carries @OneExecution. ProviderViewState therefore delivers each call
 * once, to the views attached at that moment or, if none is attached, to the next one that
 * attaches.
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
import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ProviderView extends MainProviderView {
    @OneExecution
    void showAddress(BaseAddress address, String category, boolean singleAddress);
    @OneExecution
    void showProductSaleList(List<Product> sales);
    @OneExecution
    void showBannerList(List<News> categories);
    @OneExecution
    void clearContentList();
    @OneExecution
    void showContentPlug();
    @OneExecution
    void showCurrentLocation(LatLng latLng);
    @OneExecution
    void handleProfile();
    @OneExecution
    void openSection(String title, String category, String sectionId);
    @OneExecution
    void showNewsList();
    @OneExecution
    void configContent(List<Pair<String, String>> categories);
    @OneExecution
    void showPromoSectionList(List<? extends CostInfo> categories);
    @OneExecution
    void updateProductList(String filter);
    @OneExecution
    void startTracking(String title, String category, String trackUrl, String paymentLink);
    @OneExecution
    void updateBottomContainer(boolean value);
    @OneExecution
    void showSpecializationList(List<? extends CostInfo> specializations);
    @OneExecution
    void showNetworkErrorDialog(NetworkError error);
    @OneExecution
    void updateScreenContent(boolean update);
    @OneExecution
    void showUpdatedProduct(Product product);
    @OneExecution
    void showContactButton(boolean show);
    @OneExecution
    void showSnackbar(String error);
    @OneExecution
    void showStoryList(List<StoryItem> story);
    @OneExecution
    void showProviderAddressSelection(String address);
    /**
     * Both lists and both flags travel together, and the view state records all four in one
     * command, so a deferred delivery restores them at once.
     */
    @OneExecution
    void showProductList(List<Section> sectionList, List<? extends CostInfo> categoryList, boolean first, boolean onLoading);
    @OneExecution
    void showPopup(String message);
    @OneExecution
    void isFilterExist(boolean exist);
    @OneExecution
    void showSectionList(List<Section> sectionList);

    /**
     * Being nested in an interface, this class is implicitly public and static. Its helper takes
     * the view as an explicit argument and never reads mask or marker.
     */
    final class ProviderViewDefaults {
        // Always refreshes with the default value, whatever was passed.
        public static void updateScreenContent$default(ProviderView view, boolean update, int mask, Object marker) {
            view.updateScreenContent(true);
        }
    }
}
