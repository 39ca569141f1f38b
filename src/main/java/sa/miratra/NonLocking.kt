package sa.miratra

/**
 * Class marker that can be read at runtime; isLocker defaults to false.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class NonLocking(val isLocker: Boolean = false)
