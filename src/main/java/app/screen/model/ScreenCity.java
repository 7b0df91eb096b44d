/*
 * Holds a city's tariff and provider entry within a screen configuration, ordered by sort. cityId
 * and tariffName default to empty strings, while tariffId and providerId start null; cityBlockId
 * is not set by the constructor or shown by toString.
 */
package app.screen.model;

public final class ScreenCity {
    public long cityBlockId;
    public String cityId = "";
    public String tariffName = "";
    public long configId;
    public String tariffId;
    public String providerId;
    public int sort;

    @Override
    public final String toString() {
        return "ScreenCity(configId=" + configId + ", cityId='" + cityId + "', tariffId=" + tariffId
                + ", tariffName='" + tariffName + "', providerId=" + providerId + ", sort=" + sort + ')';
    }

    public ScreenCity() {}

    public ScreenCity(long configId, String cityId, String tariffId, String tariffName, String providerId, int sort) {
        this();
        this.configId = configId;
        this.cityId = cityId;
        this.tariffId = tariffId;
        this.tariffName = tariffName;
        this.providerId = providerId;
        this.sort = sort;
    }
}
