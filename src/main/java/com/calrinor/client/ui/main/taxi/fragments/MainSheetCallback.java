/*
 * Reacts to the bottom sheet of the main taxi screen as it slides and changes state. For special
 * tariff types, onSlide lets the sheet expand only when it is dragged past the height of its
 * header content; when Play services is available, it also fades the background, location button
 * and tariff panels with the slide offset. onStateChanged shows or hides the button container,
 * records the sheet state and, for special tariffs, pushes the sheet back to half expanded.
 * lastOffset carries the latest offset from onSlide into onStateChanged.
 */
package com.calrinor.client.ui.main.taxi.fragments;

import android.view.View;
import android.widget.LinearLayout;

import com.calrinor.client.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.tariff.Tariff;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import kotlin.collections.ArraysKt;

public final class MainSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final float collapsedOffset;
    public final MainFragment fragment;
    public float lastOffset;
    public final float maxRange;

    public MainSheetCallback(MainFragment mainFragment) {
        this.fragment = mainFragment;
        KProperty<Object>[] propertyArr = MainFragment.presenterProperties;
        // collapsedOffset takes the half-expanded ratio and maxRange the rest of the travel up to
        // fully expanded; lastOffset starts at that ratio until the first slide.
        float offset = mainFragment.getSheetBehavior().getHalfExpandedRatio();
        this.collapsedOffset = offset;
        this.maxRange = 1 - offset;
        this.lastOffset = offset;
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public final void onSlide(View view, float f) {
        View view2 = this.fragment.getView();
        float f2 = 0.0f;
        int measuredHeight = view2 != null ? view2.getMeasuredHeight() : 0;
        // Threshold the sheet must pass before it may expand: the header, the tariff block and
        // three quarters of the button container, as a share of the fragment's height; for example
        // 200 + 300 + 0.75 × 120 over 1000 gives f2 = 0.59, and an unmeasured view leaves f2 at 0.
        int measuredHeight2 = ((LinearLayout) this.fragment.findCachedView(R.id.layout_header_content)).getMeasuredHeight() + ((LinearLayout) this.fragment.findCachedView(R.id.layout_tariff_block)).getMeasuredHeight() + ((int) (((LinearLayout) this.fragment.findCachedView(R.id.button_container)).getMeasuredHeight() * 0.75d));
        if (measuredHeight != 0) {
            f2 = (float) measuredHeight2 / measuredHeight;
        }
        Tariff tariff = this.fragment.getPresenter6().selectedTariff;
        if (tariff != null && ArraysKt.contains(this.fragment.specialTariffTypes, tariff.tariffType)) {
            // State 2 is STATE_SETTLING and 6 is STATE_HALF_EXPANDED; outside settling the sheet
            // is expandable only past f2, and while settling an upward move is pulled to half
            // expanded.
            if (this.fragment.getSheetBehavior().getState() != 2) {
                this.fragment.getSheetBehavior().setExpandableSheet(f > f2);
                if (this.fragment.getSheetBehavior().getExpandableSheet()) {
                    this.fragment.getSheetBehavior().setState(6);
                }
            } else if (this.fragment.getSheetBehavior().getState() == 2 && f > this.lastOffset) {
                this.fragment.getSheetBehavior().setState(6);
            }
        }
        // Updated before the services check, so onStateChanged sees the latest offset even when no
        // fading happens.
        this.lastOffset = f;
        MainFragment mainFragment = this.fragment;
        if (!mainFragment.servicesAvailable) {
            return;
        }
        // Alpha of the background and tariff info once the sheet passes the collapsed offset
        float f3;
        // f3 is zero or negative, hence the Math.abs calls; with a ratio of 0.5 and an offset of
        // 0.8, f3 is -0.6, so the background and tariff info show at alpha 0.6, while abs2 is 0.4
        // for the button and the tariff block, each hidden once its value drops to 0.2 or less.
        if (f >= this.collapsedOffset) {
            float delta = this.collapsedOffset - f;
            f3 = this.maxRange != 0.0f ? delta / this.maxRange : 0.0f;
        } else {
            f3 = 0.0f;
        }
        this.fragment.findCachedView(R.id.background).setAlpha(Math.abs(f3));
        View findCachedView = this.fragment.findCachedView(R.id.background);
        Intrinsics.checkNotNullExpressionValue(findCachedView, "background");
        findCachedView.setVisibility(Math.abs(f3) > 0.2d ? View.VISIBLE : View.GONE);
        float abs2 = f < this.collapsedOffset ? 1.0f : 1 - (this.maxRange != 0.0f ? Math.abs(this.collapsedOffset - f) / this.maxRange : 0.0f);
        ((FloatingActionButton) this.fragment.findCachedView(R.id.btn_location)).setAlpha(Math.abs(abs2));
        ((LinearLayout) this.fragment.findCachedView(R.id.layout_tariff_info)).setAlpha(Math.abs(f3));
        View findCachedView2 = this.fragment.findCachedView(R.id.layout_tariff_info);
        Intrinsics.checkNotNullExpressionValue(findCachedView2, "layout_tariff_info");
        findCachedView2.setVisibility(Math.abs(f3) > 0.2d ? View.VISIBLE : View.GONE);
        ((LinearLayout) this.fragment.findCachedView(R.id.layout_tariff_block)).setAlpha(abs2);
        View findCachedView3 = this.fragment.findCachedView(R.id.layout_tariff_block);
        Intrinsics.checkNotNullExpressionValue(findCachedView3, "layout_tariff_block");
        findCachedView3.setVisibility(abs2 > 0.2d ? View.VISIBLE : View.GONE);
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public final void onStateChanged(View view, int i) {
        MainFragment mainFragment = this.fragment;
        if (mainFragment.servicesAvailable) {
            View findCachedView = mainFragment.findCachedView(R.id.background);
            Intrinsics.checkNotNullExpressionValue(findCachedView, "background");
            findCachedView.setVisibility(this.lastOffset >= this.collapsedOffset ? View.VISIBLE : View.GONE);
        }
        Tariff tariff = this.fragment.getPresenter6().selectedTariff;
        // sheetStates lists the states this fragment tracks; collapsed (4) hides the button
        // container, and the others show it.
        if (ArraysKt.contains(this.fragment.sheetStates, i)) {
            MainFragment mainFragment2 = this.fragment;
            if (i == 4) {
                mainFragment2.hideButtonContainer();
            } else {
                mainFragment2.showButtonContainer();
            }
        }
        if (ArraysKt.contains(this.fragment.sheetStates, i)) {
            this.fragment.sheetState = i;
            this.fragment.updatePointerPosition();
        }
        if (tariff == null) {
            return;
        }
        // For special tariffs, settling makes the sheet expandable and snaps it to half expanded.
        // Expanded is sent back to half expanded and, like collapsed, falls through to become
        // non-expandable. Half expanded turns non-expandable and is set again, and other states
        // return unchanged.
        if (ArraysKt.contains(this.fragment.specialTariffTypes, tariff.tariffType)) {
            if (i == 2) {
                this.fragment.getSheetBehavior().setExpandableSheet(true);
                this.fragment.getSheetBehavior().setState(6);
                return;
            } else if (i == 3) {
                this.fragment.getSheetBehavior().setState(6);
            } else if (i != 4) {
                if (i != 6) {
                    return;
                }
                this.fragment.getSheetBehavior().setExpandableSheet(false);
                this.fragment.getSheetBehavior().setState(6);
                return;
            }
        }
        // Every tariff outside the special types ends up non-expandable here, whatever the state.
        this.fragment.getSheetBehavior().setExpandableSheet(false);
    }
}
