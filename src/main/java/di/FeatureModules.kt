package di

import app.di.AppModules2
import org.koin.core.module.Module

/** The storage, repository, API and mapper modules ClientApp starts beside AppModules. */
object FeatureModules {
    val modules: List<Module> = AppModules2.modules
}
