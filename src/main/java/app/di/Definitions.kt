package app.di

import org.koin.core.definition.Definition

/**
 * Takes a definition class's INSTANCE (a Function2 of scope and parameters, typed or raw) as the
 * Koin definition of the type the module names for it.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> definitionOf(definition: Function2<*, *, *>): Definition<T> = definition as Definition<T>
