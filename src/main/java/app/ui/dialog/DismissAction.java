/*
 * Kotlin function object that calls confirmSelection on the captured ChooseCityDialog when invoked
 * and returns Unit.
 */
package app.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda implements Function0 {
    public final ChooseCityDialog dialog;

    public DismissAction(final ChooseCityDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        this.dialog.confirmSelection();
        return Unit.INSTANCE;
    }
}
