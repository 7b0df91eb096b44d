package com.calrinor.client.data.network.response.trip;

import com.google.gson.annotations.SerializedName;

/**
 * The driver of a trip. Java, because Kotlin callers read it both as getName() and as name.
 * Rating and coordinates are strings that may be absent.
 */
public final class Worker {
    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    @SerializedName("average_rating")
    private String averageRating;

    @SerializedName("geo")
    private Geo geo;

    public String getName() { return name; }

    public String getPhone() { return phone; }

    public String getAverageRating() { return averageRating; }

    public Geo getGeo() { return geo; }

    /** Where the driver's car is and which way it faces. */
    public static final class Geo {
        @SerializedName("lat")
        private String lat;

        @SerializedName("lon")
        private String lon;

        @SerializedName("degree")
        private String degree;

        public String getLat() { return lat; }

        public String getLon() { return lon; }

        public String getDegree() { return degree; }
    }
}
