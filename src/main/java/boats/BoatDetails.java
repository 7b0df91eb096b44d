package boats;

import app.address.CostInfo;
import app.car.CarInfo;

import java.util.Collections;
import java.util.List;

/**
 * A boat as the map, the boat lists and the boat order screen use it. The mappers fill what their
 * response carries; the rest keeps the defaults below.
 */
public final class BoatDetails implements CostInfo, CarInfo {
    public final int id;
    public String name = "";
    public String description = "";
    public double latitude;
    public double longitude;
    public boolean liked;
    public Dock dock;
    public Defaults captain;
    public List<String> images = Collections.emptyList();
    public List<String> features = Collections.emptyList();
    public List<Service> serviceList = Collections.emptyList();
    public String status;
    public int capacity;
    /** Rent cost as sent by the server; null when unknown. */
    public String cost;
    /** Time the boat is free from; null or empty means it can be ordered now. */
    public String orderTime;

    /** Map marker of a boat without coordinates. */
    public BoatDetails(int id) {
        this.id = id;
    }

    /** A boat moored at a dock. */
    public BoatDetails(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Map marker of a boat. */
    public BoatDetails(int id, double latitude, double longitude, String status) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.status = status;
    }

    /** A boat offered for an order. */
    public BoatDetails(int id, String name, boolean liked, Defaults captain, List<String> images,
                       String cost, int capacity, String orderTime) {
        this.id = id;
        this.name = name;
        this.liked = liked;
        this.captain = captain;
        this.images = images;
        this.cost = cost;
        this.capacity = capacity;
        this.orderTime = orderTime;
    }

    /** A boat with its full details. */
    public BoatDetails(int id, String name, String description, double latitude, double longitude,
                       boolean liked, Dock dock, Defaults captain, List<String> images,
                       List<String> features, List<Service> serviceList, String status) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.latitude = latitude;
        this.longitude = longitude;
        this.liked = liked;
        this.dock = dock;
        this.captain = captain;
        this.images = images;
        this.features = features;
        this.serviceList = serviceList;
        this.status = status;
    }

    @Override
    public String getPrice() {
        return String.valueOf(id);
    }

    @Override
    public int getPriceType() {
        return (id + name + status + cost + capacity + orderTime + liked).hashCode();
    }

    /** The boat's captain: rating and review count as text, photo as a URL. */
    public static final class Defaults {
        public final String name;
        public final String rating;
        public final String photo;
        public final String reviewCount;

        public Defaults(String name, String rating, String photo, String reviewCount) {
            this.name = name;
            this.rating = rating;
            this.photo = photo;
            this.reviewCount = reviewCount;
        }
    }

    /** The dock a boat belongs to. */
    public static final class Dock {
        public final String id;
        public final String name;

        public Dock(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
