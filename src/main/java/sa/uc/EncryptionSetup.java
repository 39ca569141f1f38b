/*
 * Wires the native core's configuration callbacks to app-side handlers. init() creates the
 * callbacks object, registers four slot handlers and then calls callbacks.init(), so the handlers
 * are in place when it runs. The init and unlock handlers fetch the encryption manager from the
 * callbacks, store it in the shared manager field and feed it the database password from the app
 * state store. The sign handlers answer hardware-signature requests from the state store.
 */
package sa.uc;

import com.app.core.generated.ConfigurationCallbacks;
import com.app.core.generated.IDBEncryptionManager;
import com.app.core.generated.OnOutSizeSlot;
import com.app.core.generated.OnVoidSlot;
import com.t1.android.App;
import com.t1.android.utils.log.LLog;
import sa.wc.BytesSlot;

public class EncryptionSetup {
    /**
     * Stays null until InitHandler or UnlockHandler stores the manager, so createUnlocker and
     * getManager return or wrap null before that.
     */
    public IDBEncryptionManager manager;
    public ConfigurationCallbacks callbacks;

    public InitHandler initHandler;
    public UnlockHandler unlockHandler;
    public SignSizeHandler signSizeHandler;
    public SignHandler signHandler;

    public DbUnlocker createUnlocker() {
        return new DbUnlocker(manager);
    }

    public IDBEncryptionManager getManager() {
        return manager;
    }

    /**
     * Each call replaces the callbacks object and all four handlers with new instances.
     */
    public void init() {
        LLog.d("init JConfigurationCallbacks");
        callbacks = new ConfigurationCallbacks();

        initHandler = new InitHandler();
        unlockHandler = new UnlockHandler();
        signSizeHandler = new SignSizeHandler();
        signHandler = new SignHandler();

        callbacks.set_need_init_slot(initHandler);
        callbacks.set_need_unlock_slot(unlockHandler);
        callbacks.set_need_hardware_sign_size_slot(signSizeHandler);
        callbacks.set_need_hardware_sign_slot(signHandler);

        callbacks.init();
    }

    /**
     * Inner class, so it writes the enclosing setup's manager field.
     */
    public class InitHandler extends OnVoidSlot {
        @Override
        public void handle() {
            LLog.i("OnNeedInitHandler");
            // Stored on the outer object so later createUnlocker calls use this manager.
            manager = callbacks.get_db_encryption_manager();
            IDBEncryptionManager current = manager;
            App.getInstance();
            current.init(App.getStateStore().getDbPassword());
        }
    }

    /**
     * The unlock result is only logged, not handed back to the core, since the slot returns void.
     */
    public class UnlockHandler extends OnVoidSlot {
        @Override
        public void handle() {
            LLog.i("OnNeedUnlockHandler");
            manager = callbacks.get_db_encryption_manager();
            IDBEncryptionManager current = manager;
            // Without a manager there is nothing to unlock, so the request is dropped after
            // logging.
            if (current == null) {
                LLog.e("can't get IDBEncryptionManager in OnNeedUnlockHandler");
                return;
            }
            DbUnlocker unlocker = new DbUnlocker(current);
            App.getInstance();
            LLog.i("UnlockResult = " + unlocker.unlock(App.getStateStore().getDbPassword()).name());
        }
    }


    /**
     * Reports the hardware signature size as an int taken from the state store.
     */
    public class SignSizeHandler extends OnOutSizeSlot {
        @Override
        public int handle() {
            LLog.i("OnNeedHardwareSignSizeHandler");
            App.getInstance();
            final int length = App.getStateStore().getHardwareSignSize();
            LLog.i("OnNeedHardwareSignSizeHandler size = " + length);
            return length;
        }
    }


    /**
     * Receives the bytes to sign and returns the state store's hardware signature of them.
     */
    public class SignHandler extends BytesSlot {
        @Override
        public byte[] transform(byte[] bytes) {
            LLog.i("OnNeedHardwareSignHandler length = " + bytes.length);
            App.getInstance();
            return App.getStateStore().hardwareSign(bytes);
        }
    }

}
