package app.repository

/**
 * What the app's repository contracts (ClientRepository, ClientApi, OrderRepository) have in
 * common: each is implemented over BaseRepositoryImpl, which signs the requests and holds the
 * subscriptions.
 */
interface BaseRepository
