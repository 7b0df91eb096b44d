/*
 * Runs app-wide setup when the process starts. The companion block runs once when the class is
 * loaded, before onCreate. onCreate then installs a TLSv1.2 default SSL context, updates the
 * security provider, runs StartupInitializer, starts Koin with the app and feature modules, saves
 * the installed flag and may set the map key. Failures in the first two steps are only logged, so
 * launch goes on without them.
 */
package com.calrinor.client

import androidx.appcompat.app.AppCompatDelegate
import base.BaseApplication
import com.yandex.mapkit.MapKitFactory
import config.MapConfig
import delegate.AppDelegate
import app.di.AppModules
import di.FeatureModules
import logging.Logger
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import app.common.PrefsStore
import security.ProviderUpdater
import services.RepairableServicesException
import services.ServicesUnavailableException
import startup.StartupInitializer
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext

class ClientApp : BaseApplication() {
    companion object {
      init {
        // Reading the field makes the delegate class initialise before the flag is set
        AppDelegate.sharedState
        // Lets AppCompat inflate vector drawables from resources in places where older platforms
        // cannot.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
      }
    }

    val pendingItems: ArrayList<String?> = ArrayList()
    var isInitialized = false
    var loggingEnabled = false
    /**
     * Lazy, so PrefsStore is built only on first access (the flag write in onCreate), when
     * applicationContext is set.
     */
    val prefs = lazy { PrefsStore(applicationContext) }

    override fun onCreate() {
        super.onCreate()


        try {
            // Null arguments make init use the default key managers, trust managers and random
            // source.
            SSLContext.getInstance("TLSv1.2").apply {
                init(null, null, null)
                SSLContext.setDefault(this)
            }

        }
        catch(e: NoSuchAlgorithmException){
            Logger.error("NoSuchAlgorithmException when turned on TLSv1.2")
            e.printStackTrace()
        }
        try {
            // Only these two exception types are caught; any other exception thrown here ends
            // onCreate.
            ProviderUpdater.update(this)
        } catch (e: RepairableServicesException) {
            e.printStackTrace()
            Logger.error("GooglePlayServicesRepairableException")
        } catch (e: ServicesUnavailableException) {
            e.printStackTrace()
            Logger.error("Google Play Services not available when provider installing")
        }

        StartupInitializer.initialize(this)

        startKoin {
            androidContext(this@ClientApp)

            modules(AppModules.modules + FeatureModules.modules)
        }
        // Written on every launch, not only the first.
        prefs.value.putFlag("PREF_APP_WAS_INSTALLED", true)

        // The key is set only when type 3 appears in the enabled map types list.
        if(MapConfig.enabledMapTypes.contains(3))
            MapKitFactory.setApiKey("YANDEX_MAPKIT_API_KEY")

    }



}
