/*
 * Mutable order record filled field by field. Most display strings start as "" and their setters
 * reject null, while the remaining references start null and may stay so; addresses starts as an
 * empty list and amount as "0". Below the plain setters, alias accessors expose existing fields
 * under other names, so several names can read or write one field. toString prints only part of
 * the state.
 */
package app.model;

import com.calrinor.client.data.network.response.order.OrderSettings;
import app.order3.OrderSettings2;
import com.google.android.gms.maps.model.LatLng;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class Order {
    public long id;
    public String orderId = "";
    public String orderNumber = "";
    public String status = "";
    public String statusLabel = "";
    public String driver = "";
    public String photo = "";
    public String car = "";
    public String cost = "";
    public String orderTime = "";
    public String tariffId = "";
    public String review = "";
    public int stars;
    public String comment = "";
    /**
     * These references have no initializer and no null-checked setter, so readers must expect
     * null.
     */
    public String detailCost;
    public String fixCost;
    public String statusId;
    public String paymentType;
    public String pan;
    public String promo;
    public String uuid;
    public String companyId;
    public String statusDescription;
    public String providerAddressId;
    public String orderType;
    public double deliveryCost;
    public String deliveryType;
    public String tariffName;
    public String summaryCost;
    public Passenger passenger;
    public List<LatLng> routePoints;
    /**
     * Starts as Kotlin's shared EmptyList rather than null; setAddresses replaces the whole list
     * and rejects null.
     */
    public List<Address> addresses = EmptyList.INSTANCE;
    /**
     * Kept as text with the default "0", not as a number.
     */
    public String amount = "0";
    public long createdAt;
    public String fleetId;
    public String bonus;
    public String driverPhone;
    public Car carPosition;
    public String reviewText;
    public List<String> photos;
    public String pktint;
    public OrderSettings2 orderSettings;

    @Override
    public String toString() {
        // Omits routePoints, amount, createdAt, fleetId, bonus, driverPhone, carPosition,
        // reviewText, photos, pktint, orderSettings and the fields declared after the setters, so
        // schedule data never shows in this string.
        return "Order(id=" + this.id + ", orderId='" + this.orderId + "', orderNumber='" + this.orderNumber + "', status='" + this.status + "', statusLabel='" + this.statusLabel + "', driver='" + this.driver + "', photo='" + this.photo + "', car='" + this.car + "', cost='" + this.cost + "', orderTime='" + this.orderTime + "', tariffId='" + this.tariffId + "', review='" + this.review + "', stars=" + this.stars + ", comment='" + this.comment + "', detailCost=" + this.detailCost + ", fixCost=" + this.fixCost + ", statusId=" + this.statusId + ", paymentType=" + this.paymentType + ", pan=" + this.pan + ", promo=" + this.promo + ", uuid=" + this.uuid + ", companyId=" + this.companyId + ", statusDescription=" + this.statusDescription + ", providerAddressId=" + this.providerAddressId + ", orderType=" + this.orderType + ", deliveryCost=" + this.deliveryCost + ", deliveryType=" + this.deliveryType + ", tariffName=" + this.tariffName + ", summaryCost=" + this.summaryCost + ", passenger=" + this.passenger + ", addresses=" + this.addresses + ')';
    }

    public Order() {
    }

    /**
     * Runs the default initializers first, then replaces the empty status with the given one.
     */
    public Order(String status) {
        this();
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
    }

    /**
     * Every setter from here through setTariffId checks for null before assigning, so these fields
     * never become null through a setter.
     */
    public final void setAddresses(List<Address> value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.addresses = value;
    }

    public final void setAmount(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.amount = value;
    }

    public final void setCar(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.car = value;
    }

    public final void setComment(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.comment = value;
    }

    public final void setCost(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.cost = value;
    }

    public final void setDriver(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.driver = value;
    }

    public final void setOrderId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.orderId = value;
    }

    public final void setOrderNumber(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.orderNumber = value;
    }

    public final void setOrderTime(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.orderTime = value;
    }

    public final void setPhoto(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.photo = value;
    }

    public final void setReview(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.review = value;
    }

    public final void setStatus(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.status = value;
    }

    public final void setStatusLabel(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.statusLabel = value;
    }

    public final void setTariffId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.tariffId = value;
    }

    // Names the callers use; the fields below have no other name in this class.
    public String label;
    public String offeredPrice;
    /**
     * getScheduledTimes, getScheduleDates and getTimetable all read photos and return the same
     * list.
     */
    public final List<String> getScheduledTimes() { return photos; }
    public String cityId;
    public String paymentLink;
    public String providerId;
    /**
     * Assigns without a null check, as do setPromoCode, setType, setAddress, setScheduleTime and
     * setScheduleDates.
     */
    public final void setProviderId(String value) { providerId = value; }
    public final @androidx.annotation.Nullable String getPromoCode() { return promo; }
    public final void setPromoCode(String value) { promo = value; }
    /**
     * getType and getServiceType both read orderType, so setType changes what either one returns.
     */
    public final String getType() { return orderType; }
    public final void setType(String value) { orderType = value; }
    public final String getServiceType() { return orderType; }
    /**
     * Reads providerAddressId; setAddress writes the same field.
     */
    public final String getAddress() { return providerAddressId; }
    public final void setAddress(String value) { providerAddressId = value; }
    public final String getBonusPayment() { return bonus; }
    public final String getIdempotentKey() { return uuid; }
    public final String getNumber() { return orderNumber; }
    public final String getStatusCode() { return statusId; }
    public final String getPreorderTime() { return orderTime; }
    public final Passenger getOptions() { return passenger; }
    // The schedule: its period text is driverPhone, its "<date> <time>" list is photos.
    public final @androidx.annotation.Nullable String getScheduledTime() { return driverPhone; }
    public final String getScheduleTime() { return driverPhone; }
    public final void setScheduleTime(String value) { driverPhone = value; }
    public final List<String> getScheduleDates() { return photos; }
    /**
     * Replaces the list reference, so getScheduledTimes, getScheduleDates and getTimetable all see
     * the new list.
     */
    public final void setScheduleDates(List<String> value) { photos = value; }
    public final List<String> getTimetable() { return photos; }
    /**
     * Goes through setOrderTime, so a null date throws. The schedule date overwrites orderTime,
     * which getPreorderTime also returns.
     */
    public final void applyScheduleDate(String date) { setOrderTime(date); }
    /**
     * updateStatus and updateOrderId go through the checked setters, so null throws.
     */
    public final void updateStatus(String value) { setStatus(value); }
    public final void updateOrderId(String value) { setOrderId(value); }
}
