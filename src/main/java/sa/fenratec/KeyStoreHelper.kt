/*
 * Manages one AES key in the Android keystore under a fixed alias. The key is generated for CBC
 * encryption and decryption with PKCS7 padding and requires user authentication. getSecretKey only
 * returns a key after createKey has stored one. getCipher builds an uninitialised cipher whose
 * transformation matches those key settings, so callers pair it with getSecretKey. deleteKey
 * removes the alias so that a later createKey starts fresh.
 */
package sa.fenratec

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import com.t1.android.utils.log.LLog

import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

object KeyStoreHelper {
    /**
     * Alias shared by every method, so at most one such key exists at a time.
     */
    private const val SECRET_KEY = "LOCK_KEY_SECRET"

    fun deleteKey() {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // The keystore must be loaded before any entry can be read or deleted.
        keyStore.load(null)

        try {
            // Only deletion failures are caught and logged; errors from getInstance or load
            // propagate to the caller.
            keyStore.deleteEntry(SECRET_KEY)
        } catch (e: Throwable) {
            LLog.e(e)
        }
    }

    fun createKey() {
        val keySpec = KeyGenParameterSpec.Builder(SECRET_KEY,
                KeyProperties.PURPOSE_ENCRYPT or
                        KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .apply {
                    // Enrolling a new biometric permanently invalidates the key, and it must then
                    // be recreated.
                    setInvalidatedByBiometricEnrollment(true)
                }

        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        keyGenerator.init(keySpec.build())
        // Stores the key under the alias; the returned key is not kept.
        keyGenerator.generateKey()
    }

    /**
     * Must match createKey's block mode and padding, e.g. "AES/CBC/PKCS7Padding".
     */
    fun getCipher(): Cipher
            = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" +
            KeyProperties.BLOCK_MODE_CBC + "/" +
            KeyProperties.ENCRYPTION_PADDING_PKCS7)

    fun getSecretKey(): SecretKey? {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        // Null when no entry exists under the alias.
        return keyStore.getKey(SECRET_KEY, null) as SecretKey?
    }
}
