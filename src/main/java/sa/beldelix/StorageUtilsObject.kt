package sa.beldelix

/**
 * Object form of the storage figures of StorageUtils.kt, for callers that reach them as
 * StorageUtils.x().
 */
object StorageUtils {
    @JvmStatic
    fun getDatabaseSize(): Long = sa.beldelix.getDatabaseSize()

    @JvmStatic
    fun getAvailableBytes(): Long = sa.beldelix.getAvailableBytes()

    @JvmStatic
    fun getTotalBytes(): Long = sa.beldelix.getTotalBytes()
}
