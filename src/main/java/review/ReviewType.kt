package review

/** Kinds of review a client leaves after an order: on the order itself, a dislike of the worker, or another remark on the worker. */
object ReviewType {
    const val REVIEW_TYPE_ORDER = "order"
    const val REVIEW_TYPE_DISLIKE = "dislike"
    const val REVIEW_TYPE_OTHER = "other"
}
