package app.shop.mapper

/**
 * The catalog's item mapper as app/di/CatalogStoreFactory builds it (a fresh one per request).
 * Nothing in the app asks Koin for one yet, so it has no members.
 */
class CatalogItemMapper
