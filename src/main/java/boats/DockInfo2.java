package boats;

import app.car.CarInfo;

import java.util.Collections;
import java.util.List;

/**
 * A dock (pier) as the map and the dock sheet use it. The map builds it from id and coordinates;
 * the dock sheet gets the full one.
 */
public final class DockInfo2 implements CarInfo {
    public final int id;
    public double latitude;
    public double longitude;
    public String title = "";
    public String workingTime = "";
    public List<String> photos = Collections.emptyList();
    public List<BoatDetails> boats = Collections.emptyList();

    public DockInfo2(int id) {
        this.id = id;
    }

    public DockInfo2(int id, double latitude, double longitude) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public DockInfo2(int id, double latitude, double longitude, String title, String workingTime,
                     List<String> photos, List<BoatDetails> boats) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
        this.workingTime = workingTime;
        this.photos = photos;
        this.boats = boats;
    }
}
