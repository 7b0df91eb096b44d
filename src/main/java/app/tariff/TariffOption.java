package app.tariff;

import app.address.CostInfo;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One option (wish) of a tariff, as kept in tariff_options. A nested option points at its parent
 * through parentId; count is how many the client picked, at most maxQuantity.
 */
public final class TariffOption implements CostInfo {
    public long id;
    public String optionId;
    public String parentId;
    public String price;
    public int maxQuantity;
    public String logo;
    public String name;
    public int tariffId;
    public boolean required;
    public int count;
    public int sort;
    public boolean nesting;
    /** True when nestedOption holds at least one option. */
    public boolean isNestedOption;
    /** True for a heading entry that groups the options after it. */
    public boolean isGroup;
    public List<TariffOption> nestedOption = Collections.emptyList();
    /** Set while a required option still lacks a choice; the list marks such a row. */
    public boolean hasError;

    public TariffOption(long id, String optionId, String parentId, String price, int maxQuantity, String logo, String name, int tariffId, boolean required) {
        this.id = id;
        this.optionId = optionId;
        this.parentId = parentId;
        this.price = price;
        this.maxQuantity = maxQuantity;
        this.logo = logo;
        this.name = name;
        this.tariffId = tariffId;
        this.required = required;
    }

    /** Kotlin-style default constructor: bit 0 of mask leaves id at 0. */
    public TariffOption(long id, String optionId, String parentId, String price, int maxQuantity, String logo, String name, int tariffId, boolean required, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : id, optionId, parentId, price, maxQuantity, logo, name, tariffId, required);
    }

    public void setNestedOption(List<TariffOption> nestedOption) {
        this.nestedOption = nestedOption;
    }

    // Names the screens and the repository use for the fields above.
    public int getMaxCount() { return maxQuantity; }
    public int getQuantity() { return count; }
    public String getIconUrl() { return logo; }
    public String getCode() { return optionId; }
    public String getParentCode() { return parentId; }
    /** A nested option's parent id: non-empty for the rows of a radio choice under a parent. */
    public String getText() { return parentId; }
    /** A heading entry, shown as a title row. */
    public boolean isCustom() { return isGroup; }
    public boolean isRequired() { return required; }
    public boolean getSelectable() { return required; }
    public boolean getHasChildren() { return isNestedOption; }
    public boolean getSelected() { return hasError; }
    public void setSelected(boolean selected) { this.hasError = selected; }

    /** The key that tells options apart in a list: the option id under its parent. */
    @Override
    public String getPrice() {
        return optionId + "," + parentId;
    }

    /** Changes whenever what a list row shows of this option changes. */
    @Override
    public int getPriceType() {
        return (name + price + count + isGroup).hashCode();
    }

    @Override
    public String toString() {
        return "TariffOption(id=" + id + ", optionId=" + optionId + ", parentId=" + parentId + ", price=" + price + ", maxQuantity=" + maxQuantity + ", logo=" + logo + ", name=" + name + ", tariffId=" + tariffId + ", required=" + required + ", count=" + count + ", sort=" + sort + ", nesting=" + nesting + ')';
    }
}
