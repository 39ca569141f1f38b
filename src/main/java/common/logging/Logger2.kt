/*
 * Sends each logging call out to a set of trees. FOREST is itself a LogTree, and each of its four
 * level methods loops over the volatile treeArray, passing the same throwable, message and
 * arguments to every entry. With an empty array, every call does nothing.
 */
package common.logging

object Logger2 {
    val FOREST: LogForest = LogForest()
    private val trees = ArrayList<LogTree>()

    /**
     * Volatile so that each forwarding loop reads the most recently assigned array. A loop that is
     * already running keeps iterating over the array it started with.
     */
    @Volatile
    private var treeArray = emptyArray<LogTree>()
    abstract class LogTree {
        internal val explicitTag = ThreadLocal<String>()

        abstract fun error(throwable: Throwable?, message: String?, vararg args: Any?)
        abstract fun warn(message: String?, vararg args: Any?)
        abstract fun debug(message: String?, vararg args: Any?)
        abstract fun info(message: String?, vararg args: Any?)
    }

    // Forwards every call to each registered tree.
    class LogForest : LogTree() {
        override fun info(message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.info(message, *args)
            }
        }

        override fun error(t: Throwable?, message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.error(t, message, *args)
            }
        }

        override fun warn(message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.warn(message, *args)
            }
        }

        override fun debug(message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.debug(message, *args)
            }
        }

    }
}
