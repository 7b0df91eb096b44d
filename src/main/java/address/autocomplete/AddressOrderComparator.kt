/*
 * Sorts addresses by ascending version, so lower versions come first.
 */
package address.autocomplete

import app.model.Address

class AddressOrderComparator : Comparator<Address> {
    override fun compare(first: Address, second: Address): Int {
        return compareValues(first.version, second.version)
    }
}
