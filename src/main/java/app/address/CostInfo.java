/*
 * Gives read access to a price string and an integer price type.
 */
package app.address;

public interface CostInfo {
    String getPrice();

    int getPriceType();
}
