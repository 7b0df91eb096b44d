package status

/** Trip status ids. */
object TripStatuses {
    /** The trip is under way: its car is tracked on the map. */
    @JvmField val TRACKING: List<String?> = listOf("36", "37")
}
