/*
 * Maps WorkManager Constraints to and from the core's task constraints, and schedules one worker
 * for each constraint group. createTaskWorkers asks the core for manual tasks grouped by
 * constraints, builds Constraints for each group, and enqueues work unless a worker tagged with
 * that group's hash key is already running. runTasks converts a Constraints back to
 * JTaskConstrains so the core runs the matching group. findManualTasks gives the core the device's
 * current network, free space and battery level.
 */
package sa.beldelix

import android.annotation.SuppressLint
import android.content.Context
import android.os.BatteryManager
import androidx.work.Constraints
import androidx.work.NetworkType
import com.app.core.generated.IFuture
import com.app.core.generated.JNetworkType
import com.app.core.generated.JTaskConstrains
import com.app.core.generated.JTaskList
import com.app.core.generated.TaskRunContext
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.he.ApiClient
import sa.fl.enqueueTask
import sa.fl.isWorkRunning

@SuppressLint("IdleBatteryChargingConstraints")
fun createTaskWorkers() {
    for (tg in App.getConfig().core.group_manual_tasks_by_jconstrains()) {
        val firstType = tg.tasks?.firstOrNull()?.type()
        LLog.d("createTaskWorkers: task $firstType")

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(tg.constrains.required_network_type.toNetworkType())
            .setRequiresBatteryNotLow(tg.constrains.requires_battery_not_low)
            .setRequiresCharging(true)
            .setRequiresDeviceIdle(true)
            .setRequiresStorageNotLow(tg.constrains.requires_storage_not_low)
            .build()

        val key = "TAG_TASK_WORKER" + constraints.hashKey()
        // Groups whose built constraints come out identical share one key, so only one worker is
        // enqueued for all of them.
        if (!isWorkRunning(key)) {
            enqueueTask(constraints)
        }
    }
}

fun NetworkType.toJNetworkType(): JNetworkType =
    when (this) {
        NetworkType.CONNECTED -> JNetworkType.Connected
        NetworkType.METERED -> JNetworkType.Metered
        NetworkType.NOT_REQUIRED -> JNetworkType.NotRequired
        NetworkType.NOT_ROAMING -> JNetworkType.NotRoaming
        NetworkType.UNMETERED -> JNetworkType.Unmetered
        else -> JNetworkType.NotRequired
    }

fun JNetworkType.toNetworkType(): NetworkType =
    when (this) {
        JNetworkType.Connected -> NetworkType.CONNECTED
        JNetworkType.Metered -> NetworkType.METERED
        JNetworkType.NotRequired -> NetworkType.NOT_REQUIRED
        JNetworkType.NotRoaming -> NetworkType.NOT_ROAMING
        JNetworkType.Unmetered -> NetworkType.UNMETERED
        else -> NetworkType.NOT_REQUIRED
    }

/**
 * Concatenates network type, battery-not-low, charging, storage-not-low and device-idle, then
 * "v1". For example, CONNECTED with battery true, charging true, storage false and idle true gives
 * "CONNECTEDtruetruefalsetruev1".
 */
fun Constraints.hashKey() : String {
    return requiredNetworkType.name +
            requiresBatteryNotLow().toString() +
            requiresCharging().toString() +
            requiresStorageNotLow().toString() +
            requiresDeviceIdle().toString() + "v1"
}

fun findManualTasks(limit: Int): JTaskList {
    val constraints = buildRunContext()
    val result = App.getConfig().core.find_manual_tasks_to_run(constraints, limit)
    LLog.d("find_manual_tasks_to_run = ${result.size()}")
    return result
}

fun Constraints.toJTaskConstraints(): JTaskConstrains {
    val constraints = JTaskConstrains()
    constraints.requires_storage_not_low = this.requiresStorageNotLow()
    constraints.requires_battery_not_low = this.requiresBatteryNotLow()
    constraints.requires_charging = this.requiresCharging()
    constraints.requires_device_idle = this.requiresDeviceIdle()
    constraints.required_network_type = this.requiredNetworkType.toJNetworkType()
    return constraints
}

fun buildRunContext(): TaskRunContext {
    // Network becomes an all-or-nothing limit: unlimited when connected, 0 otherwise. The battery
    // level falls back to 100 when the service is unavailable.
    val networkLimit = if (ApiClient.isNetworkAvailable()) Long.MAX_VALUE else 0L
    val batteryManager = App.getInstance().getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
    val batteryPct = batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 100

    return TaskRunContext().apply {
        setMax_network(networkLimit)
        setMax_space(getAvailableBytes())
        setCurrent_battery(batteryPct)
    }
}

fun Constraints.runTasks(): IFuture {
    val constraints = this.toJTaskConstraints()
    return App.getConfig().core.run_tasks_by_jconstrains(constraints)
}
