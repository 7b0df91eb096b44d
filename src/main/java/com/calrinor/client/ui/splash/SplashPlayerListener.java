/*
 * Watches the splash video player. When playback ends and the presenter is ready, the app leaves
 * the splash screen; otherwise the video replays from the start. Only onPlaybackStateChanged has
 * behaviour, and every other method has an empty body.
 */
package com.calrinor.client.ui.splash;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;

import java.util.List;

public final class SplashPlayerListener implements Player.Listener {
    public final SplashActivity activity;

    public SplashPlayerListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // State 4 is ExoPlayer's Player.STATE_ENDED; every other state change is ignored.
        if (i != 4) {
            return;
        }
        // When proceedIfReady returns false, the player seeks to position 0 of the current window
        // and is set to play when ready. The video therefore loops, and each later end runs the
        // same check again until the presenter can proceed.
        if (!this.activity.getPresenter().proceedIfReady()) {
            ExoPlayer exoPlayer = (ExoPlayer) this.activity.getPlayer();
            exoPlayer.seekTo(exoPlayer.getCurrentWindowIndex(), 0L);
            ((ExoPlayer) this.activity.getPlayer()).setPlayWhenReady(true);
        }
    }

    /**
     * This method and each one after it has an empty body, so the events they receive do not
     * affect the splash screen.
     */
    public final void A(Player.Commands commands) {
    }

    public final void D() {
    }

    public final void E(boolean z, int i) {
    }

    public final void F(int i) {
    }

    public final void G(int width, int height, int unappliedRotation, float pixelWidthHeightRatio) {
    }

    public final void I(PlaybackParameters value) {
    }

    public final void J(int i) {
    }

    public final void L() {
    }

    public final void N(List list) {
    }

    public final void O() {
    }

    public final void S(boolean z, int i) {
    }

    public final void T(MediaItem value, int i) {
    }

    public final void U(int i, int i2) {
    }

    public final void Y(boolean z) {
    }

    public final void a(VideoSize videoSize) {
    }

    public final void b() {
    }

    public final void c() {
    }

    public final void d() {
    }

    public final void e() {
    }

    public final void f(boolean z) {
    }

    public final void g() {
    }

    public final void j(int i) {
    }

    public final void l(List list) {
    }

    public final void m(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {
    }

    public final void o(MediaMetadata value) {
    }

    public final void p(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
    }

    public final void q(boolean z) {
    }

    public final void s(ExoPlaybackException value) {
    }

    public final void w(Metadata metadata) {
    }

    public final void z(boolean z) {
    }
}
