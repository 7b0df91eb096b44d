/*
 * Defers one of two UI steps behind a Runnable, chosen by the id. For 0 it refreshes the
 * fragment's view visibility and then shows the button container only when the flag is set. For
 * any other id it enables or disables a toggle.
 */
package app.taxi.main;

import com.calrinor.client.ui.main.taxi.fragments.MainFragment;

import app.toggle.Toggle;
import app.util.Constants;
import kotlin.reflect.KProperty;

public final class MainFragmentRunnable2 implements Runnable {

    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ boolean f$0;
    public final /* synthetic */ Object f$1;

    /**
     * The object's type must match the id, a MainFragment for 0 and a Toggle.Holder otherwise, or
     * run throws a ClassCastException.
     */
    public /* synthetic */ MainFragmentRunnable2(Object obj, boolean z, int i2) {
        this.$r8$classId = i2;
        this.f$1 = obj;
        this.f$0 = z;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                MainFragment mainFragment = (MainFragment) this.f$1;
                boolean z = this.f$0;
                KProperty<Object>[] kPropertyArr = MainFragment.presenterProperties;
                mainFragment.updateViewVisibility();
                if (z) {
                    mainFragment.showButtonContainer();
                    return;
                }
                return;
            default:
                Toggle toggle = ((Toggle.Holder) this.f$1).toggle;
                int version = Constants.version;
                toggle.setEnabled(this.f$0);
                return;
        }
    }
}
