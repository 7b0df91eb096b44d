/*
 * Builds, on each invocation, a new list of two identical entries, each pairing false with a
 * TariffGroup whose first argument is "0" and whose other string arguments are whitespace or
 * empty.
 */
package com.calrinor.client.ui.main.taxi.fragments

import app.tariff.TariffGroup

object PlaceholderOrdersFactory : () -> List<Pair<Boolean, TariffGroup>> {

    override fun invoke(): List<Pair<Boolean, TariffGroup>> {
        val result = mutableListOf<Pair<Boolean, TariffGroup>>()

        repeat(2) {
            result.add(
                Pair(
                    false,
                    TariffGroup("0","      ", "", "", "", "")
                )
            )
        }
        return result
    }
}
