/*
 * Contract for an item with a label, a category and a selected flag that can be toggled. It
 * extends CostInfo, whose price getters also supply the item's id and content hash.
 */
package app.choice;

import app.address.CostInfo;

public interface Selectable extends CostInfo {

    String getLabel();

    boolean isSelected();

    ChoiceType getType();

    void setSelected(boolean isSelected);

    // The names some implementers give the same values.
    default String getId() {
        return getPrice();
    }

    default String getName() {
        return getLabel();
    }

    default int contentHash() {
        return getPriceType();
    }
}
