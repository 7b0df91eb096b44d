package com.calrinor.client.data.network.response.trip

/**
 * The booking add_trip_client returns. Callers only pass it on, so it declares no fields.
 */
class TripClient
