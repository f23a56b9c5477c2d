package com.pelbebex.client.utils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Old Java 8 runtimes (such as the launcher's 8u51) lack the Let's Encrypt roots. This builds a
 * TLS context that trusts the runtime's own CAs plus the bundled ISRG roots; certificates are
 * still fully checked. If building it fails, the runtime defaults are used.
 */
public class SSLFixer {
    private static final String BUNDLED_ROOTS = "/assets/pelbebex/certs/roots.pem";

    private static final SSLContext CONTEXT;
    public static final SSLSocketFactory SOCKET_FACTORY;
    public static final OkHttpClient OK_HTTP_CLIENT;

    static {
        // The trust manager is kept alongside the context because OkHttp needs both when it is
        // given a custom socket factory.
        SSLContext context = null;
        X509TrustManager trustManager = null;
        try {
            trustManager = createTrustManager();
            context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
        } catch (Exception e) {
            e.printStackTrace();
            // Reset so that a partly built context is never used; the runtime defaults below take
            // over.
            context = null;
        }
        // Every final field is assigned in both branches, so static initialisation completes even
        // when building the context fails.
        CONTEXT = context;
        if (context != null) {
            SOCKET_FACTORY = context.getSocketFactory();
            // OkHttp takes the trust manager together with the factory, and both must come from
            // the same context.
            OK_HTTP_CLIENT = new OkHttpClient.Builder().sslSocketFactory(SOCKET_FACTORY, trustManager).build();
        } else {
            SOCKET_FACTORY = (SSLSocketFactory) SSLSocketFactory.getDefault();
            OK_HTTP_CLIENT = new OkHttpClient();
        }
    }

    /**
     * Makes the context the process default, so plain URL connections (banner images, downloads)
     * also trust the bundled roots.
     */
    public static void fixer() {
        // When building failed, the process defaults are left as they are.
        if (CONTEXT == null) return;
        SSLContext.setDefault(CONTEXT);
        HttpsURLConnection.setDefaultSSLSocketFactory(SOCKET_FACTORY);
    }

    private static X509TrustManager createTrustManager() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty store, which is filled below.
        keyStore.load(null, null);

        // One counter across both loops keeps the aliases unique, e.g. 140 default certificates,
        // then bundled-140 onward.
        int index = 0;
        for (X509Certificate certificate : getTrustManager(null).getAcceptedIssuers()) {
            keyStore.setCertificateEntry("default-" + index++, certificate);
        }
        try (InputStream stream = SSLFixer.class.getResourceAsStream(BUNDLED_ROOTS)) {
            // A missing resource is not an error; the store then holds only the runtime's own
            // roots.
            if (stream != null) {
                for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(stream)) {
                    keyStore.setCertificateEntry("bundled-" + index++, certificate);
                }
            }
        }
        // Built from the merged store, so a chain is accepted when it ends at a root from either
        // set.
        return getTrustManager(keyStore);
    }

    /**
     * The X509 trust manager over the given store; null means the runtime's default CAs.
     */
    private static X509TrustManager getTrustManager(KeyStore keyStore) throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) return (X509TrustManager) trustManager;
        }
        throw new IllegalStateException("No X509TrustManager");
    }
}
