/*
 * Holds one tariff as a mutable record that implements CostInfo: getPrice gives the tariff id and
 * name, and getPriceType gives a hash of the fields a tariff row shows. New instances start from
 * the no-argument constructor's defaults (type "CURRENT", address count "one_required",
 * deliveryCalcType DEFAULT_SORT, an empty option list). The wider constructors chain through
 * this(), and setters fill in fields afterwards. copy rebuilds a tariff with new selection flags.
 * equals and hashCode cover every field except fixedPrice, so changing isSelected or isDisabled
 * gives an unequal object. Several getters return a field under another name.
 */
package app.tariff;

import app.address.CostInfo;
import java.util.List;
import java.util.Objects;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Tariff implements CostInfo
{
    public String tariffId;

    public String name;

    public String tariffIcon;

    public String tariffIconMini;

    /**
     * Defaults to "CURRENT" and is returned by getType; it is the first part of the string hashed
     * in getPriceType.
     */
    public String tariffType;

    public String description;

    /**
     * Defaults to "one_required" and is returned by getStops.
     */
    public String addressCount;

    public String cityId;

    public String tariffLink;

    public String tariffLinkUrl;

    public boolean visible;

    public String clientTypes;

    public String clientCompanies;

    /**
     * Returned by isTaxi; defaults to false.
     */
    public boolean isDefault;

    public String deliveryNote;

    public String extraNote;

    public int order;

    public String tariffGroupId;

    public String positionId;

    /**
     * Boxed and compared with Double.equals in equals, so NaN equals NaN while 0.0 and -0.0
     * differ.
     */
    public double price;

    public String providerId;

    /**
     * Also read and written through getSummaryCost and setSummaryCost; it may be null, and both
     * hashCode and getPriceType allow that.
     */
    public String predvPrice;

    public String summaryCostNoDiscount;

    public boolean isPromo;

    public boolean isExpress;

    public String deliveryCalcType;

    /**
     * Returned by getScheduled.
     */
    public boolean isPickup;

    /**
     * Written by setUnitPrice and read back by getPricePerUnit.
     */
    public double priceDiscount;

    public String unitTitle;

    public String unitName;

    /**
     * Written by setBonusData; null by default, and hashCode counts a null here as 0.
     */
    public BonusData unit;

    /**
     * Defaults to EmptyList.INSTANCE; hashCode calls options.hashCode() directly, so a null list
     * there throws NullPointerException.
     */
    public List<TariffOption> options;

    public int priority;

    /**
     * Returned by getHasNextStep; copy resets it to false unless bit 4 of its mask is set.
     */
    public boolean isActive;

    /**
     * Defaults to 0; it is the first field equals compares and the seed of hashCode.
     */
    public long key;

    /**
     * Marked transient, so serializers that honour the modifier skip it, yet it still counts in
     * equals, hashCode, getPriceType and toString.
     */
    public transient boolean isSelected;
    public boolean isDisabled;

    /**
     * Holds no state; Companion only takes the marker argument and ignores it.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Default for deliveryCalcType in the no-argument constructor and in the mask constructor.
     */
    public static final String DEFAULT_SORT = "BY_ORDER_COST";

    public Tariff()
    {
        // Arguments follow the full constructor's order, so each value lines up with one field.
        // The nulls go to deliveryNote, extraNote, predvPrice, summaryCostNoDiscount and unit, the
        // only fields hashCode checks for null. positionId and providerId become "0" rather than
        // "".
        this(0, "", "", "", "", "CURRENT", "",
                "one_required", "", "",
                "", false, "",
                "", false, null,
                null, 0, "",
                "0", 0.0, "0",
                null, null, false, false,
                DEFAULT_SORT, false, 0.0, "", "", null,
                EmptyList.INSTANCE, 0, false, false, false);
    }

    /**
     * Starts from every default above and then changes only the type.
     */
    public Tariff(String tariffType_) {
        this();
        tariffType = tariffType_;
    }

    public Tariff(String cityId, String id, String tariffLink, String tariffLinkUrl,
                  String type, String name, String icon, String iconMini,
                  String description, boolean visible, String positionId, String tariffGroupId,
                  double price, String providerId, boolean isExpress, boolean isDefault,
                  String addressCount, String deliveryCalcType, boolean isPickup, boolean isActive,
                  List<TariffOption> options)
    {
        // Runs the defaults first so the 16 fields this constructor has no parameter for keep
        // them. Examples are key 0, order 0, unitTitle "" and isSelected false. The parameter
        // order also differs from the full constructor: cityId comes first and the tariff id
        // second.
        this();
        this.cityId = cityId;
        this.tariffId = id;
        this.tariffLink = tariffLink;
        this.tariffLinkUrl = tariffLinkUrl;
        this.tariffType = type;
        this.name = name;
        this.tariffIcon = icon;
        this.tariffIconMini = iconMini;
        this.description = description;
        this.addressCount = addressCount;
        this.visible = visible;
        this.positionId = positionId;
        this.tariffGroupId = tariffGroupId;
        this.price = price;
        this.providerId = providerId;
        this.isExpress = isExpress;
        this.isDefault = isDefault;
        this.deliveryCalcType = deliveryCalcType;
        this.isPickup = isPickup;
        this.isActive = isActive;
        this.options = options;
    }

    public Tariff(long key_, String tariffId, String name, String tariffIcon, String tariffIconMini,
                        String tariffType_, String description, String addressCount, String cityId,
                        String tariffLink, String tariffLinkUrl, boolean visible, String clientTypes,
                        String clientCompanies, boolean isDefault, String deliveryNote, String extraNote,
                        int order, String tariffGroupId, String positionId, double price, String providerId,
                        String predvPrice, String summaryCostNoDiscount, boolean isPromo, boolean isExpress,
                        String deliveryCalcType, boolean isPickup, double priceDiscount, String unitTitle,
                        String unitName, BonusData unit, List<TariffOption> optionList, int priority,
                        boolean isActive, boolean isSelected, boolean isDisabled)
    {
        // Assigns every argument as given, with no defaults or checks. A null passed for a field
        // that hashCode dereferences, such as name or cityId, makes hashCode throw.
        this.key = key_;
        this.tariffId = tariffId;
        this.name = name;
        this.tariffIcon = tariffIcon;
        this.tariffIconMini = tariffIconMini;
        this.tariffType = tariffType_;
        this.description = description;
        this.addressCount = addressCount;
        this.cityId = cityId;
        this.tariffLink = tariffLink;
        this.tariffLinkUrl = tariffLinkUrl;
        this.visible = visible;
        this.clientTypes = clientTypes;
        this.clientCompanies = clientCompanies;
        this.isDefault = isDefault;
        this.deliveryNote = deliveryNote;
        this.extraNote = extraNote;
        this.order = order;
        this.tariffGroupId = tariffGroupId;
        this.positionId = positionId;
        this.price = price;
        this.providerId = providerId;
        this.predvPrice = predvPrice;
        this.summaryCostNoDiscount = summaryCostNoDiscount;
        this.isPromo = isPromo;
        this.isExpress = isExpress;
        this.deliveryCalcType = deliveryCalcType;
        this.isPickup = isPickup;
        this.priceDiscount = priceDiscount;
        this.unitTitle = unitTitle;
        this.unitName = unitName;
        this.unit = unit;
        this.options = optionList;
        this.priority = priority;
        this.isActive = isActive;
        this.isSelected = isSelected;
        this.isDisabled = isDisabled;
    }

    // Every argument whose bit is set in mask or mask2 is replaced by its default value.
    public Tariff(long key, String tariffId, String name, String tariffIcon, String tariffIconMini, String tariffType, String description, String addressCount, String cityId, String tariffLink, String tariffLinkUrl, boolean visible, String clientTypes, String clientCompanies, boolean isDefault, String deliveryNote, String extraNote, int order, String tariffGroupId, String positionId, double price, String providerId, String predvPrice, String summaryCostNoDiscount, boolean isPromo, boolean isExpress, String deliveryCalcType, boolean isPickup, double priceDiscount, String unitTitle, String unitName, BonusData unit, List optionList, int priority, boolean isActive, boolean isSelected, boolean isDisabled, int mask, int mask2, DefaultConstructorMarker marker)
    {
        // Bit n of mask (counted from 0) covers argument n from key to unit, and the sign bit,
        // Integer.MIN_VALUE, covers unit. mask2 covers the last five. For example, mask 160 (32 +
        // 128) sets tariffType to "CURRENT" and addressCount to "one_required". mask2 1 gives an
        // empty option list. marker is never read.
        this(
                (mask & 1) != 0 ? 0 : key,
                (mask & 2) != 0 ? "" : tariffId,
                (mask & 4) != 0 ? "" : name,
                (mask & 8) != 0 ? "" : tariffIcon,
                (mask & 16) != 0 ? "" : tariffIconMini,
                (mask & 32) != 0 ? "CURRENT" : tariffType,
                (mask & 64) != 0 ? "" : description,
                (mask & 128) != 0 ? "one_required" : addressCount,
                (mask & 256) != 0 ? "" : cityId,
                (mask & 512) != 0 ? "" : tariffLink,
                (mask & 1024) != 0 ? "" : tariffLinkUrl,
                (mask & 2048) != 0 ? false : visible,
                (mask & 4096) != 0 ? "" : clientTypes,
                (mask & 8192) != 0 ? "" : clientCompanies,
                (mask & 16384) != 0 ? false : isDefault,
                (32768 & mask) != 0 ? null : deliveryNote,
                (65536 & mask) != 0 ? null : extraNote,
                (131072 & mask) != 0 ? 0 : order,
                (262144 & mask) != 0 ? "" : tariffGroupId,
                (524288 & mask) != 0 ? "0" : positionId,
                (1048576 & mask) != 0 ? 0.0d : price,
                (mask & 2097152) == 0 ? providerId : "0",
                (4194304 & mask) != 0 ? null : predvPrice,
                (8388608 & mask) == 0 ? summaryCostNoDiscount : null,
                (16777216 & mask) != 0 ? false : isPromo,
                (33554432 & mask) != 0 ? false : isExpress,
                (mask & 67108864) != 0 ? DEFAULT_SORT : deliveryCalcType,
                (mask & 134217728) != 0 ? false : isPickup,
                (mask & 268435456) == 0 ? priceDiscount : 0.0d,
                (536870912 & mask) != 0 ? "" : unitTitle,
                (1073741824 & mask) != 0 ? "" : unitName,
                (mask & Integer.MIN_VALUE) == 0 ? unit : null,
                (mask2 & 1) != 0 ? EmptyList.INSTANCE : optionList,
                (mask2 & 2) != 0 ? 0 : priority,
                (mask2 & 4) != 0 ? false : isActive,
                (mask2 & 8) != 0 ? false : isSelected,
                (mask2 & 16) != 0 ? false : isDisabled);
    }

    // Copies a tariff; the bits of mask choose which of the trailing fields are taken from the source.
    public static Tariff copy(Tariff t, boolean isSelected, boolean isDisabled, int mask)
    {
        // Bit 1 takes options from t, bit 2 takes priority and bit 4 takes isActive. When a bit is
        // clear the field gets an empty list, 0 or false instead. Bits 8 and 16 take isSelected and
        // isDisabled from t; when clear, the arguments are used. For example, mask 7 copies
        // everything but the selection flags, and mask 31 ignores both flag arguments.
        List<TariffOption> list = EmptyList.INSTANCE;
        // Only this branch hands the source's own list to the new tariff, so both tariffs then
        // share one list object.
        if ((mask & 1) != 0) {
            list = t.options;
        }
        int priority = (mask & 2) != 0 ? t.priority : 0;
        boolean isActive = (mask & 4) != 0 ? t.isActive : false;
        // Unlike the three bits above, a clear bit here falls back to the argument rather than to
        // a fixed default. With mask 8 and isSelected false, a selected source stays selected.
        boolean selected = (mask & 8) != 0 ? t.isSelected : isSelected;
        boolean disabled = (mask & 16) != 0 ? t.isDisabled : isDisabled;
        Objects.requireNonNull(t);
        // All fields but the last five come straight from t. unit and options are passed as
        // references, so the copy shares those objects with t.
        return new Tariff(t.key, t.tariffId, t.name, t.tariffIcon, t.tariffIconMini,
                t.tariffType, t.description, t.addressCount, t.cityId,
                t.tariffLink, t.tariffLinkUrl, t.visible, t.clientTypes,
                t.clientCompanies, t.isDefault, t.deliveryNote,
                t.extraNote, t.order,
                t.tariffGroupId, t.positionId, t.price,
                t.providerId, t.predvPrice,
                t.summaryCostNoDiscount,
                t.isPromo,
                t.isExpress, t.deliveryCalcType,
                t.isPickup, t.priceDiscount,
                t.unitTitle, t.unitName,
                t.unit, list, priority,
                isActive, selected, disabled);
    }

    @Override
    public String getPrice()
    {
        // A null id or name appears as "null". For example, tariffId "42" and name "Eco" give
        // "42,Eco".
        return tariffId + "," + name;
    }

    // Hash of the fields that are shown for the tariff.
    @Override
    public int getPriceType()
    {
        // String concatenation turns nulls into "null" and booleans into "true" or "false". For
        // example, "CURRENT", "Eco", null, false, null, true, false hashes
        // "CURRENTEconullfalsenulltruefalse". Toggling isSelected or isDisabled therefore changes
        // the result.
        return (tariffType + name + predvPrice + isPromo + summaryCostNoDiscount + isSelected + isDisabled).hashCode();
    }

    /**
     * Plain field writes with no checks; a null stored in a field that hashCode dereferences makes
     * hashCode throw.
     */
    public void setName(String name) { this.name = name; }
    public void setTariffIcon(String s) { this.tariffIcon = s; }
    public void setTariffIconMini(String s) { this.tariffIconMini = s; }
    public void setTariffId(String s) { this.tariffId = s; }
    public void setTariffType(String s) { this.tariffType = s; }
    public void setDescription(String s) { this.description = s; }
    public void setAddressCount(String s) { this.addressCount = s; }
    public void setCityId(String s) { this.cityId = s; }
    public void setTariffLink(String s) { this.tariffLink = s; }
    public void setTariffLinkUrl(String s) { this.tariffLinkUrl = s; }
    public void setClientTypes(String s) { this.clientTypes = s; }
    public void setClientCompanies(String s) { this.clientCompanies = s; }
    public void setTariffGroupId(String s) { this.tariffGroupId = s; }
    public void setPositionId(String s) { this.positionId = s; }
    public void setProviderId(String s) { this.providerId = s; }
    public void setDeliveryCalcType(String s) { this.deliveryCalcType = s; }
    public void setOptions(List<TariffOption> options_) { this.options = options_; }
    public void setUnitTitle(String s) { this.unitTitle = s; }
    public void setUnitName(String s) { this.unitName = s; }

    // Setters the mapper calls, and the names the screens read the fields under.
    public boolean fixedPrice;
    /**
     * The setters here write fields whose names differ: setBonusData writes unit, and setUnitPrice
     * writes priceDiscount, which getPricePerUnit reads back.
     */
    public void setDeliveryNote(String s) { this.deliveryNote = s; }
    public void setExtraNote(String s) { this.extraNote = s; }
    public void setOrder(int value) { this.order = value; }
    public void setPriority(int value) { this.priority = value; }
    public void setBonusData(BonusData value) { this.unit = value; }
    public void setUnitPrice(double value) { this.priceDiscount = value; }
    public double getPricePerUnit() { return priceDiscount; }
    public String getId() { return tariffId; }
    public String getTariffId() { return tariffId; }
    public String getType() { return tariffType; }
    public String getImageUrl() { return tariffIcon; }
    public String getStops() { return addressCount; }
    /**
     * isTaxi, getHasNextStep and getScheduled return isDefault, isActive and isPickup, unchanged.
     */
    public boolean isTaxi() { return isDefault; }
    public boolean getHasNextStep() { return isActive; }
    public boolean getScheduled() { return isPickup; }
    public String getUnitType() { return unitTitle; }
    /**
     * getSummaryCost and setSummaryCost use predvPrice, so setting a summary cost also changes
     * getPriceType, toString, equals and hashCode.
     */
    public String getSummaryCost() { return predvPrice; }
    public void setSummaryCost(String value) { this.predvPrice = value; }

    @Override
    public String toString()
    {
        // Prints only five fields, for example "Tariff(tariffName=Eco, type=CURRENT,
        // predvPrice=null, summaryCostNoDiscount=null, isSelected=false)", so two unequal tariffs
        // can print the same.
        StringBuilder sb = new StringBuilder("Tariff(tariffName=");
        sb.append(this.name);
        sb.append(", type=");
        sb.append(this.tariffType);
        sb.append(", predvPrice=");
        sb.append(this.predvPrice);
        sb.append(", summaryCostNoDiscount=");
        sb.append(this.summaryCostNoDiscount);
        sb.append(", isSelected=");
        sb.append(this.isSelected);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public int hashCode()
    {
        // Each field is added and then multiplied by 31, in the same order equals compares them.
        // Long.hashCode folds the two halves of key, so key 0 starts at 0. Booleans add 1 or 0,
        // and fixedPrice is left out. Only deliveryNote, extraNote, predvPrice,
        // summaryCostNoDiscount and unit are checked for null.
        int result = Long.valueOf(this.key).hashCode() * 31;
        result = (result + this.tariffId.hashCode()) * 31;
        result = (result + this.name.hashCode()) * 31;
        result = (result + this.tariffIcon.hashCode()) * 31;
        result = (result + this.tariffIconMini.hashCode()) * 31;
        result = (result + this.tariffType.hashCode()) * 31;
        result = (result + this.description.hashCode()) * 31;
        result = (result + this.addressCount.hashCode()) * 31;
        result = (result + this.cityId.hashCode()) * 31;
        result = (result + this.tariffLink.hashCode()) * 31;
        result = (result + this.tariffLinkUrl.hashCode()) * 31;

        boolean tmp = this.visible;

        result = (result + (tmp ? 1 : 0)) * 31;
        result = (result + this.clientTypes.hashCode()) * 31;
        result = (result + this.clientCompanies.hashCode()) * 31;

        boolean tmp2 = this.isDefault;

        result = (result + (tmp2 ? 1 : 0)) * 31;
        String s = this.deliveryNote;
        result = (result + (s != null ? s.hashCode() : 0)) * 31;
        String s1 = this.extraNote;
        result = (result + (s1 != null ? s1.hashCode() : 0)) * 31;
        result = (result + this.order) * 31;
        result = (result + this.tariffGroupId.hashCode()) * 31;
        result = (result + this.positionId.hashCode()) * 31;
        // Double.hashCode matches the Double.equals comparison used in equals, which keeps equal
        // tariffs at equal hashes.
        result = (result + Double.valueOf(this.price).hashCode()) * 31;
        result = (result + this.providerId.hashCode()) * 31;
        String s2 = this.predvPrice;
        result = (result + (s2 != null ? s2.hashCode() : 0)) * 31;
        String s3 = this.summaryCostNoDiscount;
        result = (result + (s3 != null ? s3.hashCode() : 0)) * 31;

        boolean tmp3 = this.isPromo;

        result = (result + (tmp3 ? 1 : 0)) * 31;

        boolean tmp4 = this.isExpress;

        result = (result + (tmp4 ? 1 : 0)) * 31;
        result = (result + this.deliveryCalcType.hashCode()) * 31;

        boolean tmp5 = this.isPickup;

        result = (result + (tmp5 ? 1 : 0)) * 31;
        result = (result + Double.valueOf(this.priceDiscount).hashCode()) * 31;
        result = (result + this.unitTitle.hashCode()) * 31;
        result = (result + this.unitName.hashCode()) * 31;
        BonusData bonusData = this.unit;
        result = (result + (bonusData != null ? bonusData.hashCode() : 0)) * 31;
        result = (result + this.options.hashCode()) * 31;
        result = (result + this.priority) * 31;

        boolean tmp6 = this.isActive;

        result = (result + (tmp6 ? 1 : 0)) * 31;

        boolean tmp7 = this.isSelected;

        result = (result + (tmp7 ? 1 : 0)) * 31;

        boolean tmp8 = this.isDisabled;

        return result + (tmp8 ? 1 : 0);
    }

    @Override
    public boolean equals(Object other)
    {
        // Compares the same fields as hashCode, one by one, returning at the first difference.
        // fixedPrice is not compared.
        if (this == other) {
            return true;
        }
        if (!(other instanceof Tariff)) {
            return false;
        }

        Tariff tariff1 = (Tariff) other;

        if (this.key != tariff1.key) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null here
        // does not throw.
        if (!Intrinsics.areEqual(this.tariffId, tariff1.tariffId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, tariff1.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tariffIcon, tariff1.tariffIcon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tariffIconMini, tariff1.tariffIconMini)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tariffType, tariff1.tariffType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, tariff1.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addressCount, tariff1.addressCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cityId, tariff1.cityId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tariffLink, tariff1.tariffLink)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tariffLinkUrl, tariff1.tariffLinkUrl)) {
            return false;
        }
        if (this.visible != tariff1.visible) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clientTypes, tariff1.clientTypes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clientCompanies, tariff1.clientCompanies)) {
            return false;
        }
        if (this.isDefault != tariff1.isDefault) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deliveryNote, tariff1.deliveryNote)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extraNote, tariff1.extraNote)) {
            return false;
        }
        if (this.order != tariff1.order) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tariffGroupId, tariff1.tariffGroupId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionId, tariff1.positionId)) {
            return false;
        }
        // Boxing sends the comparison through Double.equals rather than ==, which matches the
        // hashCode step for price.
        if (!Intrinsics.areEqual((Object) this.price, (Object) tariff1.price)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.providerId, tariff1.providerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.predvPrice, tariff1.predvPrice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.summaryCostNoDiscount, tariff1.summaryCostNoDiscount)) {
            return false;
        }
        if (this.isPromo != tariff1.isPromo) {
            return false;
        }
        if (this.isExpress != tariff1.isExpress) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deliveryCalcType, tariff1.deliveryCalcType)) {
            return false;
        }
        if (this.isPickup != tariff1.isPickup) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.priceDiscount, (Object) tariff1.priceDiscount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unitTitle, tariff1.unitTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unitName, tariff1.unitName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unit, tariff1.unit)) {
            return false;
        }
        // List equality compares elements in order, so the same options in another order make the
        // tariffs unequal.
        if (!Intrinsics.areEqual(this.options, tariff1.options)) {
            return false;
        }
        if (this.priority != tariff1.priority) {
            return false;
        }
        if (this.isActive != tariff1.isActive) {
            return false;
        }
        // Copies made by copy with different selection flags fail here, even when all data fields
        // match.
        if (this.isSelected != tariff1.isSelected) {
            return false;
        }
        return this.isDisabled == tariff1.isDisabled;
    }

    /**
     * Holds no state and offers no methods; its constructor ignores the marker.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
