/*
 * Names a screen type, which defaults to map when built without arguments; toString omits
 * configId.
 */
package app.screen.model;

public final class ScreenConfig {
    public long configId;
    public String screenType = "map";

    @Override
    public final String toString() {
        return "ScreenConfig(screenType='" + screenType + "')";
    }

    public ScreenConfig() {}

    public ScreenConfig(String screenType) {
        this();
        this.screenType = screenType;
    }
}
