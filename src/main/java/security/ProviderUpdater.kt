package security

import android.content.Context
import com.google.android.gms.security.ProviderInstaller

/** Keeps the device's security provider (TLS) up to date through Play services. */
object ProviderUpdater {
    /**
     * Installs or updates the security provider. Throws services.RepairableServicesException when
     * Play services need a repair and services.ServicesUnavailableException when they are missing.
     */
    @JvmStatic
    fun update(context: Context) {
        ProviderInstaller.installIfNeeded(context)
    }
}
