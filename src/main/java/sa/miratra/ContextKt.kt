/*
 * Gets the connectivity system service; the cast throws if it is null.
 */
package sa.miratra

import android.content.Context
import android.net.ConnectivityManager

fun Context.getConnectivityManager() = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
