/*
 * Runs the database encryption manager's unlock with a password, logs how long it took, and turns
 * any exception into an UnlockResult by matching the exception message against core error codes
 * through app_core.match_error_code_string.
 */
package sa.uc;

import com.app.core.generated.CryptoErr;
import com.app.core.generated.IDBEncryptionManager;
import com.app.core.generated.TacryptoStatus;
import com.app.core.generated.app_core;
import com.t1.android.utils.log.LLog;

public class DbUnlocker {
    public final IDBEncryptionManager manager;

    public DbUnlocker(IDBEncryptionManager manager) {
        this.manager = manager;
    }

    /**
     * Returns OK only if manager.unlock returns without throwing. A null exception message cannot
     * be matched, so it becomes UNKNOWN_ERROR.
     */
    public UnlockResult unlock(String password) {
        long m = System.currentTimeMillis();
        try {
            manager.unlock(password);
            LLog.d("DBEncryptionManager unlock");
            LLog.i("DBEncryptionManager = " + (System.currentTimeMillis() - m));
            return UnlockResult.OK;
        } catch (Exception e) {
            String msg = e.getMessage();
            LLog.i("DBEncryptionManager unlock err = %s", msg);
            if (msg == null) return UnlockResult.UNKNOWN_ERROR;

            // Weak password is checked first, so a message matching it is reported as
            // WEAK_PASSWORD before any invalid-password match is tried.
            if (app_core.match_error_code_string(msg, TacryptoStatus.DATA_PROTECTION_WEAK_PASSWORD)) {
                return UnlockResult.WEAK_PASSWORD;
            }

            // Two different codes both count as an invalid password.
            if (app_core.match_error_code_string(msg, CryptoErr.WrongPassword) ||
                app_core.match_error_code_string(msg, TacryptoStatus.CONTEXT_INVALID_PASSWORD)) {
                return UnlockResult.INVALID_PASSWORD;
            }

            return UnlockResult.UNKNOWN_ERROR;
        }
    }

    public enum UnlockResult {
        OK,
        WEAK_PASSWORD,
        INVALID_PASSWORD,
        UNKNOWN_ERROR
    }
}
