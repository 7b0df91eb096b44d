package app.product.view;

import hk.a_2;

import ik.l_2;

import kotlin.Unit;

/**
 * Shared stateless cancel action. Declining the confirm dialog changes nothing.
 */
public final class NoOpAction extends l_2 implements a_2 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
