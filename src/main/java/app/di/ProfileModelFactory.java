/*
 * Supplies a new ProfileMapper, built with its no-argument constructor, each time Koin invokes it.
 */
package app.di;

import app.mapper.ProfileMapper;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileModelFactory extends Lambda<ProfileMapper> implements Function2<Scope, DefinitionParameters, ProfileMapper> {
    public static final ProfileModelFactory instance = new ProfileModelFactory();
    public ProfileModelFactory() {
        super(2);
    }

    @Override
    public final ProfileMapper invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The scope is only null-checked, so mappers made here receive no dependencies from Koin.
        // A ProfileMapper that needed collaborators would require resolving them on this line.
        return new ProfileMapper();
    }
}
