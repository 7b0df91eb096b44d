package aj;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

import app.geo.GeoPoint;
import app.geo.GeoPointKt;
import kotlin.ResultKt;
import util.Text;

/**
 * Static helpers: Kotlin Result steps, camera updates, point-in-polygon, id lists, lower case.
 */
public final class a_2 {

    private a_2() {
    }

    /** A failed kotlin.Result value holding [throwable]. */
    public static Object D(Throwable throwable) {
        return ResultKt.createFailure(throwable);
    }

    /** Throws the exception of a failed kotlin.Result value; does nothing for a success. */
    public static void Z(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Moves the camera to point at the zoom. */
    public static CameraUpdate P(LatLng point, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(point, zoom);
    }

    /** True when point lies inside polygon (JSON "[[lon, lat], ...]"). */
    public static boolean L(GeoPoint point, String polygon) {
        return GeoPointKt.isPointInPolygon(point, polygon);
    }

    /** "1,2" as ["1", "2"]. */
    public static List<String> z(String ids) {
        return Text.splitIds(ids);
    }

    /** Lower case (ROOT locale). */
    public static String a0(String text) {
        return text.toLowerCase(Locale.ROOT);
    }
}
