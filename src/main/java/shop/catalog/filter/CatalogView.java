/*
 * Declares what the catalog presenter can ask its screen to do, from toolbar and filter controls
 * to section lists, product updates and scrolling. Every method is marked OneExecution for Moxy,
 * so each call is delivered once instead of being replayed on reattach.
 */
package shop.catalog.filter;

import app.address.CostInfo;

import app.catalog.Product;
import app.catalog.Section;

import ui.state2.ScreenState;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface CatalogView extends MvpView {

    @OneExecution
    void setToolbarText(String title);

    @OneExecution
    void showFilterButton(boolean show);

    @OneExecution
    void changeLayoutManager(int layoutManager);

    @OneExecution
    void showScreenState(ScreenState screenState);

    @OneExecution
    void showUpdatedProduct(Product updatedProduct);

    @OneExecution
    void scrollSection(int sectionPosition);

    /**
     * Sections, filter items and the time-filter flag travel in one call, so the view gets all
     * three together.
     */
    @OneExecution
    void showSectionList(List<Section> sections, List<? extends CostInfo> filterItems, boolean isTimeFilterOpen);

    @OneExecution
    void showProviderId(String providerId);
}
