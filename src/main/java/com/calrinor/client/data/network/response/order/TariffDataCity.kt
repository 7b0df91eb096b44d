package com.calrinor.client.data.network.response.order

/** The in-city part of a costing answer's tariff data; the app reads none of its fields. */
class TariffDataCity
