package common.jobs

import android.app.job.JobInfo
import android.net.NetworkRequest

/**
 * A null request clears any network requirement set earlier.
 */
fun applyNetwork(builder: JobInfo.Builder, networkRequest: NetworkRequest?) {
    // Require a connectivity condition that matches the request.
    builder.setRequiredNetwork(networkRequest)
}
