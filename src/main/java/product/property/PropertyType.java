/*
 * Groups a property type's name and id with its list of Property options and exposes the type
 * through CostInfo. typeList starts as Kotlin's empty list and name starts empty. typeId stays
 * null until setTypeId is called, so getPrice, getTypeId and toString throw before then.
 */
package product.property;

import app.address.CostInfo;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PropertyType implements CostInfo {
    public long timestamp;
    public String name;
    public String typeId;
    public List<Property> typeList;

    public PropertyType() {
        this.name = "";
        this.typeList = EmptyList.INSTANCE;
    }

    @Override
    public int getPriceType() {
        // Only the name feeds this value; the type id and the list do not.
        return name.hashCode();
    }

    @Override
    public String getPrice() {
        return Intrinsics.stringPlus("PROPERTY_TYPE_", getTypeId());
    }

    public final String getTypeId() {
        String str = this.typeId;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("typeId");
        throw null;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Prints only the size of typeList, not its items.
        stringBuilder.append("PropertyType(propertyId='").append(getTypeId()).append("', name='").append(this.name).append("', typeList size: ").append(this.typeList.size()).append(')');
        return stringBuilder.toString();
    }

    // Setters the properties mapper calls.
    public final void setName(String name) { this.name = name; }
    public final void setTypeId(String typeId) { this.typeId = typeId; }
    public final void setTypeList(List<Property> typeList) { this.typeList = typeList; }
}
