package app.work.constraints;

import k2.k_2;

import v2.c_2;

/**
 * Both checks build a new constraint object for each call and return whatever workSpec.j reports.
 */
public final class ConstraintTrackingKt {
    public static final String TAG = k_2.h("ConstraintTrkngWrkr");

    public static final boolean isBatteryNotLow(c_2 workSpec) {
        return workSpec.j(new androidx.work.c_2.a_2.a_3());
    }

    public static final boolean isStorageNotLow(c_2 workSpec) {
        return workSpec.j(new androidx.work.c_2.a_2.b_2());
    }
}
