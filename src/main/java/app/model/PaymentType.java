/*
 * Payment method record holding a type, an id, balance text, a description and a sort key, plus a
 * mutable version counter. equals, hashCode and toString cover only the five final fields, while
 * getPrice also folds in version, so bumping version changes getPrice without changing equality.
 * withBalance builds a copy with a new balance.
 */
package app.model;

import app.address.CostInfo;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentType implements CostInfo {
    /**
     * No constructor sets it, so it starts at 0, and withBalance does not carry it over.
     */
    public long version;

    public final String paymentType;
    public final String paymentId;
    public final String balance;
    public final String description;
    public final int sort;

    public PaymentType(String paymentType, String paymentId, String balance, String description, int sort) {
        Intrinsics.checkNotNullParameter(paymentType, "paymentType");
        Intrinsics.checkNotNullParameter(paymentId, "paymentId");
        Intrinsics.checkNotNullParameter(balance, "balance");
        Intrinsics.checkNotNullParameter(description, "description");
        this.paymentType = paymentType;
        this.paymentId = paymentId;
        this.balance = balance;
        this.description = description;
        this.sort = sort;
    }

    public PaymentType(String paymentType, String paymentId, String balance, String description, int sort, int mask, DefaultConstructorMarker marker) {
        // Bit 2 defaults paymentId to "", bit 4 defaults balance to "0.00" and bit 8 defaults
        // description to ""; paymentType and sort are always taken as given.
        this(paymentType, (mask & 2) != 0 ? "" : paymentId, (mask & 4) != 0 ? "0.00" : balance, (mask & 8) != 0 ? "" : description, sort);
    }

    /**
     * Copies every final field except balance. The balance argument is checked for null, and the
     * new instance's version starts at 0.
     */
    public static PaymentType withBalance(PaymentType paymentType, String balance) {
        String paymentType2 = paymentType.paymentType;
        String paymentId = paymentType.paymentId;
        String description = paymentType.description;
        int sort = paymentType.sort;
        Intrinsics.checkNotNullParameter(paymentType2, "paymentType");
        Intrinsics.checkNotNullParameter(paymentId, "paymentId");
        Intrinsics.checkNotNullParameter(balance, "balance");
        Intrinsics.checkNotNullParameter(description, "description");
        return new PaymentType(paymentType2, paymentId, balance, description, sort);
    }

    @Override
    public String toString() {
        return "PaymentType(paymentType=" + this.paymentType + ", paymentId=" + this.paymentId + ", balance=" + this.balance + ", description=" + this.description + ", sort=" + this.sort + ')';
    }

    @Override // app.address.CostInfo
    public String getPrice() {
        // Adding a long to a String concatenates them: version 3, paymentId "7" and balance "1.50"
        // give "371.50".
        return this.version + this.paymentId + this.balance;
    }

    @Override // app.address.CostInfo
    public int getPriceType() {
        // Depends on paymentType alone, so payment methods of the same type share this value.
        return this.paymentType.hashCode();
    }

    @Override
    public int hashCode() {
        return (((((((this.paymentType.hashCode() * 31) + this.paymentId.hashCode()) * 31) + this.balance.hashCode()) * 31) + this.description.hashCode()) * 31) + this.sort;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentType)) {
            return false;
        }
        PaymentType paymentType = (PaymentType) other;
        if (!Intrinsics.areEqual(this.paymentType, paymentType.paymentType) || !Intrinsics.areEqual(this.paymentId, paymentType.paymentId) || !Intrinsics.areEqual(this.balance, paymentType.balance) || !Intrinsics.areEqual(this.description, paymentType.description) || this.sort != paymentType.sort) {
            return false;
        }
        return true;
    }
}
