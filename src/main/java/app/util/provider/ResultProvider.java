/*
 * Runs a Supplier and returns its value; implementations decide how it is invoked.
 */
package app.util.provider;

public interface ResultProvider {

    interface Supplier<T> {
        T get();
    }

    <T> T provide(Supplier<T> supplier);

}
