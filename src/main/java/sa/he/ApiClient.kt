package sa.he

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Patterns
import com.t1.android.App
import com.t1.android.logic.entity.data.Update
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The app's web side: the shared HTTP client, the network state, and the links of the app's site
 * (conference links, link previews).
 */
object ApiClient {
    private const val HOST = "api.messenger.example"
    private const val CONFERENCE_PATH = "/conference/"

    @JvmStatic
    fun buildClient(): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

    private fun capabilities(): NetworkCapabilities? {
        val connectivity = App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetwork ?: return null
        return connectivity.getNetworkCapabilities(network)
    }

    @JvmStatic
    fun isNetworkAvailable(): Boolean =
        capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun isWifiConnected(): Boolean =
        capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /**
     * The web links in a message text, in order, each once.
     */
    @JvmStatic
    fun candidateUrls(text: CharSequence?): Array<String> {
        if (text == null) return emptyArray()
        val urls = LinkedHashSet<String>()
        val matcher = Patterns.WEB_URL.matcher(text)
        while (matcher.find()) {
            val url = matcher.group()
            urls.add(if (url.startsWith("http://") || url.startsWith("https://")) url else "https://$url")
        }
        return urls.toTypedArray()
    }

    @JvmStatic
    fun conferenceUrl(remoteId: String): String = "https://$HOST$CONFERENCE_PATH$remoteId"

    @JvmStatic
    fun isConferencePath(path: String): Boolean = path.startsWith(CONFERENCE_PATH)

    /**
     * The newest update the profile knows of, or null without a profile or updates.
     */
    @JvmStatic
    fun fetchUpdateInfo(): Update? {
        val updates = App.getDataHub()?.getUpdates() ?: return null
        return if (updates.size > 0) updates.latest else null
    }
}
