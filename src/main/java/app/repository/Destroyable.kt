package app.repository

/**
 * Something holding requests that can be cancelled at once; BaseRepositoryImpl disposes its
 * subscriptions here.
 */
interface Destroyable {
    fun destroy()
}
