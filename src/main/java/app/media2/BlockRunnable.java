/*
 * Adapts a two-argument Kotlin function into a Runnable: each run() hands this same runnable to
 * the block as both arguments, so the block can reschedule or cancel itself.
 */
package app.media2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class BlockRunnable implements Runnable {

    public final Function2<Runnable, Runnable, Unit> block;

    @Override
    public void run() {
        block.invoke(this, this);
    }

    public BlockRunnable(Function2<? super Runnable, ? super Runnable, Unit> block) {
        this.block = (Function2<Runnable, Runnable, Unit>) block;
    }
}
