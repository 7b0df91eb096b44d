/*
 * Hostname verifier that hands every check to the platform's default HostnameVerifier. instance is
 * a shared singleton.
 */
package app.response;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnameVerifier implements HostnameVerifier {

   /**
    * Read once when the class loads, so later changes to the default are not seen.
    */
   private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

   public static final app.response.TrustAllHostnameVerifier instance = new app.response.TrustAllHostnameVerifier();

    @Override
    public boolean verify(final String hostname, final SSLSession session) {
        return platformVerifier.verify(hostname, session);
    }
}
