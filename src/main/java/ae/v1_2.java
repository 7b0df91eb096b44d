package ae;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import format.PriceFormatter;

/**
 * Static helpers: Glide for a context/fragment/activity, state checks, Room trigger cleanup,
 * map marker icons and distances.
 */
public final class v1_2 {

    private v1_2() {
    }

    public static RequestManager P(Context context) {
        return Glide.with(context);
    }

    public static RequestManager Q(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager R(Activity activity) {
        return Glide.with(activity);
    }

    /** Throws IllegalStateException when the expression is false. */
    public static void j(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void l(boolean expression) {
        j(expression);
    }

    /** Drops the FTS sync triggers Room leaves in a database before it is rebuilt. */
    public static void o(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    /** A map marker icon from the bitmap. */
    public static BitmapDescriptor t(Bitmap bitmap) {
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /** Distance in kilometres between two points. */
    public static double z(double lat1, double lon1, double lat2, double lon2) {
        return PriceFormatter.distanceKm(lat1, lon1, lat2, lon2);
    }
}
