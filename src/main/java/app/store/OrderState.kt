package app.store

/**
 * The order state app/di/OrderStateFactory builds (a fresh one per request). Nothing in the app
 * asks Koin for one yet, so it has no members.
 */
class OrderState
