package model.event;

/**
 * Priority of an {@link Event}.
 */
public enum Priority {
    /**
     * ordinal() follows this order, so reordering changes every ordinal.
     */
    DEFAULT, VERY_LOW, HIGHEST
}
