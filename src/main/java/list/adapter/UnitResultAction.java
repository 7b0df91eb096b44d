/*
 * Shared no-op action that returns Unit; it is the default completion callback in
 * loadImageDefault$default.
 */
package list.adapter;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class UnitResultAction extends Lambda<Unit> implements Function0<Unit> {
    public static final UnitResultAction INSTANCE = new UnitResultAction();

    public UnitResultAction() {
        super(0);
    }

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
