/*
 * Drawer listener whose only effect is to raise the drawer view above its siblings while it
 * slides.
 */
package app.provider2;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import kotlin.jvm.internal.Intrinsics;

public final class DrawerStateListener implements DrawerLayout.DrawerListener {
    @Override
    public final void onDrawerStateChanged(int newState) {
    }

    // Keeps the drawer drawn above the other children.
    @Override
    public final void onDrawerSlide(View view, float slideOffset) {
        Intrinsics.checkNotNullParameter(view, "drawerView");
        view.bringToFront();
    }

    /**
     * Opening and closing need no action beyond the null check.
     */
    @Override
    public final void onDrawerOpened(View view) {
        Intrinsics.checkNotNullParameter(view, "drawerView");
    }

    @Override
    public final void onDrawerClosed(View view) {
        Intrinsics.checkNotNullParameter(view, "drawerView");
    }
}
