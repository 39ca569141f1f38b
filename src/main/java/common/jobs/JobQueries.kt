package common.jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler

object JobQueries {
    /**
     * Holds only jobs in this scheduler's namespace.
     */
    fun getPendingJobs(jobScheduler: JobScheduler): List<JobInfo> {
        // Returns jobs currently queued but not finished.
        return jobScheduler.allPendingJobs
    }
}
