/*
 * Mutable choice with a label, a ChoiceType and a selected flag, which also acts as a CostInfo.
 * getPrice returns the label, and getPriceType returns a hash of all three fields. equals and
 * hashCode use the same three fields, so calling setSelected changes both equality and the hash.
 * An item stored in a hash set or map can therefore no longer be found after it is toggled.
 */
package app.choice;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChoiceItem implements Selectable {
    public final ChoiceType g_type;

    public String label;

    public boolean g_isSelected;

    @Override
    public final String getPrice() {
        return this.label;
    }

    @Override
    public final int getPriceType() {
        // Hashes the joined text of the fields. For example, label "Paris", type CITY and selected
        // true hash the string "ParisCITYtrue".
        return (this.label + this.g_type + this.g_isSelected).hashCode();
    }

    public ChoiceItem(String str, ChoiceType choiceType, boolean z) {
        Intrinsics.checkNotNullParameter(str, "label");
        Intrinsics.checkNotNullParameter(choiceType, "type");
        this.label = str;
        this.g_type = choiceType;
        this.g_isSelected = z;
    }

    // Bit 2 of the mask means isSelected was left out and defaults to false
    public ChoiceItem(String str, ChoiceType choiceType, boolean z, int i, DefaultConstructorMarker marker) {
        // Mask bits other than 4 are ignored, so label and type are always taken as passed.
        this(str, choiceType, (i & 4) != 0 ? false : z);
    }

    @Override
    public final String getLabel() {
        return this.label;
    }

    @Override
    public final boolean isSelected() {
        return this.g_isSelected;
    }

    @Override
    public final void setSelected(boolean isSelected) {
        this.g_isSelected = isSelected;
    }

    @Override
    public final ChoiceType getType() {
        return this.g_type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChoiceItem)) {
            return false;
        }
        ChoiceItem choiceItem = (ChoiceItem) obj;
        // Labels are compared by value, and types by identity, which is enough for enum constants.
        if (!Intrinsics.areEqual(this.label, choiceItem.label) || this.g_type != choiceItem.g_type || this.g_isSelected != choiceItem.g_isSelected) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Works out to (label.hashCode()*31 + type.hashCode())*31 + (selected ? 1 : 0). The enum's
        // hashCode is identity-based, so the result can differ between runs.
        int hashCode = (this.g_type.hashCode() + (this.label.hashCode() * 31)) * 31;
        int i = this.g_isSelected ? 1 : 0;
        return hashCode + i;
    }

    @Override
    public final String toString() {
        // The text starts with "Choose(" rather than the class name.
        StringBuilder builder = new StringBuilder("Choose(label=");
        builder.append(this.label);
        builder.append(", type=");
        builder.append(this.g_type);
        builder.append(", selected=");
        builder.append(this.g_isSelected);
        builder.append(')');
        return builder.toString();
    }
}
