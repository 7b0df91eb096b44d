/*
 * A long-press listener bound to the main fragment that performs no action.
 */
package app.taxi.main;

import android.view.View;

import com.calrinor.client.ui.main.taxi.fragments.MainFragment;

import kotlin.reflect.KProperty;

public final class MainFragmentLongClickListener implements View.OnLongClickListener {

    public final /* synthetic */ MainFragment f$0;

    public /* synthetic */ MainFragmentLongClickListener(MainFragment mainFragment) {
        this.f$0 = mainFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        MainFragment mainFragment = this.f$0;
        KProperty<Object>[] kPropertyArr = MainFragment.presenterProperties;
        // Returning false leaves the long press unconsumed, so the view carries on as if no
        // listener had handled it.
        return false;
    }
}
