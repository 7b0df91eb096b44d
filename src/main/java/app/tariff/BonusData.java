package app.tariff;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One row of bonus_data: how a tariff may be paid with bonuses (payment method and the maximum,
 * with its type). id 0 means "not stored yet"; the insert turns it into a new id.
 */
public final class BonusData {
    public long id;
    public String tariffId;
    public String paymentMethod;
    public String maxPaymentType;
    public String maxPayment;

    public BonusData(long id, String tariffId, String paymentMethod, String maxPaymentType, String maxPayment) {
        this.id = id;
        this.tariffId = tariffId;
        this.paymentMethod = paymentMethod;
        this.maxPaymentType = maxPaymentType;
        this.maxPayment = maxPayment;
    }

    /** Kotlin-style default constructor: bit 0 of mask leaves id at 0. */
    public BonusData(long id, String tariffId, String paymentMethod, String maxPaymentType, String maxPayment, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : id, tariffId, paymentMethod, maxPaymentType, maxPayment);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BonusData)) {
            return false;
        }
        BonusData that = (BonusData) other;
        return id == that.id && Objects.equals(tariffId, that.tariffId) && Objects.equals(paymentMethod, that.paymentMethod)
                && Objects.equals(maxPaymentType, that.maxPaymentType) && Objects.equals(maxPayment, that.maxPayment);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, tariffId, paymentMethod, maxPaymentType, maxPayment);
    }

    @Override
    public String toString() {
        return "BonusData(id=" + id + ", tariffId=" + tariffId + ", paymentMethod=" + paymentMethod + ", maxPaymentType=" + maxPaymentType + ", maxPayment=" + maxPayment + ')';
    }
}
