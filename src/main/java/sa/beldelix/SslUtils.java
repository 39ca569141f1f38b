/*
 * Builds TLS contexts whose trust managers come from one X.509 certificate, read from a stream or
 * an app asset, so server chains are checked against that certificate instead of the system store.
 * createSocketFactory sends the bundled rootCA.r2.crt asset through createSslContextFromAsset and
 * createSslContext. On any failure it logs and returns null, so callers must handle a null
 * factory.
 */
package sa.beldelix;

import android.content.Context;

import com.t1.android.utils.log.LLog;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import sa.yd.AssetReader;

public class SslUtils {
    /**
     * Returns the bundled certificate asset as text through AssetReader, whereas the other methods
     * open it as a stream.
     */
    public static String readRootCertificate(Context context) {
        return AssetReader.INSTANCE.readAsset(context, "rootCA.r2.crt");
    }

    public static SSLContext createSslContext(InputStream certificateStream) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        Certificate ca;
        try {
            ca = factory.generateCertificate(certificateStream);
        } finally {
            // The stream is closed here even when parsing fails, so callers hand over ownership of
            // it.
            certificateStream.close();
        }

// Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with null creates an empty store, which then holds only this one entry.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

// Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

// Create an SSLContext that uses our TrustManager
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered; null randomness selects the
        // default source.
        context.init(null, tmf.getTrustManagers(), null);
        return context;
    }

    public static SSLContext createSslContextFromAsset(Context context, String assetName) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        InputStream in = context.getAssets().open(assetName);
        return createSslContext(in);
    }

    public static SSLSocketFactory createSocketFactory(Context ctx) {
        try {
            SSLContext context = createSslContextFromAsset(ctx, "rootCA.r2.crt");
            return context.getSocketFactory();
        } catch (IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            LLog.e(e);
        }

        return null;
    }
}
