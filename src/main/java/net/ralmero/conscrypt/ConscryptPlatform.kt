/*
 * Adapts Conscrypt to SocketPlatform. The isConscrypt property reports whether OkHttp's Conscrypt
 * platform is supported, while the per-socket methods act only on Conscrypt sockets and leave
 * others untouched.
 */
package net.ralmero.conscrypt

import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform as PlatformCheck
import okhttp3.internal.platform.Platform as ProtocolEncoder
import org.conscrypt.Conscrypt
import javax.net.ssl.SSLSocket

class ConscryptPlatform : SocketPlatform {
    override val isConscrypt: Boolean
        get() = PlatformCheck.isSupported

    public companion object {}

    override fun isConscrypt(socket: SSLSocket) = Conscrypt.isConscrypt(socket)

    public override fun setProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        // Enables session tickets and sets the ALPN names that OkHttp's alpnProtocolNames builds
        // from the protocol list.
        if (isConscrypt(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            Conscrypt.setApplicationProtocols(sslSocket, ProtocolEncoder.alpnProtocolNames(protocols).toTypedArray())
        }
    }

    public override fun getSelectedProtocol(socket: SSLSocket): String? {
        // Non-Conscrypt sockets report null, so no negotiated protocol is given for them.
        return if (isConscrypt(socket)) {
            Conscrypt.getApplicationProtocol(socket)
        } else {
            null
        }
    }
}
