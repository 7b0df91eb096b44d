/*
 * Describes one selectable option of a property type and whether it is checked, keyed for CostInfo
 * by a "PROPERTY_" prefix on typeId. typeId and name default to empty strings. propertyId stays
 * null until set, and its getter throws until then.
 */
package product.property;

import app.address.CostInfo;
import kotlin.jvm.internal.Intrinsics;

public final class Property implements CostInfo {
    public String name;
    public String propertyId;
    public String typeId;
    public boolean checked;

    public Property(String typeId, String propertyId, String name) {
        this();
        Intrinsics.checkNotNullParameter(typeId, "typeId");
        Intrinsics.checkNotNullParameter(propertyId, "propertyId");
        Intrinsics.checkNotNullParameter(name, "name");
        this.typeId = typeId;
        this.propertyId = propertyId;
        this.name = name;
    }

    public Property() {
        this.typeId = "";
        this.name = "";
    }

    @Override
    public int getPriceType() {
        // Includes checked, so toggling the selection changes the value; for example, "Red" with
        // true hashes "Redtrue".
        return Intrinsics.stringPlus(this.name, this.checked).hashCode();
    }

    @Override
    public String getPrice() {
        // For example, typeId "3" gives "PROPERTY_3".
        return Intrinsics.stringPlus("PROPERTY_", this.typeId);
    }

    // The filter dialog's names for the type id and the selected value (option) id.
    public final String getId() {
        return this.typeId;
    }

    public final String getValueId() {
        return getPropertyId();
    }

    public final String getPropertyId() {
        String str = this.propertyId;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("propertyId");
        throw null;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // propertyId is read through its getter, so an unset id makes toString throw.
        stringBuilder.append("Property(typeId='").append(this.typeId).append("', propertyId='").append(getPropertyId()).append("', name='").append(this.name).append("', checked='").append(this.checked);
        stringBuilder.append("')");
        return stringBuilder.toString();
    }
}
