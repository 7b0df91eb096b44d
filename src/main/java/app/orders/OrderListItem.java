/*
 * Holds one order row: identity, status, cost and schedule strings plus its addresses and an
 * optional route, and travels between Android components as a Parcelable. writeToParcel and
 * OrderListItemCreator.createFromParcel share one field order: eleven strings, an address count
 * followed by each address, then a route flag with, when set, a point count and each point.
 * Equality and hashing cover all thirteen fields, with summaryCost and route the only ones allowed
 * to be null.
 */
package app.orders;

import app.address.CostInfo;

import app.model.Address;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * UI item for display and updates at order item
 *
 * @param orderId it is orderId
 * @param number order number
 * @param type order type
 * @param statusId order status id
 * @param statusGroup order status group
 * @param statusLabel order status label
 * @param summaryCost order price
 * @param payment payment info
 * @param currency currency
 * @param tariff used tariff
 * @param time order time
 * @param addressList list of addresses
 * @param route route points
 */
public final class OrderListItem implements CostInfo, Parcelable {
    /**
     * Key of the order; it is also what getPrice and getId return.
     */
    public final String orderId;
    public final String number;
    public final String type;
    public final String statusId;
    public final String statusGroup;
    public final String statusLabel;
    /**
     * May be null; every other string field is checked non-null in the constructor.
     */
    public final String summaryCost;
    public final String payment;
    public final String currency;
    public final String tariff;
    public final String time;
    public final List<Address> addressList;
    /**
     * May be null, which the parcel flag keeps distinct from an empty list.
     */
    public final List<LatLng> route;

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<OrderListItem> CREATOR = new OrderListItemCreator();

    public OrderListItem(@NotNull String orderId, @NotNull String number, @NotNull String type, @NotNull String statusId,
                         @NotNull String statusGroup, @NotNull String statusLabel, @Nullable String summaryCost, @NotNull String payment,
                         @NotNull String currency, @NotNull String tariff, @NotNull String time,
                         @NotNull List<Address> addressList, @Nullable List<LatLng> route) {
        // summaryCost and route are the only parameters left unchecked; a null in any other
        // reference argument makes these checks throw before a field is assigned.
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(statusId, "statusId");
        Intrinsics.checkNotNullParameter(statusGroup, "statusGroup");
        Intrinsics.checkNotNullParameter(statusLabel, "statusLabel");
        Intrinsics.checkNotNullParameter(payment, "payment");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(tariff, "tariff");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(addressList, "addressList");
        this.orderId = orderId;
        this.number = number;
        this.type = type;
        this.statusId = statusId;
        this.statusGroup = statusGroup;
        this.statusLabel = statusLabel;
        this.summaryCost = summaryCost;
        this.payment = payment;
        this.currency = currency;
        this.tariff = tariff;
        this.time = time;
        this.addressList = addressList;
        this.route = route;
    }

    // Default-argument constructor: bit 0x1000 of the mask leaves route unset
    public OrderListItem(String orderId, String number, String type, String statusId, String statusGroup,
                         String statusLabel, String summaryCost, String payment, String currency, String tariff,
                         String time, List<Address> addressList, List<LatLng> route, int mask,
                         DefaultConstructorMarker marker) {
        // Only bit 0x1000 of mask is examined; all other bits and the marker are ignored, so the
        // other twelve arguments are always forwarded as given.
        this(orderId, number, type, statusId, statusGroup, statusLabel, summaryCost, payment, currency, tariff, time,
                addressList, (mask & 0x1000) != 0 ? null : route);
    }

    @NotNull
    public String getPrice() {
        // The CostInfo price is the order id, not summaryCost.
        return this.orderId;
    }

    public int getPriceType() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(@Nullable Object object) {
        if (this != object) {
            if (object instanceof OrderListItem) {
                OrderListItem it = (OrderListItem) object;
                // Compares every field in declaration order and stops at the first difference;
                // Intrinsics.areEqual treats two nulls as equal, which covers summaryCost and
                // route.
                if (Intrinsics.areEqual(this.orderId, it.orderId)) {
                    if (!Intrinsics.areEqual(this.number, it.number)) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.type, it.type)) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.statusId, it.statusId)) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.statusGroup, it.statusGroup)) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.statusLabel, it.statusLabel)) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.summaryCost, it.summaryCost)) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.payment, it.payment)) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.currency, it.currency)) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.tariff, it.tariff)) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.time, it.time)) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.addressList, it.addressList)) {
                        return false;
                    } else {
                        return Intrinsics.areEqual((Object) this.route, (Object) it.route);
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A 31-multiplier chain over fields in declaration order; a null summaryCost or route
        // contributes 0, matching equals where two nulls are equal.
        int result = ((((this.orderId.hashCode() * 31 + this.number.hashCode()) * 31
                + this.type.hashCode()) * 31
                + this.statusId.hashCode()) * 31
                + this.statusGroup.hashCode()) * 31
                + this.statusLabel.hashCode();
        String str = this.summaryCost;
        int hashCode = 0;
        if (str != null) {
            hashCode = str.hashCode();
        }
        int e = ((((((hashCode + result * 31) * 31 + this.payment.hashCode()) * 31
                + this.currency.hashCode()) * 31
                + this.tariff.hashCode()) * 31
                + this.time.hashCode()) * 31
                + this.addressList.hashCode()) * 31;
        List<LatLng> list = this.route;
        return e + (list != null ? list.hashCode() : 0);
    }

    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OrderListItem(orderId='");
        sb.append(this.orderId);
        sb.append("', number='");
        sb.append(this.number);
        sb.append("', type='");
        sb.append(this.type);
        sb.append("', statusId='");
        sb.append(this.statusId);
        sb.append("', statusGroup='");
        sb.append(this.statusGroup);
        sb.append("', statusLabel='");
        sb.append(this.statusLabel);
        sb.append("', summaryCost=");
        sb.append(this.summaryCost);
        sb.append(", payment='");
        sb.append(this.payment);
        sb.append("', currency='");
        sb.append(this.currency);
        sb.append("', tariff='");
        sb.append(this.tariff);
        sb.append("', time='");
        sb.append(this.time);
        sb.append("', addressList=");
        // Only the number of addresses is printed, not their contents, so two different lists of
        // equal size look the same here.
        sb.append(this.addressList.size());
        sb.append("', route='");
        sb.append(this.route);
        sb.append(')');
        return sb.toString();
    }

    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order here is the wire format; createFromParcel reads fields back in exactly
        // this order, so adding, removing or reordering a field must change both sides together.
        out.writeString(this.orderId);
        out.writeString(this.number);
        out.writeString(this.type);
        out.writeString(this.statusId);
        out.writeString(this.statusGroup);
        out.writeString(this.statusLabel);
        out.writeString(this.summaryCost);
        out.writeString(this.payment);
        out.writeString(this.currency);
        out.writeString(this.tariff);
        out.writeString(this.time);
        List<Address> addresses = this.addressList;
        // The count goes first so the reader knows how many parcelables follow; each address is
        // cast to Parcelable and fails with ClassCastException if it is not one.
        out.writeInt(addresses.size());
        for (Object address : addresses) {
            // Passes the write flags through so nested parcelables are written under the same
            // flags.
            out.writeParcelable((Parcelable) address, i);
        }
        List<LatLng> routeList = this.route;
        // A null route writes only a 0 flag; a non-null route writes 1, its size and the points,
        // so an empty route comes back empty rather than null.
        if (routeList == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        out.writeInt(routeList.size());
        for (Object point : routeList) {
            out.writeParcelable((Parcelable) point, i);
        }
    }

    /**
     * Reverses writeToParcel, choosing between two constructor calls by the route flag and passing
     * null when no route was written.
     */
    public static final class OrderListItemCreator implements Creator<OrderListItem> {
        @Override
        @NotNull
        public OrderListItem createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // readString can return null; for fields other than summaryCost that null reaches the
            // constructor check and throws.
            String orderId = parcel.readString();
            String number = parcel.readString();
            String type = parcel.readString();
            String statusId = parcel.readString();
            String statusGroup = parcel.readString();
            String statusLabel = parcel.readString();
            String summaryCost = parcel.readString();
            String payment = parcel.readString();
            String currency = parcel.readString();
            String tariff = parcel.readString();
            String time = parcel.readString();
            int addressCount = parcel.readInt();
            // Addresses and route points are read with this class's class loader so their
            // Parcelable types can be resolved.
            ArrayList addressList = new ArrayList(addressCount);
            for (int i = 0; i != addressCount; i++) {
                addressList.add(parcel.readParcelable(OrderListItem.class.getClassLoader()));
            }
            ArrayList route = null;

            // The flag written by writeToParcel: zero means the item had no route, and no count
            // follows.
            boolean hasRoute = parcel.readInt() != 0;
            OrderListItem orderListItem;
            if (!hasRoute) {
                orderListItem = new OrderListItem(
                        orderId,
                        number,
                        type,
                        statusId,
                        statusGroup,
                        statusLabel,
                        summaryCost,
                        payment,
                        currency,
                        tariff,
                        time,
                        addressList,
                        null);
                return orderListItem;
            }
            // Read only when the flag was nonzero; e.g. flag 1 and count 2 read two point
            // parcelables into a new list.
            int routeCount = parcel.readInt();
            ArrayList routePoints = new ArrayList(routeCount);
            Parcel routeParcel = parcel;
            Class<OrderListItem> loader = OrderListItem.class;
            for (int i = 0; i != routeCount; i++) {
                routePoints.add(routeParcel.readParcelable(loader.getClassLoader()));
            }
            route = routePoints;

            orderListItem = new OrderListItem(
                    orderId,
                    number,
                    type,
                    statusId,
                    statusGroup,
                    statusLabel,
                    summaryCost,
                    payment,
                    currency,
                    tariff,
                    time,
                    addressList,
                    route);
            return orderListItem;
        }

        @NotNull
        public OrderListItem[] newArray(int size) {
            // Required by Parcelable.Creator for building typed arrays; the slots start null.
            return new OrderListItem[size];
        }
    }

    // Names the callers use: the status group and the order id.
    public final String getStatus() { return statusGroup; }
    public final String getId() { return orderId; }
}
