package app.tls;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import okhttp3.OkHttpClient;

import org.junit.Test;

public class SslConfigurerTest {

    private static X509Certificate certificate(String name) throws Exception {
        try (InputStream in = SslConfigurerTest.class.getResourceAsStream(name)) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    /** The built client trusts the given certificate besides the system store, and nothing else. */
    @Test
    public void clientTrustsSystemStorePlusGivenCertificates() throws Exception {
        SslConfigurer configurer = new SslConfigurer();
        configurer.clientBuilder = new OkHttpClient.Builder();
        ArrayList<InputStream> certificates = new ArrayList<>();
        certificates.add(SslConfigurerTest.class.getResourceAsStream("trusted.pem"));
        configurer.configureSsl(certificates);

        OkHttpClient client = configurer.clientBuilder.build();
        assertTrue(client.x509TrustManager() instanceof CompositeTrustManager);
        CompositeTrustManager trustManager = (CompositeTrustManager) client.x509TrustManager();

        X509Certificate trusted = certificate("trusted.pem");
        trustManager.checkServerTrusted(new X509Certificate[]{trusted}, "RSA");
        X509Certificate untrusted = certificate("untrusted.pem");
        assertThrows(CertificateException.class,
                () -> trustManager.checkServerTrusted(new X509Certificate[]{untrusted}, "RSA"));
    }

    /** With no certificate given, the builder is left as it was instead of the call crashing. */
    @Test
    public void noCertificatesLeaveTheClientAsItWas() {
        SslConfigurer configurer = new SslConfigurer();
        configurer.clientBuilder = new OkHttpClient.Builder();
        configurer.configureSsl(new ArrayList<InputStream>());

        assertFalse(configurer.clientBuilder.build().x509TrustManager() instanceof CompositeTrustManager);
    }
}
