/*
 * Supplies the TLS pieces for GRS network calls: one shared hostname verifier, and a socket
 * factory built on each call from a BKS trust store read out of the app's assets, seeded with a
 * random source from RandomProvider.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import shared.random.RandomProvider;
import shared.ssl.BksSslSocketFactory;
import shared.ssl.BksTrustManager;
import shared.verify.HostVerifier;

/**
 * Creates the SSLSocketFactory and HostnameVerifier used by GRS.
 */
public class a {
    /**
     * Created once at class load, so every call to a() returns this same verifier.
     */
    private static final HostnameVerifier a = new HostVerifier();

    public static HostnameVerifier a() {
        return a;
    }

    public static SSLSocketFactory a(final Context context) {
        try {
            // The asset name is GrsApp's brand string for "/" followed by grs_sp.bks.
            InputStream in = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            BksTrustManager trustStore = new BksTrustManager(in, "");
            return new BksSslSocketFactory(trustStore, RandomProvider.create());
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Each listed checked failure is rethrown as an AssertionError, so callers never
            // handle a checked exception.
            throw new AssertionError(e);
        }
    }
}
