package sa.cynoza

import sa.platform.PlatformSupport

/**
 * Delegates suppression to Throwable.addSuppressed when possible and falls back to PlatformSupport
 * otherwise.
 */
open class ThrowableCompat : PlatformSupport() {

    object SdkVersion {

        // Read reflectively so the class also loads where android.os.Build is absent
        @JvmField
        val sdkInt: Int? = try {
            val cls = Class.forName("android.os.Build\$VERSION")
            val field = cls.getField("SDK_INT")
            val value = field.get(null)
            value as? Int
        } catch (e: Throwable) {
            // Any lookup failure, or a non-Int or non-positive value, leaves sdkInt null, which
            // addSuppressed treats as native support.
            null
        }?.takeIf { it > 0 }
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdk = SdkVersion.sdkInt
        // Unknown SDK level (non-Android runtime) or API 19+ supports suppression natively
        if (sdk == null || sdk >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
