package sa.beldelix

import androidx.work.Constraints
import com.app.core.generated.IFuture

/**
 * Object form of the core task helpers of TaskWorkers.kt, for callers that reach them as
 * TaskWorkers.x(constraints).
 */
object TaskWorkers {
    @JvmStatic
    fun constraintsKey(constraints: Constraints): String = constraints.hashKey()

    @JvmStatic
    fun runTasks(constraints: Constraints): IFuture = constraints.runTasks()

    @JvmStatic
    fun createTaskWorkers() = sa.beldelix.createTaskWorkers()
}
