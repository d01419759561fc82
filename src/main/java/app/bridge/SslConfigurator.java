/*
 * Optionally tightens one HTTPS connection. It can add a hostname allow-list on top of the default
 * verifier and certificate pinning on top of the platform trust manager. Each part applies only
 * when its set is non-null and non-empty; if both sets are empty the connection is left unchanged.
 * Pins are compared as base64 SHA-256 digests of each certificate's encoded public key.
 */
package app.bridge;

import android.util.Base64;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Narrows an HTTPS connection for HttpClient: with hostnames, only those hosts are accepted; with
 * pins (base64 SHA-256 of a certificate's public key), the server's chain must hold one of them,
 * on top of the platform's own checks.
 */
public class SslConfigurator {

    public static void configure(HttpsURLConnection connection, final Set<String> pins, final Set<String> hostnames) throws Exception {
        if (hostnames != null && !hostnames.isEmpty()) {
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            // Both checks must pass. A host outside the set fails even with a valid certificate,
            // and a listed host still needs the default verifier's approval. Matching is exact
            // string containment.
            connection.setHostnameVerifier((host, session) -> hostnames.contains(host) && defaultVerifier.verify(host, session));
        }
        if (pins != null && !pins.isEmpty()) {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null keystore initialises the factory with the system's installed CA certificates.
            factory.init((KeyStore) null);
            final X509TrustManager platform = (X509TrustManager) factory.getTrustManagers()[0];
            X509TrustManager pinning = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platform.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // Platform validation runs first, so an untrusted or expired chain is rejected
                    // before any pin is looked at.
                    platform.checkServerTrusted(chain, authType);
                    // Any certificate in the chain may match, whether leaf, intermediate or root;
                    // one match is enough.
                    for (X509Certificate certificate : chain) {
                        if (pins.contains(pinOf(certificate))) {
                            return;
                        }
                    }
                    throw new CertificateException("no pinned key in the server's chain");
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return platform.getAcceptedIssuers();
                }
            };
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and a null random source mean no client certificate and the
            // default SecureRandom.
            context.init(null, new TrustManager[]{pinning}, null);
            connection.setSSLSocketFactory(context.getSocketFactory());
        }
    }

    static String pinOf(X509Certificate certificate) throws CertificateException {
        try {
            // Hashes the encoded public key, not the whole certificate, so a reissued certificate
            // with the same key keeps its pin; NO_WRAP leaves out line breaks.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new CertificateException(e);
        }
    }
}
