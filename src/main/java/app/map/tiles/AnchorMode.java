/*
 * Six anchor modes; any code relying on ordinal() depends on this declaration order.
 */
package app.map.tiles;

public enum AnchorMode {
    ANCHOR_OFF,
    ANCHOR_USER,
    ANCHOR_A,
    ANCHOR_A_DRIVER,
    ANCHOR_ADDRESSES,
    ANCHOR_DRIVER_ADDRESSES;
}
