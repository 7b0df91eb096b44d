/*
 * Holds one typed value of a screen configuration, ordered by sort; the constructor leaves blockId
 * at 0 and toString omits it.
 */
package app.screen.model;

public final class ScreenBlock {
    public long blockId;
    public long configId;
    public String type;
    public int sort;
    public String value;

    @Override
    public final String toString() {
        return "ScreenBlock(configId=" + configId + ", type=" + type + ", value=" + value + ", sort=" + sort + ')';
    }

    public ScreenBlock() {}

    public ScreenBlock(long configId, String type, String value, int sort) {
        this();
        this.configId = configId;
        this.type = type;
        this.sort = sort;
        this.value = value;
    }
}
