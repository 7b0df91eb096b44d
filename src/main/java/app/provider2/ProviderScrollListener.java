/*
 * Scroll listener for the activity's rv_content list that raises the content_header while the list
 * is scrolled away from its top. When enabled, it also keeps the checked section in step with the
 * scroll position. At the top it checks the section named by the first CategoryTitle in
 * presenter.itemProducts, and at the bottom it checks the last entry of presenter.commonSections.
 * It hides the keyboard on moving scrolls and on each scroll-state change, both only when enabled.
 */
package app.provider2;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.R;
import com.calrinor.client.ui.main.provider.MainProviderActivity;
import com.calrinor.client.ui.main.provider.MainProviderPresenter;

import app.catalog.CategoryTitle;
import app.catalog.Section;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import util.Dimensions;

public final class ProviderScrollListener extends RecyclerView.OnScrollListener {
    public final MainProviderActivity activity;
    /**
     * 6 dp is converted to pixels once at construction and used as the header elevation whenever
     * the list can still scroll up.
     */
    public final float headerElevation;
    public final boolean enabled;

    public ProviderScrollListener(MainProviderActivity activity, boolean enabled) {
        super();
        this.activity = activity;
        this.enabled = enabled;
        headerElevation = Dimensions.dpToPx(6);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Both checks read rv_content from the activity rather than the recyclerView argument. -1
        // asks whether the list can scroll toward its top, and 1 toward its bottom.
        boolean canScrollUp = ((RecyclerView) activity.findCachedView(R.id.rv_content)).canScrollVertically(-1);
        boolean canScrollDown = ((RecyclerView) activity.findCachedView(R.id.rv_content)).canScrollVertically(1);
        ((LinearLayout) activity.findCachedView(R.id.content_header)).setElevation(canScrollUp ? headerElevation : 0.0F);
        // The header elevation above is set even when disabled; only the keyboard and section
        // logic is skipped.
        if (!enabled) {
            return;
        }
        // RecyclerView also calls onScrolled with dy 0 after a layout pass. Those calls skip the
        // top-of-list selection but still reach the bottom check below.
        if (dy != 0) {
            if (!activity.getPresenter().itemProducts.isEmpty()) {
                activity.hideKeyboard();
                if (!canScrollUp) {
                    // At the top of the list, select the section of the first product category
                    MainProviderPresenter presenter = activity.getPresenter();
                    HideSheetLambda hideSheet = new HideSheetLambda(activity);
                    // The isEmpty check above rules out an empty list. A first item that is not a
                    // CategoryTitle becomes null and is only logged.
                    Object firstItem = CollectionsKt.firstOrNull(presenter.itemProducts);
                    CategoryTitle categoryTitle;
                    if (firstItem instanceof CategoryTitle) {
                        categoryTitle = (CategoryTitle) firstItem;
                    } else {
                        categoryTitle = null;
                    }
                    if (categoryTitle != null) {
                        Section matchingSection = null;
                        for (Section section : presenter.commonSections) {
                            if (Intrinsics.areEqual(section.sectionId, categoryTitle.getSectionId())) {
                                matchingSection = section;
                                break;
                            }
                        }
                        if (matchingSection != null) {
                            // Sections are rewritten and pushed through updateSection only when
                            // the selection changes. Storing the id and hiding the sheet happen
                            // either way.
                            if (!Intrinsics.areEqual(presenter.selectedSectionId, matchingSection.sectionId)) {
                                for (Section section : presenter.commonSections) {
                                    section.checked = Intrinsics.areEqual(matchingSection, section);
                                    presenter.updateSection(section);
                                }
                            }
                            presenter.selectedSectionId = matchingSection.sectionId;
                            hideSheet.invoke();
                        }
                    } else {
                        Logger2.e("First product category is null");
                    }
                }
            }
        }
        if (!canScrollDown) {
            // At the bottom, the last section becomes the only checked one
            MainProviderPresenter bottomPresenter = activity.getPresenter();
            // A single section is left alone. Example: with three sections, lastIndex is 2,
            // indexes 0 and 1 end unchecked and 2 checked. notifyItemChanged fires only for
            // entries whose flag flipped, with i as the adapter position. If the list can scroll
            // neither way, this runs after the top block and its choice wins.
            if (bottomPresenter.commonSections.size() > 1) {
                int lastIndex = CollectionsKt.getLastIndex(bottomPresenter.commonSections);
                for (int i = 0; i <= lastIndex; i++) {
                    Section section = bottomPresenter.commonSections.get(i);
                    boolean shouldCheck = i == lastIndex;
                    if (section.checked != shouldCheck) {
                        section.checked = shouldCheck;
                        activity.getAdapter().notifyItemChanged(i);
                    }
                }
                bottomPresenter.selectedSectionId = bottomPresenter.commonSections.get(lastIndex).sectionId;
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Runs on each scroll-state change, whether or not the list moves, and only hides the
        // keyboard.
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        if (enabled) {
            activity.hideKeyboard();
        }
    }
}
