package list.adapter;

import jvm.Lambda;

import functions.Action;

import core.Unit;

/**
 * Stateless callback that does nothing. It is shared through INSTANCE as the default
 * eventIfLoaded.
 */
public final class UnitResultAction extends Lambda implements Action<Unit> {
    public static final UnitResultAction INSTANCE = new UnitResultAction();

    public UnitResultAction() {
        super(0);
    }

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
