package sa.platform

import java.lang.reflect.Method
import sa.cynoza.ThrowableCompat
import sa.mivavan.RandomSource
import sa.mivavan.ThreadRandom

/**
 * Runtime hooks: recording suppressed exceptions and the default random source. [instance] is the
 * Android-aware subclass.
 */
open class PlatformSupport {

    /**
     * Looked up by reflection, so a runtime without Throwable.addSuppressed drops the exception.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        addSuppressedMethod?.invoke(cause, exception)
    }

    open fun defaultRandom(): RandomSource = ThreadRandom()

    companion object {
        private val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.contentEquals(arrayOf(Throwable::class.java))
        }

        @JvmField
        val instance: PlatformSupport = ThrowableCompat()
    }
}
