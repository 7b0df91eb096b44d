package app.badge

/**
 * Badges drawn as an icon instead of their name. The server sends no icon badges yet, so every
 * badge is shown by name.
 */
object ProductBadges {
    @JvmField val iconBadgeNames: List<String> = emptyList()
}
