/*
 * Implements ModuleRegistrar with an empty register that subclasses may override.
 */
package app.glide.module;

public abstract class RegistrarBase implements ModuleRegistrar {
    @Override
    public void register() {
    }
}
