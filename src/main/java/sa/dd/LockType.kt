package sa.dd

/**
 * How the app is locked; stored in the settings under its name.
 */
enum class LockType {
    DISABLE,
    PIN,
    FINGERPRINT;

    companion object {
        /**
         * The stored name back to its type; an unknown name throws, and the settings fall back to
         * DISABLE.
         */
        @JvmStatic
        fun parse(value: String?): LockType = valueOf(value!!.trim())
    }
}
