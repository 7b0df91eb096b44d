package constants

/**
 * Order statuses (the "status" / "status_group" the API sends) grouped by what the screens do
 * with them, and the payment types that need no saved card or company.
 */
object AccountType {
    private const val NEW = "new"
    private const val PRE_ORDER = "pre_order"
    private const val CAR_ASSIGNED = "car_assigned"
    private const val CAR_AT_PLACE = "car_at_place"
    private const val EXECUTING = "executing"
    private const val COMPLETED = "completed"
    private const val REJECTED = "rejected"

    /** A car is on the order: it is drawn on the map and the traffic layer is shown. */
    @JvmField val statuses: List<String> = listOf(CAR_ASSIGNED, CAR_AT_PLACE, EXECUTING)
    @JvmField val TRAFFIC_STATUSES: List<String> = statuses
    @JvmField val CHAT_STATUSES: List<String> = statuses

    /** The order is running: it opens the tracking screen. */
    @JvmField val activeStatuses: List<String> = listOf(NEW, CAR_ASSIGNED, CAR_AT_PLACE, EXECUTING)
    @JvmField val ACTIVE_STATUSES: List<String> = activeStatuses
    @JvmField val orderStatuses: List<String> = activeStatuses

    /** While looking for a car, tracking starts once a car is assigned. */
    @JvmField val TRACKING_STATUS: List<String> = statuses

    /** Still in progress (not yet for the detail screen). */
    @JvmField val DETAIL_STATUS: List<String> = listOf(NEW, PRE_ORDER, CAR_ASSIGNED, CAR_AT_PLACE, EXECUTING)

    /** Over: shown on the detail screen, with no map. */
    @JvmField val finishedStatuses: List<String> = listOf(COMPLETED, REJECTED)
    @JvmField val COMPLETED_ORDER_STATUSES: List<String> = finishedStatuses
    @JvmField val NO_MAP_STATUSES: List<String> = finishedStatuses

    /** No courier is shown on the map: none assigned yet, or the order is over. */
    @JvmField val NO_COURIER_STATUSES: List<String> = listOf(NEW, PRE_ORDER, COMPLETED, REJECTED)

    /** Status ids of a new order, for which the server's own description is shown. */
    @JvmField val DESCRIPTION_STATUS_IDS: List<String> = listOf("1")

    /** Payment types that need no saved card or company. */
    @JvmField val types: List<String> = listOf("CASH", "PERSONAL_ACCOUNT", "CARD_TERMINAL", "SBP", "BONUS")
}
