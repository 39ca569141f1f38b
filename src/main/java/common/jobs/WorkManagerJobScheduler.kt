/*
 * Returns the scheduler view limited to the WorkManager system job namespace, through
 * JobScheduler.forNamespace.
 */
package common.jobs

import android.app.job.JobScheduler

object WorkManagerJobScheduler {
    fun getWorkManagerScheduler(jobScheduler: JobScheduler): JobScheduler {
        // Use the WorkManager namespace.
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler")
    }
}
