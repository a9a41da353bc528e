/*
 * Sets up TLS for an OkHttp client from certificate streams. createTrustManagers loads each stream
 * as an X.509 certificate into a new in-memory key store and turns that store into trust managers.
 * configureSsl pairs the first X509 manager with the platform store in a CompositeTrustManager and
 * installs it on clientBuilder. The builder is changed only as the last step, so a caught failure
 * is printed and leaves it untouched.
 */
package app.tls;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class SslConfigurer {
    /**
     * Must be set before configureSsl runs, which uses it without a null check.
     */
    public OkHttpClient.Builder clientBuilder;

    public final void configureSsl(ArrayList trustedCertificates) {
        // The list must hold only InputStreams; any other element makes toArray throw
        // ArrayStoreException, which none of the catches below takes.
        InputStream[] streams = (InputStream[]) trustedCertificates.toArray(new InputStream[0]);
        try {
            TrustManager[] trustManagers = SslConfigurer.createTrustManagers(streams);
            // Null means no streams were given or loading failed; the builder then stays as it
            // was.
            if (trustManagers == null) return;
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager trustManager = null;
            // Takes the first X509 manager; if there is none, trustManager stays null and is still
            // handed on as the fallback.
            for (TrustManager tm : trustManagers) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            CompositeTrustManager compositeTrustManager = new CompositeTrustManager(this, trustManager);
            // Null key managers means no client certificate is offered; the composite is the only
            // trust manager in the context.
            sslContext.init(null, new TrustManager[]{compositeTrustManager}, new SecureRandom());
            // The same composite goes to OkHttp along with the socket factory, so OkHttp's checks
            // agree with the handshake's.
            clientBuilder.sslSocketFactory(sslContext.getSocketFactory(), compositeTrustManager);
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (KeyManagementException e) {
            e.printStackTrace();
        }
        catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    public static TrustManager[] createTrustManagers(InputStream ... trustedCertificates) {
        Throwable throwable;
        TrustManagerFactory trustManagerFactory;
        // Null or empty input skips all work and returns null.
        if (trustedCertificates != null && trustedCertificates.length > 0) {
            try {
                CertificateFactory certificateFact = CertificateFactory.getInstance("X.509");
                KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty store that entries can then be added to.
                keystore.load(null);
                int index = 0;
                for (InputStream inputStream : trustedCertificates) {
                    // Entries are keyed by position as strings: the first stream is stored under
                    // "0", the second under "1", and so on.
                    String key = Integer.toString(index);
                    index = index + 1;
                    // A stream that does not hold a valid certificate throws CertificateException,
                    // which stops the whole load and returns null.
                    Certificate certificate = certificateFact.generateCertificate(inputStream);
                    keystore.setCertificateEntry(key, certificate);
                    if (inputStream == null) continue;
                    try {
                        // Each stream is closed as soon as it is read; the finally block closes it
                        // again, and closing an already closed stream has no effect.
                        inputStream.close();
                        continue;
                    }
                    catch (IOException closeException) {
                    }
                }
                trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // This factory trusts exactly the certificates added above, not the platform
                // defaults; CompositeTrustManager adds those separately.
                trustManagerFactory.init(keystore);
                return trustManagerFactory.getTrustManagers();
            }
            catch (NoSuchAlgorithmException e) {
                throwable = e;
                throwable.printStackTrace();
                return null;
            }
            catch (CertificateException e) {
                throwable = e;
                throwable.printStackTrace();
                return null;
            }
            catch (KeyStoreException e) {
                throwable = e;
                throwable.printStackTrace();
                return null;
            }
            catch (Exception e) {
                throwable = e;
                throwable.printStackTrace();
                return null;
            }
            finally {
                // Runs on success and failure alike and closes every non-null stream, including
                // ones the loop never reached; errors while closing are ignored.
                for (InputStream inputStream : trustedCertificates) {
                    if (inputStream == null) continue;
                    try {
                        inputStream.close();
                    }
                    catch (IOException closeException) {
                    }
                }
            }
        }
        // Reached only when no streams were given.
        return null;
    }
}
