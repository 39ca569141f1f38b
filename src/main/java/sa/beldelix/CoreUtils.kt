package sa.beldelix

/**
 * Object form of the core checks for callers that reach them as CoreUtils.x(); the functions are
 * the ones of CoreUtilsKt.
 */
object CoreUtils {
    @JvmStatic
    fun isCoreEnabled(): Boolean = AppConfig.isCoreEnabled

    @JvmStatic
    fun isCoreReady(): Boolean = sa.beldelix.isCoreReady()
}

