package com.calrinor.client.ui.main.taxi.fragments;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class MainFragmentRunnable extends Lambda<Unit> implements Function2<Runnable, Runnable, Unit> {
    public final MainFragment fragment;

    public MainFragmentRunnable(MainFragment mainFragment) {
        super(2);
        this.fragment = mainFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Runnable runnable, Runnable runnable2) {
        Runnable runnable3 = runnable;
        Intrinsics.checkNotNullParameter(runnable3, "$this$runnable");
        Intrinsics.checkNotNullParameter(runnable2, "it");
        // Posts itself again 5 s later, until onRefreshRequested removes it, and asks the
        // presenter to check the order status.
        this.fragment.getHandler().postDelayed(runnable3, 5000L);
        this.fragment.getPresenter6().checkOrderStatus();
        return Unit.INSTANCE;
    }
}
