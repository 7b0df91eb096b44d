/*
 * Immutable passenger record holding a numeric id, a name, a phone, last and second names, and the
 * order id it belongs to. All five strings are checked for null, and equals and hashCode compare
 * all six fields. The mask constructor supplies defaults for the id and the two extra names.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Passenger {
    public final long id;
    public final String name;
    public final String phone;
    public final String lastName;
    public final String secondName;
    public final String orderId;

    public Passenger(long id, String name, String phone, String lastName, String secondName, String orderId) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(secondName, "secondName");
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.lastName = lastName;
        this.secondName = secondName;
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "Passenger(id=" + this.id + ", name=" + this.name + ", phone=" + this.phone + ", lastName=" + this.lastName + ", secondName=" + this.secondName + ", orderId=" + this.orderId + ')';
    }

    @Override
    public int hashCode() {
        // Combines the fields with the 31 multiplier in declaration order, starting from
        // Long.hashCode of id.
        return (((((((((Long.hashCode(this.id) * 31) + this.name.hashCode()) * 31) + this.phone.hashCode()) * 31) + this.lastName.hashCode()) * 31) + this.secondName.hashCode()) * 31) + this.orderId.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Passenger)) {
            return false;
        }
        Passenger passenger = (Passenger) other;
        // id is compared as a primitive, and the strings go through Intrinsics.areEqual.
        if (this.id != passenger.id || !Intrinsics.areEqual(this.name, passenger.name) || !Intrinsics.areEqual(this.phone, passenger.phone) || !Intrinsics.areEqual(this.lastName, passenger.lastName) || !Intrinsics.areEqual(this.secondName, passenger.secondName) || !Intrinsics.areEqual(this.orderId, passenger.orderId)) {
            return false;
        }
        return true;
    }

    public Passenger(long id, String name, String phone, String lastName, String secondName, String orderId, int mask, DefaultConstructorMarker marker) {
        // Bit 1 sets id to 0, bit 8 sets lastName to "" and bit 16 sets secondName to "". Name,
        // phone and orderId have no default and must be non-null. Mask 25 applies all three
        // defaults.
        this((mask & 1) != 0 ? 0L : id, name, phone, (mask & 8) != 0 ? "" : lastName, (mask & 16) != 0 ? "" : secondName, orderId);
    }
}
