/*
 * Turns a BoatResult network response into a BoatDetails, including captain defaults, dock,
 * location, favourite flag, photos, tags and one Service per reservation period. Missing text
 * becomes an empty string and missing lists become the shared EmptyList. The boat id and capacity
 * are parsed as integers, and latitude and longitude as doubles. Capacity is not a constructor
 * argument, so it is set on the built object afterwards.
 */
package mapper;

import boats.BoatDetails;
import boats.Service;
import com.calrinor.client.data.network.response.boats.BoatResult;
import com.calrinor.client.data.network.response.boats.Captain;
import com.calrinor.client.data.network.response.boats.Coordinates;
import com.calrinor.client.data.network.response.boats.DockResult;
import com.calrinor.client.data.network.response.boats.ReservationPeriodsItem;
import app.common.Mapper;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class BoatResultMapper implements Mapper<BoatResult, BoatDetails> {
    @Override
    public BoatDetails map(BoatResult item) {
        BoatDetails.Defaults defaults;

        BoatDetails.Dock dock;

        Intrinsics.checkNotNullParameter(item, "item");

        Captain captain = item.getCaptain();
        List<Service> list = null;
        if (captain == null) {
            defaults = null;
        } else {
            String rating = captain.getRating();
            if (rating == null) {
                rating = "5";
            }
            // An empty rating is treated like a missing one, so a captain with either shows as
            // rated 5.
            if (rating.length() == 0) {
                rating = "5";
            }

            List<String> photos = captain.getPhoto();
            String str = photos == null || photos.isEmpty() ? "" : captain.getPhoto().get(0);
            String name = captain.getName();
            if (name == null) {
                name = "";
            }
            String rateCount = captain.getRateCount();
            if (rateCount == null) {
                rateCount = "0";
            }

            defaults = new BoatDetails.Defaults(name, rating, str, rateCount);
        }

        DockResult dock2 = item.getDock();

        if (dock2 == null) {
            dock = null;
        } else {
            // The dock id is passed on unchanged and may be null; only the name gets an
            // empty-string fallback.
            String id = dock2.getId();
            String name2 = dock2.getName();
            String name22 = name2 == null ? "" : name2;
            dock = new BoatDetails.Dock(id, name22);
        }

        List<ReservationPeriodsItem> reservationPeriods = item.getReservationPeriods();

        // Each reservation period becomes one Service. A null period list ends up as EmptyList.INSTANCE below.
        if (reservationPeriods != null) {
            // The list is presized to the period count, and collectionSizeOrDefault uses 10 only
            // when the size cannot be known.
            List<Service> list2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(reservationPeriods, 10));

            for (ReservationPeriodsItem it : reservationPeriods) {
                String date = it.getDate();
                if (date == null) {
                    date = "";
                }

                String time = it.getInterval();
                if (time == null) {
                    time = "";
                }
                // A period is free only when its status equals "free" exactly; null or any other
                // value gives false.
                boolean isFree = Intrinsics.areEqual(it.getStatus(), "free");

                Service service = new Service(date, time, false, isFree);
                list2.add(service);
            }

            list = list2;
        }

        List<Service> services = list == null ? EmptyList.INSTANCE : list;

        // Integer.parseInt throws NumberFormatException when the id is null or not a whole number,
        // so such an item fails to map.
        int id2 = Integer.parseInt(item.getId());

        String name3 = item.getName();
        String name4 = name3 == null ? "" : name3;

        String description = item.getDescription();
        String desc = description == null ? "" : description;

        final double latitude;
        final double longitude;

        Coordinates coordinates = item.getCoordinates();
        if (coordinates != null) {
            String lat = coordinates.getLat();
            double latitude2 = 0.0;
            if (lat != null) {
                Double latitude3 = StringsKt.toDoubleOrNull(lat);
                if (latitude3 != null) {
                    latitude2 = latitude3;
                }
            }
            latitude = latitude2;
        } else {
            latitude = 0.0;
        }

        Coordinates coordinates2 = item.getCoordinates();
        if (coordinates2 != null) {
            String lon = coordinates2.getLon();
            double longitude2 = 0.0;
            if (lon != null) {
                Double longitude3 = StringsKt.toDoubleOrNull(lon);
                if (longitude3 != null) {
                    longitude2 = longitude3;
                }
            }
            longitude = longitude2;
        } else {
            longitude = 0.0;
        }

        Boolean liked = item.getInFavorites();
        // A missing favourite flag means not liked.
        boolean liked2 = liked == null ? false : liked.booleanValue();

        List<String> photo = item.getPhoto();
        List<String> photos = photo == null ? EmptyList.INSTANCE : photo;

        List<String> tags = item.getTags();
        List<String> tags2 = tags == null ? EmptyList.INSTANCE : tags;

        String status = item.getStatus();

        BoatDetails details = new BoatDetails(
                id2,
                name4,
                desc,
                latitude,
                longitude,
                liked2,
                dock,
                defaults,
                photos,
                tags2,
                services,
                status);

        String capacity2 = item.getCapacity();

        // A missing capacity counts as 1, but text that is not a whole number throws
        // NumberFormatException; "8" gives 8.
        int capacity = capacity2 != null ? Integer.parseInt(capacity2) : 1;
        details.capacity = capacity;

        return details;
    }
}
