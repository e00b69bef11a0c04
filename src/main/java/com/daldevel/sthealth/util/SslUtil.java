/*
 * Builds a TLS SSLSocketFactory together with the X509TrustManager it uses. Optional X.509
 * certificate streams become an in-memory trust store, wrapped so the platform's default trust is
 * checked first and the given certificates second. An optional BKS stream plus password supplies
 * client keys. Without certificate streams, or if they fail to load, the platform default trust
 * manager is used. SslConfig returns both pieces so an HTTP client can be given the same trust
 * manager as the factory.
 */
package com.daldevel.sthealth.util;


import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 安全相关工具类
 */

public class SslUtil {

    /**
     * Algorithm and keystore errors become unchecked AssertionErrors. Certificate or key load
     * failures inside the helpers only produce null and fall back to defaults.
     */
    public static SslConfig buildSslConfig(InputStream[] crtFileStreams, InputStream bksFileStream, String password) {
        SslConfig config = new SslConfig();
        try {
            SSLContext context = null;
            TrustManager[] trustManagers = loadTrustManagers(crtFileStreams);
            // A null result means no client keys are supplied; SSLContext.init then uses its
            // default key managers.
            KeyManager[] keyManagers = loadKeyManagers(bksFileStream, password);
            context = SSLContext.getInstance("TLS");

            X509TrustManager trustManager;
            if (trustManagers != null) {
                trustManager = findX509TrustManager(trustManagers);
                // The wrapped manager accepts a server chain if either the system trust store or
                // the supplied certificates trust it.
                trustManager = new CombinedTrustManager(trustManager);
            } else {
                // 未提供证书时使用系统默认的信任管理器
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore initializes the factory from the platform's default trusted CAs.
                trustManagerFactory.init((KeyStore) null);
                trustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
            }
            // A null SecureRandom selects the default source. The trust array holds only this one
            // manager, so the factory and config.trustManager always agree.
            context.init(keyManagers, new TrustManager[]{trustManager}, null);

            config.socketFactory = context.getSocketFactory();
            config.trustManager = trustManager;
            return config;
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * 加载证书
     */
    private static TrustManager[] loadTrustManagers(InputStream... crtFileStreams) {
        // Null or empty input returns null, which makes the caller fall back to default trust.
        if (crtFileStreams == null || crtFileStreams.length <= 0) {
            return null;
        }

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty in-memory store; setCertificateEntry throws on a
            // keystore that was never loaded.
            keyStore.load(null);
            int index = 0;
            for (InputStream crtFileStream : crtFileStreams) {
                // Aliases are "0", "1", ... in stream order. A parse failure leaves the loop and the
                // method returns null; every stream is closed at the end either way.
                keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(crtFileStream));
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The trust managers built here trust only the certificates added above.
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            for (InputStream crtFileStream : crtFileStreams) {
                if (crtFileStream != null) {
                    try {
                        crtFileStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return null;
    }

    /**
     * 加载密钥证书
     *
     * @param bksFileStream 密钥证书输入流
     * @param password 密钥证书密码
     */
    private static KeyManager[] loadKeyManagers(InputStream bksFileStream, String password) {
        // Both values must be non-null; if either is missing, no client keys are loaded.
        if (bksFileStream != null && password != null) {

            try {
                // The same password opens both the store and its key entries. A key with a
                // different password fails with UnrecoverableKeyException, and null is returned.
                KeyStore clientKeyStore = KeyStore.getInstance("BKS");
                clientKeyStore.load(bksFileStream, password.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(clientKeyStore, password.toCharArray());
                return keyManagerFactory.getKeyManagers();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnrecoverableKeyException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Returns the first X509TrustManager in the array, or null if there is none.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    private static class CombinedTrustManager implements X509TrustManager {

        private X509TrustManager customTrustManager;
        private X509TrustManager systemTrustManager;

        public CombinedTrustManager(X509TrustManager customTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // The system manager is looked up once, at construction, from the platform default
            // trust store.
            systemTrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
            this.customTrustManager = customTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            return;
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                // The system check runs first, and the supplied certificates are tried only after
                // it throws. A CertificateException from the custom check propagates and rejects
                // the chain. Example: a public-CA chain passes here, while a self-signed chain
                // whose certificate was supplied fails here and then passes the custom check.
                systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    private class AllowAllHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return true;
        }
    }

    /**
     * buildSslConfig fills both fields together, so pass both to the same client.
     */
    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }
}
