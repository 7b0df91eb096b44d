/*
 * Moxy view contract for showing a list of catalog sections, delivered once per call.
 */
package app.shop.sections;

import app.catalog.Section;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SectionListView extends MvpView {
    @OneExecution
    void showSectionList(List<Section> sections);
}
