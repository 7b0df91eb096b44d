package app.order4;

/**
 * Тип доставки
 */
public enum DeliveryType {

    /**
     * Declaration order fixes ordinal() and values() order; reordering changes both.
     */
    DELIVERY, PICKUP, INSIDE;
}
