/*
 * Holds one tariff group as an immutable record that implements CostInfo. getPrice gives the group
 * id, and getPriceType gives a constant that does not depend on any field. equals and hashCode
 * cover all six fields.
 */
package app.tariff;

import app.address.CostInfo;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TariffGroup implements CostInfo
{
    public final String groupId;

    public final String name;

    public final String logo;

    public final String description;

    public final String parentId;

    public final String childGroup;

    public static final Companion Companion = new Companion(null);

    public TariffGroup(String groupId, String name, String logo, String description, String parentId, String childGroup)
    {
        // Assigns each argument as given, with no null checks, although hashCode dereferences all
        // six fields.
        this.groupId = groupId;
        this.name = name;
        this.logo = logo;
        this.description = description;
        this.parentId = parentId;
        this.childGroup = childGroup;
    }

    // Every argument whose bit is set in mask is replaced by an empty string.
    public TariffGroup(String groupId, String name, String logo, String description, String parentId, String childGroup, int mask, DefaultConstructorMarker marker)
    {
        // groupId is always passed through, because mask bit 1 is never tested. Bits 2 to 32 blank
        // name through childGroup, so mask 48 empties parentId and childGroup.
        this(groupId,
                (mask & 2) != 0 ? "" : name,
                (mask & 4) != 0 ? "" : logo,
                (mask & 8) != 0 ? "" : description,
                (mask & 16) != 0 ? "" : parentId,
                (mask & 32) == 0 ? childGroup : "");
    }

    // Same value as Boolean.hashCode(false).
    @Override
    public int getPriceType() { return 1237; }

    /**
     * Returns the id alone, with no name appended.
     */
    @Override
    public String getPrice() { return groupId; }

    @Override
    public String toString()
    {
        // selected is always printed as false, for example "TariffGroup(name='Cars',
        // selected='false')".
        StringBuilder sb = new StringBuilder("TariffGroup(name='");
        sb.append(this.name);
        sb.append("', selected='");
        sb.append(false);
        sb.append("')");
        return sb.toString();
    }

    @Override
    public int hashCode()
    {
        // Each field is added and then multiplied by 31. A null in any of the six fields throws
        // NullPointerException here.
        int result = this.groupId.hashCode() * 31;
        result = (result + this.name.hashCode()) * 31;
        result = (result + this.logo.hashCode()) * 31;
        result = (result + this.description.hashCode()) * 31;
        result = (result + this.parentId.hashCode()) * 31;
        return result + this.childGroup.hashCode();
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TariffGroup)) {
            return false;
        }

        TariffGroup tariffGroup1 = (TariffGroup) other;

        // areEqual treats two nulls as equal, so equals works even where hashCode would throw.
        if (!Intrinsics.areEqual(this.groupId, tariffGroup1.groupId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, tariffGroup1.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.logo, tariffGroup1.logo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, tariffGroup1.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentId, tariffGroup1.parentId)) {
            return false;
        }
        return Intrinsics.areEqual(this.childGroup, tariffGroup1.childGroup);
    }

    /**
     * Holds no state; its constructor ignores the marker.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
