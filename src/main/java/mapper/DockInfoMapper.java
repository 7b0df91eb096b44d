/*
 * Turns a DockInfo network response into a DockInfo2 and makes each entry of its boats into a
 * BoatDetails built from just an id and a name. Missing names, working time, photos and boats fall
 * back to an empty string or the shared EmptyList, and missing coordinates fall back to 0.0.
 */
package mapper;

import boats.BoatDetails;
import boats.DockInfo2;
import com.calrinor.client.data.network.response.boats.Coordinates;
import com.calrinor.client.data.network.response.boats.DockInfo;
import com.calrinor.client.data.network.response.boats.DockResult;
import app.common.Mapper;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class DockInfoMapper implements Mapper<DockInfo, DockInfo2> {
    @Override
    public DockInfo2 map(DockInfo item) {
        Intrinsics.checkNotNullParameter(item, "item");

        Iterable boatResults = item.getBoats();
        List<BoatDetails> boats = null;
        if (boatResults != null) {
            boats = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(boatResults, 10));
            // Each entry is read as a DockResult. Its id must be a whole number, because
            // Integer.parseInt throws NumberFormatException otherwise, and a missing name becomes
            // an empty string.
            for (DockResult it : (Iterable<? extends DockResult>) boatResults) {
                int id = Integer.parseInt(it.getId());
                String name = it.getName();
                if (name == null) {
                    name = "";
                }
                BoatDetails boat = new BoatDetails(id, name);
                boats.add(boat);
            }
        }

        if (boats == null) {
            boats = EmptyList.INSTANCE;
        }

        // The dock id must likewise be a whole number.
        int id2 = Integer.parseInt(item.getId());

        double lat;
        Coordinates coordinates = item.getCoordinates();
        if (coordinates != null) {
            String lat2 = coordinates.getLat();
            if (lat2 != null) {
                // Double.parseDouble throws NumberFormatException on text that is not a number, so
                // only a null latitude or missing coordinates give 0.0; longitude works the same
                // way.
                lat = Double.parseDouble(lat2);
            } else {
                lat = 0.0;
            }
        } else {
            lat = 0.0;
        }

        double lon;
        Coordinates coordinates2 = item.getCoordinates();
        if (coordinates2 == null) {
            lon = 0.0;
        } else {
            String lon3 = coordinates2.getLon();
            if (lon3 != null) {
                lon = Double.parseDouble(lon3);
            } else {
                lon = 0.0;
            }
        }

        String name3 = item.getName();
        if (name3 == null) {
            name3 = "";
        }

        String workingTime = item.getWorkingTime();
        if (workingTime == null) {
            workingTime = "";
        }

        List<String> photos = item.getPhoto();
        List<String> photos2 = photos == null ? EmptyList.INSTANCE : photos;

        return new DockInfo2(id2, lat, lon, name3, workingTime, photos2, boats);
    }
}
