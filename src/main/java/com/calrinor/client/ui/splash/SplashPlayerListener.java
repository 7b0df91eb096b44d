package com.calrinor.client.ui.splash;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;

import ec.a1_2;
import ec.g0_2;
import ec.h0_2;
import ec.m_2;
import ec.q0_2;

import java.util.List;

/**
 * Player listener for the splash activity. Only u does any work; every other callback is
 * intentionally empty.
 */
public final class SplashPlayerListener implements Player.Listener {
    public final SplashActivity activity;

    public SplashPlayerListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void u(int i) {
        if (i != 4) {
            return;
        }
        // When proceedIfReady returns false, the player is called with f(s(), 0L) and then
        // w(true), both on the same player value.
        if (!this.activity.getPresenter().proceedIfReady()) {
            a1_2 exoPlayer = (a1_2) this.activity.player.getValue();
            exoPlayer.f(exoPlayer.s(), 0L);
            ((a1_2) this.activity.player.getValue()).w(true);
        }
    }

    @Override
    public final void A(Player.Commands commands) {
    }

    @Override
    public final void D() {
    }

    @Override
    public final void E(boolean z, int i) {
    }

    @Override
    public final void F(int i) {
    }

    @Override
    public final void G(int width, int height, int unappliedRotation, float pixelWidthHeightRatio) {
    }

    @Override
    public final void I(q0_2 value) {
    }

    @Override
    public final void J(int i) {
    }

    @Override
    public final void L() {
    }

    @Override
    public final void N(List list) {
    }

    @Override
    public final void O() {
    }

    @Override
    public final void S(boolean z, int i) {
    }

    @Override
    public final void T(g0_2 value, int i) {
    }

    @Override
    public final void U(int i, int i2) {
    }

    @Override
    public final void Y(boolean z) {
    }

    @Override
    public final void a(VideoSize videoSize) {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void d() {
    }

    @Override
    public final void e() {
    }

    @Override
    public final void f(boolean z) {
    }

    @Override
    public final void g() {
    }

    @Override
    public final void j(int i) {
    }

    @Override
    public final void l(List list) {
    }

    @Override
    public final void m(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {
    }

    @Override
    public final void o(h0_2 value) {
    }

    @Override
    public final void p(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
    }

    @Override
    public final void q(boolean z) {
    }

    @Override
    public final void s(m_2 value) {
    }

    @Override
    public final void w(Metadata metadata) {
    }

    @Override
    public final void z(boolean z) {
    }
}
