/*
 * Gathers paths, ids and host lists and uses them to start the native core. configure must run
 * first: it fills the path, device and mode fields and, for a non-blank subDir, wipes that
 * subdirectory of the data and cache paths. createCore then reads those fields, builds the host
 * lists from string resources and waits on the native future. createLogger picks the Java-side
 * logger installed after a successful start, and setupLogging picks the native logging mode from
 * the same AppConfig flag.
 */
package sa.selnedor;

import android.content.Context;

import com.app.core.generated.CryptoErr;
import com.app.core.generated.IFutureData_JCore;
import com.app.core.generated.Initializer;
import com.app.core.generated.JCore;
import com.app.core.generated.OnCoreStartStageSlot;
import com.app.core.generated.VectorString;
import com.app.core.generated.app_core;
import com.silarc.android.R;
import com.t1.android.App;
import com.t1.android.utils.log.AndroidCoreLogger;
import com.t1.android.utils.log.AndroidSendLogger;
import com.t1.android.utils.log.LLog;
import com.t1.android.utils.log.Logger;
import com.t1.android.view.photoviewer.utils.AndroidUtilities;

import sa.belrivio.AppNotificationManager;
import sa.belrivio.Channel;
import sa.beldelix.AppConfig;
import sa.beldelix.SslUtils;
import sa.beldelix.TextUtils2;
import sa.xd.FileUtils;

public class CoreBootstrap {
    public Context context;
    public String emojiPath;
    public String dataPath;
    public String dataDir;
    public String cachePath;
    public String deviceId;

    public String subDir;

    public int port;
    public int mode;

    /**
     * Null until configure has run, because configure sets it from ApplicationInfo.
     */
    public String getDataDir() {
        return dataDir;
    }

    public CoreBootstrap(Context context, String subDir) {
        this.context = context;
        this.subDir = subDir;
    }

    public JCore createCore(OnCoreStartStageSlot onCoreStartStageSlot) {
        try {
            VectorString hosts = new VectorString();
            VectorString proxyHosts = new VectorString();
            VectorString sipHosts = new VectorString();

            // Each host resource is added only when it is non-blank, so an empty resource leaves
            // its list shorter or empty.
            String h1 = context.getResources().getString(R.string.host1);
            if (TextUtils2.isNotBlank(h1))
                hosts.add(h1);

            String h2 = context.getResources().getString(R.string.host2);
            if (TextUtils2.isNotBlank(h2))
                hosts.add(h2);

            String sipH1 = context.getResources().getString(R.string.sip_host1);
            if (TextUtils2.isNotBlank(sipH1))
                sipHosts.add(sipH1);

            String sipH2 = context.getResources().getString(R.string.sip_host2);
            if (TextUtils2.isNotBlank(sipH2))
                sipHosts.add(sipH2);

            String proxyHost = context.getResources().getString(R.string.proxyHost);
            if (TextUtils2.isNotBlank(proxyHost))
                proxyHosts.add(proxyHost);

            String defaultRegistrarUri = context.getResources().getString(R.string.sip_registrar_uri);
            // Reads port, mode, deviceId, dataPath and cachePath, which configure sets; if
            // configure has not run first, these are still null and 0.
            IFutureData_JCore create = Initializer.create_core(port, mode, deviceId, dataPath, cachePath, hosts, proxyHosts, sipHosts, defaultRegistrarUri,
                    SslUtils.readRootCertificate(context),
                    1024*1024*1024, 300 * 1024, false, false, false, onCoreStartStageSlot);
            // Busy-wait until the core is ready or has failed
            while (!(create.is_complete() && create.is_successful())) {
                // A failed or canceled future ends the loop after wait_result_data is called; an
                // exception thrown by it or by get_result_data is handled by the catch below.
                if (create.is_failed() || create.is_canceled()) {
                    create.wait_result_data();
                    break;
                }
            }
            JCore result = create.get_result_data();
            // Reached only when nothing has thrown, so the logger is replaced and the stored
            // exception cleared only after a successful start.
            LLog.setLogger(createLogger());
            App.getInstance().setLastException(null);
            return result;
        } catch (Exception throwable) {
            LLog.e(throwable, "msg = %s, mDataDir = %s, mCacheDir = %s", throwable.getMessage(), dataPath, cachePath);
            // The exception message is matched against two crypto error codes; either match posts
            // a passphrase notification before the exception is stored on App.
            if(app_core.match_error_code_string(throwable.getMessage(), CryptoErr.TacryptoContextLocked) || app_core.match_error_code_string(throwable.getMessage(), CryptoErr.WrongPassword)) {
                AppNotificationManager.Companion.getInstance().postNotification(Channel.PASSPHRASE_INVITATION, null);
            }
            App.getInstance().setLastException(throwable);
        }
        // Every failure path ends with null, so callers must check the result.
        return null;
    }

    public void setupLogging() {
        if (AppConfig.isCoreEnabled()) {
            Initializer.setup_force_logging();
        } else {
            Initializer.setup_android_logging_by_flavor();
        }
    }

    public final Logger createLogger() {
        Logger logger;
        if(AppConfig.isCoreEnabled()) {
            // With core logging on, the send logger always gets true; otherwise the logging flag
            // chooses between the send and core loggers, and both get AppConfig.isNotProd().
            logger = new AndroidSendLogger(null, true);
        } else {
            if (AppConfig.isLoggingEnabled()) {
                logger = new AndroidSendLogger(null, AppConfig.isNotProd());
            } else {
                logger = new AndroidCoreLogger(null, AppConfig.isNotProd());
            }
        }
        return logger;
    }


    public boolean configure() {
        Initializer.init();
        // The path roots come from the app's CoreManager: data and emoji go under its filesDir,
        // and the cache goes to its cacheDir.
        CoreManager coreManager = App.getRootComponent();
        String filesDir = coreManager.getFilesDir();

        this.emojiPath = filesDir + "/emoji";
        this.dataDir = context.getApplicationInfo().dataDir;
        this.dataPath = filesDir + "/data";
        this.cachePath = coreManager.getCacheDir();
        this.deviceId = AndroidUtilities.getDeviceId(context);
        this.port = 14111;
        this.mode = AppConfig.getFlavor();

        if (TextUtils2.isNotBlank(this.subDir)) {
            // Example: with subDir "p1", dataPath becomes <filesDir>/data/p1 and cachePath
            // <cacheDir>/p1, and both are deleted recursively on every call.
            this.dataPath += "/" + subDir;
            this.cachePath += "/" + subDir;

            if (!FileUtils.deleteRecursivelyPath(this.dataPath)) {
                // A failed delete throws instead of returning false, so the exception reaches
                // whoever called configure.
                throw new IllegalStateException("can't delete file");
            }
            if (!FileUtils.deleteRecursivelyPath(this.cachePath)) {
                throw new IllegalStateException("can't delete file");
            }
        }

        return true;
    }
}
