package services

/** Play services are missing on the device (Play services' own exception). */
typealias ServicesUnavailableException = com.google.android.gms.common.GooglePlayServicesNotAvailableException
