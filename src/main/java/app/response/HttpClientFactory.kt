package app.response

import android.content.Context
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.logging.HttpLoggingInterceptor as b_2
import okhttp3.Cache
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

object HttpClientFactory {
    fun createClient(interceptor: b_2, context: Context): OkHttpClient {
        val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(interceptor)
        // Start from spec e, then narrow it to TLS 1.2 and the four cipher suites below.
        val spec = ConnectionSpec.MODERN_TLS
        val specBuilder = ConnectionSpec.Builder(spec)
        specBuilder.tlsVersions(TlsVersion.TLS_1_2)
        specBuilder.cipherSuites(
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384)
        val specs = specBuilder.build()
        // On any failure in this block the builder keeps OkHttp's default socket factory and the
        // client is still built.
        try {
            // Use the platform's default trust store
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers

            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustManagers, SecureRandom())

            // Create an ssl socket factory backed by the default trust manager
            val sslSocketFactory = sslContext.socketFactory
            // first() throws on an empty array and the cast throws on another manager type; both
            // are caught below.
            val trustManager = trustManagers.first() as X509TrustManager
            okHttpClient.sslSocketFactory(sslSocketFactory, trustManager)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // For https only this spec is allowed, so other TLS versions are refused; CLEARTEXT is
        // listed so a plain http base URL (a local stand-in server in tests) can be reached.
        okHttpClient.connectionSpecs(listOf(specs, ConnectionSpec.CLEARTEXT))

        // Timeouts, given in minutes
        okHttpClient.readTimeout(1, TimeUnit.MINUTES)
        okHttpClient.writeTimeout(1, TimeUnit.MINUTES)
        okHttpClient.connectTimeout(1, TimeUnit.MINUTES)

        // 10 * 1024 * 1024 = 10,485,760 bytes of response cache in the app's cache directory.
        okHttpClient.cache(Cache(context.cacheDir, 10L * 1024 * 1024))

        return okHttpClient.build()
    }
}
