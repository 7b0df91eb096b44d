/*
 * Sorts Address values by version; casting fails on any non-Address item.
 */
package app.ownaddress.favorite

import app.model.Address

class AddressOrderComparator<T> : Comparator<Any?> {
    override fun compare(
        o1: Any?,
        o2: Any?
    ): Int = compareValues((o1 as Address).version, (o2 as Address).version)
}
