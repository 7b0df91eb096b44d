/*
 * Calls the fragment's updateSheetLayout when a watched view's bottom edge moves after a layout
 * pass; both ids behave the same way.
 */
package app.taxi.main;

import android.view.View;

import com.calrinor.client.ui.main.taxi.fragments.MainFragment;

import kotlin.reflect.KProperty;

public final class MainFragmentLayoutListener implements View.OnLayoutChangeListener {

    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MainFragment f$0;

    public /* synthetic */ MainFragmentLayoutListener(MainFragment mainFragment, int i2) {
        this.$r8$classId = i2;
        this.f$0 = mainFragment;
    }

    @Override
    public final void onLayoutChange(View view, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
        switch (this.$r8$classId) {
            case 0:
                MainFragment mainFragment = this.f$0;
                KProperty<Object>[] kPropertyArr = MainFragment.presenterProperties;
                // i5 is the new bottom and i9 the old one. A bottom moving from 1200 to 1100
                // triggers an update, while a change only in width, or in top with the same
                // bottom, does not.
                if (i5 != i9) {
                    mainFragment.updateSheetLayout();
                    return;
                }
                return;
            default:
                MainFragment mainFragment2 = this.f$0;
                KProperty<Object>[] kPropertyArr2 = MainFragment.presenterProperties;
                if (i5 != i9) {
                    mainFragment2.updateSheetLayout();
                    return;
                }
                return;
        }
    }
}
