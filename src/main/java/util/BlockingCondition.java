package util;

/**
 * A condition threads wait on: set {@link #isOpen} and call {@link #open()} (or notifyAll while
 * holding the lock) to release the waiters of {@code synchronized (c) { while (!c.isOpen) c.wait(); }}.
 */
public final class BlockingCondition {

    public boolean isOpen;

    /** Opens the condition and wakes every waiter. */
    public synchronized void open() {
        isOpen = true;
        notifyAll();
    }

    /** Closes the condition. */
    public synchronized void close() {
        isOpen = false;
    }

    /** Waits until the condition is open. */
    public synchronized void block() throws InterruptedException {
        while (!isOpen) {
            wait();
        }
    }
}
