/*
 * One tariff of a segment, with its cost and description as strings, and JSON keys matching the
 * property names.
 */
package com.calrinor.client.data.network.response.trip

data class SegmentTariffItem(
	val id: String,
	val cost: String? = null,
	val name: String? = null,
	val description: String? = null
)
