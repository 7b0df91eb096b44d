/*
 * Holds one selectable specialization as a CostInfo. getPrice returns the id as the item key, and
 * getPriceType hashes name plus checked, so toggling checked changes it. Gson reads the id from
 * the "id" JSON key and skips the transient checked and sortOrder fields. equals and hashCode are
 * not overridden, so instances compare by identity.
 */
package app.catalog;

import app.address.CostInfo;
import kotlin.jvm.internal.Intrinsics;
import errortext.ErrorText;

public final class Specialization implements CostInfo {

    public transient boolean checked;
    public boolean expanded;
    @com.google.gson.annotations.SerializedName("id")
    private String specializationId = "";
    public String logo = "";
    public String name = "";
    public transient int sortOrder;

    @Override
    public String getPrice() {
        return this.specializationId;
    }

    @Override
    public int getPriceType() {
        // stringPlus appends the Boolean's text: name "Eye" hashes "Eyefalse" when unchecked and
        // "Eyetrue" when checked.
        return Intrinsics.stringPlus(this.name, Boolean.valueOf(this.checked)).hashCode();
    }

    public final String getSpecializationId() {
        return this.specializationId;
    }

    @Override
    public String toString() {
        StringBuilder l2 = new StringBuilder();
        l2.append("Specialization(id=");
        l2.append(0L);
        l2.append(", specializationId=");
        l2.append(this.specializationId);
        l2.append(", logo='");
        l2.append(this.logo);
        l2.append("', name='");
        l2.append(this.name);
        l2.append("', isChecked=");
        return ErrorText.appendAndClose(l2, this.checked, ')');
    }

    public Specialization() {
    }

    /**
     * A null id, logo or name throws before any field is set.
     */
    public Specialization(String specializationId, String logo, String name, boolean checked) {
        this();
        Intrinsics.checkNotNullParameter(specializationId, "specializationId");
        Intrinsics.checkNotNullParameter(logo, "logo");
        Intrinsics.checkNotNullParameter(name, "name");
        this.specializationId = specializationId;
        this.logo = logo;
        this.name = name;
        this.checked = checked;
    }

    /**
     * Leaves id, logo and name as "" and checked as false; only expanded is set.
     */
    public Specialization(boolean expanded) {
        this();
        this.expanded = expanded;
    }

    // Accessors the view holders and mapper call.
    public final boolean getChecked() { return checked; }
    public final String getLogo() { return logo; }
    public final String getName() { return name; }
    public final void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
}
