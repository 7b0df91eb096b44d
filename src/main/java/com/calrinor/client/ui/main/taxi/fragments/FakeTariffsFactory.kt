/*
 * Builds a new list of four Tariff objects, each created with the type string TYPE_FAKE, every
 * time it is invoked.
 */
package com.calrinor.client.ui.main.taxi.fragments

import app.tariff.Tariff

object FakeTariffsFactory : () -> List<Tariff> {

    override fun invoke(): List<Tariff> {
        val result = mutableListOf<Tariff>()
        repeat(4) {
            val tariff = Tariff("TYPE_FAKE")
            result.add(tariff)
        }
        return result
    }
}
