/*
 * A catalog provider's settings: identity, texts, logo, pre-order and cutlery options, layout
 * hints and sort. The fifteen constructor fields are final and drive equals, hashCode and
 * toString. lastModified and sections are mutable extras outside equality. Through CostInfo,
 * getPrice joins providerId and description as a key, and getPriceType hashes name with
 * averageCookingTime.
 */
package app.catalog;

import app.address.CostInfo;
import app.model2.ProviderAddress;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Provider implements CostInfo {
    public final String providerId;
    public final String name;
    public final String description;
    public final String logo;
    public final String promo;
    public final boolean allowPreOrder;
    public final int averageCookingTime;
    public final String catalogType;
    public final String imageFormat;
    public final int productRowSize;
    public final boolean showSectionTitle;
    public final boolean cutlery;
    public final String cutleryCost;
    public final int preOrderDaysCount;
    public final int sort;
    /**
     * No constructor sets lastModified, so it starts at 0.
     */
    public long lastModified;
    public List<ProviderAddress> sections;

    /**
     * All eight String parameters must be non-null; the boolean and int parameters are stored
     * without checks.
     */
    public Provider(String providerId, String name, String description, String logo, String promo, boolean allowPreOrder, int averageCookingTime, String catalogType, String imageFormat, int productRowSize, boolean showSectionTitle, boolean cutlery, String cutleryCost, int preOrderDaysCount, int sort) {
        Intrinsics.checkNotNullParameter(providerId, "providerId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(logo, "logo");
        Intrinsics.checkNotNullParameter(promo, "promo");
        Intrinsics.checkNotNullParameter(catalogType, "catalogType");
        Intrinsics.checkNotNullParameter(imageFormat, "imageFormat");
        Intrinsics.checkNotNullParameter(cutleryCost, "cutleryCost");
        this.providerId = providerId;
        this.name = name;
        this.description = description;
        this.logo = logo;
        this.promo = promo;
        this.allowPreOrder = allowPreOrder;
        this.averageCookingTime = averageCookingTime;
        this.catalogType = catalogType;
        this.imageFormat = imageFormat;
        this.productRowSize = productRowSize;
        this.showSectionTitle = showSectionTitle;
        this.cutlery = cutlery;
        this.cutleryCost = cutleryCost;
        this.preOrderDaysCount = preOrderDaysCount;
        this.sort = sort;
        // sections starts as an empty list, so it is not null straight after construction.
        this.sections = CollectionsKt.emptyList();
    }

    // Default-arguments constructor: bits 0x2000 and 0x4000 of mask select the defaults of preOrderDaysCount and sort.
    public Provider(String providerId, String name, String description, String logo, String promo, boolean allowPreOrder, int averageCookingTime, String catalogType, String imageFormat, int productRowSize, boolean showSectionTitle, boolean cutlery, String cutleryCost, int preOrderDaysCount, int sort, int mask, DefaultConstructorMarker marker) {
        // The defaults differ: preOrderDaysCount falls back to 1, not 0, while sort falls back to
        // 0; mask 8192 with preOrderDaysCount 5 yields 1.
        this(providerId, name, description, logo, promo, allowPreOrder, averageCookingTime, catalogType, imageFormat, productRowSize, showSectionTitle, cutlery, cutleryCost, (mask & 8192) != 0 ? 1 : preOrderDaysCount, (mask & 16384) != 0 ? 0 : sort);
    }

    @Override
    public String getPrice() {
        // providerId "p1" and description "Pizza" give "p1Pizza".
        return Intrinsics.stringPlus(this.providerId, this.description);
    }

    @Override
    public int getPriceType() {
        // Joins name with the cooking time as text; name "Cafe" and averageCookingTime 25 hash the
        // string "Cafe25".
        return Intrinsics.stringPlus(this.name, Integer.valueOf(this.averageCookingTime)).hashCode();
    }

    public int hashCode() {
        // Mixes all fifteen constructor fields with the multiply-by-31 scheme, booleans counting 1
        // or 0; lastModified and sections stay out, matching equals.
        return (((((((((((((this.providerId.hashCode() * 31 + this.name.hashCode()) * 31 + this.description.hashCode()) * 31 + this.logo.hashCode()) * 31 + this.promo.hashCode()) * 31 + (this.allowPreOrder ? 1 : 0)) * 31 + Integer.hashCode(this.averageCookingTime)) * 31 + this.catalogType.hashCode()) * 31 + this.imageFormat.hashCode()) * 31 + Integer.hashCode(this.productRowSize)) * 31 + (this.showSectionTitle ? 1 : 0)) * 31 + (this.cutlery ? 1 : 0)) * 31 + this.cutleryCost.hashCode()) * 31 + Integer.hashCode(this.preOrderDaysCount)) * 31 + Integer.hashCode(this.sort);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Provider)) {
            return false;
        }
        Provider provider = (Provider) other;
        return Intrinsics.areEqual(this.providerId, provider.providerId) && Intrinsics.areEqual(this.name, provider.name) && Intrinsics.areEqual(this.description, provider.description) && Intrinsics.areEqual(this.logo, provider.logo) && Intrinsics.areEqual(this.promo, provider.promo) && this.allowPreOrder == provider.allowPreOrder && this.averageCookingTime == provider.averageCookingTime && Intrinsics.areEqual(this.catalogType, provider.catalogType) && Intrinsics.areEqual(this.imageFormat, provider.imageFormat) && this.productRowSize == provider.productRowSize && this.showSectionTitle == provider.showSectionTitle && this.cutlery == provider.cutlery && Intrinsics.areEqual(this.cutleryCost, provider.cutleryCost) && this.preOrderDaysCount == provider.preOrderDaysCount && this.sort == provider.sort;
    }

    public String toString() {
        return "Provider(providerId=" + this.providerId + ", name=" + this.name + ", description=" + this.description + ", logo=" + this.logo + ", promo=" + this.promo + ", allowPreOrder=" + this.allowPreOrder + ", averageCookingTime=" + this.averageCookingTime + ", catalogType=" + this.catalogType + ", imageFormat=" + this.imageFormat + ", productRowSize=" + this.productRowSize + ", showSectionTitle=" + this.showSectionTitle + ", cutlery=" + this.cutlery + ", cutleryCost=" + this.cutleryCost + ", preOrderDaysCount=" + this.preOrderDaysCount + ", sort=" + this.sort + ')';
    }

    // Names the callers use for providerId and logo.
    public final String getId() {
        // getId returns providerId, and getLogoUrl returns the same logo value as getLogo.
        return providerId;
    }

    public final String getLogoUrl() {
        return logo;
    }

    // Accessors the view holders call.
    public final String getName() {
        return name;
    }

    public final String getLogo() {
        return logo;
    }

    public final int getAverageCookingTime() {
        return averageCookingTime;
    }

    public final boolean getShowSectionTitle() {
        return showSectionTitle;
    }
}
