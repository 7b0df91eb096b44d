package app.job.util;

/**
 * Immutable snapshot of charging state and battery level.
 */
public final class BatteryStatus {

    /**
     * Fallback when no battery broadcast is available: not charging, full level 1.0.
     */
    public static final BatteryStatus DEFAULT = new BatteryStatus(false, 1.f);

    /**
     * true if the device is plugged in to a charger
     */
    public final boolean charging;

    /**
     * battery level divided by the battery scale
     */
    public final float level;

    public BatteryStatus(boolean charging, float level) {
        this.charging = charging;
        this.level = level;
    }
}
