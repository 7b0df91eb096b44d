/*
 * Keeps a TripRouteSelectionDialog's selected segment in sync: on each selection it stores the
 * index in the dialog, copies it into the adapter's selectedIndex and refreshes the adapter so the
 * list redraws.
 */
package app.settings;

import app.ui.segment.SegmentAdapter;

public final class SelectionChangeListener implements SegmentAdapter.SegmentListener {
    public final TripRouteSelectionDialog owner;

    @Override
    public final void onSegmentSelected(int v) {
        TripRouteSelectionDialog dialog = this.owner;
        dialog.setSelectedIndex(v);
        SegmentAdapter adapter = dialog.getSegmentAdapter();
        TripRouteSelectionDialog current = this.owner;
        adapter.selectedIndex = current.getSelectedIndex();
        current.getSegmentAdapter().refresh();
    }

    public SelectionChangeListener(TripRouteSelectionDialog tripRouteSelectionDialog) {
        this.owner = tripRouteSelectionDialog;
    }
}
