package net.ralmero.conscrypt

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

/** TLS socket configuration of a security provider: ALPN protocols and the negotiated one. */
interface SocketPlatform {
    val isConscrypt: Boolean

    fun isConscrypt(socket: SSLSocket): Boolean

    fun setProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)

    fun getSelectedProtocol(socket: SSLSocket): String?
}
