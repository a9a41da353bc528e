/*
 * X509 trust manager that checks a server chain first against the platform's default trust store.
 * If that store rejects the chain, it asks a second trust manager given by the caller. The
 * constructor finds the platform manager and keeps both managers in final fields.
 */
package app.tls;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class CompositeTrustManager implements X509TrustManager {
    public final X509TrustManager systemTrustManager;
    public final X509TrustManager customTrustManager;

    public CompositeTrustManager(SslConfigurer configurer, X509TrustManager trustManager) throws KeyStoreException, NoSuchAlgorithmException {
        X509TrustManager x509TrustManager;
        // Initialising the factory with a null KeyStore makes it load the platform's default trust
        // anchors.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);

        TrustManager[] tms = tmf.getTrustManagers();
        // The configurer is only used here, as a null check: a null configurer throws
        // NullPointerException before any field is set.
        configurer.getClass();
        TrustManager[] trustManagers = tms;
        int length = trustManagers.length;
        // Use the first X509 trust manager of the platform's default trust store
        for (int i = 0; i < length; ++i) {
            TrustManager tm = trustManagers[i];
            if (!(tm instanceof X509TrustManager)) continue;
            x509TrustManager = (X509TrustManager)tm;
            this.systemTrustManager = x509TrustManager;
            this.customTrustManager = trustManager;
            return;
        }
        // When the platform offers no X509 manager, systemTrustManager is null, and
        // checkServerTrusted then throws NullPointerException, which the CertificateException
        // catch does not take.
        x509TrustManager = null;
        this.systemTrustManager = x509TrustManager;
        this.customTrustManager = trustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    // Falls back to the custom certificates when the system trust store rejects the chain
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            // Only a CertificateException leads to the second check. If the custom manager also
            // rejects the chain, its exception reaches the caller and the handshake fails.
            this.systemTrustManager.checkServerTrusted(chain, authType);
        }
        catch (CertificateException certificateException) {
            this.customTrustManager.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
