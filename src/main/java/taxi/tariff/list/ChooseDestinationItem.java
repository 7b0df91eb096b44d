/*
 * Marker list item for the choose-destination row, with a fixed price string and type.
 */
package taxi.tariff.list;

import app.address.CostInfo;

public final class ChooseDestinationItem implements CostInfo {
    @Override
    public final String getPrice() {
        return "ChooseDestinationButton";
    }

    @Override
    public final int getPriceType() {
        return 0;
    }
}
