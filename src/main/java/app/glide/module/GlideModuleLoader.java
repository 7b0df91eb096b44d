/*
 * Creates a GlideModule from a class name by reflection, using the class's no-argument
 * constructor. An unknown class name raises IllegalArgumentException, and any failure to construct
 * the instance is rethrown as a RuntimeException with the class in its message.
 */
package app.glide.module;

import android.content.Context;

import com.bumptech.glide.module.GlideModule;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {
    public final Context context;

    public GlideModuleLoader(Context context) {
        this.context = context;
    }

    public static GlideModule loadModule(final String className) {
        final Class<?> result;
        try {
            result = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        // Stays null only if construction failed, and in that case the helper has already thrown.
        Object module = null;

        try {
            module = result.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwInstantiateGlideModuleException(result, e);
        } catch (IllegalAccessException e) {
            throwInstantiateGlideModuleException(result, e);
        } catch (NoSuchMethodException e) {
            throwInstantiateGlideModuleException(result, e);
        } catch (InvocationTargetException e) {
            throwInstantiateGlideModuleException(result, e);
        }

        // Rejects a class that constructs without error but does not implement GlideModule.
        if (!(module instanceof GlideModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }

        return (GlideModule) module;
    }

    /**
     * Always throws, wrapping the reflection error as its cause.
     */
    public static void throwInstantiateGlideModuleException(
            final Class<?> glideModuleClass, final Exception e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + glideModuleClass, e);
    }
}
