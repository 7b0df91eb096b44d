package services

/** Play services are present but need an update or repair (Play services' own exception). */
typealias RepairableServicesException = com.google.android.gms.common.GooglePlayServicesRepairableException
