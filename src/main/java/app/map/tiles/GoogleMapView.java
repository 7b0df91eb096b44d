/*
 * Declares the map screen's operations: drawing routes, polygons, markers and polylines, moving
 * the camera, and toggling gestures, controls and layers. A map implementation supplies the
 * abstract methods. The default methods map caller names onto them, often onto a call with a
 * different name. The nested helper applies flag-based defaults before forwarding to animateCamera
 * or setMapGestures. Apart from setLocationEnabled's guard, the defaults only forward.
 */
package app.map.tiles;

import app.address.BaseAddress;
import app.address.Point2;
import app.car.CarInfo;
import app.catalog.Provider;
import app.model.Car;
import app.model.Order;
import app.model2.ProviderAddress;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface GoogleMapView {
    void drawPolygons(List<? extends CarInfo> carInfo);

    void showRoute(Point2 addresses);

    void clearMarkers();

    void removeAllPolylines();

    void drawPath(Provider provider, List<ProviderAddress> points, String destination);

    void zoomToFit();

    void addMarker(LatLng location, String title, int iconResourceId);

    void enableMyLocation();

    void resetCamera();

    /**
     * Target of moveCamera and of moveCameraDefault; zoomLevel is used as given unless a caller's
     * flags replace it.
     */
    void animateCamera(LatLng location, boolean shouldAnimate, boolean resetZoom, float zoomLevel);

    void setAnchorMode(Car anchorMode);

    void setMapPadding(int padding);

    void moveCameraTo(LatLng location, boolean shouldAnimate);

    void drawMarkers(List<? extends BaseAddress> points);

    void drawPolyline(List<LatLng> points);

    void setColors(List<Integer> colors);

    void setMapGestures(boolean enableScroll, boolean enableZoom);

    void hideProgress();

    void startLocationUpdates();

    void setZoomControls(int position, boolean enable);

    void setCompassEnabled(boolean enable);

    void setTrafficEnabled(boolean enable);

    void clear();

    void drawRoute(Provider currentProvider, List<ProviderAddress> route, List<String> allAddresses);

    void setMapType(Order order);

    // Helpers that apply the default arguments of the camera and gesture calls.
    public static final class GoogleMapViewDefaults {
        /**
         * latLng, shouldAnimate, resetZoom and zoomLevel are forwarded. resetZoom is true when bit 4
         * of flags is set, and zoom is 16.5 when bit 16 is set. useBounds and obj are not read.
         */
        public static void moveCameraDefault(
                GoogleMapView googleMapView, LatLng latLng,
                boolean shouldAnimate, boolean resetZoom,
                boolean useBounds, float zoomLevel, int flags, Object obj) {
            // With flags 20 both bits are set, so resetZoom is true and zoom is 16.5 whatever
            // zoomLevel was. With flags 0 and zoomLevel 12, resetZoom and 12 pass through
            // unchanged.
            googleMapView.animateCamera(latLng, shouldAnimate,
                    (flags & 4) != 0 || resetZoom, (flags & 16) != 0 ? 16.5f : zoomLevel);
        }
        /**
         * Forwards to setMapGestures. Scroll follows enableScroll, while zoom is true when bit 4 of
         * flags is set and follows enableZoom otherwise.
         */
        public static void setTrafficEnabledDefaults(
                GoogleMapView googleMapView, boolean enableScroll,
                boolean enableZoom, boolean alsoZoomControls, int flags, Object obj) {
            // Example: flags 4 enables zoom gestures and flags 0 uses enableZoom.
            // alsoZoomControls and obj are not read.
            googleMapView.setMapGestures(enableScroll, (flags & 4) != 0 || enableZoom);
        }
    }

    // Names the callers use for the calls above.
    default void showCar(Car car) { setAnchorMode(car); }
    default void setZones(List<? extends CarInfo> items) { drawPolygons(items); }
    /**
     * clearPolygons has no polygon-specific call; it forwards to clear().
     */
    default void clearPolygons() { clear(); }
    default void showPolygons(Provider provider, List<ProviderAddress> addresses, List<String> deliveryTypes) { drawRoute(provider, addresses, deliveryTypes); }
    default void drawRoute(List<LatLng> route) { drawPolyline(route); }
    /**
     * fitMarkers passes clearDriver as the scroll flag and animate as the zoom flag of
     * setMapGestures; showAllMarkers below fixes zoom to true.
     */
    default void fitMarkers(boolean clearDriver, boolean animate) { setMapGestures(clearDriver, animate); }
    default void showAllMarkers(boolean clearDriver) { setMapGestures(clearDriver, true); }
    default void moveCamera(LatLng location, boolean shouldAnimate, boolean resetZoom, float zoomLevel) { animateCamera(location, shouldAnimate, resetZoom, zoomLevel); }
    default void moveTo(LatLng location, boolean shouldAnimate) { moveCameraTo(location, shouldAnimate); }
    default void moveToLocation(LatLng location, boolean shouldAnimate) { moveCameraTo(location, shouldAnimate); }
    default void onLocationFound() { enableMyLocation(); }
    /**
     * Only true is forwarded; passing false does nothing, so this never turns location off.
     */
    default void setLocationEnabled(boolean enabled) { if (enabled) enableMyLocation(); }
    default void refreshPadding() { resetCamera(); }
    default void updateControls() { clearMarkers(); }
    default void updateStatus() { startLocationUpdates(); }
    /**
     * Both two-argument padding calls reach setZoomControls with padding as its position argument;
     * neither calls the one-argument setMapPadding.
     */
    default void setBottomPadding(int padding, boolean draw) { setZoomControls(padding, draw); }
    default void setMapPadding(int padding, boolean draw) { setZoomControls(padding, draw); }
    /**
     * setOrder and updateOrder behave the same, each passing the order to setMapType.
     */
    default void setOrder(Order order) { setMapType(order); }
    default void updateOrder(Order order) { setMapType(order); }
    default void setStartAddress(Point2 address) { showRoute(address); }
}
