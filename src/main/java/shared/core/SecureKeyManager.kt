package shared.core

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.t1.android.App
import com.t1.android.utils.log.LLog
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.Signature
import sa.uc.DbUnlocker

/**
 * App's state store: the password of the encrypted databases and the device-bound signing key the
 * core asks for. The stored password is made once and kept in the app's private preferences; the
 * password the databases open with this run is held in memory, the stored one unless a passphrase
 * unlocked them. clear() drops it, and the store is ready again once it is read or a passphrase
 * unlocks.
 */
class SecureKeyManager {
    @Volatile
    private var dbPassword: String? = null

    private val preferences
        get() = App.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** True while the password is held in memory, i.e. the databases can be opened. */
    fun isReady(): Boolean = dbPassword != null

    /** The stored password, made on first use. */
    val password: String
        get() {
            synchronized(this) {
                val stored = preferences.getString(KEY_PASSWORD, null) ?: newPassword().also {
                    preferences.edit().putString(KEY_PASSWORD, it).apply()
                }
                return stored
            }
        }

    /** The password the databases open with this run: the one held, else the stored one. */
    fun getDbPassword(): String = dbPassword ?: password.also { dbPassword = it }

    /** Forgets the password held in memory (logout, locked context). */
    fun clear() {
        dbPassword = null
    }

    /** Opens the databases with password through the core's encryption manager. */
    fun unlockDatabase(password: String?): DbUnlocker.UnlockResult {
        if (password == null) return DbUnlocker.UnlockResult.INVALID_PASSWORD
        val setup = App.getRootComponent()?.getCallbacks() ?: return DbUnlocker.UnlockResult.UNKNOWN_ERROR
        val manager = setup.callbacks?.get_db_encryption_manager() ?: setup.getManager()
            ?: return DbUnlocker.UnlockResult.UNKNOWN_ERROR
        return DbUnlocker(manager).unlock(password)
    }

    /**
     * Unlocks with the passphrase the user typed and holds it for this run; the stored password
     * stays as it is.
     */
    fun unlock(passphrase: String): DbUnlocker.UnlockResult {
        val result = unlockDatabase(passphrase)
        if (result == DbUnlocker.UnlockResult.OK) {
            dbPassword = passphrase
        }
        return result
    }

    /** The largest signature hardwareSign returns (DER-encoded ECDSA over P-256). */
    fun getHardwareSignSize(): Int = SIGNATURE_SIZE

    /** Signs bytes with the device key kept in the Android key store, made on first use. */
    fun hardwareSign(bytes: ByteArray): ByteArray? {
        return try {
            val signature = Signature.getInstance("SHA256withECDSA")
            signature.initSign(signingKey())
            signature.update(bytes)
            signature.sign()
        } catch (e: Exception) {
            LLog.e(e, "hardwareSign msg = %s", e.message)
            null
        }
    }

    private fun signingKey(): PrivateKey {
        val keyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }
        (keyStore.getKey(KEY_ALIAS, null) as? PrivateKey)?.let { return it }
        val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEY_STORE)
        generator.initialize(
            KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_SIGN)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .build()
        )
        return generator.generateKeyPair().private
    }

    private fun newPassword(): String {
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    companion object {
        private const val PREFERENCES = "secure_key_manager"
        private const val KEY_PASSWORD = "db_password"
        private const val KEY_STORE = "AndroidKeyStore"
        private const val KEY_ALIAS = "hardware_sign"
        private const val SIGNATURE_SIZE = 72
    }
}
