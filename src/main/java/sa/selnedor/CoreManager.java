/*
 * Owns the app's executors, paths and core objects, and drives core start-up and shutdown through
 * the onStart and onStop hooks of StartStopController. onStart loads the native library and
 * creates the StageSlot, then runs ensureCoreInit. That builds a CoreBootstrap, connects an
 * AppComponent with the slot, creates the PushManager once and starts a fresh Profile; GStreamer
 * and UI helpers are set up afterwards. The StageSlot records each start stage the core reports
 * and passes it on to the rest of the app.
 */
package sa.selnedor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.core.generated.CoreStartStage;
import com.app.core.generated.Initializer;
import com.app.core.generated.OnCoreStartStageSlot;
import com.t1.android.utils.log.LLog;
import com.t1.android.view.photoviewer.utils.AndroidUtilities;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.freedesktop.gstreamer.GStreamer;

import sa.belrivio.AppNotificationManager;
import sa.fl.WorkScheduler;
import sa.he.ApiClient;
import sa.teldano.CallAudioManager;
import sa.jc.AppComponent;
import sa.melvirex.PushManager;
import okhttp3.OkHttpClient;
import sa.ke.StartStopController;
import sa.ne.ScheduledExecutor;
import sa.qc.Profile;
import sa.lordadex.EventPoster;
import sa.sc.VideoconferenceManager;
import sa.beldelix.AppConfig;
import sa.beldelix.BuildVersion;
import sa.beldelix.FutureUtils;
import sa.uc.EncryptionSetup;

public class CoreManager extends StartStopController {
    public final Context context;
    public final CallAudioManager storage;
    public final EncryptionSetup callbacks;
    public final MediaButtonController mediaController = new MediaButtonController();
    public AppComponent core;
    public String profile;

    public Profile profileManager;
    public PushManager session;
    public final ExecutorService singleThread;
    public final Handler mainHandler;

    /**
     * Synchronized, so callers racing through this method on first use build only one client;
     * later calls return the same instance.
     */
    public synchronized OkHttpClient getNetwork() {
        if (network == null) {
            network = ApiClient.buildClient();
        }
        return network;
    }

    public OkHttpClient network;

    public final String dataDir;
    public final String cacheDir;
    public final File cacheFile;
    public final File filesFile;
    public final ScheduledThreadPoolExecutor workerExecutor;
    public final ScheduledThreadPoolExecutor taskExecutor;
    public StageSlot stageSlot;
    public CoreStartStage stage = CoreStartStage.Unknown;
    public CoreBootstrap coreInitializer;
    public final String filesDir;

    public CoreManager(Context context, String profile) {
        this.context = context;

        // All directories derive from one root: for a root D, the cache is D/cache and the files
        // are D/files.
        dataDir = AppConfig.getDataDir(context);
        cacheDir = dataDir + "/cache";
        filesDir = dataDir + "/files";
        cacheFile = new File(cacheDir);
        filesFile = new File(filesDir);
        workerExecutor = new ScheduledExecutor(3);
        taskExecutor = new ScheduledExecutor(2);
        singleThread = Executors.newSingleThreadExecutor();
        // Bound to the main looper, so work posted here runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        storage = new CallAudioManager(context);
        callbacks = new EncryptionSetup();
        this.profile = profile;
    }

    public ScheduledThreadPoolExecutor getTaskExecutor() {
        return taskExecutor;
    }

    public ScheduledThreadPoolExecutor getWorkerExecutor() {
        return workerExecutor;
    }

    public File getCacheFile() {
        return cacheFile;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    @Override
    public boolean onStart() {
        boolean libResult = BuildVersion.loadNativeLibrary("app-core-jni");
        if(!libResult) {
            return false;
        }
        if(AppConfig.isNotProd())
            Initializer.register_crash_handler(getCacheDir() + "/logs");

        FutureUtils.initExceptionHandler();
        long start = System.currentTimeMillis();
        // Must exist before ensureCoreInit, because initCore hands it to core.connect.
        this.stageSlot = new StageSlot();

        // A failure here returns false before GStreamer, AndroidUtilities and the notification
        // channels are set up.
        if (!ensureCoreInit()) {
            return false;
        }

        LLog.i("initOneCore time = " + (System.currentTimeMillis() - start));
        try {
            GStreamer.init(context);
        } catch (Exception e) {
            LLog.e(e);
            return false;
        }
        
        AndroidUtilities.init(context);
        AppNotificationManager.Companion.getInstance().migrateChannelsIfNeeded();
        return true;
    }

    public CallAudioManager getStorage() {
        return storage;
    }

    @Override
    public boolean onStop() {
        // Relies on onStart having created profileManager; a failed stop is only logged, and
        // onStop still reports true.
        if (!profileManager.stop()) {
            LLog.e("can't stop profile");
        }
        return true;
    }

    public AppComponent getCore() {
        return core;
    }

    public CoreStartStage getStage() {
        return stage;
    }

    public String getFilesDir() {
        return filesDir;
    }

    public EncryptionSetup getCallbacks() {
        return callbacks;
    }

    public Profile getProfileManager() {
        return profileManager;
    }

    public PushManager getSession() {
        return session;
    }

    public ExecutorService getSingleThread() {
        return singleThread;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public boolean initCore() {
        // The profile name becomes the bootstrap's subDir, so for a non-blank profile configure
        // deletes that profile's data and cache subdirectories; an IllegalStateException from
        // configure is not caught here.
        coreInitializer = new CoreBootstrap(context, this.profile);
        if (!coreInitializer.configure())
            return false;

        callbacks.init();

        // core is assigned before connect runs, so after any later failure it stays non-null, and
        // a second ensureCoreInit call returns false.
        core = new AppComponent(coreInitializer);
        if (!core.connect(this.stageSlot)) {
            return false;
        }

        // The session is created only when absent, and it is assigned before init, so a session
        // whose init failed is kept and not rebuilt on a later call.
        if (session == null) {
            session = new PushManager();
            if(!session.init()) {
                return false;
            }
        }

        VideoconferenceManager.bind(core.getSipClient());

        return initProfile();
    }

    public final boolean ensureCoreInit() {
        // Refuses to start a second core over an existing one.
        if (core != null) {
            LLog.e("initCore, core isn't null");
            return false;
        }
        return initCore();
    }

    public boolean initProfile() {
        // A previous Profile is stopped and released only after core.initialize succeeds; it is
        // then replaced by one built on the current core.
        if(!core.initialize())
            return false;
        if (profileManager != null) {
            profileManager.stop();
            profileManager.releaseProfile();
        }
        profileManager = new Profile(core);
        return profileManager.start();
    }

    public class StageSlot extends OnCoreStartStageSlot {
        @Override
        public void handle(CoreStartStage stage) {
            super.handle(stage);
            LLog.i("CoreStartStage = " + stage.name());
            CoreManager.this.stage = stage;
            // These four database upgrade and vacuum stages also enqueue update work through
            // WorkScheduler; every stage is stored in stage and posted through EventPoster.
            if (CoreManager.this.stage == CoreStartStage.UpgradeMainDb ||
                    CoreManager.this.stage == CoreStartStage.UpgradeTacryptoDb ||
                    CoreManager.this.stage == CoreStartStage.VacuumMainDb ||
                    CoreManager.this.stage == CoreStartStage.VacuumTacryptoDb) {
                WorkScheduler.enqueueUpdate();
            }
            EventPoster.postStartStage(stage);
        }
    }
}
