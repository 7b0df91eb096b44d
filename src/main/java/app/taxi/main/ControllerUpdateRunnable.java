/*
 * Carries a map view and a list into a Runnable so that a map update can run later. The id given
 * at construction picks the update: 0 draws the list as polygons, and any other value passes it to
 * setColors.
 */
package app.taxi.main;

import com.calrinor.client.ui.main.taxi.fragments.MainFragment;

import java.util.List;

import app.map.tiles.GoogleMapView;
import kotlin.reflect.KProperty;

public final class ControllerUpdateRunnable implements Runnable {

    /**
     * Read on every run, so the list passed in must suit the chosen call: polygons for 0, colors
     * for any other id.
     */
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ GoogleMapView f$0;
    public final /* synthetic */ List f$1;

    public /* synthetic */ ControllerUpdateRunnable(GoogleMapView googleMapView, List list, int i2) {
        this.$r8$classId = i2;
        this.f$0 = googleMapView;
        this.f$1 = list;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                GoogleMapView googleMapView = this.f$0;
                List list = this.f$1;
                KProperty<Object>[] kPropertyArr = MainFragment.presenterProperties;
                googleMapView.drawPolygons(list);
                return;
            default:
                GoogleMapView googleMapView2 = this.f$0;
                List list2 = this.f$1;
                KProperty<Object>[] kPropertyArr2 = MainFragment.presenterProperties;
                googleMapView2.setColors(list2);
                return;
        }
    }
}
