package app.glide.module;

/**
 * A module that registers its components (RegistrarBase supplies the empty default).
 */
public interface ModuleRegistrar {
    void register();
}
